/*
 * Dagger 1 binding that fills the @Inject fields of an existing CreateAccountJob. attach resolves
 * one binding per field by its string key, getDependencies reports all of them as
 * members-injection dependencies, and injectMembers copies each binding's value into the matching
 * field and then lets the Job supertype binding inject its own members. It offers no provision:
 * the class does not implement Provider and passes null as its provide key, because the job's only
 * constructor takes arguments and the caller must build it.
 */
package com.quasarix.chocodile.job;

import android.content.Context;

import com.path.android.jobqueue.Job;
import com.quasarix.chocodile.network.RestServices;
import com.quasarix.chocodile.persistance.db.DbOperations;
import com.quasarix.chocodile.persistance.prefernces.Preferences;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.tracker.GlobalTracker;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

/**
 * A dependency injection helper class for the {@code dagger.ObjectGraph} registry of
 * {@link CreateAccountJob}.
 */
public final class CreateAccountJob$$InjectAdapter extends Binding<CreateAccountJob> implements MembersInjector<CreateAccountJob> {
  private Binding<EventBus> eventBusBinding;
  private Binding<RestServices> restServicesBinding;
  private Binding<Context> contextBinding;
  private Binding<Preferences> preferencesBinding;
  private Binding<Session> sessionBinding;
  private Binding<DbOperations> dbOperationsBinding;
  private Binding<GlobalTracker> trackerBinding;
  /**
   * Binding for the Job supertype's members, applied last in injectMembers.
   */
  private Binding<Job> jobBinding;

  /** Constructs a new instance of a {@code dagger.ObjectGraph}
      binding for {@link CreateAccountJob}.
      */
  public CreateAccountJob$$InjectAdapter() {
    // A null provide key means the graph cannot hand out new instances of this job; only members
    // injection is registered under the members key.
    super(null, "members/com.quasarix.chocodile.job.CreateAccountJob", NOT_SINGLETON, CreateAccountJob.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    eventBusBinding = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", CreateAccountJob.class, getClass().getClassLoader());
    restServicesBinding = (Binding<RestServices>) linker.requestBinding("com.quasarix.chocodile.network.RestServices", CreateAccountJob.class, getClass().getClassLoader());
    // The key carries the ForApplication qualifier, so only a Context bound with that qualifier
    // satisfies this field.
    contextBinding = (Binding<Context>) linker.requestBinding("@com.quasarix.chocodile.annotation.ForApplication()/android.content.Context", CreateAccountJob.class, getClass().getClassLoader());
    preferencesBinding = (Binding<Preferences>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Preferences", CreateAccountJob.class, getClass().getClassLoader());
    sessionBinding = (Binding<Session>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Session", CreateAccountJob.class, getClass().getClassLoader());
    dbOperationsBinding = (Binding<DbOperations>) linker.requestBinding("com.quasarix.chocodile.persistance.db.DbOperations", CreateAccountJob.class, getClass().getClassLoader());
    trackerBinding = (Binding<GlobalTracker>) linker.requestBinding("com.quasarix.chocodile.tracker.GlobalTracker", CreateAccountJob.class, getClass().getClassLoader());
    // The false flag lets Job have no injectable members of its own without a linking error.
    jobBinding = (Binding<Job>) linker.requestBinding("members/com.path.android.jobqueue.Job", CreateAccountJob.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every field's binding goes into the members-injection set and none into the get set, because
    // nothing is injected through a constructor.
    injectMembersBindings.add(eventBusBinding);
    injectMembersBindings.add(restServicesBinding);
    injectMembersBindings.add(contextBinding);
    injectMembersBindings.add(preferencesBinding);
    injectMembersBindings.add(sessionBinding);
    injectMembersBindings.add(dbOperationsBinding);
    injectMembersBindings.add(trackerBinding);
    injectMembersBindings.add(jobBinding);
  }

  @Override
  public void injectMembers(CreateAccountJob object) {
    // attach must have run before this, otherwise the binding fields are still null and this
    // throws a NullPointerException.
    object.eventBus = eventBusBinding.get();
    object.restServices = restServicesBinding.get();
    object.context = contextBinding.get();
    object.preferences = preferencesBinding.get();
    object.session = sessionBinding.get();
    object.dbOperations = dbOperationsBinding.get();
    object.tracker = trackerBinding.get();
    // The supertype injection runs after the subclass fields are set.
    jobBinding.injectMembers(object);
  }
}
