/*
 * Creates and fills in SyncPinsJob instances for the Dagger object graph. attach looks up bindings
 * for the eight injected fields and a members-only binding for the Job superclass. getDependencies
 * lists all nine bindings so the linker can validate them. get calls the no-argument constructor,
 * which creates a non-silent job, and then injectMembers. injectMembers assigns each field from
 * its binding and then lets the superclass binding fill Job's members. attach has to run first,
 * since until then every binding field is null.
 */
package com.quasarix.chocodile.job;

import android.database.sqlite.SQLiteDatabase;

import com.path.android.jobqueue.Job;
import com.quasarix.chocodile.job.master.Backbone;
import com.quasarix.chocodile.network.AccessTokenChecker;
import com.quasarix.chocodile.network.RestServices;
import com.quasarix.chocodile.persistance.db.DbOperations;
import com.quasarix.chocodile.persistance.prefernces.Preferences;
import com.quasarix.chocodile.persistance.prefernces.Session;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link SyncPinsJob}'s constructor. This class injects
 * fields to match the field injections performed by {@link SyncPinsJob}'s
 * superclasses.
 */
public final class SyncPinsJob$$InjectAdapter extends Binding<SyncPinsJob> implements MembersInjector<SyncPinsJob>, Provider<SyncPinsJob> {
  private Binding<RestServices> restServices;
  private Binding<EventBus> eventBus;
  private Binding<SQLiteDatabase> database;
  private Binding<Preferences> preferences;
  private Binding<Session> session;
  private Binding<DbOperations> dbOperations;
  private Binding<AccessTokenChecker> accessTokenChecker;
  private Binding<Backbone> backbone;
  private Binding<Job> supertype;

  public SyncPinsJob$$InjectAdapter() {
    // The plain key answers requests for a SyncPinsJob, and the "members/" key answers members
    // injection only. NOT_SINGLETON means every get call builds a fresh job.
    super("com.quasarix.chocodile.job.SyncPinsJob", "members/com.quasarix.chocodile.job.SyncPinsJob", NOT_SINGLETON, SyncPinsJob.class);
  }

  @Override
  public void attach(Linker linker) {
    restServices = (Binding<RestServices>) linker.requestBinding("com.quasarix.chocodile.network.RestServices", SyncPinsJob.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", SyncPinsJob.class, getClass().getClassLoader());
    database = (Binding<SQLiteDatabase>) linker.requestBinding("android.database.sqlite.SQLiteDatabase", SyncPinsJob.class, getClass().getClassLoader());
    preferences = (Binding<Preferences>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Preferences", SyncPinsJob.class, getClass().getClassLoader());
    session = (Binding<Session>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Session", SyncPinsJob.class, getClass().getClassLoader());
    dbOperations = (Binding<DbOperations>) linker.requestBinding("com.quasarix.chocodile.persistance.db.DbOperations", SyncPinsJob.class, getClass().getClassLoader());
    accessTokenChecker = (Binding<AccessTokenChecker>) linker.requestBinding("com.quasarix.chocodile.network.AccessTokenChecker", SyncPinsJob.class, getClass().getClassLoader());
    backbone = (Binding<Backbone>) linker.requestBinding("com.quasarix.chocodile.job.master.Backbone", SyncPinsJob.class, getClass().getClassLoader());
    // Requests Job's members-only binding with must-have-injections set to false, so linking does
    // not fail if Job has no injectable members.
    supertype = (Binding<Job>) linker.requestBinding("members/com.path.android.jobqueue.Job", SyncPinsJob.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(restServices);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(database);
    injectMembersBindings.add(preferences);
    injectMembersBindings.add(session);
    injectMembersBindings.add(dbOperations);
    injectMembersBindings.add(accessTokenChecker);
    injectMembersBindings.add(backbone);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SyncPinsJob get() {
    // Only the no-argument constructor is used here, so jobs built by the graph always have silent
    // set to false and will download assets. A silent job has to be constructed directly with true
    // and then passed through injectMembers.
    SyncPinsJob result = new SyncPinsJob();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SyncPinsJob object) {
    object.restServices = restServices.get();
    object.eventBus = eventBus.get();
    object.database = database.get();
    object.preferences = preferences.get();
    object.session = session.get();
    object.dbOperations = dbOperations.get();
    object.accessTokenChecker = accessTokenChecker.get();
    object.backbone = backbone.get();
    // Superclass members are injected after all of this class's own fields.
    supertype.injectMembers(object);
  }

}
