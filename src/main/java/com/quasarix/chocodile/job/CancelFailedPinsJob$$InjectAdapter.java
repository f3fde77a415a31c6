/*
 * Builds and fills CancelFailedPinsJob instances for the Dagger object graph. attach looks up the
 * bindings for the database and for Job's own members. get creates a job with the no-argument
 * constructor and hands it to injectMembers, which sets the database field before injecting Job's
 * members. attach must run before get or injectMembers, because both bindings stay null until
 * then.
 */
package com.quasarix.chocodile.job;

import android.database.sqlite.SQLiteDatabase;

import com.path.android.jobqueue.Job;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CancelFailedPinsJob$$InjectAdapter extends Binding<CancelFailedPinsJob> implements Provider<CancelFailedPinsJob>, MembersInjector<CancelFailedPinsJob> {
  private Binding<SQLiteDatabase> database;
  private Binding<Job> supertype;

  public CancelFailedPinsJob$$InjectAdapter() {
    // The provide key lets the graph create these jobs itself, and the false flag means they are
    // not singletons, so each get returns a new job.
    super("com.quasarix.chocodile.job.CancelFailedPinsJob", "members/com.quasarix.chocodile.job.CancelFailedPinsJob", false, CancelFailedPinsJob.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    database = (Binding<SQLiteDatabase>) linker.requestBinding("android.database.sqlite.SQLiteDatabase", CancelFailedPinsJob.class, getClass().getClassLoader());
    supertype = (Binding<Job>) linker.requestBinding("members/com.path.android.jobqueue.Job", CancelFailedPinsJob.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(database);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CancelFailedPinsJob get() {
    CancelFailedPinsJob result = new CancelFailedPinsJob();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CancelFailedPinsJob object) {
    object.database = database.get();
    supertype.injectMembers(object);
  }

}
