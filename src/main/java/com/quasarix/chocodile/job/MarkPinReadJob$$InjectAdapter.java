package com.quasarix.chocodile.job;

import android.database.sqlite.SQLiteDatabase;

import com.path.android.jobqueue.Job;
import com.quasarix.chocodile.network.RestServices;
import com.quasarix.chocodile.persistance.db.DbOperations;
import com.quasarix.chocodile.persistance.prefernces.Preferences;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

/**
 * Dagger member injector for MarkPinReadJob; it has no provider because the job needs a Pin, so it
 * is created by hand and then injected.
 */
public final class MarkPinReadJob$$InjectAdapter extends Binding<MarkPinReadJob> implements MembersInjector<MarkPinReadJob> {
  private Binding<RestServices> restServices;
  private Binding<Preferences> preferences;
  private Binding<SQLiteDatabase> database;
  private Binding<EventBus> eventBus;
  private Binding<DbOperations> dbOperations;
  private Binding<Job> supertype;

  public MarkPinReadJob$$InjectAdapter() {
    // A null provide key means this binding can only inject members and never construct the job.
    super(null, "members/com.quasarix.chocodile.job.MarkPinReadJob", NOT_SINGLETON, MarkPinReadJob.class);
  }

  @Override
  public void attach(Linker linker) {
    restServices = (Binding<RestServices>) linker.requestBinding("com.quasarix.chocodile.network.RestServices", MarkPinReadJob.class, getClass().getClassLoader());
    preferences = (Binding<Preferences>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Preferences", MarkPinReadJob.class, getClass().getClassLoader());
    database = (Binding<SQLiteDatabase>) linker.requestBinding("android.database.sqlite.SQLiteDatabase", MarkPinReadJob.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", MarkPinReadJob.class, getClass().getClassLoader());
    dbOperations = (Binding<DbOperations>) linker.requestBinding("com.quasarix.chocodile.persistance.db.DbOperations", MarkPinReadJob.class, getClass().getClassLoader());
    // The final "true" marks the supertype as a library binding, so a Job without its own
    // injections does not fail the link.
    supertype = (Binding<Job>) linker.requestBinding("members/com.path.android.jobqueue.Job", MarkPinReadJob.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(restServices);
    injectMembersBindings.add(preferences);
    injectMembersBindings.add(database);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(dbOperations);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(MarkPinReadJob object) {
    object.restServices = restServices.get();
    object.preferences = preferences.get();
    object.database = database.get();
    object.eventBus = eventBus.get();
    object.dbOperations = dbOperations.get();
    // Superclass members are injected last, after this class's own fields.
    supertype.injectMembers(object);
  }

}
