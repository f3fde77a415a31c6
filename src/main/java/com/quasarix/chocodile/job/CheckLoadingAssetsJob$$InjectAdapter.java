/*
 * Creates and injects CheckLoadingAssetsJob instances for the object graph. attach resolves
 * bindings for the database, the EventBus, DbOperations and Job's own members, and getDependencies
 * lists all four as members dependencies. get builds a job with the no-argument constructor, and
 * injectMembers fills its three fields before the supertype's members. attach must run before get
 * or injectMembers.
 */
package com.quasarix.chocodile.job;

import android.database.sqlite.SQLiteDatabase;

import com.path.android.jobqueue.Job;
import com.quasarix.chocodile.persistance.db.DbOperations;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

public final class CheckLoadingAssetsJob$$InjectAdapter extends Binding<CheckLoadingAssetsJob> implements Provider<CheckLoadingAssetsJob>, MembersInjector<CheckLoadingAssetsJob> {
  private Binding<SQLiteDatabase> database;
  private Binding<EventBus> eventBus;
  private Binding<DbOperations> dbOperations;
  private Binding<Job> supertype;

  public CheckLoadingAssetsJob$$InjectAdapter() {
    // A provide key is given here, so the graph can create these jobs itself. The false flag marks
    // them as not singletons, so each get returns a new job.
    super("com.quasarix.chocodile.job.CheckLoadingAssetsJob", "members/com.quasarix.chocodile.job.CheckLoadingAssetsJob", false, CheckLoadingAssetsJob.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    database = (Binding<SQLiteDatabase>) linker.requestBinding("android.database.sqlite.SQLiteDatabase", CheckLoadingAssetsJob.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", CheckLoadingAssetsJob.class, getClass().getClassLoader());
    dbOperations = (Binding<DbOperations>) linker.requestBinding("com.quasarix.chocodile.persistance.db.DbOperations", CheckLoadingAssetsJob.class, getClass().getClassLoader());
    supertype = (Binding<Job>) linker.requestBinding("members/com.path.android.jobqueue.Job", CheckLoadingAssetsJob.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(database);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(dbOperations);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CheckLoadingAssetsJob get() {
    // Constructing the job advances its shared instance counter, so each call here makes earlier
    // CheckLoadingAssetsJob instances skip their work.
    CheckLoadingAssetsJob result = new CheckLoadingAssetsJob();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CheckLoadingAssetsJob object) {
    object.database = database.get();
    object.eventBus = eventBus.get();
    object.dbOperations = dbOperations.get();
    supertype.injectMembers(object);
  }

}
