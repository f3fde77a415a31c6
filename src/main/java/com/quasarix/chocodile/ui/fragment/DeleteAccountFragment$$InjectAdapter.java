/*
 * Supplies DeleteAccountFragment instances and fills their injected backbone and event bus fields.
 * attach resolves both by key, plus the members binding of ConfirmationFragment. getDependencies
 * lists all three so the graph links them. injectMembers sets this class's fields and then lets
 * the parent type inject its own, so attach must have run before get or injectMembers.
 */
package com.quasarix.chocodile.ui.fragment;

import com.quasarix.chocodile.job.master.Backbone;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding that can inject fields for an object of type DeleteAccountFragment.
 */
public final class DeleteAccountFragment$$InjectAdapter extends Binding<DeleteAccountFragment> implements MembersInjector<DeleteAccountFragment>, Provider<DeleteAccountFragment> {

    private Binding<Backbone> backbone;
    private Binding<EventBus> eventBus;
    private Binding<ConfirmationFragment> supertype;

    public DeleteAccountFragment$$InjectAdapter() {
        // One key serves requests for the fragment and the "members/" key serves field-only
        // injection; false means a new fragment per get.
        super("com.quasarix.chocodile.ui.fragment.DeleteAccountFragment", "members/com.quasarix.chocodile.ui.fragment.DeleteAccountFragment", false, DeleteAccountFragment.class);
    }

    /**
     * Used internally to link bindings/providers together
     */
    @Override
    public void attach(Linker linker) {
        backbone = (Binding<Backbone>) linker.requestBinding("com.quasarix.chocodile.job.master.Backbone", DeleteAccountFragment.class, getClass().getClassLoader());
        eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", DeleteAccountFragment.class, getClass().getClassLoader());
        // The parent's members binding is requested so its field injection can be chained from
        // injectMembers.
        supertype = (Binding<ConfirmationFragment>) linker.requestBinding("members/com.quasarix.chocodile.ui.fragment.ConfirmationFragment", DeleteAccountFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally obtain dependencies.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(backbone);
        injectMembersBindings.add(eventBus);
        injectMembersBindings.add(supertype);
    }

    @Override
    public DeleteAccountFragment get() {
        // The no-argument constructor builds the fragment, and injectMembers fills it before
        // return.
        DeleteAccountFragment result = new DeleteAccountFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(DeleteAccountFragment object) {
        object.backbone = backbone.get();
        object.eventBus = eventBus.get();
        supertype.injectMembers(object);
    }

}
