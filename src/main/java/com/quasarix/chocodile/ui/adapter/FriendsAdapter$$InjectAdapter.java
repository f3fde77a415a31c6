/*
 * Dagger members injector for FriendsAdapter. attach requests the Preferences binding from the
 * linker, and getDependencies reports it as a members-injection dependency. injectMembers assigns
 * the bound Preferences to the adapter's preferences field, which the adapter's constructor reads
 * straight after injecting.
 */
package com.quasarix.chocodile.ui.adapter;

import com.quasarix.chocodile.persistance.prefernces.Preferences;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger members injector for com.quasarix.chocodile.ui.adapter.FriendsAdapter
 */
public final class FriendsAdapter$$InjectAdapter extends Binding<FriendsAdapter>
  implements MembersInjector<FriendsAdapter> {
  private Binding<Preferences> preferences;

  @Override public void injectMembers(FriendsAdapter object) {
    object.preferences = preferences.get();
  }

  public FriendsAdapter$$InjectAdapter() {
    super(null, "members/com.quasarix.chocodile.ui.adapter.FriendsAdapter", false, FriendsAdapter.class);
  }

  @Override public void attach(Linker linker) {
    preferences = (Binding<Preferences>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Preferences", FriendsAdapter.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(preferences);
  }
}
