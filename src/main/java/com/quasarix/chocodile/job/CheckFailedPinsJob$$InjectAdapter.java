/*
 * Creates and injects CheckFailedPinsJob instances for the object graph. attach must run first to
 * resolve the DbOperations binding and Job's members binding. get builds a job with the
 * no-argument constructor and passes it to injectMembers, which sets dbOperations before injecting
 * Job's own members.
 */
package com.quasarix.chocodile.job;

import com.path.android.jobqueue.Job;
import com.quasarix.chocodile.persistance.db.DbOperations;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CheckFailedPinsJob$$InjectAdapter extends Binding<CheckFailedPinsJob> implements Provider<CheckFailedPinsJob>, MembersInjector<CheckFailedPinsJob> {
  private Binding<DbOperations> dbOperations;
  private Binding<Job> supertype;

  public CheckFailedPinsJob$$InjectAdapter() {
    super("com.quasarix.chocodile.job.CheckFailedPinsJob", "members/com.quasarix.chocodile.job.CheckFailedPinsJob", false, CheckFailedPinsJob.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    dbOperations = (Binding<DbOperations>) linker.requestBinding("com.quasarix.chocodile.persistance.db.DbOperations", CheckFailedPinsJob.class, getClass().getClassLoader());
    supertype = (Binding<Job>) linker.requestBinding("members/com.path.android.jobqueue.Job", CheckFailedPinsJob.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(dbOperations);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CheckFailedPinsJob get() {
    // Each get runs the constructor, which advances the job's shared instance counter, so
    // obtaining a job here makes any earlier CheckFailedPinsJob skip its work.
    CheckFailedPinsJob result = new CheckFailedPinsJob();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CheckFailedPinsJob object) {
    object.dbOperations = dbOperations.get();
    supertype.injectMembers(object);
  }

}
