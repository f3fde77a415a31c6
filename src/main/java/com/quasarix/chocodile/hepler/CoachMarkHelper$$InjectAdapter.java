package com.quasarix.chocodile.hepler;

import android.content.Context;

import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.tracker.GlobalTracker;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger provider for CoachMarkHelper; the true flag marks the binding as a singleton.
 */
public final class CoachMarkHelper$$InjectAdapter extends Binding<CoachMarkHelper> implements Provider<CoachMarkHelper> {
  private Binding<Context> contextBinding;
  private Binding<Session> sessionBinding;
  private Binding<EventBus> eventBusBinding;
  private Binding<GlobalTracker> trackerBinding;

  public CoachMarkHelper$$InjectAdapter() {
    super("com.quasarix.chocodile.hepler.CoachMarkHelper", "members/com.quasarix.chocodile.hepler.CoachMarkHelper", true, CoachMarkHelper.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(final Linker linker) {
    // Binding keys must match the constructor's parameter types and qualifiers; the context is
    // requested with the ForApplication qualifier.
    contextBinding = (Binding<Context>) linker.requestBinding("@com.quasarix.chocodile.annotation.ForApplication()/android.content.Context", CoachMarkHelper.class, getClass().getClassLoader());
    sessionBinding = (Binding<Session>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Session", CoachMarkHelper.class, getClass().getClassLoader());
    eventBusBinding = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", CoachMarkHelper.class, getClass().getClassLoader());
    trackerBinding = (Binding<GlobalTracker>) linker.requestBinding("com.quasarix.chocodile.tracker.GlobalTracker", CoachMarkHelper.class, getClass().getClassLoader());
  }

  /**
   * Upon injection or providing, links dependencies are inserted into the bindings maps
   */
  @Override
  public void getDependencies(final Set<Binding<?>> getBindings, final Set<Binding<?>> injectMembersBindings) {
    // Only constructor dependencies are added; CoachMarkHelper has no injected fields.
    getBindings.add(contextBinding);
    getBindings.add(sessionBinding);
    getBindings.add(eventBusBinding);
    getBindings.add(trackerBinding);
  }

  /**
   * This class provides the injectable's constructor instance. However members
   * have not yet been injected. If the binding provides members injection, it
   * will happen in a subsequent callback.
   */
  @Override
  public CoachMarkHelper get() {
    // Argument order must match the constructor: context, session, eventBus, tracker.
    CoachMarkHelper result = new CoachMarkHelper(contextBinding.get(), sessionBinding.get(), eventBusBinding.get(), trackerBinding.get());
    return result;
  }
}
