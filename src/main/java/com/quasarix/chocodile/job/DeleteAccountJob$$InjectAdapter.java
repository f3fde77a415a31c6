/*
 * Dagger 1 binding that both creates and field-injects DeleteAccountJob. attach looks up one
 * binding per injected field by string key, and getDependencies reports them all as
 * members-injection dependencies. get builds a job with the no-argument constructor and passes it
 * to injectMembers, which copies each binding's value into its field and then injects the Job
 * supertype's members. The provide and members keys both name the class, and NOT_SINGLETON makes
 * each get return a new job.
 */
package com.quasarix.chocodile.job;

import android.content.Context;

import com.path.android.jobqueue.Job;
import com.quasarix.chocodile.network.RestServices;
import com.quasarix.chocodile.persistance.db.DbOperations;
import com.quasarix.chocodile.persistance.prefernces.Session;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

/**
 * A dependency injection helper class for the {@code dagger.ObjectGraph} registry of
 * {@link DeleteAccountJob}.
 */
public final class DeleteAccountJob$$InjectAdapter extends Binding<DeleteAccountJob> implements Provider<DeleteAccountJob>, MembersInjector<DeleteAccountJob> {
  private Binding<RestServices> restServicesBinding;
  private Binding<EventBus> eventBusBinding;
  private Binding<DbOperations> dbOperationsBinding;
  private Binding<Context> contextBinding;
  private Binding<Session> sessionBinding;
  /**
   * Members binding of the Job supertype, run after the subclass fields are set.
   */
  private Binding<Job> jobBinding;

  /** Constructs a new instance of a {@code dagger.ObjectGraph}
      binding for {@link DeleteAccountJob}.
      */
  public DeleteAccountJob$$InjectAdapter() {
    super("com.quasarix.chocodile.job.DeleteAccountJob", "members/com.quasarix.chocodile.job.DeleteAccountJob", NOT_SINGLETON, DeleteAccountJob.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    restServicesBinding = (Binding<RestServices>) linker.requestBinding("com.quasarix.chocodile.network.RestServices", DeleteAccountJob.class, getClass().getClassLoader());
    eventBusBinding = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", DeleteAccountJob.class, getClass().getClassLoader());
    dbOperationsBinding = (Binding<DbOperations>) linker.requestBinding("com.quasarix.chocodile.persistance.db.DbOperations", DeleteAccountJob.class, getClass().getClassLoader());
    // Only a Context bound with the ForApplication qualifier matches this key.
    contextBinding = (Binding<Context>) linker.requestBinding("@com.quasarix.chocodile.annotation.ForApplication()/android.content.Context", DeleteAccountJob.class, getClass().getClassLoader());
    sessionBinding = (Binding<Session>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Session", DeleteAccountJob.class, getClass().getClassLoader());
    // The false flag accepts a Job with no injectable members of its own.
    jobBinding = (Binding<Job>) linker.requestBinding("members/com.path.android.jobqueue.Job", DeleteAccountJob.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // None of these go into the get set because the job is built with its no-argument constructor.
    injectMembersBindings.add(restServicesBinding);
    injectMembersBindings.add(eventBusBinding);
    injectMembersBindings.add(dbOperationsBinding);
    injectMembersBindings.add(contextBinding);
    injectMembersBindings.add(sessionBinding);
    injectMembersBindings.add(jobBinding);
  }

  @Override
  public DeleteAccountJob get() {
    // A fresh job per call, fully injected before it is returned.
    DeleteAccountJob result = new DeleteAccountJob();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DeleteAccountJob object) {
    // attach must run before this; until then every binding field is null.
    object.restServices = restServicesBinding.get();
    object.eventBus = eventBusBinding.get();
    object.dbOperations = dbOperationsBinding.get();
    object.context = contextBinding.get();
    object.session = sessionBinding.get();
    jobBinding.injectMembers(object);
  }
}
