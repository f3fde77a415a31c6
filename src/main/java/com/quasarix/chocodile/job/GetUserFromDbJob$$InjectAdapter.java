/*
 * Performs members injection for GetUserFromDbJob, which has to be constructed with a token
 * outside the graph. attach resolves the SQLiteDatabase, the EventBus and the Job supertype's
 * members. injectMembers then sets both fields and runs the supertype's injection, so attach must
 * come first.
 */
package com.quasarix.chocodile.job;

import android.database.sqlite.SQLiteDatabase;

import com.path.android.jobqueue.Job;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

public final class GetUserFromDbJob$$InjectAdapter extends Binding<GetUserFromDbJob>
  implements MembersInjector<GetUserFromDbJob> {
  private Binding<SQLiteDatabase> databaseBinding;
  private Binding<EventBus> eventBusBinding;
  private Binding<Job> jobBinding;

  public GetUserFromDbJob$$InjectAdapter() {
    // A null provide key marks this as a members-only binding that is not a singleton.
    super(null, "members/com.quasarix.chocodile.job.GetUserFromDbJob", false, GetUserFromDbJob.class);
  }

  public void injectFields(GetUserFromDbJob instance) {

    instance.database = databaseBinding.get();
    instance.eventBus = eventBusBinding.get();
    jobBinding.injectMembers(instance);
  }

  @Override
  public void attach(Linker linker) {
    databaseBinding = (Binding<SQLiteDatabase>) linker.requestBinding("android.database.sqlite.SQLiteDatabase", GetUserFromDbJob.class, getClass().getClassLoader());
    eventBusBinding = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", GetUserFromDbJob.class, getClass().getClassLoader());
    // The false flag lets the Job supertype have no injectable members.
    jobBinding = (Binding<Job>) linker.requestBinding("members/com.path.android.jobqueue.Job", GetUserFromDbJob.class, getClass().getClassLoader(), false, true);

  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both fields, along with the supertype's members, count as members dependencies. None of them
    // is a constructor dependency.
    injectMembersBindings.add(databaseBinding);
    injectMembersBindings.add(eventBusBinding);
    injectMembersBindings.add(jobBinding);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void injectMembers(GetUserFromDbJob members) {
    injectFields(members);
  }
}
