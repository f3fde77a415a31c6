/*
 * Supplies Dagger 1 with a members-only binding for SignInWithVerificationCodeJob, whose instances
 * come from its static factories rather than from the graph. attach stores seven field bindings
 * and a members binding for the Job superclass. getDependencies reports all eight so the graph can
 * link them. injectMembers then copies each binding's value into the job's package-visible fields
 * and hands the object to the superclass binding. The order attach, link, inject must hold, since
 * the later methods read what attach stored.
 */
package com.quasarix.chocodile.job;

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
 * A {@code Binding<SignInWithVerificationCodeJob>} implementation which satisfies
 * JIT bindings for dependencies not contributed to {@link ObjectGraph}s.
 */
public final class SignInWithVerificationCodeJob$$InjectAdapter extends Binding<SignInWithVerificationCodeJob>
    implements MembersInjector<SignInWithVerificationCodeJob> {

  private Binding<EventBus> eventBus;
  private Binding<RestServices> restServices;
  private Binding<Session> session;
  private Binding<Preferences> preferences;
  private Binding<DbOperations> dbOperations;
  private Binding<SQLiteDatabase> database;
  private Binding<AccessTokenChecker> accessTokenChecker;
  /**
   * Binding for the injections of the Job superclass, requested as a library binding that may have
   * none.
   */
  private Binding<Job> supertype;

  public SignInWithVerificationCodeJob$$InjectAdapter() {
    // A null provide key registers no provider, so the graph only injects jobs built elsewhere and
    // never creates one itself.
    super(null, "members/com.quasarix.chocodile.job.SignInWithVerificationCodeJob", false, SignInWithVerificationCodeJob.class);
  }

  @Override public void attach(Linker linker) {
    eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", SignInWithVerificationCodeJob.class, getClass().getClassLoader());
    restServices = (Binding<RestServices>) linker.requestBinding("com.quasarix.chocodile.network.RestServices", SignInWithVerificationCodeJob.class, getClass().getClassLoader());
    session = (Binding<Session>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Session", SignInWithVerificationCodeJob.class, getClass().getClassLoader());
    preferences = (Binding<Preferences>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Preferences", SignInWithVerificationCodeJob.class, getClass().getClassLoader());
    dbOperations = (Binding<DbOperations>) linker.requestBinding("com.quasarix.chocodile.persistance.db.DbOperations", SignInWithVerificationCodeJob.class, getClass().getClassLoader());
    database = (Binding<SQLiteDatabase>) linker.requestBinding("android.database.sqlite.SQLiteDatabase", SignInWithVerificationCodeJob.class, getClass().getClassLoader());
    accessTokenChecker = (Binding<AccessTokenChecker>) linker.requestBinding("com.quasarix.chocodile.network.AccessTokenChecker", SignInWithVerificationCodeJob.class, getClass().getClassLoader());
    supertype = (Binding<Job>) linker.requestBinding("members/com.path.android.jobqueue.Job", SignInWithVerificationCodeJob.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Every dependency goes in the members set and none in the get set, matching the absence of a
   * provider.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(restServices);
    injectMembersBindings.add(session);
    injectMembersBindings.add(preferences);
    injectMembersBindings.add(dbOperations);
    injectMembersBindings.add(database);
    injectMembersBindings.add(accessTokenChecker);
    injectMembersBindings.add(supertype);
  }

  /**
   * Every field must be filled here before onRun, which calls the token checker, database
   * operations and REST services without null checks.
   */
  @Override public void injectMembers(SignInWithVerificationCodeJob object) {
    object.eventBus = eventBus.get();
    object.restServices = restServices.get();
    object.session = session.get();
    object.preferences = preferences.get();
    object.dbOperations = dbOperations.get();
    object.database = database.get();
    object.accessTokenChecker = accessTokenChecker.get();
    // Superclass injection comes last, after all seven subclass fields are set.
    supertype.injectMembers(object);
  }
}
