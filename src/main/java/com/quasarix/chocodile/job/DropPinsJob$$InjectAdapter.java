/*
 * Injects the dependencies of DropPinsJob into a job that already exists, using Dagger's runtime
 * binding graph. attach resolves one binding per injected field by its key. getDependencies
 * reports those bindings so the linker can resolve them together. injectMembers reads each binding
 * and assigns the matching field. Because the provide key is null, this binding cannot build a
 * job, so the caller creates the job with its Pin and then requests members injection.
 */
package com.quasarix.chocodile.job;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.path.android.jobqueue.Job;
import com.quasarix.chocodile.network.AccessTokenChecker;
import com.quasarix.chocodile.network.RestServices;
import com.quasarix.chocodile.persistance.db.DbOperations;
import com.quasarix.chocodile.tracker.GlobalTracker;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

/**
 * A binding that performs members injection for {@link DropPinsJob}.
 */
public final class DropPinsJob$$InjectAdapter extends Binding<DropPinsJob>
    implements MembersInjector<DropPinsJob> {
  /**
   * Filled by attach. injectMembers dereferences every one of these fields, so injection must not
   * run before linking.
   */
  private Binding<RestServices> restServices;
  private Binding<EventBus> eventBus;
  private Binding<SQLiteDatabase> database;
  private Binding<Context> context;
  private Binding<DbOperations> dbOperations;
  private Binding<AccessTokenChecker> accessTokenChecker;
  private Binding<GlobalTracker> tracker;
  private Binding<Job> supertype;

  public DropPinsJob$$InjectAdapter() {
    // The null first argument means there is no provide key, so this binding only injects members.
    // NOT_SINGLETON means nothing is cached between instances.
    super(null, "members/com.quasarix.chocodile.job.DropPinsJob", NOT_SINGLETON, DropPinsJob.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    restServices = (Binding<RestServices>) linker.requestBinding("com.quasarix.chocodile.network.RestServices", DropPinsJob.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", DropPinsJob.class, getClass().getClassLoader());
    database = (Binding<SQLiteDatabase>) linker.requestBinding("android.database.sqlite.SQLiteDatabase", DropPinsJob.class, getClass().getClassLoader());
    // The key carries the ForApplication qualifier, so the qualified Context binding is used,
    // matching the annotated field in the job.
    context = (Binding<Context>) linker.requestBinding("@com.quasarix.chocodile.annotation.ForApplication()/android.content.Context", DropPinsJob.class, getClass().getClassLoader());
    dbOperations = (Binding<DbOperations>) linker.requestBinding("com.quasarix.chocodile.persistance.db.DbOperations", DropPinsJob.class, getClass().getClassLoader());
    accessTokenChecker = (Binding<AccessTokenChecker>) linker.requestBinding("com.quasarix.chocodile.network.AccessTokenChecker", DropPinsJob.class, getClass().getClassLoader());
    tracker = (Binding<GlobalTracker>) linker.requestBinding("com.quasarix.chocodile.tracker.GlobalTracker", DropPinsJob.class, getClass().getClassLoader());
    // Requests the members binding of Job, so injections declared on the superclass run as well.
    // injectMembers applies it after this class's own fields.
    supertype = (Binding<Job>) linker.requestBinding("members/com.path.android.jobqueue.Job", DropPinsJob.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the binding for the instance's dependencies so they can be resolved
   * all together and ensure the correct loading order between instances.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All bindings go into injectMembersBindings and none into getBindings, because this adapter
    // never constructs the job itself.
    injectMembersBindings.add(restServices);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(database);
    injectMembersBindings.add(context);
    injectMembersBindings.add(dbOperations);
    injectMembersBindings.add(accessTokenChecker);
    injectMembersBindings.add(tracker);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(DropPinsJob object) {
    // Each get() asks the linked binding for a value. The fields are package-private, so assigning
    // them requires the adapter to be in the same package.
    object.restServices = restServices.get();
    object.eventBus = eventBus.get();
    object.database = database.get();
    object.context = context.get();
    object.dbOperations = dbOperations.get();
    object.accessTokenChecker = accessTokenChecker.get();
    object.tracker = tracker.get();
    supertype.injectMembers(object);
  }

}
