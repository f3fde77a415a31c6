/*
 * Dagger members injector for SubmitPhoneJob. attach requests a binding for each of the job's six
 * injected fields and for the members of the Job superclass. getDependencies reports those
 * bindings to the graph, and injectMembers copies values from them into a job someone else has
 * already built. It never creates jobs, because the job's only constructor takes a phone number.
 * Callers construct the job first and then pass it through injectMembers, which needs attach to
 * have run.
 */
package com.quasarix.chocodile.job;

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
 * A Type Adapter for {@link com.quasarix.chocodile.job.SubmitPhoneJob}.
 */
public final class SubmitPhoneJob$$InjectAdapter extends Binding<SubmitPhoneJob> implements MembersInjector<SubmitPhoneJob> {
  private Binding<Session> session;
  private Binding<Job> supertype;
  private Binding<AccessTokenChecker> accessTokenChecker;
  private Binding<RestServices> restServices;
  private Binding<EventBus> eventBus;
  private Binding<PhoneHelper> phoneHelper;
  private Binding<GlobalTracker> globalTracker;

  public SubmitPhoneJob$$InjectAdapter() {
    // The null first key registers no provider for the job, only the members key, so the graph can
    // inject a job but never build one. The false marks the binding as not a singleton.
    super(null, "members/com.quasarix.chocodile.job.SubmitPhoneJob", false, SubmitPhoneJob.class);
  }
  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Each key is the fully qualified type name of the field. The request order differs from the
    // field order, which is harmless because each result goes to its own field.
    accessTokenChecker = (Binding<AccessTokenChecker>)linker.requestBinding("com.quasarix.chocodile.network.AccessTokenChecker", SubmitPhoneJob.class, getClass().getClassLoader());
    restServices = (Binding<RestServices>)linker.requestBinding("com.quasarix.chocodile.network.RestServices", SubmitPhoneJob.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>)linker.requestBinding("de.greenrobot.event.EventBus", SubmitPhoneJob.class, getClass().getClassLoader());
    phoneHelper = (Binding<PhoneHelper>)linker.requestBinding("com.quasarix.chocodile.hepler.PhoneHelper", SubmitPhoneJob.class, getClass().getClassLoader());
    globalTracker = (Binding<GlobalTracker>)linker.requestBinding("com.quasarix.chocodile.tracker.GlobalTracker", SubmitPhoneJob.class, getClass().getClassLoader());
    session = (Binding<Session>)linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Session", SubmitPhoneJob.class, getClass().getClassLoader());
    // Requested by the members key of Job rather than a type key, so it yields an injector for the
    // superclass's own fields, not a provided instance.
    supertype = (Binding<Job>)linker.requestBinding("members/com.path.android.jobqueue.Job", SubmitPhoneJob.class, getClass().getClassLoader(), false, true);
  }
  /**
   * Used internally to collect dependencies of the bindings/providers
   * together at run time according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All seven bindings go into the members set and none into the first set, since the job
    // receives nothing through a constructor.
    injectMembersBindings.add(accessTokenChecker);
    injectMembersBindings.add(restServices);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(phoneHelper);
    injectMembersBindings.add(globalTracker);
    injectMembersBindings.add(session);
    injectMembersBindings.add(supertype);
  }
  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code MembersInjector<SubmitPhoneJob>}.
   */
  @Override
  public void injectMembers(SubmitPhoneJob object) {
    // Each get reads from a binding stored by attach, so calling this before linking would
    // dereference a null field. The subclass fields are filled first and the superclass injector
    // runs last.
    object.accessTokenChecker = accessTokenChecker.get();
    object.restServices = restServices.get();
    object.eventBus = eventBus.get();
    object.phoneHelper = phoneHelper.get();
    object.globalTracker = globalTracker.get();
    object.session = session.get();
    supertype.injectMembers(object);
  }
}
