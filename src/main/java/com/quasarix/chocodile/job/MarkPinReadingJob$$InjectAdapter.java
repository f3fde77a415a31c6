package com.quasarix.chocodile.job;

import android.database.sqlite.SQLiteDatabase;

import com.path.android.jobqueue.Job;
import com.quasarix.chocodile.persistance.db.DbOperations;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

/**
 * Dagger member injector for MarkPinReadingJob; the job takes a Pin argument, so only members are
 * injected.
 */
public final class MarkPinReadingJob$$InjectAdapter extends Binding<MarkPinReadingJob> implements MembersInjector<MarkPinReadingJob> {
  private Binding<SQLiteDatabase> database;
  private Binding<EventBus> eventBus;
  private Binding<DbOperations> dbOperations;
  private Binding<Job> supertype;

  public MarkPinReadingJob$$InjectAdapter() {
    // Null provide key: this binding injects members only and cannot construct the job.
    super(null, "members/com.quasarix.chocodile.job.MarkPinReadingJob", NOT_SINGLETON, MarkPinReadingJob.class);
  }

  @Override
  public void attach(Linker linker) {
    database = (Binding<SQLiteDatabase>) linker.requestBinding("android.database.sqlite.SQLiteDatabase", MarkPinReadingJob.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", MarkPinReadingJob.class, getClass().getClassLoader());
    dbOperations = (Binding<DbOperations>) linker.requestBinding("com.quasarix.chocodile.persistance.db.DbOperations", MarkPinReadingJob.class, getClass().getClassLoader());
    supertype = (Binding<Job>) linker.requestBinding("members/com.path.android.jobqueue.Job", MarkPinReadingJob.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(database);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(dbOperations);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(MarkPinReadingJob object) {
    object.database = database.get();
    object.eventBus = eventBus.get();
    object.dbOperations = dbOperations.get();
    // Superclass members are injected after this class's fields.
    supertype.injectMembers(object);
  }

}
