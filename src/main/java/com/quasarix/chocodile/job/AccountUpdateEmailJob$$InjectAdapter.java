/*
 * Injects dependencies into an AccountUpdateEmailJob built elsewhere, since the job has no
 * no-argument constructor the graph could call. attach resolves the RestServices, EventBus,
 * Session, qualified Context, SQLiteDatabase, DbOperations and AccessTokenChecker bindings, plus
 * the Job supertype's members binding. getDependencies reports these eight in the
 * members-injection set. injectMembers forwards to injectFields, which copies one instance from
 * each resolved binding into the job's fields and then runs the supertype's injection. Any
 * injection before attach would dereference null binding fields.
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
public final class AccountUpdateEmailJob$$InjectAdapter extends Binding<AccountUpdateEmailJob> implements MembersInjector<AccountUpdateEmailJob> {
  private Binding<DbOperations> dbOperationsBinding;
  private Binding<AccessTokenChecker> accessTokenCheckerBinding;
  private Binding<Job> jobBinding;
  private Binding<RestServices> restServicesBinding;
  private Binding<EventBus> eventBusBinding;
  private Binding<Session> sessionBinding;
  private Binding<Context> contextBinding;
  private Binding<SQLiteDatabase> databaseBinding;

  public AccountUpdateEmailJob$$InjectAdapter() {
    // With no provide key, the binding is known only by its members key, so it fills an existing
    // job and has no way to create one.
    super(null, "members/com.quasarix.chocodile.job.AccountUpdateEmailJob", false, AccountUpdateEmailJob.class);
  }

  @Override
  public void injectMembers(AccountUpdateEmailJob object) {
    injectFields(object);
  }

  @Override public void attach(Linker linker) {
    restServicesBinding = (Binding<RestServices>) linker.requestBinding("com.quasarix.chocodile.network.RestServices", AccountUpdateEmailJob.class, getClass().getClassLoader());
    eventBusBinding = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", AccountUpdateEmailJob.class, getClass().getClassLoader());
    sessionBinding = (Binding<Session>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Session", AccountUpdateEmailJob.class, getClass().getClassLoader());
    // The ForApplication prefix in the key restricts the match to the Context bound under that
    // qualifier.
    contextBinding = (Binding<Context>) linker.requestBinding("@com.quasarix.chocodile.annotation.ForApplication()/android.content.Context", AccountUpdateEmailJob.class, getClass().getClassLoader());
    databaseBinding = (Binding<SQLiteDatabase>) linker.requestBinding("android.database.sqlite.SQLiteDatabase", AccountUpdateEmailJob.class, getClass().getClassLoader());
    dbOperationsBinding = (Binding<DbOperations>) linker.requestBinding("com.quasarix.chocodile.persistance.db.DbOperations", AccountUpdateEmailJob.class, getClass().getClassLoader());
    accessTokenCheckerBinding = (Binding<AccessTokenChecker>) linker.requestBinding("com.quasarix.chocodile.network.AccessTokenChecker", AccountUpdateEmailJob.class, getClass().getClassLoader());
    // This request uses the supertype's members key, so injectFields can hand the same job to it
    // after the subclass fields are set.
    jobBinding = (Binding<Job>) linker.requestBinding("members/com.path.android.jobqueue.Job", AccountUpdateEmailJob.class, getClass().getClassLoader(), false, true);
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
   * Assignments follow the order of the requests in attach, and the supertype injection comes
   * last.
   */
  public void injectFields(AccountUpdateEmailJob object) {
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
