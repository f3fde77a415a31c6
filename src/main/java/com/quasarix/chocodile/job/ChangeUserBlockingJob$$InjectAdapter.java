/*
 * Injects the five service fields of a ChangeUserBlockingJob, then Job's own members. The job
 * needs a User and a flag at construction, so this adapter has no get method and passes null as
 * the provide key. Callers build the job themselves and request only members injection. attach
 * resolves the bindings, getDependencies lists them as members dependencies, and injectMembers
 * copies each binding's current value into the job.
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

public final class ChangeUserBlockingJob$$InjectAdapter extends Binding<ChangeUserBlockingJob> implements MembersInjector<ChangeUserBlockingJob> {
  private Binding<RestServices> restServices;
  private Binding<SQLiteDatabase> database;
  private Binding<EventBus> eventBus;
  private Binding<DbOperations> dbOperations;
  private Binding<AccessTokenChecker> accessTokenChecker;
  private Binding<Job> supertype;

  public ChangeUserBlockingJob$$InjectAdapter() {
    // A null provide key means the graph can only inject members into an existing job, never
    // create one.
    super(null, "members/com.quasarix.chocodile.job.ChangeUserBlockingJob", false, ChangeUserBlockingJob.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    restServices = (Binding<RestServices>) linker.requestBinding("com.quasarix.chocodile.network.RestServices", ChangeUserBlockingJob.class, getClass().getClassLoader());
    database = (Binding<SQLiteDatabase>) linker.requestBinding("android.database.sqlite.SQLiteDatabase", ChangeUserBlockingJob.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", ChangeUserBlockingJob.class, getClass().getClassLoader());
    dbOperations = (Binding<DbOperations>) linker.requestBinding("com.quasarix.chocodile.persistance.db.DbOperations", ChangeUserBlockingJob.class, getClass().getClassLoader());
    accessTokenChecker = (Binding<AccessTokenChecker>) linker.requestBinding("com.quasarix.chocodile.network.AccessTokenChecker", ChangeUserBlockingJob.class, getClass().getClassLoader());
    // The false argument lets Job's members binding be used even though Job declares no injected
    // members of its own.
    supertype = (Binding<Job>) linker.requestBinding("members/com.path.android.jobqueue.Job", ChangeUserBlockingJob.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding is reported as a members-injection dependency and none as a get dependency,
    // which matches the absence of a provide key.
    injectMembersBindings.add(restServices);
    injectMembersBindings.add(database);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(dbOperations);
    injectMembersBindings.add(accessTokenChecker);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(ChangeUserBlockingJob object) {
    object.restServices = restServices.get();
    object.database = database.get();
    object.eventBus = eventBus.get();
    object.dbOperations = dbOperations.get();
    object.accessTokenChecker = accessTokenChecker.get();
    supertype.injectMembers(object);
  }

}
