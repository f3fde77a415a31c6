/*
 * Lets the Dagger object graph construct Preferences. attach looks up the application-qualified
 * Context and the Gson binding, getDependencies lists both as construction dependencies, and get
 * passes them to the constructor. No member injection is done, since Preferences has no injected
 * fields.
 */
package com.quasarix.chocodile.persistance.prefernces;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class Preferences$$InjectAdapter extends Binding<Preferences> implements Provider<Preferences> {
  private Binding<Context> contextBinding;
  private Binding<Gson> gsonBinding;

  public Preferences$$InjectAdapter() {
    super("com.quasarix.chocodile.persistance.prefernces.Preferences", "members/com.quasarix.chocodile.persistance.prefernces.Preferences", true, Preferences.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key carries the @ForApplication qualifier, so only a Context bound with that qualifier
    // satisfies it, matching the annotation on the constructor parameter.
    contextBinding = (Binding<Context>) linker.requestBinding("@com.quasarix.chocodile.annotation.ForApplication()/android.content.Context", Preferences.class, getClass().getClassLoader());
    gsonBinding = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", Preferences.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(contextBinding);
    getBindings.add(gsonBinding);
  }

  @Override
  public Preferences get() {
    return new Preferences(contextBinding.get(), gsonBinding.get());
  }
}
