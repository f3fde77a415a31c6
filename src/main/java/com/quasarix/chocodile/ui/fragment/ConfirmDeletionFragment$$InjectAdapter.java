/*
 * Supplies ConfirmDeletionFragment instances to Dagger. It injects the EventBus field and then
 * delegates to ConfirmationFragment's members-injection binding for the superclass fields. attach
 * must run before get or injectMembers, since both binding fields start null, and getDependencies
 * reports the two bindings so the graph links them.
 */
package com.quasarix.chocodile.ui.fragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

/**
 * A <b>Dagger</b> injector for com.quasarix.chocodile.ui.fragment.ConfirmDeletionFragment.
 *
 * @see dagger.internal.Binding
 */
public final class ConfirmDeletionFragment$$InjectAdapter extends Binding<ConfirmDeletionFragment>
		implements Provider<ConfirmDeletionFragment>, MembersInjector<ConfirmDeletionFragment> {
	private Binding<EventBus> eventBus;
	private Binding<ConfirmationFragment> supertype;

	public ConfirmDeletionFragment$$InjectAdapter() {
		// false means the binding is not a singleton, so each get builds a new fragment, which is
		// then injected through injectMembers.
		super("com.quasarix.chocodile.ui.fragment.ConfirmDeletionFragment", "members/com.quasarix.chocodile.ui.fragment.ConfirmDeletionFragment", false, ConfirmDeletionFragment.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", ConfirmDeletionFragment.class, getClass().getClassLoader());
		supertype = (Binding<ConfirmationFragment>) linker.requestBinding("members/com.quasarix.chocodile.ui.fragment.ConfirmationFragment", ConfirmDeletionFragment.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> injectableBindings, Set<Binding<?>> injectableStaticBindings) {
		injectableStaticBindings.add(eventBus);
		injectableStaticBindings.add(supertype);
	}

	@Override
	public ConfirmDeletionFragment get() {
		ConfirmDeletionFragment result = new ConfirmDeletionFragment();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(ConfirmDeletionFragment object) {
		object.eventBus = eventBus.get();
		// Delegates the superclass fields to the ConfirmationFragment binding requested with the
		// "members/" key in attach.
		supertype.injectMembers(object);
	}
}
