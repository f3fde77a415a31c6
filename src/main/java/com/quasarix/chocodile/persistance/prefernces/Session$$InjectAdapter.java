/*
 * Supplies Session instances through Dagger: attach looks up the Context binding qualified with
 * @ForApplication, getDependencies reports it as a constructor dependency, and get passes its
 * value to the Session constructor.
 */
package com.quasarix.chocodile.persistance.prefernces;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class Session$$InjectAdapter extends Binding<Session> implements Provider<Session> {
  private Binding<Context> contextBinding;

  public Session$$InjectAdapter() {
    // The third argument marks the binding as a singleton, which matches the @Singleton on
    // Session.
    super("com.quasarix.chocodile.persistance.prefernces.Session", "members/com.quasarix.chocodile.persistance.prefernces.Session", true, Session.class);
  }

  @Override
  public void attach(Linker linker) {
    contextBinding = (Binding<Context>) linker.requestBinding("@com.quasarix.chocodile.annotation.ForApplication()/android.content.Context", Session.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(contextBinding);
  }

  @Override
  public Session get() {
    return new Session(contextBinding.get());
  }
}
