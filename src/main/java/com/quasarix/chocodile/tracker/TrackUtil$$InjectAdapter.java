/*
 * Dagger binding that builds TrackUtil through its constructor. The linker calls attach first to
 * resolve the four dependency bindings by key. getDependencies then reports them as constructor
 * dependencies. get and newInstance read each binding only after that. The context binding uses
 * the ForApplication-qualified key, so TrackUtil receives the application context and not an
 * activity.
 */
package com.quasarix.chocodile.tracker;

import android.content.Context;

import com.quasarix.chocodile.persistance.prefernces.Preferences;
import com.quasarix.chocodile.persistance.prefernces.Session;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding that constructs TrackUtil with its dependencies.
 */
public final class TrackUtil$$InjectAdapter extends Binding<TrackUtil> implements Provider<TrackUtil> {
  // Field bindings

  private Binding<Context> contextBinding;
  /**
   * Each binding field stays null until attach runs, so get must not be called before linking.
   */
  private Binding<EventBus> eventBusBinding;
  private Binding<Preferences> preferencesBinding;
  private Binding<Session> sessionBinding;

  public TrackUtil$$InjectAdapter() {
    // Dagger 1 arguments: the provide key, the members key, the singleton flag set to true to
    // match the Singleton annotation on TrackUtil, and the class that requires the binding.
    super("com.quasarix.chocodile.tracker.TrackUtil", "members/com.quasarix.chocodile.tracker.TrackUtil",
      true, com.quasarix.chocodile.tracker.TrackUtil.class);
  }

  /**
   * Requests the bindings of all dependencies.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The qualified name of the complete key @com.quasarix.chocodile.annotation.ForApplication()/android.content.Context
    contextBinding = (Binding<Context>) linker.requestBinding(
      "@com.quasarix.chocodile.annotation.ForApplication()/android.content.Context",
      TrackUtil.class, getClass().getClassLoader());

    // The qualified name of the complete key de.greenrobot.event.EventBus
    eventBusBinding = (Binding<EventBus>) linker.requestBinding(
      "de.greenrobot.event.EventBus", TrackUtil.class, getClass().getClassLoader());

    // The Preferences and Session keys carry no qualifier, so any plain binding of those types is
    // used.
    preferencesBinding = (Binding<Preferences>) linker.requestBinding(
      "com.quasarix.chocodile.persistance.prefernces.Preferences", TrackUtil.class,
      getClass().getClassLoader());

    sessionBinding = (Binding<Session>) linker.requestBinding(
      "com.quasarix.chocodile.persistance.prefernces.Session", TrackUtil.class,
      getClass().getClassLoader());
  }

  /**
   * Every dependency goes into getBindings and none into injectMembersBindings, because TrackUtil
   * receives all of them through its constructor and has no injected fields.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(contextBinding);
    getBindings.add(eventBusBinding);
    getBindings.add(preferencesBinding);
    getBindings.add(sessionBinding);
  }

  @Override
  public TrackUtil get() {
    // Each call builds a new object; reusing one instance is left to Dagger's singleton handling
    // of this binding.
    return newInstance();
  }


  /**
   * Constructs a new TrackUtil with its dependencies.
   */
  public TrackUtil newInstance() {
    // The argument order must match the TrackUtil constructor: context, event bus, preferences,
    // session.
    TrackUtil result = new TrackUtil(
      contextBinding.get(),
      eventBusBinding.get(),
      preferencesBinding.get(),
      sessionBinding.get()
    );
    return result;
  }
}
