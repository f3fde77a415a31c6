/*
 * Supplies ConfirmChangePhoneFragment instances to Dagger. Besides its own EventBus binding, it
 * requests the members-injection binding of ConfirmationFragment. injectMembers sets the subclass
 * field first and then lets that binding fill whatever the superclass declares. attach must run
 * before get or injectMembers.
 */
package com.quasarix.chocodile.ui.fragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

/**
 * A <b>Dagger</b> injector for com.quasarix.chocodile.ui.fragment.ConfirmChangePhoneFragment.
 *
 * @see dagger.internal.Binding
 */
public final class ConfirmChangePhoneFragment$$InjectAdapter extends Binding<ConfirmChangePhoneFragment>
		implements Provider<ConfirmChangePhoneFragment>, MembersInjector<ConfirmChangePhoneFragment> {
	private Binding<EventBus> eventBus;
	private Binding<ConfirmationFragment> supertype;

	public ConfirmChangePhoneFragment$$InjectAdapter() {
		super("com.quasarix.chocodile.ui.fragment.ConfirmChangePhoneFragment", "members/com.quasarix.chocodile.ui.fragment.ConfirmChangePhoneFragment", false, ConfirmChangePhoneFragment.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", ConfirmChangePhoneFragment.class, getClass().getClassLoader());
		// The "members/" key asks for the superclass's member injector rather than a provider, and
		// the two trailing flags are passed only for this lookup.
		supertype = (Binding<ConfirmationFragment>) linker.requestBinding("members/com.quasarix.chocodile.ui.fragment.ConfirmationFragment", ConfirmChangePhoneFragment.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> injectableBindings, Set<Binding<?>> injectableStaticBindings) {
		injectableStaticBindings.add(eventBus);
		injectableStaticBindings.add(supertype);
	}

	@Override
	public ConfirmChangePhoneFragment get() {
		ConfirmChangePhoneFragment result = new ConfirmChangePhoneFragment();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(ConfirmChangePhoneFragment object) {
		object.eventBus = eventBus.get();
		// Without this call, the fields declared in ConfirmationFragment stay unset.
		supertype.injectMembers(object);
	}
}
