/*
 * Builds FetchPinsFromDbJob instances and injects them for the Dagger object graph. attach
 * resolves four bindings: the SQLiteDatabase, the EventBus, DbOperations and the members of the
 * Job supertype. It must run before get, newInstance or injectMembers, since those read the
 * binding fields. newInstance calls the no-argument constructor and then injectFields.
 * injectFields fills the three declared fields in turn and then hands the instance to the
 * supertype's member injection.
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

public final class FetchPinsFromDbJob$$InjectAdapter extends Binding<FetchPinsFromDbJob>
  implements MembersInjector<FetchPinsFromDbJob>, Provider<FetchPinsFromDbJob> {
  private Binding<SQLiteDatabase> databaseBinding;
  private Binding<EventBus> eventBusBinding;
  private Binding<DbOperations> dbOperationsBinding;
  private Binding<Job> jobBinding;

  @Override
  public FetchPinsFromDbJob get() {
    return newInstance();
  }

  public FetchPinsFromDbJob$$InjectAdapter() {
    // The non-null provide key is what lets the graph create this job itself. The false flag makes
    // each get return a new instance rather than a shared one.
    super("com.quasarix.chocodile.job.FetchPinsFromDbJob", "members/com.quasarix.chocodile.job.FetchPinsFromDbJob", false, FetchPinsFromDbJob.class);
  }

  /**
   * <p>This method acts also as {@link Provider#get()}.
   *
   * @see #injectFields(FetchPinsFromDbJob)
   */
  public FetchPinsFromDbJob newInstance() {

    FetchPinsFromDbJob newInstance = new FetchPinsFromDbJob();
    injectFields(newInstance);
    return newInstance;
  }

  /**
   * @see #newInstance()
   */
  public void injectFields(FetchPinsFromDbJob instance) {

    // Each get call asks its binding for a value at injection time. The job therefore holds
    // whatever those bindings supply when it is injected.
    instance.database = databaseBinding.get();
    instance.eventBus = eventBusBinding.get();
    instance.dbOperations = dbOperationsBinding.get();
    jobBinding.injectMembers(instance);
  }

  @Override
  public void attach(Linker linker) {
    databaseBinding = (Binding<SQLiteDatabase>) linker.requestBinding("android.database.sqlite.SQLiteDatabase", FetchPinsFromDbJob.class, getClass().getClassLoader());
    eventBusBinding = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", FetchPinsFromDbJob.class, getClass().getClassLoader());
    dbOperationsBinding = (Binding<DbOperations>) linker.requestBinding("com.quasarix.chocodile.persistance.db.DbOperations", FetchPinsFromDbJob.class, getClass().getClassLoader());
    // The false flag allows the Job supertype to have no injectable members without raising an
    // error.
    jobBinding = (Binding<Job>) linker.requestBinding("members/com.path.android.jobqueue.Job", FetchPinsFromDbJob.class, getClass().getClassLoader(), false, true);

  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four dependencies are reached through fields, not constructor parameters, so each one is
    // listed as a members dependency. The get set is left untouched.
    injectMembersBindings.add(databaseBinding);
    injectMembersBindings.add(eventBusBinding);
    injectMembersBindings.add(dbOperationsBinding);
    injectMembersBindings.add(jobBinding);
  }

  /**
   * {@inheritDoc}
   *
   * @see #newInstance()
   */
  @Override
  public void injectMembers(FetchPinsFromDbJob members) {
    injectFields(members);
  }
}
