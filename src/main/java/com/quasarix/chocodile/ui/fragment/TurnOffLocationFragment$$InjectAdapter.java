/*
 * Lets Dagger create and fill a TurnOffLocationFragment. attach looks up the EventBus binding and
 * the OptionsFragment members binding, getDependencies lists both for graph validation, and get
 * constructs the fragment and then calls injectMembers. Because the binding fields are set only in
 * attach, that call must come before get or injectMembers.
 */
package com.quasarix.chocodile.ui.fragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

public final class TurnOffLocationFragment$$InjectAdapter extends Binding<TurnOffLocationFragment> implements Provider<TurnOffLocationFragment>, MembersInjector<TurnOffLocationFragment> {
  private Binding<EventBus> eventBus;
  private Binding<OptionsFragment> supertype;

  public TurnOffLocationFragment$$InjectAdapter() {
    // Registers both the provide key and the members key for this class; the false argument makes
    // it unscoped, so each get returns a fresh instance.
    super("com.quasarix.chocodile.ui.fragment.TurnOffLocationFragment", "members/com.quasarix.chocodile.ui.fragment.TurnOffLocationFragment", false, TurnOffLocationFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", TurnOffLocationFragment.class, getClass().getClassLoader());
    // Only the members binding of the superclass is requested, which covers fields declared in
    // OptionsFragment.
    supertype = (Binding<OptionsFragment>) linker.requestBinding("members/com.quasarix.chocodile.ui.fragment.OptionsFragment", TurnOffLocationFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(supertype);
  }

  @Override
  public TurnOffLocationFragment get() {
    TurnOffLocationFragment result = new TurnOffLocationFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TurnOffLocationFragment object) {
    object.eventBus = eventBus.get();
    // The subclass field is filled first and the superclass binding then injects the inherited
    // ones into the same object.
    supertype.injectMembers(object);
  }

}
