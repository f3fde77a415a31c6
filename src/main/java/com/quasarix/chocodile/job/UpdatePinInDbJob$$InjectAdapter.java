/*
 * Fills the dbHelper field of an UpdatePinInDbJob and then the Job superclass members. This
 * adapter is not a Provider, so the graph cannot create this job itself; it only injects into an
 * instance built elsewhere with its Pin constructor.
 */
package com.quasarix.chocodile.job;

import com.path.android.jobqueue.Job;
import com.quasarix.chocodile.persistance.db.CupboardSQLiteOpenHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injects the members of {@link UpdatePinInDbJob}, including those
 * declared by its superclasses.
 */
public final class UpdatePinInDbJob$$InjectAdapter extends Binding<UpdatePinInDbJob> implements MembersInjector<UpdatePinInDbJob> {
  private Binding<CupboardSQLiteOpenHelper> dbHelper;
  private Binding<Job> supertype;

  public UpdatePinInDbJob$$InjectAdapter() {
    // The null provider key means only the "members/" key can be requested.
    super(null, "members/com.quasarix.chocodile.job.UpdatePinInDbJob", NOT_SINGLETON, UpdatePinInDbJob.class);
  }

  @Override
  public void attach(Linker linker) {
    dbHelper = (Binding<CupboardSQLiteOpenHelper>) linker.requestBinding("com.quasarix.chocodile.persistance.db.CupboardSQLiteOpenHelper", UpdatePinInDbJob.class, getClass().getClassLoader());
    supertype = (Binding<Job>) linker.requestBinding("members/com.path.android.jobqueue.Job", UpdatePinInDbJob.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(dbHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(UpdatePinInDbJob object) {
    object.dbHelper = dbHelper.get();
    // Superclass members are filled after dbHelper.
    supertype.injectMembers(object);
  }

}
