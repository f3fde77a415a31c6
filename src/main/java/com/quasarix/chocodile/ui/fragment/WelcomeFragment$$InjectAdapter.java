/*
 * Lets Dagger create and fill a WelcomeFragment with a CoachMarkHelper and a GlobalTracker. attach
 * resolves both bindings, getDependencies reports them for validation, and get builds the fragment
 * before calling injectMembers. As the binding fields start out null, attach must precede get and
 * injectMembers.
 */
package com.quasarix.chocodile.ui.fragment;

import com.quasarix.chocodile.hepler.CoachMarkHelper;
import com.quasarix.chocodile.tracker.GlobalTracker;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class WelcomeFragment$$InjectAdapter extends Binding<WelcomeFragment> implements Provider<WelcomeFragment>, MembersInjector<WelcomeFragment> {
  private Binding<CoachMarkHelper> coachMarkHelper;
  private Binding<GlobalTracker> tracker;

  public WelcomeFragment$$InjectAdapter() {
    // The false flag makes the binding unscoped, so get constructs a separate fragment on every
    // call.
    super("com.quasarix.chocodile.ui.fragment.WelcomeFragment", "members/com.quasarix.chocodile.ui.fragment.WelcomeFragment", false, WelcomeFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    coachMarkHelper = (Binding<CoachMarkHelper>) linker.requestBinding("com.quasarix.chocodile.hepler.CoachMarkHelper", WelcomeFragment.class, getClass().getClassLoader());
    tracker = (Binding<GlobalTracker>) linker.requestBinding("com.quasarix.chocodile.tracker.GlobalTracker", WelcomeFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(coachMarkHelper);
    injectMembersBindings.add(tracker);
  }

  @Override
  public WelcomeFragment get() {
    WelcomeFragment result = new WelcomeFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(WelcomeFragment object) {
    object.coachMarkHelper = coachMarkHelper.get();
    // No superclass members binding exists, so only these two fields are filled.
    object.tracker = tracker.get();
  }

}
