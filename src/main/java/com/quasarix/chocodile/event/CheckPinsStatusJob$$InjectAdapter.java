/*
 * Dagger binding for CheckPinsStatusJob: attach requests the EventBus, SQLiteDatabase and
 * DbOperations bindings plus the Job members binding, getDependencies lists all four as member
 * dependencies, and get constructs a job and then injects it. The bindings can be read only after
 * attach has stored them, so attach must come first.
 */
package com.quasarix.chocodile.event;

import android.database.sqlite.SQLiteDatabase;

import com.path.android.jobqueue.Job;
import com.quasarix.chocodile.persistance.db.DbOperations;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

public final class CheckPinsStatusJob$$InjectAdapter extends Binding<CheckPinsStatusJob> implements Provider<CheckPinsStatusJob>, MembersInjector<CheckPinsStatusJob> {
  private Binding<EventBus> eventBus;
  private Binding<SQLiteDatabase> database;
  private Binding<DbOperations> dbOperations;
  private Binding<Job> supertype;

  /**
   * The false argument makes this a non-singleton binding, so every get call yields a new job
   * instance.
   */
  public CheckPinsStatusJob$$InjectAdapter() {
    super("com.quasarix.chocodile.event.CheckPinsStatusJob", "members/com.quasarix.chocodile.event.CheckPinsStatusJob", false, CheckPinsStatusJob.class);
  }

  @Override
  public void attach(Linker linker) {
    eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", CheckPinsStatusJob.class, getClass().getClassLoader());
    database = (Binding<SQLiteDatabase>) linker.requestBinding("android.database.sqlite.SQLiteDatabase", CheckPinsStatusJob.class, getClass().getClassLoader());
    dbOperations = (Binding<DbOperations>) linker.requestBinding("com.quasarix.chocodile.persistance.db.DbOperations", CheckPinsStatusJob.class, getClass().getClassLoader());
    // Job is requested as a members-only binding so that any injected fields declared on Job are
    // filled as well.
    supertype = (Binding<Job>) linker.requestBinding("members/com.path.android.jobqueue.Job", CheckPinsStatusJob.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(database);
    injectMembersBindings.add(dbOperations);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CheckPinsStatusJob get() {
    CheckPinsStatusJob result = new CheckPinsStatusJob();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CheckPinsStatusJob object) {
    // Subclass fields are set before delegating to the Job binding, in the same order as the
    // fragment adapter uses.
    object.eventBus = eventBus.get();
    object.database = database.get();
    object.dbOperations = dbOperations.get();
    supertype.injectMembers(object);
  }

}
