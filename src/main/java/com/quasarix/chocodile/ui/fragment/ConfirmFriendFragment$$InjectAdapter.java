/*
 * Supplies ConfirmFriendFragment instances and fills their injected fields for the Dagger object
 * graph. The linker first calls attach, which looks up the bindings for the event bus, tracker and
 * preferences by their keys. getDependencies then reports those bindings so the graph can check
 * and link them. Only after that can get or injectMembers run, since both read the bindings stored
 * by attach.
 */
package com.quasarix.chocodile.ui.fragment;

import com.quasarix.chocodile.persistance.prefernces.Preferences;
import com.quasarix.chocodile.tracker.TrackUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding that can inject fields for an object of type ConfirmFriendFragment.
 */
public final class ConfirmFriendFragment$$InjectAdapter extends Binding<ConfirmFriendFragment> implements MembersInjector<ConfirmFriendFragment>, Provider<ConfirmFriendFragment> {

    private Binding<EventBus> eventBus;
    private Binding<TrackUtil> trackUtil;
    private Binding<Preferences> preferences;

    public ConfirmFriendFragment$$InjectAdapter() {
        // The first key serves requests for the fragment itself and the "members/" key serves
        // field-only injection; false marks the binding as not a singleton, so each get builds a
        // new fragment.
        super("com.quasarix.chocodile.ui.fragment.ConfirmFriendFragment", "members/com.quasarix.chocodile.ui.fragment.ConfirmFriendFragment", false, ConfirmFriendFragment.class);
    }

    /**
     * Used internally to link bindings/providers together
     */
    @Override
    public void attach(Linker linker) {
        eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", ConfirmFriendFragment.class, getClass().getClassLoader());
        trackUtil = (Binding<TrackUtil>) linker.requestBinding("com.quasarix.chocodile.tracker.TrackUtil", ConfirmFriendFragment.class, getClass().getClassLoader());
        preferences = (Binding<Preferences>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Preferences", ConfirmFriendFragment.class, getClass().getClassLoader());
    }

    /**
     * Used internally obtain dependencies.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three go into the members set rather than the get set, because the fragment receives
        // them through fields, not constructor arguments.
        injectMembersBindings.add(eventBus);
        injectMembersBindings.add(trackUtil);
        injectMembersBindings.add(preferences);
    }

    @Override
    public ConfirmFriendFragment get() {
        // The no-argument constructor builds the fragment and its fields are filled at once, so
        // the returned fragment is already injected.
        ConfirmFriendFragment result = new ConfirmFriendFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ConfirmFriendFragment object) {
        // Each get asks the bound provider for an instance; until this runs, all three fields of
        // the fragment stay null.
        object.eventBus = eventBus.get();
        object.trackUtil = trackUtil.get();
        object.preferences = preferences.get();
    }

}
