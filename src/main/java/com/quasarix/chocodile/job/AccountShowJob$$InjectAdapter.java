/*
 * Lets the dependency graph both build an AccountShowJob and fill in its injected fields. attach
 * must run first: it asks the Linker for the RestServices, EventBus, Session and
 * AccessTokenChecker bindings, plus the members binding of the Job supertype, and later calls to
 * get, create and injectMembers all read those binding fields. create builds the job with its
 * no-argument constructor and passes it to injectFields. injectFields assigns the four fields and
 * then lets the supertype binding inject its own members into the same object.
 */
package com.quasarix.chocodile.job;

import com.path.android.jobqueue.Job;
import com.quasarix.chocodile.network.AccessTokenChecker;
import com.quasarix.chocodile.network.RestServices;
import com.quasarix.chocodile.persistance.prefernces.Session;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link Binding} for members injection that delegates to super class members
 * injections.
 */
public final class AccountShowJob$$InjectAdapter extends Binding<AccountShowJob> implements MembersInjector<AccountShowJob>, Provider<AccountShowJob> {
  private Binding<RestServices> restServicesBinding;
  private Binding<EventBus> eventBusBinding;
  private Binding<Session> sessionBinding;
  private Binding<AccessTokenChecker> accessTokenCheckerBinding;
  private Binding<Job> jobBinding;

  public AccountShowJob$$InjectAdapter() {
    // Giving a provide key as well as the members key lets the graph construct jobs through get(),
    // not only inject existing ones. The false argument leaves the binding unscoped, so each get()
    // builds a new job.
    super("com.quasarix.chocodile.job.AccountShowJob", "members/com.quasarix.chocodile.job.AccountShowJob", false, AccountShowJob.class);
  }

  @Override
  public AccountShowJob get() {
    return create();
  }

  @Override
  public void injectMembers(AccountShowJob object) {
    injectFields(object);
  }

  @Override public void attach(Linker linker) {
    restServicesBinding = (Binding<RestServices>) linker.requestBinding("com.quasarix.chocodile.network.RestServices", AccountShowJob.class, getClass().getClassLoader());
    eventBusBinding = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", AccountShowJob.class, getClass().getClassLoader());
    sessionBinding = (Binding<Session>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Session", AccountShowJob.class, getClass().getClassLoader());
    accessTokenCheckerBinding = (Binding<AccessTokenChecker>) linker.requestBinding("com.quasarix.chocodile.network.AccessTokenChecker", AccountShowJob.class, getClass().getClassLoader());
    jobBinding = (Binding<Job>) linker.requestBinding("members/com.path.android.jobqueue.Job", AccountShowJob.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Only the members-injection set is filled, because create uses the no-argument constructor and
   * needs no binding to build the object.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(restServicesBinding);
    injectMembersBindings.add(eventBusBinding);
    injectMembersBindings.add(sessionBinding);
    injectMembersBindings.add(accessTokenCheckerBinding);
    injectMembersBindings.add(jobBinding);
  }

  public AccountShowJob create() {
    AccountShowJob result = new AccountShowJob();
    injectFields(result);
    return result;
  }

  public void injectFields(AccountShowJob object) {
    object.restServices = restServicesBinding.get();
    object.eventBus = eventBusBinding.get();
    object.session = sessionBinding.get();
    object.accessTokenChecker = accessTokenCheckerBinding.get();
    jobBinding.injectMembers(object);
  }
}
