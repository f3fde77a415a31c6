/*
 * Dagger adapter that fills a RemoveFriendJob's event bus, database, REST client, DbOperations and
 * token-checker fields, then the Job superclass's members. It is only a MembersInjector: the graph
 * never constructs RemoveFriendJob itself, whose only constructor needs a User. Callers create the
 * job and then have it injected. attach must run before injectMembers, or the binding fields are
 * null.
 */
package com.quasarix.chocodile.job;

import android.database.sqlite.SQLiteDatabase;

import com.path.android.jobqueue.Job;
import com.quasarix.chocodile.network.AccessTokenChecker;
import com.quasarix.chocodile.network.RestServices;
import com.quasarix.chocodile.persistance.db.DbOperations;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

public final class RemoveFriendJob$$InjectAdapter extends Binding<RemoveFriendJob> implements MembersInjector<RemoveFriendJob> {
  private Binding<EventBus> eventBus;
  private Binding<SQLiteDatabase> database;
  private Binding<RestServices> restServices;
  private Binding<DbOperations> dbOperations;
  private Binding<AccessTokenChecker> accessTokenChecker;
  private Binding<Job> supertype;

  public RemoveFriendJob$$InjectAdapter() {
    // The null provide key means the adapter offers no binding for obtaining instances, only the
    // "members/" key for injecting existing ones.
    super(null, "members/com.quasarix.chocodile.job.RemoveFriendJob", NOT_SINGLETON, RemoveFriendJob.class);
  }

  @Override public void attach(Linker linker) {
    eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", RemoveFriendJob.class, getClass().getClassLoader());
    // The database binding is unqualified, so whatever SQLiteDatabase the modules bind without a
    // qualifier is used.
    database = (Binding<SQLiteDatabase>) linker.requestBinding("android.database.sqlite.SQLiteDatabase", RemoveFriendJob.class, getClass().getClassLoader());
    restServices = (Binding<RestServices>) linker.requestBinding("com.quasarix.chocodile.network.RestServices", RemoveFriendJob.class, getClass().getClassLoader());
    dbOperations = (Binding<DbOperations>) linker.requestBinding("com.quasarix.chocodile.persistance.db.DbOperations", RemoveFriendJob.class, getClass().getClassLoader());
    accessTokenChecker = (Binding<AccessTokenChecker>) linker.requestBinding("com.quasarix.chocodile.network.AccessTokenChecker", RemoveFriendJob.class, getClass().getClassLoader());
    supertype = (Binding<Job>) linker.requestBinding("members/com.path.android.jobqueue.Job", RemoveFriendJob.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Only members-injection dependencies are added. getBindings stays empty because nothing is
   * constructor-injected.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(database);
    injectMembersBindings.add(restServices);
    injectMembersBindings.add(dbOperations);
    injectMembersBindings.add(accessTokenChecker);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(RemoveFriendJob object) {
    object.eventBus = eventBus.get();
    object.database = database.get();
    object.restServices = restServices.get();
    object.dbOperations = dbOperations.get();
    object.accessTokenChecker = accessTokenChecker.get();
    // The superclass is injected last, after all of this class's fields are set.
    supertype.injectMembers(object);
  }
}
