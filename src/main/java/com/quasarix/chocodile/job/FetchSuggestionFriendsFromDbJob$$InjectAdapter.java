/*
 * Injects the fields of an existing FetchSuggestionFriendsFromDbJob but cannot create one. The
 * provide key is null and the adapter does not implement Provider, so the graph cannot supply the
 * User the job's constructor needs. Callers build the job with its User and then pass it to
 * injectMembers. attach must have run by then, or the binding fields are still null.
 */
package com.quasarix.chocodile.job;

import android.database.sqlite.SQLiteDatabase;

import com.path.android.jobqueue.Job;
import com.quasarix.chocodile.persistance.prefernces.Session;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

public final class FetchSuggestionFriendsFromDbJob$$InjectAdapter extends Binding<FetchSuggestionFriendsFromDbJob>
  implements MembersInjector<FetchSuggestionFriendsFromDbJob> {
  private Binding<SQLiteDatabase> databaseBinding;
  private Binding<Session> sessionBinding;
  private Binding<EventBus> eventBusBinding;
  private Binding<Job> jobBinding;

  public FetchSuggestionFriendsFromDbJob$$InjectAdapter() {
    // A null provide key registers this type for members injection only. The false flag marks it
    // as not a singleton.
    super(null, "members/com.quasarix.chocodile.job.FetchSuggestionFriendsFromDbJob", false, FetchSuggestionFriendsFromDbJob.class);
  }

  /**
   * Sets the database, the Session and the EventBus, in that order. It then runs the Job
   * supertype's own member injection last.
   */
  public void injectFields(FetchSuggestionFriendsFromDbJob instance) {

    instance.database = databaseBinding.get();
    instance.session = sessionBinding.get();
    instance.eventBus = eventBusBinding.get();
    jobBinding.injectMembers(instance);
  }

  @Override
  public void attach(Linker linker) {
    databaseBinding = (Binding<SQLiteDatabase>) linker.requestBinding("android.database.sqlite.SQLiteDatabase", FetchSuggestionFriendsFromDbJob.class, getClass().getClassLoader());
    sessionBinding = (Binding<Session>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Session", FetchSuggestionFriendsFromDbJob.class, getClass().getClassLoader());
    eventBusBinding = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", FetchSuggestionFriendsFromDbJob.class, getClass().getClassLoader());
    // The false flag permits the Job supertype to carry no injectable members.
    jobBinding = (Binding<Job>) linker.requestBinding("members/com.path.android.jobqueue.Job", FetchSuggestionFriendsFromDbJob.class, getClass().getClassLoader(), false, true);

  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Each dependency is a field, so all four are recorded as members dependencies. Nothing is
    // added to the get set.
    injectMembersBindings.add(databaseBinding);
    injectMembersBindings.add(sessionBinding);
    injectMembersBindings.add(eventBusBinding);
    injectMembersBindings.add(jobBinding);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void injectMembers(FetchSuggestionFriendsFromDbJob members) {
    injectFields(members);
  }
}
