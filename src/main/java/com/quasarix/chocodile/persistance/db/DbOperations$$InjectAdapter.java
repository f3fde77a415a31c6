/*
 * Supplies DbOperations to the Dagger object graph. attach resolves bindings for the
 * SQLiteDatabase and EventBus passed to the constructor, and for the Session field.
 * getDependencies reports the first two as needed for construction and Session as needed for
 * member injection. get builds an instance and then fills session, while injectMembers only fills
 * session on an instance created elsewhere.
 */
package com.quasarix.chocodile.persistance.db;

import android.database.sqlite.SQLiteDatabase;

import com.quasarix.chocodile.persistance.prefernces.Session;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

public final class DbOperations$$InjectAdapter extends Binding<DbOperations> implements MembersInjector<DbOperations>, Provider<DbOperations> {
  private Binding<Session> sessionBinding;

  private Binding<SQLiteDatabase> databaseBinding;

  private Binding<EventBus> eventBusBinding;

  public DbOperations$$InjectAdapter() {
    // Arguments are the provider key, the members-injection key, the singleton flag (true,
    // matching @Singleton on DbOperations) and the requiring class.
    super("com.quasarix.chocodile.persistance.db.DbOperations", "members/com.quasarix.chocodile.persistance.db.DbOperations", true, DbOperations.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Keys are plain fully qualified type names with no qualifier, so the unqualified binding of
    // each type in the graph is used.
    databaseBinding = (Binding<SQLiteDatabase>) linker.requestBinding("android.database.sqlite.SQLiteDatabase", DbOperations.class, getClass().getClassLoader());
    eventBusBinding = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", DbOperations.class, getClass().getClassLoader());
    sessionBinding = (Binding<Session>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Session", DbOperations.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(databaseBinding);
    getBindings.add(eventBusBinding);
    injectMembersBindings.add(sessionBinding);
  }

  @Override
  public DbOperations get() {
    DbOperations result = new DbOperations(databaseBinding.get(), eventBusBinding.get());
    // session is assigned only after the constructor returns, so DbOperations cannot use it inside
    // its constructor.
    injectSession(result);
    return result;
  }

  @Override
  public void injectMembers(DbOperations object) {
    injectSession(object);
  }

  private void injectSession(DbOperations object) {
    object.session = sessionBinding.get();
  }
}
