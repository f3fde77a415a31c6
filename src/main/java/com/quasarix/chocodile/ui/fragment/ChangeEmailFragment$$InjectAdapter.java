/*
 * Supplies ChangeEmailFragment instances to Dagger and fills their three injected fields. attach
 * resolves one binding per dependency by its class-name key, getDependencies reports those
 * bindings to the graph, and get or injectMembers then read a value from each. attach must run
 * before get or injectMembers, because the binding fields stay null until then.
 */
package com.quasarix.chocodile.ui.fragment;

import com.quasarix.chocodile.job.master.Backbone;
import com.quasarix.chocodile.persistance.prefernces.Session;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

/**
 * A <b>Dagger</b> injector for com.quasarix.chocodile.ui.fragment.ChangeEmailFragment.
 *
 * @see dagger.internal.Binding
 */
public final class ChangeEmailFragment$$InjectAdapter extends Binding<ChangeEmailFragment>
		implements Provider<ChangeEmailFragment>, MembersInjector<ChangeEmailFragment> {
	private Binding<EventBus> eventBus;
	private Binding<Session> session;
	private Binding<Backbone> backbone;

	public ChangeEmailFragment$$InjectAdapter() {
		// Passes the provider key, the members-injection key prefixed with "members/", false so
		// that each get builds a new fragment instead of reusing one, and the class that requires
		// the bindings.
		super("com.quasarix.chocodile.ui.fragment.ChangeEmailFragment", "members/com.quasarix.chocodile.ui.fragment.ChangeEmailFragment", false, ChangeEmailFragment.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", ChangeEmailFragment.class, getClass().getClassLoader());
		session = (Binding<Session>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Session", ChangeEmailFragment.class, getClass().getClassLoader());
		backbone = (Binding<Backbone>) linker.requestBinding("com.quasarix.chocodile.job.master.Backbone", ChangeEmailFragment.class, getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> injectableBindings, Set<Binding<?>> injectableStaticBindings) {
		// All three bindings go into the second set, and the first set is left unchanged.
		injectableStaticBindings.add(eventBus);
		injectableStaticBindings.add(session);
		injectableStaticBindings.add(backbone);
	}

	@Override
	public ChangeEmailFragment get() {
		ChangeEmailFragment result = new ChangeEmailFragment();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(ChangeEmailFragment object) {
		object.eventBus = eventBus.get();
		object.session = session.get();
		object.backbone = backbone.get();
	}
}
