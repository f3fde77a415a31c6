/*
 * Supplies Dagger 1 with a members-only binding for SetFirstInGridJob. The graph never constructs
 * the job, which needs a User, but it fills the database and event bus fields of a job the caller
 * built. attach must run before getDependencies and injectMembers, since both read the bindings it
 * stores.
 */
package com.quasarix.chocodile.job;

import android.database.sqlite.SQLiteDatabase;

import com.path.android.jobqueue.Job;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

/**
 * A {@code Binding<SetFirstInGridJob>} implementation which satisfies
 * JIT bindings for dependencies not contributed to {@link ObjectGraph}s.
 */
public final class SetFirstInGridJob$$InjectAdapter extends Binding<SetFirstInGridJob>
    implements MembersInjector<SetFirstInGridJob> {

  private Binding<SQLiteDatabase> database;
  private Binding<EventBus> eventBus;
  private Binding<Job> supertype;

  public SetFirstInGridJob$$InjectAdapter() {
    // A null provide key means no provider is registered, which is why this adapter implements
    // only MembersInjector and has no get.
    super(null, "members/com.quasarix.chocodile.job.SetFirstInGridJob", false, SetFirstInGridJob.class);
  }

  @Override public void attach(Linker linker) {
    database = (Binding<SQLiteDatabase>) linker.requestBinding("android.database.sqlite.SQLiteDatabase", SetFirstInGridJob.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", SetFirstInGridJob.class, getClass().getClassLoader());
    supertype = (Binding<Job>) linker.requestBinding("members/com.path.android.jobqueue.Job", SetFirstInGridJob.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(database);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(supertype);
  }

  /**
   * Each value is taken from the graph at the time of this call, so the job must be injected
   * before onAdded uses database or eventBus.
   */
  @Override public void injectMembers(SetFirstInGridJob object) {
    object.database = database.get();
    object.eventBus = eventBus.get();
    supertype.injectMembers(object);
  }
}
