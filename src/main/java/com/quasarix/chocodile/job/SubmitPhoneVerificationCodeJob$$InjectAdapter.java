/*
 * Dagger members injector for SubmitPhoneVerificationCodeJob. attach looks up bindings for the
 * job's seven injected fields, one of them the application-qualified Context, and for the members
 * of the Job superclass. getDependencies hands them all to the graph as members dependencies.
 * injectMembers writes their values into a job built by a caller, because the job's constructor
 * takes the phone number, code and secret and cannot be provided by the graph. attach must precede
 * injectMembers, whose get calls read the bindings attach stored.
 */
package com.quasarix.chocodile.job;

import android.content.Context;

import com.path.android.jobqueue.Job;
import com.quasarix.chocodile.hepler.PhoneHelper;
import com.quasarix.chocodile.network.AccessTokenChecker;
import com.quasarix.chocodile.network.RestServices;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.tracker.GlobalTracker;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

/**
 * A Type Adapter for {@link com.quasarix.chocodile.job.SubmitPhoneVerificationCodeJob}.
 */
public final class SubmitPhoneVerificationCodeJob$$InjectAdapter extends Binding<SubmitPhoneVerificationCodeJob> implements MembersInjector<SubmitPhoneVerificationCodeJob> {
  private Binding<RestServices> restServices;
  private Binding<EventBus> eventBus;
  private Binding<AccessTokenChecker> accessTokenChecker;
  private Binding<Session> session;
  private Binding<PhoneHelper> phoneHelper;
  private Binding<GlobalTracker> globalTracker;
  private Binding<Context> context;
  private Binding<Job> supertype;

  public SubmitPhoneVerificationCodeJob$$InjectAdapter() {
    // A null provider key means the graph can only inject this job, not instantiate it. The false
    // flag makes it a non-singleton binding.
    super(null, "members/com.quasarix.chocodile.job.SubmitPhoneVerificationCodeJob", false, SubmitPhoneVerificationCodeJob.class);
  }
  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Unqualified fields are looked up by their fully qualified type name. The order of these
    // requests does not matter, because each assigns a separate field.
    restServices = (Binding<RestServices>)linker.requestBinding("com.quasarix.chocodile.network.RestServices", SubmitPhoneVerificationCodeJob.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>)linker.requestBinding("de.greenrobot.event.EventBus", SubmitPhoneVerificationCodeJob.class, getClass().getClassLoader());
    accessTokenChecker = (Binding<AccessTokenChecker>)linker.requestBinding("com.quasarix.chocodile.network.AccessTokenChecker", SubmitPhoneVerificationCodeJob.class, getClass().getClassLoader());
    session = (Binding<Session>)linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Session", SubmitPhoneVerificationCodeJob.class, getClass().getClassLoader());
    phoneHelper = (Binding<PhoneHelper>)linker.requestBinding("com.quasarix.chocodile.hepler.PhoneHelper", SubmitPhoneVerificationCodeJob.class, getClass().getClassLoader());
    globalTracker = (Binding<GlobalTracker>)linker.requestBinding("com.quasarix.chocodile.tracker.GlobalTracker", SubmitPhoneVerificationCodeJob.class, getClass().getClassLoader());
    // The key carries the ForApplication qualifier before the type name. It therefore resolves
    // only to a Context bound with that qualifier, matching the annotation on the job's context
    // field.
    context = (Binding<Context>)linker.requestBinding("@com.quasarix.chocodile.annotation.ForApplication()/android.content.Context", SubmitPhoneVerificationCodeJob.class, getClass().getClassLoader());
    // The members key of Job gives an injector for the superclass's fields rather than an
    // instance. It is the only request made through the overload with two extra boolean flags.
    supertype = (Binding<Job>)linker.requestBinding("members/com.path.android.jobqueue.Job", SubmitPhoneVerificationCodeJob.class, getClass().getClassLoader(), false, true);
  }
  /**
   * Used internally to collect dependencies of the bindings/providers
   * together at run time according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding lands in the members set because nothing is constructor-injected. The first
    // set is left empty.
    injectMembersBindings.add(restServices);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(accessTokenChecker);
    injectMembersBindings.add(session);
    injectMembersBindings.add(phoneHelper);
    injectMembersBindings.add(globalTracker);
    injectMembersBindings.add(context);
    injectMembersBindings.add(supertype);
  }
  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code MembersInjector<SubmitPhoneVerificationCodeJob>}.
   */
  @Override
  public void injectMembers(SubmitPhoneVerificationCodeJob object) {
    // Field order here has no effect on results, since each value comes from its own binding.
    // Every get call, however, relies on attach having linked that binding first.
    object.restServices = restServices.get();
    object.eventBus = eventBus.get();
    object.accessTokenChecker = accessTokenChecker.get();
    object.session = session.get();
    object.phoneHelper = phoneHelper.get();
    object.globalTracker = globalTracker.get();
    // The application Context injected here is later used by the job to inject the helper jobs it
    // runs inline.
    object.context = context.get();
    // Runs after the job's own fields are set, so any injection in the Job superclass happens
    // last.
    supertype.injectMembers(object);
  }
}
