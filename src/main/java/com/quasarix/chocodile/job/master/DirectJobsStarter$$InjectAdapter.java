/*
 * Supplies DirectJobsStarter to Dagger by constructor injection with the application-qualified
 * Context. attach must run before createInstance reads the context binding; the true flag marks
 * the binding as singleton, matching the class's @Singleton annotation.
 */
package com.quasarix.chocodile.job.master;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class DirectJobsStarter$$InjectAdapter extends Binding<DirectJobsStarter> implements Provider<DirectJobsStarter> {
    private Binding<Context> context;

    public DirectJobsStarter$$InjectAdapter() {
        super("com.quasarix.chocodile.job.master.DirectJobsStarter", "members/com.quasarix.chocodile.job.master.DirectJobsStarter", true, DirectJobsStarter.class);
    }

    @Override public DirectJobsStarter get() {
        return createInstance();
    }

    @Override public void attach(Linker linker) {
        context = (Binding<Context>) linker.requestBinding("@com.quasarix.chocodile.annotation.ForApplication()/android.content.Context", DirectJobsStarter.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // The context goes into the get set because it is a constructor argument, not an injected
        // field.
        getBindings.add(context);
    }

    public DirectJobsStarter createInstance() {
        return new DirectJobsStarter(context.get());
    }
}
