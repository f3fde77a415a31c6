/*
 * Supplies MapTypeSwitcher's event bus and Session fields through Dagger. attach looks up both
 * bindings by type key through the linker, getDependencies lists them as member-injection
 * dependencies, and injectMembers assigns each binding's current value to the matching field.
 * attach has to run first, because injectMembers reads the bindings it stores.
 */
package com.quasarix.chocodile.ui.view;

import com.quasarix.chocodile.persistance.prefernces.Session;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

/**
 * A {@code dagger.MembersInjector} implementation for {@code
 * com.quasarix.chocodile.ui.view.MapTypeSwitcher}.
 */
public final class MapTypeSwitcher$$InjectAdapter extends Binding<MapTypeSwitcher>
    implements MembersInjector<MapTypeSwitcher> {

  private Binding<EventBus> eventBus;
  private Binding<Session> session;

  public MapTypeSwitcher$$InjectAdapter() {
    // A members-only key with no provide key; NOT_SINGLETON means no injected instance is cached
    // by this binding.
    super(null, "members/com.quasarix.chocodile.ui.view.MapTypeSwitcher", NOT_SINGLETON, MapTypeSwitcher.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", MapTypeSwitcher.class, getClass().getClassLoader());
    // The key string must match Session's fully qualified class name, package spelling included,
    // or the linker finds no binding for it.
    session = (Binding<Session>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Session", MapTypeSwitcher.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(session);
  }

  @Override public void injectMembers(MapTypeSwitcher object) {
    object.eventBus = eventBus.get();
    object.session = session.get();
  }

}
