/*
 * Dagger binding that creates BlockFriendConfirmationFragment instances, injects their event bus,
 * then delegates to the ConfirmationFragment members binding for inherited fields. attach() must
 * run before get() or injectMembers(), since both binding fields are null until the Linker fills
 * them. getDependencies() reports the two bindings so the graph can be checked.
 */
package com.quasarix.chocodile.ui.fragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

/**
 * Provides compile-time bindings for
 * {@link com.quasarix.chocodile.ui.fragment.BlockFriendConfirmationFragment}.
 */
public final class BlockFriendConfirmationFragment$$InjectAdapter extends Binding<BlockFriendConfirmationFragment> implements MembersInjector<BlockFriendConfirmationFragment>, Provider<BlockFriendConfirmationFragment> {
  private Binding<EventBus> eventBusBinding;
  private Binding<ConfirmationFragment> confirmationFragmentBinding;

  public BlockFriendConfirmationFragment$$InjectAdapter() {
    // Not a singleton: each get() builds a new fragment through the no-argument constructor.
    super("com.quasarix.chocodile.ui.fragment.BlockFriendConfirmationFragment", "members/com.quasarix.chocodile.ui.fragment.BlockFriendConfirmationFragment", false, BlockFriendConfirmationFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    eventBusBinding = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", BlockFriendConfirmationFragment.class, getClass().getClassLoader());
    // Requested by its members key, so the superclass supplies field injection only.
    confirmationFragmentBinding = (Binding<ConfirmationFragment>) linker.requestBinding("members/com.quasarix.chocodile.ui.fragment.ConfirmationFragment", BlockFriendConfirmationFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies of the injectable class and its supertypes.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // getBindings stays empty because no constructor parameters are injected.
    injectMembersBindings.add(eventBusBinding);
    injectMembersBindings.add(confirmationFragmentBinding);
  }

  @Override
  public BlockFriendConfirmationFragment get() {
    BlockFriendConfirmationFragment result = new BlockFriendConfirmationFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BlockFriendConfirmationFragment object) {
    object.eventBus = eventBusBinding.get();
    // The subclass field is set first, then the superclass's members on the same object.
    confirmationFragmentBinding.injectMembers(object);
  }
}
