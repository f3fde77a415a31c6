package com.quasarix.chocodile.job;

import com.path.android.jobqueue.Job;
import com.quasarix.chocodile.persistance.db.DbOperations;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Type Adapter for {@link com.quasarix.chocodile.job.StartupCheckJob}.
 */
public final class StartupCheckJob$$InjectAdapter extends Binding<StartupCheckJob> implements Provider<StartupCheckJob>, MembersInjector<StartupCheckJob> {
  private Binding<DbOperations> dbOperations;
  private Binding<Job> supertype;

  public StartupCheckJob$$InjectAdapter() {
    // Unlike the other job adapters, this one has a provider key as well as a members key, because
    // the no-argument constructor lets the graph build the job itself.
    super("com.quasarix.chocodile.job.StartupCheckJob", "members/com.quasarix.chocodile.job.StartupCheckJob", false, StartupCheckJob.class);
  }
  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    dbOperations = (Binding<DbOperations>)linker.requestBinding("com.quasarix.chocodile.persistance.db.DbOperations", StartupCheckJob.class, getClass().getClassLoader());
    // The supertype binding is requested by members key only, so fields declared on Job are
    // injected after this class's own fields.
    supertype = (Binding<Job>)linker.requestBinding("members/com.path.android.jobqueue.Job", StartupCheckJob.class, getClass().getClassLoader(), false, true);
  }
  /**
   * Used internally to collect dependencies of the bindings/providers
   * together at run time according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings go into the members set only; a constructor with no arguments has no
    // constructor dependencies to report.
    injectMembersBindings.add(dbOperations);
    injectMembersBindings.add(supertype);
  }
  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<StartupCheckJob>}.
   */
  @Override
  public StartupCheckJob get() {
    // The graph builds the job with its default constructor and then fills its fields, so the
    // dependency is never passed in from outside.
    StartupCheckJob result = new StartupCheckJob();
    injectMembers(result);
    return result;
  }
  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code MembersInjector<StartupCheckJob>}.
   */
  @Override
  public void injectMembers(StartupCheckJob object) {
    object.dbOperations = dbOperations.get();
    // Runs last, so the superclass's fields are set after this class's own field.
    supertype.injectMembers(object);
  }
}
