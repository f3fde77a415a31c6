/*
 * Dagger members injector for ContactsAdapter. attach asks the linker for the EventBus binding,
 * and getDependencies reports it as a members-injection dependency. injectMembers then copies the
 * bound instance into the adapter's eventBus field, so attach has to run before any injection.
 */
package com.quasarix.chocodile.ui.adapter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

/**
 * Dagger members injector for com.quasarix.chocodile.ui.adapter.ContactsAdapter
 */
public final class ContactsAdapter$$InjectAdapter extends Binding<ContactsAdapter>
  implements MembersInjector<ContactsAdapter> {
  private Binding<EventBus> eventBus;

  @Override public void injectMembers(ContactsAdapter object) {
    object.eventBus = eventBus.get();
  }

  public ContactsAdapter$$InjectAdapter() {
    super(null, "members/com.quasarix.chocodile.ui.adapter.ContactsAdapter", false, ContactsAdapter.class);
  }

  @Override public void attach(Linker linker) {
    eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", ContactsAdapter.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(eventBus);
  }
}
