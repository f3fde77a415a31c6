/*
 * Supplies UsernameChecker instances to the Dagger 1 graph. attach looks up the RestServices
 * binding, getDependencies lists it as the only constructor dependency, and get passes its value
 * to a new UsernameChecker on every call because the binding is not a singleton.
 */
package com.quasarix.chocodile.network;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class UsernameChecker$$InjectAdapter extends Binding<UsernameChecker> implements Provider<UsernameChecker> {
  private Binding<RestServices> servicesBinding;

  public UsernameChecker$$InjectAdapter() {
    super("com.quasarix.chocodile.network.UsernameChecker", "members/com.quasarix.chocodile.network.UsernameChecker", false, UsernameChecker.class);
  }

  @Override public void attach(Linker linker) {
    servicesBinding = (Binding<RestServices>) linker.requestBinding("com.quasarix.chocodile.network.RestServices", UsernameChecker.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(servicesBinding);
  }

  @Override public UsernameChecker get() {
    UsernameChecker result = new UsernameChecker(servicesBinding.get());
    return result;
  }
}
