/*
 * Lets the Dagger 1 object graph build and fill RetrySendPinsJob instances. The Linker calls
 * attach first. attach stores one binding for each injected field plus a members binding for the
 * Job superclass. getDependencies then reports those same bindings so the graph can link them.
 * Only after that may get or injectMembers run, since both read the stored bindings.
 */
package com.quasarix.chocodile.job;

import android.database.sqlite.SQLiteDatabase;

import com.path.android.jobqueue.Job;
import com.quasarix.chocodile.network.RestServices;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<RetrySendPinsJob>} implementation which satisfies
 * JIT bindings for dependencies not contributed to {@link ObjectGraph}s.
 */
public final class RetrySendPinsJob$$InjectAdapter extends Binding<RetrySendPinsJob>
    implements Provider<RetrySendPinsJob>, MembersInjector<RetrySendPinsJob> {

  private Binding<EventBus> eventBus;
    private Binding<SQLiteDatabase> database;
    private Binding<RestServices> restServices;
  private Binding<Job> supertype;

  public RetrySendPinsJob$$InjectAdapter() {
    // The first key offers new instances through get, and the second offers injection into an
    // existing job. The false marks the binding as not a singleton, so each get builds a fresh
    // job.
    super("com.quasarix.chocodile.job.RetrySendPinsJob", "members/com.quasarix.chocodile.job.RetrySendPinsJob", false, RetrySendPinsJob.class);
  }

  @Override public void attach(Linker linker) {
      eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", RetrySendPinsJob.class, getClass().getClassLoader());
      database = (Binding<SQLiteDatabase>) linker.requestBinding("android.database.sqlite.SQLiteDatabase", RetrySendPinsJob.class, getClass().getClassLoader());
      restServices = (Binding<RestServices>) linker.requestBinding("com.quasarix.chocodile.network.RestServices", RetrySendPinsJob.class, getClass().getClassLoader());
    // The extra flags request the Job members binding as a library binding that need not have
    // injections, so linking works even if Job declares no injected fields.
    supertype = (Binding<Job>) linker.requestBinding("members/com.path.android.jobqueue.Job", RetrySendPinsJob.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      injectMembersBindings.add(eventBus);
      injectMembersBindings.add(database);
      injectMembersBindings.add(restServices);
    injectMembersBindings.add(supertype);
  }

  @Override public RetrySendPinsJob get() {
    RetrySendPinsJob result = new RetrySendPinsJob();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(RetrySendPinsJob object) {
      object.eventBus = eventBus.get();
      object.database = database.get();
      object.restServices = restServices.get();
    supertype.injectMembers(object);
  }
}
