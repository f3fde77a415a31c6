/*
 * Connects RegisterGcmJob to Dagger's runtime object graph. attach asks the Linker for one binding
 * per injected field, plus the members binding of the Job superclass. getDependencies reports all
 * of them as members-injection dependencies. injectMembers copies each binding's current value
 * into the job's package-visible fields. get builds a job with the no-argument constructor and
 * then injects it, so attach must have run before get or injectMembers; until then every binding
 * field is still null.
 */
package com.quasarix.chocodile.job;

import android.content.Context;

import com.path.android.jobqueue.Job;
import com.quasarix.chocodile.job.master.Backbone;
import com.quasarix.chocodile.network.AccessTokenChecker;
import com.quasarix.chocodile.network.RestServices;
import com.quasarix.chocodile.persistance.prefernces.Preferences;
import com.quasarix.chocodile.persistance.prefernces.Session;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

public final class RegisterGcmJob$$InjectAdapter extends Binding<RegisterGcmJob> implements MembersInjector<RegisterGcmJob>, Provider<RegisterGcmJob> {
  private Binding<AccessTokenChecker> accessTokenChecker;
  private Binding<Backbone> backbone;
  private Binding<RestServices> restServices;
  private Binding<EventBus> eventBus;
  private Binding<Context> appContext;
  private Binding<Session> session;
  private Binding<Preferences> preferences;
  private Binding<Job> supertype;

  public RegisterGcmJob$$InjectAdapter() {
    // The first key lets the graph supply complete RegisterGcmJob instances through get, and the
    // second serves members-only injection of jobs built elsewhere. NOT_SINGLETON makes each get
    // return a new job.
    super("com.quasarix.chocodile.job.RegisterGcmJob", "members/com.quasarix.chocodile.job.RegisterGcmJob", NOT_SINGLETON, RegisterGcmJob.class);
  }

  @Override public void attach(Linker linker) {
    restServices = (Binding<RestServices>) linker.requestBinding("com.quasarix.chocodile.network.RestServices", RegisterGcmJob.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", RegisterGcmJob.class, getClass().getClassLoader());
    // The key includes the ForApplication qualifier, so only a Context bound with that qualifier
    // satisfies it.
    appContext = (Binding<Context>) linker.requestBinding("@com.quasarix.chocodile.annotation.ForApplication()/android.content.Context", RegisterGcmJob.class, getClass().getClassLoader());
    session = (Binding<Session>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Session", RegisterGcmJob.class, getClass().getClassLoader());
    preferences = (Binding<Preferences>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Preferences", RegisterGcmJob.class, getClass().getClassLoader());
    accessTokenChecker = (Binding<AccessTokenChecker>) linker.requestBinding("com.quasarix.chocodile.network.AccessTokenChecker", RegisterGcmJob.class, getClass().getClassLoader());
    backbone = (Binding<Backbone>) linker.requestBinding("com.quasarix.chocodile.job.master.Backbone", RegisterGcmJob.class, getClass().getClassLoader());
    // This requests the member injector of the Job superclass rather than a provider of Job
    // instances, using the extended requestBinding overload with its two flags.
    supertype = (Binding<Job>) linker.requestBinding("members/com.path.android.jobqueue.Job", RegisterGcmJob.class, getClass().getClassLoader(), false, true);
  }

  /**
   * getBindings is left untouched because no constructor arguments are injected. Only field
   * bindings and the superclass injector are reported.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(restServices);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(appContext);
    injectMembersBindings.add(session);
    injectMembersBindings.add(preferences);
    injectMembersBindings.add(accessTokenChecker);
    injectMembersBindings.add(backbone);
    injectMembersBindings.add(supertype);
  }

  @Override public RegisterGcmJob get() {
    // The no-argument constructor gives the job attempt 0 and forceUpdate false.
    RegisterGcmJob result = new RegisterGcmJob();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(RegisterGcmJob object) {
    object.restServices = restServices.get();
    object.eventBus = eventBus.get();
    object.appContext = appContext.get();
    object.session = session.get();
    object.preferences = preferences.get();
    object.accessTokenChecker = accessTokenChecker.get();
    object.backbone = backbone.get();
    // Superclass members are injected after the subclass fields.
    supertype.injectMembers(object);
  }
}
