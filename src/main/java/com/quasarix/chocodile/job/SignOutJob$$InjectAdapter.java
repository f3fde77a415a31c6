/*
 * Supplies Dagger 1 with a members-only binding for SignOutJob, which callers construct with their
 * own flag. attach stores seven field bindings plus one for the Job superclass, and
 * getDependencies reports all of them for linking. injectMembers copies each binding's value into
 * the job's package-visible fields before handing the object to the superclass binding. attach
 * must run first, since the other two methods read what it stores.
 */
package com.quasarix.chocodile.job;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.path.android.jobqueue.Job;
import com.quasarix.chocodile.network.RestServices;
import com.quasarix.chocodile.persistance.db.DbOperations;
import com.quasarix.chocodile.persistance.prefernces.Preferences;
import com.quasarix.chocodile.persistance.prefernces.Session;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

/**
 * A {@code Binding<SignOutJob>} implementation which satisfies
 * JIT bindings for dependencies not contributed to {@link ObjectGraph}s.
 */
public final class SignOutJob$$InjectAdapter extends Binding<SignOutJob>
    implements MembersInjector<SignOutJob> {

  private Binding<RestServices> restServices;
  private Binding<EventBus> eventBus;
  private Binding<SQLiteDatabase> database;
  private Binding<Context> context;
  private Binding<Session> session;
  private Binding<Preferences> preferences;
  private Binding<DbOperations> dbOperations;
  private Binding<Job> supertype;

  public SignOutJob$$InjectAdapter() {
    // A null provide key registers no provider, so the graph fills jobs built elsewhere but never
    // creates one.
    super(null, "members/com.quasarix.chocodile.job.SignOutJob", false, SignOutJob.class);
  }

  @Override public void attach(Linker linker) {
    restServices = (Binding<RestServices>) linker.requestBinding("com.quasarix.chocodile.network.RestServices", SignOutJob.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", SignOutJob.class, getClass().getClassLoader());
    database = (Binding<SQLiteDatabase>) linker.requestBinding("android.database.sqlite.SQLiteDatabase", SignOutJob.class, getClass().getClassLoader());
    // The key carries the ForApplication qualifier ahead of the type, so only a Context bound with
    // that qualifier satisfies it, not a plain Context binding.
    context = (Binding<Context>) linker.requestBinding("@com.quasarix.chocodile.annotation.ForApplication()/android.content.Context", SignOutJob.class, getClass().getClassLoader());
    session = (Binding<Session>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Session", SignOutJob.class, getClass().getClassLoader());
    preferences = (Binding<Preferences>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Preferences", SignOutJob.class, getClass().getClassLoader());
    dbOperations = (Binding<DbOperations>) linker.requestBinding("com.quasarix.chocodile.persistance.db.DbOperations", SignOutJob.class, getClass().getClassLoader());
    // The trailing flags let the Job superclass be linked as a library binding even if it declares
    // no injected fields.
    supertype = (Binding<Job>) linker.requestBinding("members/com.path.android.jobqueue.Job", SignOutJob.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Everything goes in the members set and nothing in the get set, since there is no provider.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(restServices);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(database);
    injectMembersBindings.add(context);
    injectMembersBindings.add(session);
    injectMembersBindings.add(preferences);
    injectMembersBindings.add(dbOperations);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(SignOutJob object) {
    object.restServices = restServices.get();
    object.eventBus = eventBus.get();
    object.database = database.get();
    // This is the qualified Context that the job later passes to the media file cleanup.
    object.context = context.get();
    object.session = session.get();
    object.preferences = preferences.get();
    object.dbOperations = dbOperations.get();
    supertype.injectMembers(object);
  }
}
