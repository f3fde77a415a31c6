/*
 * Dagger members injector for FriendsGridViewAdapter.ViewHolder that supplies only its EventBus.
 * attach requests the binding, getDependencies reports it, and injectMembers assigns it to the
 * holder.
 */
package com.quasarix.chocodile.ui.adapter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

/**
 * Dagger members injector for com.quasarix.chocodile.ui.adapter.FriendsGridViewAdapter$ViewHolder
 */
public final class FriendsGridViewAdapter$ViewHolder$$InjectAdapter extends Binding<FriendsGridViewAdapter.ViewHolder>
  implements MembersInjector<FriendsGridViewAdapter.ViewHolder> {
  private Binding<EventBus> eventBus;

  /**
   * The holder's constructor calls this before it adds the attach listener that registers the
   * holder on this bus.
   */
  @Override public void injectMembers(FriendsGridViewAdapter.ViewHolder object) {
    object.eventBus = eventBus.get();
  }

  public FriendsGridViewAdapter$ViewHolder$$InjectAdapter() {
    super(null, "members/com.quasarix.chocodile.ui.adapter.FriendsGridViewAdapter$ViewHolder", false, FriendsGridViewAdapter.ViewHolder.class);
  }

  @Override public void attach(Linker linker) {
    eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", FriendsGridViewAdapter.ViewHolder.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(eventBus);
  }
}
