/*
 * Fills the injected fields of an AccountUpdateProfileImageJob from Dagger's object graph. The
 * constructor registers only a members key, so this binding can inject a job that was built
 * elsewhere with its File argument, but it cannot create one. attach must run before
 * injectMembers. It asks the Linker for one Binding per injected field plus the Job superclass.
 * getDependencies reports those same nine bindings so the graph can validate them. injectMembers
 * then copies each resolved value into the job's package-visible fields.
 */
package com.quasarix.chocodile.job;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.path.android.jobqueue.Job;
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

/**
 * This code is generated using dagger compiler and should not be edited.
 */
public final class AccountUpdateProfileImageJob$$InjectAdapter extends Binding<AccountUpdateProfileImageJob> implements MembersInjector<AccountUpdateProfileImageJob> {
  /**
   * Each field holds the resolved binding for the job field of the same name. All of them stay
   * null until attach runs, so calling injectMembers earlier fails on a null binding.
   */
  private Binding<DbOperations> dbOperations;
  private Binding<AccessTokenChecker> accessTokenChecker;
  private Binding<Preferences> preferences;
  private Binding<RestServices> restServices;
  private Binding<EventBus> eventBus;
  private Binding<Session> session;
  private Binding<Context> context;
  private Binding<SQLiteDatabase> database;
  private Binding<Job> supertype;

  /**
   * The provide key is null, so no instance can be requested for this type. NOT_SINGLETON means
   * this binding is not cached as one instance. Whether each injected value is shared is decided
   * by that value's own binding.
   */
  public AccountUpdateProfileImageJob$$InjectAdapter() {
    super(null, "members/com.quasarix.chocodile.job.AccountUpdateProfileImageJob", NOT_SINGLETON, AccountUpdateProfileImageJob.class);
  }

  @Override
  public void attach(Linker linker) {
    // Every request names the job class as the requester, so a missing binding is reported against
    // it. Each request loads through this adapter's class loader.
    restServices = (Binding<RestServices>) linker.requestBinding("com.quasarix.chocodile.network.RestServices", AccountUpdateProfileImageJob.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", AccountUpdateProfileImageJob.class, getClass().getClassLoader());
    session = (Binding<Session>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Session", AccountUpdateProfileImageJob.class, getClass().getClassLoader());
    // The key carries the ForApplication qualifier. It matches only a Context bound with that
    // qualifier, never an unqualified Context.
    context = (Binding<Context>) linker.requestBinding("@com.quasarix.chocodile.annotation.ForApplication()/android.content.Context", AccountUpdateProfileImageJob.class, getClass().getClassLoader());
    database = (Binding<SQLiteDatabase>) linker.requestBinding("android.database.sqlite.SQLiteDatabase", AccountUpdateProfileImageJob.class, getClass().getClassLoader());
    dbOperations = (Binding<DbOperations>) linker.requestBinding("com.quasarix.chocodile.persistance.db.DbOperations", AccountUpdateProfileImageJob.class, getClass().getClassLoader());
    accessTokenChecker = (Binding<AccessTokenChecker>) linker.requestBinding("com.quasarix.chocodile.network.AccessTokenChecker", AccountUpdateProfileImageJob.class, getClass().getClassLoader());
    preferences = (Binding<Preferences>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Preferences", AccountUpdateProfileImageJob.class, getClass().getClassLoader());
    // Requests the Job superclass by its members key, so injectable members declared there are
    // filled as well.
    supertype = (Binding<Job>) linker.requestBinding("members/com.path.android.jobqueue.Job", AccountUpdateProfileImageJob.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All nine bindings go into the members-injection set and getBindings stays empty, because
    // this adapter never calls a constructor.
    injectMembersBindings.add(restServices);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(session);
    injectMembersBindings.add(context);
    injectMembersBindings.add(database);
    injectMembersBindings.add(dbOperations);
    injectMembersBindings.add(accessTokenChecker);
    injectMembersBindings.add(preferences);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(AccountUpdateProfileImageJob object) {
    object.dbOperations = dbOperations.get();
    object.accessTokenChecker = accessTokenChecker.get();
    object.preferences = preferences.get();
    object.restServices = restServices.get();
    object.eventBus = eventBus.get();
    object.session = session.get();
    object.context = context.get();
    object.database = database.get();
    // The superclass is injected last, after all eight subclass fields are set.
    supertype.injectMembers(object);
  }

}
