package com.quasarix.chocodile.job;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.path.android.jobqueue.Job;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

/**
 * A dependency injection helper class for the {@code dagger.ObjectGraph} registry of
 * {@link CleanupJob}.
 */
public final class CleanupJob$$InjectAdapter extends Binding<CleanupJob> implements Provider<CleanupJob>, MembersInjector<CleanupJob> {
  /**
   * Filled in by attach; each binding supplies one injected field of CleanupJob.
   */
  private Binding<SQLiteDatabase> databaseBinding;
  private Binding<Context> contextBinding;
  private Binding<EventBus> eventBusBinding;
  /**
   * Lets the Job superclass receive its own member injection after this class's fields.
   */
  private Binding<Job> jobBinding;

  /** Constructs a new instance of a {@code dagger.ObjectGraph}
      binding for {@link CleanupJob}.
      */
  public CleanupJob$$InjectAdapter() {
    // The first key lets the graph provide CleanupJob instances, the second injects members.
    // NOT_SINGLETON means each get builds a new job.
    super("com.quasarix.chocodile.job.CleanupJob", "members/com.quasarix.chocodile.job.CleanupJob", NOT_SINGLETON, CleanupJob.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // The key strings must match the keys the providing module binds, including the qualifier
    // prefix for Context.
    databaseBinding = (Binding<SQLiteDatabase>) linker.requestBinding("android.database.sqlite.SQLiteDatabase", CleanupJob.class, getClass().getClassLoader());
    contextBinding = (Binding<Context>) linker.requestBinding("@com.quasarix.chocodile.annotation.ForApplication()/android.content.Context", CleanupJob.class, getClass().getClassLoader());
    eventBusBinding = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", CleanupJob.class, getClass().getClassLoader());
    // The trailing flags mark this as a members-only binding for the superclass.
    jobBinding = (Binding<Job>) linker.requestBinding("members/com.path.android.jobqueue.Job", CleanupJob.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four bindings are reported as member-injection dependencies, so the graph can check for
    // cycles.
    injectMembersBindings.add(databaseBinding);
    injectMembersBindings.add(contextBinding);
    injectMembersBindings.add(eventBusBinding);
    injectMembersBindings.add(jobBinding);
  }

  @Override
  public CleanupJob get() {
    // Uses the no-argument constructor, then injects the fields, so the returned job is fully
    // wired.
    CleanupJob result = new CleanupJob();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CleanupJob object) {
    object.database = databaseBinding.get();
    object.context = contextBinding.get();
    object.eventBus = eventBusBinding.get();
    // The superclass is injected last, after this class's own fields.
    jobBinding.injectMembers(object);
  }
}
