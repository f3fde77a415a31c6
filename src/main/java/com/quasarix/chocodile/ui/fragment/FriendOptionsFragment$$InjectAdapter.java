/*
 * Supplies FriendOptionsFragment instances to the Dagger graph, injecting its own EventBus field
 * and then the fields it inherits from OptionsFragment. attach resolves the EventBus binding by
 * type and the OptionsFragment binding by its members key. getDependencies lists both as member
 * dependencies. injectMembers fills the subclass field first and then delegates the rest to the
 * supertype binding.
 */
package com.quasarix.chocodile.ui.fragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Dagger adapter for {@link com.quasarix.chocodile.ui.fragment.FriendOptionsFragment}.
 */
public final class FriendOptionsFragment$$InjectAdapter extends Binding<FriendOptionsFragment> implements MembersInjector<FriendOptionsFragment>, Provider<FriendOptionsFragment> {
  private Binding<EventBus> eventBus;
  /**
   * Points at OptionsFragment's member injector, used only to fill inherited fields on an existing
   * object and never to construct one.
   */
  private Binding<OptionsFragment> supertype;

  public FriendOptionsFragment$$InjectAdapter() {
    super("com.quasarix.chocodile.ui.fragment.FriendOptionsFragment", "members/com.quasarix.chocodile.ui.fragment.FriendOptionsFragment", false, FriendOptionsFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", FriendOptionsFragment.class, getClass().getClassLoader());
    // The members-prefixed key asks for injection into an existing OptionsFragment rather than a
    // way to create one.
    supertype = (Binding<OptionsFragment>) linker.requestBinding("members/com.quasarix.chocodile.ui.fragment.OptionsFragment", FriendOptionsFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependencies of the injected members.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(supertype);
  }

  @Override
  public FriendOptionsFragment get() {
    FriendOptionsFragment result = new FriendOptionsFragment();
    // Returns a new fragment each time, since the constructor passes false for the singleton flag.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FriendOptionsFragment object) {
    object.eventBus = eventBus.get();
    // Passing the same object lets the supertype binding set the OptionsFragment fields this
    // adapter does not know about.
    supertype.injectMembers(object);
  }

}
