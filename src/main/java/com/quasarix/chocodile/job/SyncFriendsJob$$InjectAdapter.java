/*
 * Creates and fills in SyncFriendsJob instances for the Dagger object graph. attach resolves one
 * binding for each injected field, plus a members-only binding for the Job superclass.
 * getDependencies reports all of these bindings as members-injection dependencies so the linker
 * can check the graph. get builds a job with the no-argument constructor and then calls
 * injectMembers, which copies each binding's value into the job's package-private fields and then
 * hands off to the superclass binding. attach must run before get or injectMembers, because the
 * binding fields start out null.
 */
package com.quasarix.chocodile.job;

import android.database.sqlite.SQLiteDatabase;

import com.path.android.jobqueue.Job;
import com.quasarix.chocodile.network.AccessTokenChecker;
import com.quasarix.chocodile.network.RestServices;
import com.quasarix.chocodile.persistance.db.DbOperations;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link SyncFriendsJob}'s constructor. This class injects
 * fields to match the field injections performed by {@link SyncFriendsJob}'s
 * superclasses.
 */
public final class SyncFriendsJob$$InjectAdapter extends Binding<SyncFriendsJob> implements MembersInjector<SyncFriendsJob>, Provider<SyncFriendsJob> {
  private Binding<RestServices> restServices;
  private Binding<EventBus> eventBus;
  private Binding<SQLiteDatabase> database;
  private Binding<DbOperations> dbOperations;
  private Binding<AccessTokenChecker> accessTokenChecker;
  private Binding<Job> supertype;

  public SyncFriendsJob$$InjectAdapter() {
    // The first key serves requests for a SyncFriendsJob itself, and the "members/" key serves
    // members injection alone. NOT_SINGLETON makes every get call return a new job.
    super("com.quasarix.chocodile.job.SyncFriendsJob", "members/com.quasarix.chocodile.job.SyncFriendsJob", NOT_SINGLETON, SyncFriendsJob.class);
  }

  @Override
  public void attach(Linker linker) {
    restServices = (Binding<RestServices>) linker.requestBinding("com.quasarix.chocodile.network.RestServices", SyncFriendsJob.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", SyncFriendsJob.class, getClass().getClassLoader());
    database = (Binding<SQLiteDatabase>) linker.requestBinding("android.database.sqlite.SQLiteDatabase", SyncFriendsJob.class, getClass().getClassLoader());
    dbOperations = (Binding<DbOperations>) linker.requestBinding("com.quasarix.chocodile.persistance.db.DbOperations", SyncFriendsJob.class, getClass().getClassLoader());
    accessTokenChecker = (Binding<AccessTokenChecker>) linker.requestBinding("com.quasarix.chocodile.network.AccessTokenChecker", SyncFriendsJob.class, getClass().getClassLoader());
    // Passing false for the must-have-injections flag lets the link succeed even when Job declares
    // no injectable members of its own.
    supertype = (Binding<Job>) linker.requestBinding("members/com.path.android.jobqueue.Job", SyncFriendsJob.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(restServices);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(database);
    injectMembersBindings.add(dbOperations);
    injectMembersBindings.add(accessTokenChecker);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SyncFriendsJob get() {
    SyncFriendsJob result = new SyncFriendsJob();
    // Fields are assigned only after the constructor returns, so the SyncFriendsJob constructor
    // cannot use any injected service; it touches only the static counter.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SyncFriendsJob object) {
    object.restServices = restServices.get();
    object.eventBus = eventBus.get();
    object.database = database.get();
    object.dbOperations = dbOperations.get();
    object.accessTokenChecker = accessTokenChecker.get();
    // The superclass members are filled last, after this class's own fields.
    supertype.injectMembers(object);
  }

}
