/*
 * Supplies AccessTokenChecker instances to the Dagger 1 object graph. attach resolves the
 * Preferences and TrackUtil bindings through the Linker, and getDependencies reports both as
 * construction-time dependencies. get then builds a checker from their current values, so attach
 * must run before get.
 */
package com.quasarix.chocodile.network;

import com.quasarix.chocodile.persistance.prefernces.Preferences;
import com.quasarix.chocodile.tracker.TrackUtil;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AccessTokenChecker$$InjectAdapter extends Binding<AccessTokenChecker> implements Provider<AccessTokenChecker> {
  private Binding<Preferences> preferencesBinding;
  private Binding<TrackUtil> trackUtilBinding;

  public AccessTokenChecker$$InjectAdapter() {
    // The false flag marks this binding as not a singleton, so every get call constructs a fresh
    // checker. The second string is the members-injection key.
    super("com.quasarix.chocodile.network.AccessTokenChecker", "members/com.quasarix.chocodile.network.AccessTokenChecker", false, AccessTokenChecker.class);
  }

  @Override public void attach(Linker linker) {
    preferencesBinding = (Binding<Preferences>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Preferences", AccessTokenChecker.class, getClass().getClassLoader());
    trackUtilBinding = (Binding<TrackUtil>) linker.requestBinding("com.quasarix.chocodile.tracker.TrackUtil", AccessTokenChecker.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(preferencesBinding);
    getBindings.add(trackUtilBinding);
  }

  @Override public AccessTokenChecker get() {
    AccessTokenChecker result = new AccessTokenChecker(preferencesBinding.get(), trackUtilBinding.get());
    return result;
  }
}
