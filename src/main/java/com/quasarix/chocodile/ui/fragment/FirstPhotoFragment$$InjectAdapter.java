/*
 * Supplies FirstPhotoFragment instances to the Dagger graph and fills their EventBus,
 * GlobalTracker and CoachMarkHelper fields. attach resolves one binding per field by type key, and
 * getDependencies lists them as member dependencies for the linker. get builds a fresh fragment
 * and passes it to injectMembers, which copies a value from each binding. Until attach has run,
 * the binding fields are null and neither get nor injectMembers can work.
 */
package com.quasarix.chocodile.ui.fragment;

import com.quasarix.chocodile.hepler.CoachMarkHelper;
import com.quasarix.chocodile.tracker.GlobalTracker;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Dagger adapter for {@link com.quasarix.chocodile.ui.fragment.FirstPhotoFragment}.
 */
public final class FirstPhotoFragment$$InjectAdapter extends Binding<FirstPhotoFragment> implements MembersInjector<FirstPhotoFragment>, Provider<FirstPhotoFragment> {
  /**
   * Each holds the binding resolved in attach for the fragment field of the same name.
   */
  private Binding<EventBus> eventBus;
  private Binding<GlobalTracker> tracker;
  private Binding<CoachMarkHelper> coachMarkHelper;

  public FirstPhotoFragment$$InjectAdapter() {
    // Not a singleton: every get call returns a new fragment.
    super("com.quasarix.chocodile.ui.fragment.FirstPhotoFragment", "members/com.quasarix.chocodile.ui.fragment.FirstPhotoFragment", false, FirstPhotoFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", FirstPhotoFragment.class, getClass().getClassLoader());
    tracker = (Binding<GlobalTracker>) linker.requestBinding("com.quasarix.chocodile.tracker.GlobalTracker", FirstPhotoFragment.class, getClass().getClassLoader());
    coachMarkHelper = (Binding<CoachMarkHelper>) linker.requestBinding("com.quasarix.chocodile.hepler.CoachMarkHelper", FirstPhotoFragment.class, getClass().getClassLoader());
  }

  /**
   * Used internally to obtain dependencies of the injected members.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only the members set is filled, since the fragment needs no injected constructor arguments.
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(tracker);
    injectMembersBindings.add(coachMarkHelper);
  }

  @Override
  public FirstPhotoFragment get() {
    FirstPhotoFragment result = new FirstPhotoFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FirstPhotoFragment object) {
    // Works only because the target fields are package-private and this adapter is in the same
    // package.
    object.eventBus = eventBus.get();
    object.tracker = tracker.get();
    object.coachMarkHelper = coachMarkHelper.get();
  }

}
