package com.quasarix.chocodile.ui.fragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that builds FriendsFragment and fills its injected eventBus field, then hands the
 * rest to BaseFragment.
 */
public final class FriendsFragment$$InjectAdapter extends Binding<FriendsFragment> implements MembersInjector<FriendsFragment>, Provider<FriendsFragment> {
  private Binding<EventBus> eventBus;
  private Binding<BaseFragment> supertype;

  public FriendsFragment$$InjectAdapter() {
    // Not a singleton, so each get() call yields a new fragment.
    super("com.quasarix.chocodile.ui.fragment.FriendsFragment", "members/com.quasarix.chocodile.ui.fragment.FriendsFragment", NOT_SINGLETON, FriendsFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", FriendsFragment.class, getClass().getClassLoader());
    // The trailing flags request members injection for the supertype, so BaseFragment's own fields
    // get filled.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.quasarix.chocodile.ui.fragment.BaseFragment", FriendsFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(supertype);
  }

  /**
   * Creates a new {@code FriendsFragment} and injects its members.
   */
  @Override
  public FriendsFragment get() {
    FriendsFragment result = new FriendsFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Used internally to inject dependencies into already-constructed instances.
   */
  @Override
  public void injectMembers(FriendsFragment object) {
    // Own field first, then the supertype's members, matching the order the bindings were
    // attached.
    object.eventBus = eventBus.get();
    supertype.injectMembers(object);
  }

}
