/*
 * Builds MarkLoadingPinsFailedJob instances and injects them for the Dagger object graph. attach
 * resolves the SQLiteDatabase and the Job supertype's members, and it must run before get,
 * newInstance or injectMembers. newInstance calls the no-argument constructor and then
 * injectFields. injectFields sets the database and then runs the supertype's injection.
 */
package com.quasarix.chocodile.job;

import android.database.sqlite.SQLiteDatabase;

import com.path.android.jobqueue.Job;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class MarkLoadingPinsFailedJob$$InjectAdapter extends Binding<MarkLoadingPinsFailedJob>
  implements MembersInjector<MarkLoadingPinsFailedJob>, Provider<MarkLoadingPinsFailedJob> {
  private Binding<SQLiteDatabase> databaseBinding;
  private Binding<Job> jobBinding;

  @Override
  public MarkLoadingPinsFailedJob get() {
    return newInstance();
  }

  public MarkLoadingPinsFailedJob$$InjectAdapter() {
    // The provide key lets the graph create the job. The false flag gives each get a new instance.
    super("com.quasarix.chocodile.job.MarkLoadingPinsFailedJob", "members/com.quasarix.chocodile.job.MarkLoadingPinsFailedJob", false,
        MarkLoadingPinsFailedJob.class);
  }

  /**
   * <p>This method acts also as {@link Provider#get()}.
   *
   * @see #injectFields(MarkLoadingPinsFailedJob)
   */
  public MarkLoadingPinsFailedJob newInstance() {

    MarkLoadingPinsFailedJob newInstance = new MarkLoadingPinsFailedJob();
    injectFields(newInstance);
    return newInstance;
  }

  /**
   * @see #newInstance()
   */
  public void injectFields(MarkLoadingPinsFailedJob instance) {

    // The database comes before the supertype's members, just as in the other job adapters.
    instance.database = databaseBinding.get();
    jobBinding.injectMembers(instance);
  }

  @Override
  public void attach(Linker linker) {
    databaseBinding = (Binding<SQLiteDatabase>) linker.requestBinding("android.database.sqlite.SQLiteDatabase", MarkLoadingPinsFailedJob.class, getClass().getClassLoader());
    // The false flag lets the Job supertype carry no injectable members without an error.
    jobBinding = (Binding<Job>) linker.requestBinding("members/com.path.android.jobqueue.Job", MarkLoadingPinsFailedJob.class, getClass().getClassLoader(), false,
        true);

  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are members dependencies, since the constructor takes nothing.
    injectMembersBindings.add(databaseBinding);
    injectMembersBindings.add(jobBinding);
  }

  /**
   * {@inheritDoc}
   *
   * @see #newInstance()
   */
  @Override
  public void injectMembers(MarkLoadingPinsFailedJob members) {
    injectFields(members);
  }
}
