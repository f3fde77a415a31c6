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

/**
 * A binding representing a constructor. This may be used to inject constructor parameters, and to
 * perform members injections.
 */
public final class FetchFriendsGridFromDbJob$$InjectAdapter extends Binding<FetchFriendsGridFromDbJob>
    implements MembersInjector<FetchFriendsGridFromDbJob>, Provider<FetchFriendsGridFromDbJob> {
  private Binding<SQLiteDatabase> database;
  private Binding<EventBus> eventBus;
  private Binding<DbOperations> dbOperations;
  private Binding<Job> supertype;

  public FetchFriendsGridFromDbJob$$InjectAdapter() {
    // The first key makes this binding a provider of the job, and the second key covers members
    // injection.
    super("com.quasarix.chocodile.job.FetchFriendsGridFromDbJob", "members/com.quasarix.chocodile.job.FetchFriendsGridFromDbJob", NOT_SINGLETON, FetchFriendsGridFromDbJob.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    database = (Binding<SQLiteDatabase>) linker.requestBinding("android.database.sqlite.SQLiteDatabase", FetchFriendsGridFromDbJob.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", FetchFriendsGridFromDbJob.class, getClass().getClassLoader());
    dbOperations = (Binding<DbOperations>) linker.requestBinding("com.quasarix.chocodile.persistance.db.DbOperations", FetchFriendsGridFromDbJob.class, getClass().getClassLoader());
    // An optional members-only request for the Job superclass.
    supertype = (Binding<Job>) linker.requestBinding("members/com.path.android.jobqueue.Job", FetchFriendsGridFromDbJob.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the binding for the instance's dependencies so they can be resolved
   * all together and ensure the correct loading order between instances.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only members are listed, because the constructor takes no injected arguments.
    injectMembersBindings.add(database);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(dbOperations);
    injectMembersBindings.add(supertype);
  }

  @Override
  public FetchFriendsGridFromDbJob get() {
    // Each call builds a new job, which also advances the shared sequence counter.
    FetchFriendsGridFromDbJob result = new FetchFriendsGridFromDbJob();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FetchFriendsGridFromDbJob object) {
    object.database = database.get();
    object.eventBus = eventBus.get();
    object.dbOperations = dbOperations.get();
    // Superclass members are injected after this class's own fields.
    supertype.injectMembers(object);
  }

}
