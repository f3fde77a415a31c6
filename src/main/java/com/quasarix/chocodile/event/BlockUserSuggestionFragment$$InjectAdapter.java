/*
 * Dagger binding that creates and injects BlockUserSuggestionFragment: attach resolves the
 * EventBus binding and the ConfirmationFragment members binding, getDependencies reports both for
 * graph validation, and get builds a fragment through the no-arg constructor and then runs
 * injectMembers. attach must run before get or injectMembers, since both read the bindings it
 * stores.
 */
package com.quasarix.chocodile.event;

import com.quasarix.chocodile.ui.fragment.ConfirmationFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

public final class BlockUserSuggestionFragment$$InjectAdapter extends Binding<BlockUserSuggestionFragment> implements Provider<BlockUserSuggestionFragment>, MembersInjector<BlockUserSuggestionFragment> {
  private Binding<EventBus> eventBus;
  private Binding<ConfirmationFragment> supertype;

  /**
   * The false argument marks the binding as not a singleton, so each get call returns a fresh
   * fragment.
   */
  public BlockUserSuggestionFragment$$InjectAdapter() {
    super("com.quasarix.chocodile.event.BlockUserSuggestionFragment", "members/com.quasarix.chocodile.event.BlockUserSuggestionFragment", false, BlockUserSuggestionFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", BlockUserSuggestionFragment.class, getClass().getClassLoader());
    // The supertype request lets the parent class's injected members be filled in by that class's
    // own binding.
    supertype = (Binding<ConfirmationFragment>) linker.requestBinding("members/com.quasarix.chocodile.ui.fragment.ConfirmationFragment", BlockUserSuggestionFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(supertype);
  }

  @Override
  public BlockUserSuggestionFragment get() {
    BlockUserSuggestionFragment result = new BlockUserSuggestionFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BlockUserSuggestionFragment object) {
    // Sets this class's field first, then delegates so that ConfirmationFragment's injected fields
    // are set too.
    object.eventBus = eventBus.get();
    supertype.injectMembers(object);
  }

}
