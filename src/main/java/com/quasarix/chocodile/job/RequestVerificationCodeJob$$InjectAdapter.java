/*
 * Dagger adapter that injects a RequestVerificationCodeJob's event bus, REST client, application
 * Context and Preferences, then the Job superclass's members. It only injects existing objects;
 * the job is built through its static factories. attach resolves the bindings, getDependencies
 * reports them, and injectMembers assigns them, so attach must have run first.
 */
package com.quasarix.chocodile.job;

import android.content.Context;

import com.path.android.jobqueue.Job;
import com.quasarix.chocodile.network.RestServices;
import com.quasarix.chocodile.persistance.prefernces.Preferences;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

public final class RequestVerificationCodeJob$$InjectAdapter extends Binding<RequestVerificationCodeJob> implements MembersInjector<RequestVerificationCodeJob> {
  private Binding<EventBus> eventBus;
  private Binding<RestServices> restServices;
  private Binding<Context> appContext;
  private Binding<Preferences> preferences;
  private Binding<Job> supertype;

  public RequestVerificationCodeJob$$InjectAdapter() {
    // With a null provide key, the graph cannot construct the job; it can only inject members into
    // one built elsewhere.
    super(null, "members/com.quasarix.chocodile.job.RequestVerificationCodeJob", NOT_SINGLETON, RequestVerificationCodeJob.class);
  }

  @Override public void attach(Linker linker) {
    eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", RequestVerificationCodeJob.class, getClass().getClassLoader());
    restServices = (Binding<RestServices>) linker.requestBinding("com.quasarix.chocodile.network.RestServices", RequestVerificationCodeJob.class, getClass().getClassLoader());
    // Only a Context bound with the ForApplication qualifier matches this key.
    appContext = (Binding<Context>) linker.requestBinding("@com.quasarix.chocodile.annotation.ForApplication()/android.content.Context", RequestVerificationCodeJob.class, getClass().getClassLoader());
    preferences = (Binding<Preferences>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Preferences", RequestVerificationCodeJob.class, getClass().getClassLoader());
    supertype = (Binding<Job>) linker.requestBinding("members/com.path.android.jobqueue.Job", RequestVerificationCodeJob.class, getClass().getClassLoader(), false, true);
  }

  /**
   * All five bindings are reported as members-injection dependencies; getBindings is not used.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(restServices);
    injectMembersBindings.add(appContext);
    injectMembersBindings.add(preferences);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(RequestVerificationCodeJob object) {
    object.eventBus = eventBus.get();
    object.restServices = restServices.get();
    object.appContext = appContext.get();
    object.preferences = preferences.get();
    // The superclass is injected after the subclass fields.
    supertype.injectMembers(object);
  }
}
