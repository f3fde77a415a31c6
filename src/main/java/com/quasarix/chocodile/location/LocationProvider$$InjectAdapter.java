/*
 * Supplies the singleton LocationProvider to Dagger by constructor injection. attach resolves four
 * bindings, the Context under the ForApplication qualifier and the EventBus, Preferences and
 * Session by type, and must run before createInstance, which passes their values to the
 * constructor. All four are get dependencies, since none is field-injected.
 */
package com.quasarix.chocodile.location;

import android.content.Context;

import com.quasarix.chocodile.persistance.prefernces.Preferences;
import com.quasarix.chocodile.persistance.prefernces.Session;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

public final class LocationProvider$$InjectAdapter extends Binding<LocationProvider> implements Provider<LocationProvider> {
    private Binding<Context> context;
    private Binding<EventBus> eventBus;
    private Binding<Preferences> preferences;
    private Binding<Session> session;

    public LocationProvider$$InjectAdapter() {
        super("com.quasarix.chocodile.location.LocationProvider", "members/com.quasarix.chocodile.location.LocationProvider", true, LocationProvider.class);
    }

    @Override public LocationProvider get() {
        return createInstance();
    }

    @Override public void attach(Linker linker) {
        // The key carries the qualifier annotation, so only a Context bound with @ForApplication
        // satisfies it, not a plain Context binding.
        context = (Binding<Context>) linker.requestBinding("@com.quasarix.chocodile.annotation.ForApplication()/android.content.Context", LocationProvider.class, getClass().getClassLoader());
        eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", LocationProvider.class, getClass().getClassLoader());
        preferences = (Binding<Preferences>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Preferences", LocationProvider.class, getClass().getClassLoader());
        session = (Binding<Session>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Session", LocationProvider.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(context);
        getBindings.add(eventBus);
        getBindings.add(preferences);
        getBindings.add(session);
    }

    public LocationProvider createInstance() {
        // Argument order must match the LocationProvider constructor: context, eventBus,
        // preferences, session.
        return new LocationProvider(context.get(), eventBus.get(), preferences.get(), session.get());
    }
}
