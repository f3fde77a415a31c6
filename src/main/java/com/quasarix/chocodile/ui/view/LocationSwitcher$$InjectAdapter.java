/*
 * Dagger member injector for LocationSwitcher. attach looks up bindings for the location provider,
 * the event bus and the members of CustomButton; getDependencies reports all three; injectMembers
 * sets the two fields and then has the CustomButton binding fill the inherited members. All three
 * bindings stay null until attach runs.
 */
package com.quasarix.chocodile.ui.view;

import com.quasarix.chocodile.location.LocationProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

public final class LocationSwitcher$$InjectAdapter extends Binding<LocationSwitcher> implements MembersInjector<LocationSwitcher> {
  private Binding<LocationProvider> locationProviderBinding;
  private Binding<EventBus> eventBusBinding;
  private Binding<CustomButton> customButtonBinding;

  public LocationSwitcher$$InjectAdapter() {
    super(null, "members/com.quasarix.chocodile.ui.view.LocationSwitcher", false, LocationSwitcher.class);
  }

  @Override public void attach(Linker linker) {
    locationProviderBinding = (Binding<LocationProvider>) linker.requestBinding("com.quasarix.chocodile.location.LocationProvider", LocationSwitcher.class, getClass().getClassLoader());
    eventBusBinding = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", LocationSwitcher.class, getClass().getClassLoader());
    // Requested by a members key instead of a type key, so this binding injects CustomButton's
    // fields into an existing object rather than providing a new instance.
    customButtonBinding = (Binding<CustomButton>) linker.requestBinding("members/com.quasarix.chocodile.ui.view.CustomButton", LocationSwitcher.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(locationProviderBinding);
    injectMembersBindings.add(eventBusBinding);
    injectMembersBindings.add(customButtonBinding);
  }

  @Override public void injectMembers(LocationSwitcher object) {
    object.locationProvider = locationProviderBinding.get();
    object.eventBus = eventBusBinding.get();
    // The fields declared in CustomButton are filled on this same object after the two
    // LocationSwitcher fields.
    customButtonBinding.injectMembers(object);
  }
}
