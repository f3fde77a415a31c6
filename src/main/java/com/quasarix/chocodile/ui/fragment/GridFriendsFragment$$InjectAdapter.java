/*
 * Supplies GridFriendsFragment instances to the Dagger 1 object graph and fills their injected
 * fields. attach must run first: it asks the linker, by key, for bindings of the event bus,
 * session, crash report helper and backbone, and for the members binding of BaseFragment. get
 * builds the fragment with its no-argument constructor and hands it to injectMembers, which reads
 * each binding into the matching package-private field and then lets the BaseFragment binding
 * inject the inherited fields. getDependencies reports those same five bindings for graph checks.
 */
package com.quasarix.chocodile.ui.fragment;

import com.quasarix.chocodile.hepler.CrashReportHelper;
import com.quasarix.chocodile.job.master.Backbone;
import com.quasarix.chocodile.persistance.prefernces.Session;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

public final class GridFriendsFragment$$InjectAdapter extends Binding<GridFriendsFragment> implements MembersInjector<GridFriendsFragment>, Provider<GridFriendsFragment> {
    private Binding<EventBus> eventBus;
    private Binding<Session> session;
    private Binding<CrashReportHelper> crashReportHelper;
    private Binding<Backbone> backbone;
    private Binding<BaseFragment> supertype;

    public GridFriendsFragment$$InjectAdapter() {
        // Registered under both the plain class key and the members/ key, and NOT_SINGLETON, so
        // every get call builds a new fragment.
        super("com.quasarix.chocodile.ui.fragment.GridFriendsFragment", "members/com.quasarix.chocodile.ui.fragment.GridFriendsFragment", NOT_SINGLETON, GridFriendsFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        this.eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", GridFriendsFragment.class, getClass().getClassLoader());
        this.session = (Binding<Session>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Session", GridFriendsFragment.class, getClass().getClassLoader());
        this.crashReportHelper = (Binding<CrashReportHelper>) linker.requestBinding("com.quasarix.chocodile.hepler.CrashReportHelper", GridFriendsFragment.class, getClass().getClassLoader());
        this.backbone = (Binding<Backbone>) linker.requestBinding("com.quasarix.chocodile.job.master.Backbone", GridFriendsFragment.class, getClass().getClassLoader());
        this.supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.quasarix.chocodile.ui.fragment.BaseFragment", GridFriendsFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All five go in the members set and none in getBindings, because the constructor takes no
        // arguments.
        injectMembersBindings.add(this.eventBus);
        injectMembersBindings.add(this.session);
        injectMembersBindings.add(this.crashReportHelper);
        injectMembersBindings.add(this.backbone);
        injectMembersBindings.add(this.supertype);
    }

    @Override
    public GridFriendsFragment get() {
        GridFriendsFragment result = new GridFriendsFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(GridFriendsFragment object) {
        object.eventBus = this.eventBus.get();
        object.session = this.session.get();
        object.crashReportHelper = this.crashReportHelper.get();
        object.backbone = this.backbone.get();
        // Injecting through the superclass binding after the subclass fields fills whatever
        // BaseFragment itself declares for injection.
        this.supertype.injectMembers(object);
    }

}
