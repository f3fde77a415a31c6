package com.quasarix.chocodile.hepler;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger provider for CountryCodeHelper; the false flag means each get() makes a new instance that
 * parses the JSON again.
 */
public final class CountryCodeHelper$$InjectAdapter extends Binding<CountryCodeHelper> implements Provider<CountryCodeHelper> {
  private Binding<Context> contextBinding;
  private Binding<Gson> gsonBinding;

  public CountryCodeHelper$$InjectAdapter() {
    super("com.quasarix.chocodile.hepler.CountryCodeHelper", "members/com.quasarix.chocodile.hepler.CountryCodeHelper", false, CountryCodeHelper.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(final Linker linker) {
    // The context key includes the ForApplication qualifier, matching the constructor.
    contextBinding = (Binding<Context>) linker.requestBinding("@com.quasarix.chocodile.annotation.ForApplication()/android.content.Context", CountryCodeHelper.class, getClass().getClassLoader());
    gsonBinding = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", CountryCodeHelper.class, getClass().getClassLoader());
  }

  /**
   * Upon injection or providing, links dependencies are inserted into the bindings maps
   */
  @Override
  public void getDependencies(final Set<Binding<?>> getBindings, final Set<Binding<?>> injectMembersBindings) {
    // Only constructor dependencies are added; there are no injected fields.
    getBindings.add(contextBinding);
    getBindings.add(gsonBinding);
  }

  /**
   * This class provides the injectable's constructor instance. However members
   * have not yet been injected. If the binding provides members injection, it
   * will happen in a subsequent callback.
   */
  @Override
  public CountryCodeHelper get() {
    // Argument order must match the constructor: context, then gson.
    CountryCodeHelper result = new CountryCodeHelper(contextBinding.get(), gsonBinding.get());
    return result;
  }
}
