/*
 * Lets Dagger both create and inject an AccountVerifyEmailJob. The constructor registers a provide
 * key as well as a members key, so get() can build the job with its no-argument constructor and
 * then fill it. attach resolves RestServices, AccessTokenChecker, EventBus and the Job superclass,
 * and must run before get or injectMembers uses them.
 */
package com.quasarix.chocodile.job;

import com.path.android.jobqueue.Job;
import com.quasarix.chocodile.network.AccessTokenChecker;
import com.quasarix.chocodile.network.RestServices;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

/**
 * This code is generated using dagger compiler and should not be edited.
 */
public final class AccountVerifyEmailJob$$InjectAdapter extends Binding<AccountVerifyEmailJob> implements Provider<AccountVerifyEmailJob>, MembersInjector<AccountVerifyEmailJob> {
  /**
   * All four stay null until attach runs.
   */
  private Binding<RestServices> restServices;
  private Binding<AccessTokenChecker> accessTokenChecker;
  private Binding<EventBus> eventBus;
  private Binding<Job> supertype;

  public AccountVerifyEmailJob$$InjectAdapter() {
    // With both keys set, other code can request the job itself, and an existing instance can also
    // be injected.
    super("com.quasarix.chocodile.job.AccountVerifyEmailJob", "members/com.quasarix.chocodile.job.AccountVerifyEmailJob", NOT_SINGLETON, AccountVerifyEmailJob.class);
  }

  @Override
  public void attach(Linker linker) {
    restServices = (Binding<RestServices>) linker.requestBinding("com.quasarix.chocodile.network.RestServices", AccountVerifyEmailJob.class, getClass().getClassLoader());
    accessTokenChecker = (Binding<AccessTokenChecker>) linker.requestBinding("com.quasarix.chocodile.network.AccessTokenChecker", AccountVerifyEmailJob.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", AccountVerifyEmailJob.class, getClass().getClassLoader());
    // Links the Job superclass by its members key so injectMembers can finish with it.
    supertype = (Binding<Job>) linker.requestBinding("members/com.path.android.jobqueue.Job", AccountVerifyEmailJob.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding is a members-injection dependency. getBindings stays empty because the
    // constructor takes no arguments.
    injectMembersBindings.add(restServices);
    injectMembersBindings.add(accessTokenChecker);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AccountVerifyEmailJob get() {
    // Returns a new job on each call, matching NOT_SINGLETON. Its fields are filled before it is
    // returned.
    AccountVerifyEmailJob result = new AccountVerifyEmailJob();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AccountVerifyEmailJob object) {
    object.restServices = restServices.get();
    object.accessTokenChecker = accessTokenChecker.get();
    object.eventBus = eventBus.get();
    // The superclass is injected after the three subclass fields.
    supertype.injectMembers(object);
  }

}
