/*
 * Dagger member injector for MainScreenLayout that sets its preferences field. attach finds the
 * Preferences binding by its class-name key, getDependencies reports it as a members dependency,
 * and injectMembers copies the binding's current value in; the binding is null until attach has
 * run.
 */
package com.quasarix.chocodile.ui.view;

import com.quasarix.chocodile.persistance.prefernces.Preferences;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MainScreenLayout$$InjectAdapter extends Binding<MainScreenLayout> implements MembersInjector<MainScreenLayout> {
  private Binding<Preferences> preferencesBinding;

  public MainScreenLayout$$InjectAdapter() {
    super(null, "members/com.quasarix.chocodile.ui.view.MainScreenLayout", false, MainScreenLayout.class);
  }

  @Override public void attach(Linker linker) {
    // The key spells the package as it stands, so it has to match the package Preferences is
    // declared in.
    preferencesBinding = (Binding<Preferences>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Preferences", MainScreenLayout.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(preferencesBinding);
  }

  @Override public void injectMembers(MainScreenLayout object) {
    object.preferences = preferencesBinding.get();
  }
}
