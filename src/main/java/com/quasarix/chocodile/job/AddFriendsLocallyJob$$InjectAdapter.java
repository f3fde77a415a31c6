/*
 * Fills the injected fields of an AddFriendsLocallyJob from Dagger's object graph. Only a members
 * key is registered, so the job is created elsewhere with its tokens and only injected here.
 * attach resolves the database, Session, RestServices and the Job superclass, and must run before
 * injectMembers. getDependencies reports those four bindings, and injectMembers copies the three
 * field values before injecting the superclass.
 */
package com.quasarix.chocodile.job;

import android.database.sqlite.SQLiteDatabase;

import com.path.android.jobqueue.Job;
import com.quasarix.chocodile.network.RestServices;
import com.quasarix.chocodile.persistance.prefernces.Session;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * This code is generated using dagger compiler and should not be edited.
 */
public final class AddFriendsLocallyJob$$InjectAdapter extends Binding<AddFriendsLocallyJob> implements MembersInjector<AddFriendsLocallyJob> {
  /**
   * Each binding stays null until attach runs.
   */
  private Binding<SQLiteDatabase> database;
  private Binding<Session> session;
  private Binding<RestServices> restServices;
  private Binding<Job> supertype;

  public AddFriendsLocallyJob$$InjectAdapter() {
    // The provide key is null, so the graph cannot create this job, only fill an existing one.
    super(null, "members/com.quasarix.chocodile.job.AddFriendsLocallyJob", NOT_SINGLETON, AddFriendsLocallyJob.class);
  }

  @Override
  public void attach(Linker linker) {
    database = (Binding<SQLiteDatabase>) linker.requestBinding("android.database.sqlite.SQLiteDatabase", AddFriendsLocallyJob.class, getClass().getClassLoader());
    session = (Binding<Session>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Session", AddFriendsLocallyJob.class, getClass().getClassLoader());
    restServices = (Binding<RestServices>) linker.requestBinding("com.quasarix.chocodile.network.RestServices", AddFriendsLocallyJob.class, getClass().getClassLoader());
    // Links the Job superclass by its members key so its injectable members are filled too.
    supertype = (Binding<Job>) linker.requestBinding("members/com.path.android.jobqueue.Job", AddFriendsLocallyJob.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four are members-injection dependencies, and getBindings stays empty.
    injectMembersBindings.add(database);
    injectMembersBindings.add(session);
    injectMembersBindings.add(restServices);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(AddFriendsLocallyJob object) {
    object.database = database.get();
    object.session = session.get();
    object.restServices = restServices.get();
    // The superclass is injected last.
    supertype.injectMembers(object);
  }

}
