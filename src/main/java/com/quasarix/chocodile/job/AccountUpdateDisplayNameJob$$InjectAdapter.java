/*
 * Fills the injected fields of an AccountUpdateDisplayNameJob that already exists. It cannot build
 * one, because the job's only constructor takes the display name. attach asks the Linker for seven
 * field bindings, including the Context qualified by ForApplication, plus the members binding of
 * the Job supertype. getDependencies reports all eight as members-injection dependencies.
 * injectFields is reached through injectMembers: it reads one instance from each binding into the
 * matching field and lets the supertype binding inject last. For that reason attach must have run
 * before any injection.
 */
package com.quasarix.chocodile.job;

import android.content.Context;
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
 * A {@link Binding} for members injection that delegates to super class members
 * injections.
 */
public final class AccountUpdateDisplayNameJob$$InjectAdapter extends Binding<AccountUpdateDisplayNameJob> implements MembersInjector<AccountUpdateDisplayNameJob> {
  private Binding<DbOperations> dbOperationsBinding;
  private Binding<AccessTokenChecker> accessTokenCheckerBinding;
  private Binding<Job> jobBinding;
  private Binding<RestServices> restServicesBinding;
  private Binding<EventBus> eventBusBinding;
  private Binding<Session> sessionBinding;
  private Binding<Context> contextBinding;
  private Binding<SQLiteDatabase> databaseBinding;

  public AccountUpdateDisplayNameJob$$InjectAdapter() {
    // A null provide key registers this binding only under its members key. The graph can
    // therefore inject a job that was constructed elsewhere, but get() cannot supply one.
    super(null, "members/com.quasarix.chocodile.job.AccountUpdateDisplayNameJob", false, AccountUpdateDisplayNameJob.class);
  }

  @Override
  public void injectMembers(AccountUpdateDisplayNameJob object) {
    injectFields(object);
  }

  @Override public void attach(Linker linker) {
    restServicesBinding = (Binding<RestServices>) linker.requestBinding("com.quasarix.chocodile.network.RestServices", AccountUpdateDisplayNameJob.class, getClass().getClassLoader());
    eventBusBinding = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", AccountUpdateDisplayNameJob.class, getClass().getClassLoader());
    sessionBinding = (Binding<Session>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Session", AccountUpdateDisplayNameJob.class, getClass().getClassLoader());
    // The key starts with the ForApplication qualifier, so only a Context bound with that
    // qualifier matches it. An unqualified Context binding would not satisfy this request.
    contextBinding = (Binding<Context>) linker.requestBinding("@com.quasarix.chocodile.annotation.ForApplication()/android.content.Context", AccountUpdateDisplayNameJob.class, getClass().getClassLoader());
    databaseBinding = (Binding<SQLiteDatabase>) linker.requestBinding("android.database.sqlite.SQLiteDatabase", AccountUpdateDisplayNameJob.class, getClass().getClassLoader());
    dbOperationsBinding = (Binding<DbOperations>) linker.requestBinding("com.quasarix.chocodile.persistance.db.DbOperations", AccountUpdateDisplayNameJob.class, getClass().getClassLoader());
    accessTokenCheckerBinding = (Binding<AccessTokenChecker>) linker.requestBinding("com.quasarix.chocodile.network.AccessTokenChecker", AccountUpdateDisplayNameJob.class, getClass().getClassLoader());
    // The supertype is requested by its members key, not by a provide key, because only its field
    // injections are needed on this same object.
    jobBinding = (Binding<Job>) linker.requestBinding("members/com.path.android.jobqueue.Job", AccountUpdateDisplayNameJob.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(restServicesBinding);
    injectMembersBindings.add(eventBusBinding);
    injectMembersBindings.add(sessionBinding);
    injectMembersBindings.add(contextBinding);
    injectMembersBindings.add(databaseBinding);
    injectMembersBindings.add(dbOperationsBinding);
    injectMembersBindings.add(accessTokenCheckerBinding);
    injectMembersBindings.add(jobBinding);
  }

  /**
   * Fields are read in the same order in which attach requested them, and the supertype injection
   * comes last. A get() on a binding that attach never set would throw NullPointerException.
   */
  public void injectFields(AccountUpdateDisplayNameJob object) {
    object.restServices = restServicesBinding.get();
    object.eventBus = eventBusBinding.get();
    object.session = sessionBinding.get();
    object.context = contextBinding.get();
    object.database = databaseBinding.get();
    object.dbOperations = dbOperationsBinding.get();
    object.accessTokenChecker = accessTokenCheckerBinding.get();
    jobBinding.injectMembers(object);
  }
}
