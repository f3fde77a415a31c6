/*
 * Dagger members injector for FriendsGridViewAdapter, supplying its EventBus, Session and
 * Preferences fields. attach requests each binding from the linker by its type key, naming
 * FriendsGridViewAdapter as the requester and using this class's loader. getDependencies lists all
 * three as members-injection dependencies so they are linked together. injectMembers then assigns
 * each bound instance to the field of the same name.
 */
package com.quasarix.chocodile.ui.adapter;

import com.quasarix.chocodile.persistance.prefernces.Preferences;
import com.quasarix.chocodile.persistance.prefernces.Session;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

/**
 * Dagger members injector for com.quasarix.chocodile.ui.adapter.FriendsGridViewAdapter
 */
public final class FriendsGridViewAdapter$$InjectAdapter extends Binding<FriendsGridViewAdapter>
  implements MembersInjector<FriendsGridViewAdapter> {
  private Binding<EventBus> eventBus;
  private Binding<Session> session;
  private Binding<Preferences> preferences;

  /**
   * The adapter's constructor reads preferences right after this call to size its thumbnails, so
   * all three bindings must already be resolved when it runs.
   */
  @Override public void injectMembers(FriendsGridViewAdapter object) {
    object.eventBus = eventBus.get();
    object.session = session.get();
    object.preferences = preferences.get();
  }

  public FriendsGridViewAdapter$$InjectAdapter() {
    super(null, "members/com.quasarix.chocodile.ui.adapter.FriendsGridViewAdapter", false, FriendsGridViewAdapter.class);
  }

  @Override public void attach(Linker linker) {
    eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", FriendsGridViewAdapter.class, getClass().getClassLoader());
    session = (Binding<Session>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Session", FriendsGridViewAdapter.class, getClass().getClassLoader());
    preferences = (Binding<Preferences>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Preferences", FriendsGridViewAdapter.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(session);
    injectMembersBindings.add(preferences);
  }
}
