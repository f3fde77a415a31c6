/*
 * Supplies InviteFragment instances to the Dagger 1 graph and fills their session and tracking
 * fields. After attach has fetched bindings for Session and TrackUtil and the members binding of
 * OptionsFragment, get creates a fragment with its no-argument constructor, and injectMembers sets
 * both fields before passing the object to the OptionsFragment binding for the inherited members.
 * getDependencies lists the same three bindings as members dependencies only, since construction
 * needs nothing injected.
 */
package com.quasarix.chocodile.ui.fragment;

import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.tracker.TrackUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class InviteFragment$$InjectAdapter extends Binding<InviteFragment> implements MembersInjector<InviteFragment>, Provider<InviteFragment> {
    private Binding<Session> session;
    private Binding<TrackUtil> trackUtil;
    private Binding<OptionsFragment> supertype;

    public InviteFragment$$InjectAdapter() {
        // NOT_SINGLETON, so every get call returns a new fragment instead of a shared one.
        super("com.quasarix.chocodile.ui.fragment.InviteFragment", "members/com.quasarix.chocodile.ui.fragment.InviteFragment", NOT_SINGLETON, InviteFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        this.session = (Binding<Session>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Session", InviteFragment.class, getClass().getClassLoader());
        this.trackUtil = (Binding<TrackUtil>) linker.requestBinding("com.quasarix.chocodile.tracker.TrackUtil", InviteFragment.class, getClass().getClassLoader());
        this.supertype = (Binding<OptionsFragment>) linker.requestBinding("members/com.quasarix.chocodile.ui.fragment.OptionsFragment", InviteFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(this.session);
        injectMembersBindings.add(this.trackUtil);
        injectMembersBindings.add(this.supertype);
    }

    @Override
    public InviteFragment get() {
        InviteFragment result = new InviteFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(InviteFragment object) {
        object.session = this.session.get();
        object.trackUtil = this.trackUtil.get();
        this.supertype.injectMembers(object);
    }

}
