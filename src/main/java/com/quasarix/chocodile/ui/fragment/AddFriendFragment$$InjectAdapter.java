/*
 * Dagger adapter for AddFriendFragment. It resolves one event-bus binding in attach, reports it as
 * a members dependency, and assigns it to the fragment's eventBus field on get or injectMembers.
 */
package com.quasarix.chocodile.ui.fragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

public final class AddFriendFragment$$InjectAdapter extends Binding<AddFriendFragment> implements Provider<AddFriendFragment>, MembersInjector<AddFriendFragment> {
  private Binding<EventBus> eventBus;

  public AddFriendFragment$$InjectAdapter() {
    super("com.quasarix.chocodile.ui.fragment.AddFriendFragment", "members/com.quasarix.chocodile.ui.fragment.AddFriendFragment", false, AddFriendFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", AddFriendFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // getBindings stays empty since get uses the no-argument constructor.
    injectMembersBindings.add(eventBus);
  }

  @Override
  public AddFriendFragment get() {
    AddFriendFragment result = new AddFriendFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AddFriendFragment object) {
    // Uses the binding from attach, so attach must have run first.
    object.eventBus = eventBus.get();
  }

}
