/*
 * Dagger member injector for LoadingAssetsView that fills only its eventBus field. attach has to
 * run first to look up the EventBus binding; getDependencies then reports that binding as a
 * members dependency, and injectMembers copies its current instance into the view.
 */
package com.quasarix.chocodile.ui.view;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

public final class LoadingAssetsView$$InjectAdapter extends Binding<LoadingAssetsView> implements MembersInjector<LoadingAssetsView> {
  private Binding<EventBus> eventBusBinding;

  public LoadingAssetsView$$InjectAdapter() {
    super(null, "members/com.quasarix.chocodile.ui.view.LoadingAssetsView", false, LoadingAssetsView.class);
  }

  @Override public void attach(Linker linker) {
    // The key is the fully qualified class name, so it has to match the key EventBus is provided
    // under.
    eventBusBinding = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", LoadingAssetsView.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(eventBusBinding);
  }

  @Override public void injectMembers(LoadingAssetsView object) {
    // eventBusBinding stays null until attach has run.
    object.eventBus = eventBusBinding.get();
  }
}
