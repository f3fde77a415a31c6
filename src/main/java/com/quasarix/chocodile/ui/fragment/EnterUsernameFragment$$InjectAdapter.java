/*
 * Supplies EnterUsernameFragment instances to the Dagger graph and fills their EventBus, Backbone
 * and GlobalTracker fields. The linker calls attach first, which resolves one binding per field by
 * its type key. getDependencies then reports those bindings as member dependencies, and get or
 * injectMembers read a value from each. The binding fields stay null until attach runs, so get and
 * injectMembers only work after linking.
 */
package com.quasarix.chocodile.ui.fragment;

import com.quasarix.chocodile.job.master.Backbone;
import com.quasarix.chocodile.tracker.GlobalTracker;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Dagger adapter for {@link com.quasarix.chocodile.ui.fragment.EnterUsernameFragment}.
 */
public final class EnterUsernameFragment$$InjectAdapter extends Binding<EnterUsernameFragment> implements MembersInjector<EnterUsernameFragment>, Provider<EnterUsernameFragment> {
  /**
   * Each holds the binding resolved in attach for the fragment field of the same name.
   */
  private Binding<EventBus> eventBus;
  private Binding<Backbone> backbone;
  private Binding<GlobalTracker> tracker;

  public EnterUsernameFragment$$InjectAdapter() {
    // The false singleton flag means each get call builds a new fragment instead of reusing one.
    super("com.quasarix.chocodile.ui.fragment.EnterUsernameFragment", "members/com.quasarix.chocodile.ui.fragment.EnterUsernameFragment", false, EnterUsernameFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", EnterUsernameFragment.class, getClass().getClassLoader());
    backbone = (Binding<Backbone>) linker.requestBinding("com.quasarix.chocodile.job.master.Backbone", EnterUsernameFragment.class, getClass().getClassLoader());
    tracker = (Binding<GlobalTracker>) linker.requestBinding("com.quasarix.chocodile.tracker.GlobalTracker", EnterUsernameFragment.class, getClass().getClassLoader());
  }

  /**
   * Used internally to obtain dependencies of the injected members.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go into the members set and none into the get set, because construction uses the
    // no-argument constructor and needs nothing injected.
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(backbone);
    injectMembersBindings.add(tracker);
  }

  @Override
  public EnterUsernameFragment get() {
    EnterUsernameFragment result = new EnterUsernameFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(EnterUsernameFragment object) {
    // Assigns straight to the package-private fields, which works only because the adapter is in
    // the same package.
    object.eventBus = eventBus.get();
    object.backbone = backbone.get();
    object.tracker = tracker.get();
  }

}
