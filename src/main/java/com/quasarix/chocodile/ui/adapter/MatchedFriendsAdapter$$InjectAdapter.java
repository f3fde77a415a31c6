package com.quasarix.chocodile.ui.adapter;

import com.quasarix.chocodile.persistance.prefernces.Preferences;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

/**
 * Injects the members of {@link MatchedFriendsAdapter}.
 */
public final class MatchedFriendsAdapter$$InjectAdapter extends Binding<MatchedFriendsAdapter>
        implements MembersInjector<MatchedFriendsAdapter>
{
    private Binding<EventBus> eventBusBinding;
    private Binding<Preferences> preferencesBinding;

    /**
     * Members only: fields are set on an existing adapter.
     */
    @Override public void injectMembers(MatchedFriendsAdapter object) {
        injectFields(object);
    }

    // Members-only binding: no instance is provided here.
    public MatchedFriendsAdapter$$InjectAdapter() {
        super(null, "members/com.quasarix.chocodile.ui.adapter.MatchedFriendsAdapter", false,
                MatchedFriendsAdapter.class);
    }

    /**
     * Requests the bindings of the injected fields from the linker.
     */
    @Override public void attach(Linker linker) {
        // Bindings are looked up by key string; the key must match how the graph provides the
        // type.
        eventBusBinding = (Binding<EventBus>)linker.requestBinding(
                "de.greenrobot.event.EventBus",
                MatchedFriendsAdapter.class,
                getClass().getClassLoader());
        preferencesBinding = (Binding<Preferences>)linker.requestBinding(
                "com.quasarix.chocodile.persistance.prefernces.Preferences",
                MatchedFriendsAdapter.class,
                getClass().getClassLoader());
    }

    /**
     * Registers the bindings of the injected fields as dependencies.
     */
    @Override
    public void getDependencies(Set<Binding<?>> injectable, Set<Binding<?>> dependencies) {
        // Listed so the graph links these bindings before injectFields reads them.
        dependencies.add(eventBusBinding);
        dependencies.add(preferencesBinding);
    }

    /**
     * Fills the fields of the object provided from their bindings.
     */
    public void injectFields(MatchedFriendsAdapter object) {
        // Called only after attach, otherwise the bindings are null.
        object.eventBus = eventBusBinding.get();
        object.preferences = preferencesBinding.get();
    }
}
