/*
 * Supplies ConfirmEmailFragment instances to Dagger and injects both the EventBus and the
 * GlobalTracker fields it declares. attach resolves those two by class-name key, plus
 * ConfirmationFragment's members-injection binding, and getDependencies reports all three.
 * injectMembers sets the two subclass fields and then delegates the superclass fields. attach must
 * run before get or injectMembers.
 */
package com.quasarix.chocodile.ui.fragment;

import com.quasarix.chocodile.tracker.GlobalTracker;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

/**
 * A <b>Dagger</b> injector for com.quasarix.chocodile.ui.fragment.ConfirmEmailFragment.
 *
 * @see dagger.internal.Binding
 */
public final class ConfirmEmailFragment$$InjectAdapter extends Binding<ConfirmEmailFragment>
		implements Provider<ConfirmEmailFragment>, MembersInjector<ConfirmEmailFragment> {
	private Binding<EventBus> eventBus;
	private Binding<GlobalTracker> tracker;
	private Binding<ConfirmationFragment> supertype;

	public ConfirmEmailFragment$$InjectAdapter() {
		// false makes every get call construct and inject a separate fragment instead of caching
		// one.
		super("com.quasarix.chocodile.ui.fragment.ConfirmEmailFragment", "members/com.quasarix.chocodile.ui.fragment.ConfirmEmailFragment", false, ConfirmEmailFragment.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", ConfirmEmailFragment.class, getClass().getClassLoader());
		tracker = (Binding<GlobalTracker>) linker.requestBinding("com.quasarix.chocodile.tracker.GlobalTracker", ConfirmEmailFragment.class, getClass().getClassLoader());
		// The "members/" prefix selects the superclass's member injector rather than a provider of
		// ConfirmationFragment.
		supertype = (Binding<ConfirmationFragment>) linker.requestBinding("members/com.quasarix.chocodile.ui.fragment.ConfirmationFragment", ConfirmEmailFragment.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> injectableBindings, Set<Binding<?>> injectableStaticBindings) {
		injectableStaticBindings.add(eventBus);
		injectableStaticBindings.add(tracker);
		injectableStaticBindings.add(supertype);
	}

	@Override
	public ConfirmEmailFragment get() {
		ConfirmEmailFragment result = new ConfirmEmailFragment();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(ConfirmEmailFragment object) {
		object.eventBus = eventBus.get();
		object.tracker = tracker.get();
		// This runs last, after eventBus and tracker are set, and without it the superclass fields
		// stay unset.
		supertype.injectMembers(object);
	}
}
