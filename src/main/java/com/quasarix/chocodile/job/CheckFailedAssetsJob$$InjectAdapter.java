/*
 * Creates and injects CheckFailedAssetsJob instances for the object graph. attach must run first
 * to resolve the DbOperations binding and Job's members binding. get then builds a job with the
 * no-argument constructor and passes it to injectMembers, which sets dbOperations before injecting
 * Job's own members. Both bindings are reported as members dependencies only.
 */
package com.quasarix.chocodile.job;

import com.path.android.jobqueue.Job;
import com.quasarix.chocodile.persistance.db.DbOperations;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CheckFailedAssetsJob$$InjectAdapter extends Binding<CheckFailedAssetsJob> implements Provider<CheckFailedAssetsJob>, MembersInjector<CheckFailedAssetsJob> {
  private Binding<DbOperations> dbOperations;
  private Binding<Job> supertype;

  public CheckFailedAssetsJob$$InjectAdapter() {
    super("com.quasarix.chocodile.job.CheckFailedAssetsJob", "members/com.quasarix.chocodile.job.CheckFailedAssetsJob", false, CheckFailedAssetsJob.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    dbOperations = (Binding<DbOperations>) linker.requestBinding("com.quasarix.chocodile.persistance.db.DbOperations", CheckFailedAssetsJob.class, getClass().getClassLoader());
    supertype = (Binding<Job>) linker.requestBinding("members/com.path.android.jobqueue.Job", CheckFailedAssetsJob.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(dbOperations);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CheckFailedAssetsJob get() {
    CheckFailedAssetsJob result = new CheckFailedAssetsJob();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CheckFailedAssetsJob object) {
    // dbOperations must be set before the job is added to a queue, since the job's onAdded calls
    // it right away.
    object.dbOperations = dbOperations.get();
    supertype.injectMembers(object);
  }

}
