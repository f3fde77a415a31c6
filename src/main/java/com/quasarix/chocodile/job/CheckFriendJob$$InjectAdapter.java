/*
 * Injects the six service fields of a CheckFriendJob, then Job's own members. The job takes a
 * search key in its constructor, so the adapter passes null as the provide key and offers no get.
 * Callers build the job and ask only for members injection. attach must run before injectMembers,
 * which reads each binding's current value into the matching field.
 */
package com.quasarix.chocodile.job;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.path.android.jobqueue.Job;
import com.quasarix.chocodile.network.AccessTokenChecker;
import com.quasarix.chocodile.network.RestServices;
import com.quasarix.chocodile.persistance.prefernces.Preferences;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

public final class CheckFriendJob$$InjectAdapter extends Binding<CheckFriendJob> implements MembersInjector<CheckFriendJob> {
  private Binding<EventBus> eventBus;
  private Binding<RestServices> restServices;
  private Binding<Context> context;
  private Binding<AccessTokenChecker> accessTokenChecker;
  private Binding<SQLiteDatabase> database;
  private Binding<Preferences> preferences;
  private Binding<Job> supertype;

  public CheckFriendJob$$InjectAdapter() {
    super(null, "members/com.quasarix.chocodile.job.CheckFriendJob", false, CheckFriendJob.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", CheckFriendJob.class, getClass().getClassLoader());
    restServices = (Binding<RestServices>) linker.requestBinding("com.quasarix.chocodile.network.RestServices", CheckFriendJob.class, getClass().getClassLoader());
    // The Context key carries the ForApplication qualifier, so this field receives the Context
    // bound under that qualifier, not an unqualified Context binding.
    context = (Binding<Context>) linker.requestBinding("@com.quasarix.chocodile.annotation.ForApplication()/android.content.Context", CheckFriendJob.class, getClass().getClassLoader());
    accessTokenChecker = (Binding<AccessTokenChecker>) linker.requestBinding("com.quasarix.chocodile.network.AccessTokenChecker", CheckFriendJob.class, getClass().getClassLoader());
    database = (Binding<SQLiteDatabase>) linker.requestBinding("android.database.sqlite.SQLiteDatabase", CheckFriendJob.class, getClass().getClassLoader());
    preferences = (Binding<Preferences>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Preferences", CheckFriendJob.class, getClass().getClassLoader());
    supertype = (Binding<Job>) linker.requestBinding("members/com.path.android.jobqueue.Job", CheckFriendJob.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All six field bindings and the supertype binding are reported as members dependencies. The
    // get-bindings set is left untouched, since nothing is constructed here.
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(restServices);
    injectMembersBindings.add(context);
    injectMembersBindings.add(accessTokenChecker);
    injectMembersBindings.add(database);
    injectMembersBindings.add(preferences);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(CheckFriendJob object) {
    object.eventBus = eventBus.get();
    object.restServices = restServices.get();
    object.context = context.get();
    object.accessTokenChecker = accessTokenChecker.get();
    object.database = database.get();
    object.preferences = preferences.get();
    // Job's own members are injected last, after every field of this class has been set.
    supertype.injectMembers(object);
  }

}
