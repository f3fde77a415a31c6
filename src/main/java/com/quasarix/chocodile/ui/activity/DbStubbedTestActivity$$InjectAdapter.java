/*
 * Supplies DbStubbedTestActivity instances to a Dagger object graph and fills its four injected
 * fields. The Linker resolves one binding per field in attach, and getDependencies reports them so
 * the graph can link and check them. get builds a fresh activity and hands it to injectMembers,
 * which copies the current value of each binding into the matching field. attach must run before
 * get or injectMembers, because until then every binding field is still null.
 */
package com.quasarix.chocodile.ui.activity;

import android.database.sqlite.SQLiteDatabase;

import com.quasarix.chocodile.persistance.prefernces.Preferences;
import com.quasarix.chocodile.persistance.prefernces.Session;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

public final class DbStubbedTestActivity$$InjectAdapter extends Binding<DbStubbedTestActivity> implements MembersInjector<DbStubbedTestActivity>, Provider<DbStubbedTestActivity> {
  private Binding<EventBus> eventBus;
  private Binding<Session> session;
  private Binding<Preferences> preferences;
  private Binding<SQLiteDatabase> database;

  public DbStubbedTestActivity$$InjectAdapter() {
    // The arguments are the provide key, the members key, a false singleton flag (so each get
    // builds a new instance) and the class reported as requiring the bindings.
    super("com.quasarix.chocodile.ui.activity.DbStubbedTestActivity", "members/com.quasarix.chocodile.ui.activity.DbStubbedTestActivity", false, com.quasarix.chocodile.ui.activity.DbStubbedTestActivity.class);
  }
  @Override
  public void attach(Linker linker) {
    // Keys are the fully qualified type names of the injected fields, and the activity class is
    // passed as the requester so link errors can name it.
    eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", com.quasarix.chocodile.ui.activity.DbStubbedTestActivity.class, getClass().getClassLoader());
    session = (Binding<Session>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Session", com.quasarix.chocodile.ui.activity.DbStubbedTestActivity.class, getClass().getClassLoader());
    preferences = (Binding<Preferences>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Preferences", com.quasarix.chocodile.ui.activity.DbStubbedTestActivity.class, getClass().getClassLoader());
    database = (Binding<SQLiteDatabase>) linker.requestBinding("android.database.sqlite.SQLiteDatabase", com.quasarix.chocodile.ui.activity.DbStubbedTestActivity.class, getClass().getClassLoader());
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into injectMembersBindings and none into getBindings, because
    // construction uses the no-argument constructor and needs no dependencies.
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(session);
    injectMembersBindings.add(preferences);
    injectMembersBindings.add(database);
  }
  @Override
  public DbStubbedTestActivity get() {
    DbStubbedTestActivity result = new DbStubbedTestActivity();
    injectMembers(result);
    return result;
  }
  @Override
  public void injectMembers(DbStubbedTestActivity object) {
    // Each get() call asks the linked binding for its value at injection time, so scoping is
    // decided by the bound provider, not by this adapter.
    object.eventBus = eventBus.get();
    object.session = session.get();
    object.preferences = preferences.get();
    object.database = database.get();
  }
}
