/*
 * Dagger binding that builds GlobalTracker. attach asks the Linker for bindings of the four
 * constructor dependencies by key string, and getDependencies reports them so the graph can link
 * them first. get then calls createInstance, which pulls one object from each binding.
 */
package com.quasarix.chocodile.tracker;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.quasarix.chocodile.persistance.prefernces.Session;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class GlobalTracker$$InjectAdapter extends Binding<GlobalTracker> implements Provider<GlobalTracker>
{
  private Binding<TrackUtil> trackUtilBinding;
  private Binding<GoogleAnalyticsHandler> analyticsHandlerBinding;
  private Binding<Session> sessionBinding;
  private Binding<MixpanelAPI> mixpanelBinding;

  public GlobalTracker$$InjectAdapter()
  {
    // The provide key, members key, singleton flag true and class tie this adapter to the
    // @Singleton GlobalTracker.
    super("com.quasarix.chocodile.tracker.GlobalTracker", "members/com.quasarix.chocodile.tracker.GlobalTracker", true, GlobalTracker.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker)
  {
    // Keys are fully qualified type names; passing GlobalTracker.class records which class
    // requested each binding.
    trackUtilBinding = (Binding<TrackUtil>) linker.requestBinding("com.quasarix.chocodile.tracker.TrackUtil", GlobalTracker.class, getClass().getClassLoader());
    analyticsHandlerBinding = (Binding<GoogleAnalyticsHandler>) linker.requestBinding("com.quasarix.chocodile.tracker.GoogleAnalyticsHandler", GlobalTracker.class, getClass().getClassLoader());
    sessionBinding = (Binding<Session>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Session", GlobalTracker.class, getClass().getClassLoader());
    mixpanelBinding = (Binding<MixpanelAPI>) linker.requestBinding("com.mixpanel.android.mpmetrics.MixpanelAPI", GlobalTracker.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    getBindings.add(trackUtilBinding);
    getBindings.add(analyticsHandlerBinding);
    getBindings.add(sessionBinding);
    getBindings.add(mixpanelBinding);
  }

  @Override
  public GlobalTracker get()
  {
    return createInstance();
  }

  /**
   * Argument order must match the GlobalTracker constructor: TrackUtil, GoogleAnalyticsHandler,
   * Session, MixpanelAPI. attach must have run first, or the bindings are null.
   */
  public GlobalTracker createInstance() {
    return new GlobalTracker(trackUtilBinding.get(), analyticsHandlerBinding.get(), sessionBinding.get(), mixpanelBinding.get());
  }
}
