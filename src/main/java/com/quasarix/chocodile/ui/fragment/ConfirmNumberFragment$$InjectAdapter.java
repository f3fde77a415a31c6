/*
 * Supplies ConfirmNumberFragment instances and fills their injected fields: the event bus, phone
 * number utility, country code and phone helpers, and the global tracker. attach resolves each of
 * these by key and also requests the members binding of ConfirmationFragment, so the parent type
 * can inject its own fields. getDependencies reports all six bindings to the graph. get and
 * injectMembers then read them, which is why attach must run first.
 */
package com.quasarix.chocodile.ui.fragment;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.quasarix.chocodile.hepler.CountryCodeHelper;
import com.quasarix.chocodile.hepler.PhoneHelper;
import com.quasarix.chocodile.tracker.GlobalTracker;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding that can inject fields for an object of type ConfirmNumberFragment.
 */
public final class ConfirmNumberFragment$$InjectAdapter extends Binding<ConfirmNumberFragment> implements MembersInjector<ConfirmNumberFragment>, Provider<ConfirmNumberFragment> {

    private Binding<EventBus> eventBus;
    private Binding<PhoneNumberUtil> phoneNumberUtil;
    private Binding<CountryCodeHelper> countryCodeHelper;
    private Binding<PhoneHelper> phoneHelper;
    private Binding<GlobalTracker> globalTracker;
    private Binding<ConfirmationFragment> supertype;

    public ConfirmNumberFragment$$InjectAdapter() {
        // The fragment is served under its own key and under the "members/" key for field-only
        // injection; false means each get builds a new fragment.
        super("com.quasarix.chocodile.ui.fragment.ConfirmNumberFragment", "members/com.quasarix.chocodile.ui.fragment.ConfirmNumberFragment", false, ConfirmNumberFragment.class);
    }

    /**
     * Used internally to link bindings/providers together
     */
    @Override
    public void attach(Linker linker) {
        eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", ConfirmNumberFragment.class, getClass().getClassLoader());
        phoneNumberUtil = (Binding<PhoneNumberUtil>) linker.requestBinding("com.google.i18n.phonenumbers.PhoneNumberUtil", ConfirmNumberFragment.class, getClass().getClassLoader());
        countryCodeHelper = (Binding<CountryCodeHelper>) linker.requestBinding("com.quasarix.chocodile.hepler.CountryCodeHelper", ConfirmNumberFragment.class, getClass().getClassLoader());
        phoneHelper = (Binding<PhoneHelper>) linker.requestBinding("com.quasarix.chocodile.hepler.PhoneHelper", ConfirmNumberFragment.class, getClass().getClassLoader());
        globalTracker = (Binding<GlobalTracker>) linker.requestBinding("com.quasarix.chocodile.tracker.GlobalTracker", ConfirmNumberFragment.class, getClass().getClassLoader());
        // The "members/" key asks for the parent's field injector, not a provider of the parent
        // type; the extra arguments are passed unchanged to the linker.
        supertype = (Binding<ConfirmationFragment>) linker.requestBinding("members/com.quasarix.chocodile.ui.fragment.ConfirmationFragment", ConfirmNumberFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally obtain dependencies.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Each binding goes in the members set because all are field injections; supertype is
        // included so the parent's own needs are linked as well.
        injectMembersBindings.add(eventBus);
        injectMembersBindings.add(phoneNumberUtil);
        injectMembersBindings.add(countryCodeHelper);
        injectMembersBindings.add(phoneHelper);
        injectMembersBindings.add(globalTracker);
        injectMembersBindings.add(supertype);
    }

    @Override
    public ConfirmNumberFragment get() {
        // Built with the no-argument constructor and injected before return.
        ConfirmNumberFragment result = new ConfirmNumberFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ConfirmNumberFragment object) {
        // Fields of this class are set first and the parent's members after, through supertype, so
        // one call fills the whole class chain.
        object.eventBus = eventBus.get();
        object.phoneNumberUtil = phoneNumberUtil.get();
        object.countryCodeHelper = countryCodeHelper.get();
        object.phoneHelper = phoneHelper.get();
        object.globalTracker = globalTracker.get();
        supertype.injectMembers(object);
    }

}
