/*
 * Supplies MapContainerView's event bus and fragment manager fields through Dagger's binding
 * graph. The linker first calls attach to look up each dependency by its type key, getDependencies
 * then lists both as member-injection dependencies, and injectMembers copies each binding's
 * current value into the view. attach has to run before injectMembers, which reads the bindings it
 * stores.
 */
package com.quasarix.chocodile.ui.view;

import android.app.FragmentManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

/**
 * A {@code dagger.MembersInjector} implementation for {@code
 * com.quasarix.chocodile.ui.view.MapContainerView}.
 */
public final class MapContainerView$$InjectAdapter extends Binding<MapContainerView>
    implements MembersInjector<MapContainerView> {

  private Binding<EventBus> eventBus;
  private Binding<FragmentManager> fragmentManager;

  public MapContainerView$$InjectAdapter() {
    // The "members/" key and the null first argument make this a members-only binding that
    // provides no instance of its own, and NOT_SINGLETON means no injected value is cached here.
    super(null, "members/com.quasarix.chocodile.ui.view.MapContainerView", NOT_SINGLETON, MapContainerView.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", MapContainerView.class, getClass().getClassLoader());
    fragmentManager = (Binding<FragmentManager>) linker.requestBinding("android.app.FragmentManager", MapContainerView.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(fragmentManager);
  }

  @Override public void injectMembers(MapContainerView object) {
    // Assignments target the view's fields by their exact names, so renaming eventbus or
    // fragmentManager in the view requires matching changes here.
    object.eventbus = eventBus.get();
    object.fragmentManager = fragmentManager.get();
  }

}
