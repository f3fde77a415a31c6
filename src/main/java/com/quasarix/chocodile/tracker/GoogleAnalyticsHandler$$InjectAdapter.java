/*
 * Dagger binding that builds the singleton GoogleAnalyticsHandler: attach looks up the application
 * Context under its qualified key, getDependencies reports that one binding, and get creates the
 * handler from it.
 */
package com.quasarix.chocodile.tracker;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class GoogleAnalyticsHandler$$InjectAdapter extends Binding<GoogleAnalyticsHandler>
    implements Provider<GoogleAnalyticsHandler>
{
  private Binding<Context> contextBinding;

  public GoogleAnalyticsHandler$$InjectAdapter()
  {
    super("com.quasarix.chocodile.tracker.GoogleAnalyticsHandler", "members/com.quasarix.chocodile.tracker.GoogleAnalyticsHandler", true, GoogleAnalyticsHandler.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker)
  {
    // The key puts the ForApplication qualifier before the type name, so only a Context bound with
    // that qualifier satisfies it.
    contextBinding = (Binding<Context>) linker.requestBinding("@com.quasarix.chocodile.annotation.ForApplication()/android.content.Context", GoogleAnalyticsHandler.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    getBindings.add(contextBinding);
  }

  @Override
  public GoogleAnalyticsHandler get()
  {
    return createInstance();
  }

  public GoogleAnalyticsHandler createInstance() {
    return new GoogleAnalyticsHandler(contextBinding.get());
  }
}
