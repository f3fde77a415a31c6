/*
 * Supplies ChangeNameFragment instances to Dagger and sets their EventBus and Session fields.
 * attach looks up both bindings by class-name key and must run first. getDependencies reports them
 * to the graph, get builds a new fragment, and injectMembers copies a value from each binding into
 * its fields.
 */
package com.quasarix.chocodile.ui.fragment;

import com.quasarix.chocodile.persistance.prefernces.Session;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

/**
 * A <b>Dagger</b> injector for com.quasarix.chocodile.ui.fragment.ChangeNameFragment.
 *
 * @see dagger.internal.Binding
 */
public final class ChangeNameFragment$$InjectAdapter extends Binding<ChangeNameFragment>
		implements Provider<ChangeNameFragment>, MembersInjector<ChangeNameFragment> {
	private Binding<EventBus> eventBus;
	private Binding<Session> session;

	public ChangeNameFragment$$InjectAdapter() {
		// The false argument marks the binding as not a singleton, so every get call returns a
		// separate fragment.
		super("com.quasarix.chocodile.ui.fragment.ChangeNameFragment", "members/com.quasarix.chocodile.ui.fragment.ChangeNameFragment", false, ChangeNameFragment.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", ChangeNameFragment.class, getClass().getClassLoader());
		session = (Binding<Session>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Session", ChangeNameFragment.class, getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> injectableBindings, Set<Binding<?>> injectableStaticBindings) {
		// Both bindings are reported through the second set, and the first is left untouched.
		injectableStaticBindings.add(eventBus);
		injectableStaticBindings.add(session);
	}

	@Override
	public ChangeNameFragment get() {
		ChangeNameFragment result = new ChangeNameFragment();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(ChangeNameFragment object) {
		object.eventBus = eventBus.get();
		object.session = session.get();
	}
}
