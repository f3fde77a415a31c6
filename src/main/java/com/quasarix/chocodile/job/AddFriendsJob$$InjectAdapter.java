/*
 * Fills the injected fields of an AddFriendsJob from Dagger's object graph. Only a members key is
 * registered, so the job is constructed elsewhere with its flags, pins and tokens, and only
 * injected here. attach resolves six field bindings and the Job superclass, and must run before
 * injectMembers. getDependencies reports those seven bindings so the graph can validate them.
 * injectMembers copies each value into the job and then injects the superclass.
 */
package com.quasarix.chocodile.job;

import android.database.sqlite.SQLiteDatabase;

import com.path.android.jobqueue.Job;
import com.quasarix.chocodile.network.AccessTokenChecker;
import com.quasarix.chocodile.network.RestServices;
import com.quasarix.chocodile.persistance.db.DbOperations;
import com.quasarix.chocodile.persistance.prefernces.Session;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

/**
 * This code is generated using dagger compiler and should not be edited.
 */
public final class AddFriendsJob$$InjectAdapter extends Binding<AddFriendsJob> implements MembersInjector<AddFriendsJob> {
  /**
   * Each field holds the binding for the job field of the same name and stays null until attach
   * runs.
   */
  private Binding<AccessTokenChecker> accessTokenChecker;
  private Binding<RestServices> restServices;
  private Binding<EventBus> eventBus;
  private Binding<SQLiteDatabase> database;
  private Binding<DbOperations> dbOperations;
  private Binding<Session> session;
  private Binding<Job> supertype;

  public AddFriendsJob$$InjectAdapter() {
    // The provide key is null, so no AddFriendsJob can be requested from the graph, only injected.
    super(null, "members/com.quasarix.chocodile.job.AddFriendsJob", NOT_SINGLETON, AddFriendsJob.class);
  }

  @Override
  public void attach(Linker linker) {
    restServices = (Binding<RestServices>) linker.requestBinding("com.quasarix.chocodile.network.RestServices", AddFriendsJob.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", AddFriendsJob.class, getClass().getClassLoader());
    // The database binding is unqualified, so any SQLiteDatabase bound without a qualifier is
    // used.
    database = (Binding<SQLiteDatabase>) linker.requestBinding("android.database.sqlite.SQLiteDatabase", AddFriendsJob.class, getClass().getClassLoader());
    dbOperations = (Binding<DbOperations>) linker.requestBinding("com.quasarix.chocodile.persistance.db.DbOperations", AddFriendsJob.class, getClass().getClassLoader());
    session = (Binding<Session>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Session", AddFriendsJob.class, getClass().getClassLoader());
    accessTokenChecker = (Binding<AccessTokenChecker>) linker.requestBinding("com.quasarix.chocodile.network.AccessTokenChecker", AddFriendsJob.class, getClass().getClassLoader());
    // Links the Job superclass by its members key so injectable members declared there are filled
    // too.
    supertype = (Binding<Job>) linker.requestBinding("members/com.path.android.jobqueue.Job", AddFriendsJob.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into the members-injection set, and none into getBindings, because this
    // adapter never constructs the job.
    injectMembersBindings.add(restServices);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(database);
    injectMembersBindings.add(dbOperations);
    injectMembersBindings.add(session);
    injectMembersBindings.add(accessTokenChecker);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(AddFriendsJob object) {
    object.restServices = restServices.get();
    object.eventBus = eventBus.get();
    object.database = database.get();
    object.dbOperations = dbOperations.get();
    object.session = session.get();
    object.accessTokenChecker = accessTokenChecker.get();
    // The superclass is injected after the six subclass fields.
    supertype.injectMembers(object);
  }

}
