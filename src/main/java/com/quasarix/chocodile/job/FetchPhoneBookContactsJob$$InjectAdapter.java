/*
 * Builds FetchPhoneBookContactsJob instances and injects their fields for the Dagger object graph.
 * The linker calls attach first, which looks up the three bindings the job needs. Only after that
 * can get, newInstance or injectMembers run, because each of them reads those binding fields and
 * would find them null otherwise. A new job comes from the no-argument constructor. It then
 * receives the application Context and the EventBus, and finally the members of its Job supertype.
 */
package com.quasarix.chocodile.job;

import android.content.Context;

import com.path.android.jobqueue.Job;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

public final class FetchPhoneBookContactsJob$$InjectAdapter extends Binding<FetchPhoneBookContactsJob>
  implements MembersInjector<FetchPhoneBookContactsJob>, Provider<FetchPhoneBookContactsJob> {
  private Binding<Context> contextBinding;
  private Binding<EventBus> eventBusBinding;
  private Binding<Job> jobBinding;

  @Override
  public FetchPhoneBookContactsJob get() {
    return newInstance();
  }

  public FetchPhoneBookContactsJob$$InjectAdapter() {
    // The provide key lets the graph construct the job, and the members key lets it inject a job
    // that already exists. The false flag marks the binding as not a singleton, so every get
    // returns a fresh job.
    super("com.quasarix.chocodile.job.FetchPhoneBookContactsJob", "members/com.quasarix.chocodile.job.FetchPhoneBookContactsJob", false,
        FetchPhoneBookContactsJob.class);
  }

  /**
   * <p>This method acts also as {@link Provider#get()}.
   *
   * @see #injectFields(FetchPhoneBookContactsJob)
   */
  public FetchPhoneBookContactsJob newInstance() {

    FetchPhoneBookContactsJob newInstance = new FetchPhoneBookContactsJob();
    injectFields(newInstance);
    return newInstance;
  }

  /**
   * @see #newInstance()
   */
  public void injectFields(FetchPhoneBookContactsJob instance) {

    // The fields declared on the job are filled first, and only then is member injection for the
    // Job supertype run through jobBinding.
    instance.context = contextBinding.get();
    instance.eventBus = eventBusBinding.get();
    jobBinding.injectMembers(instance);
  }

  @Override
  public void attach(Linker linker) {
    // This key carries the ForApplication qualifier, so only a Context bound under that same
    // qualifier can satisfy it. It matches the annotation on the job's context field.
    contextBinding = (Binding<Context>) linker.requestBinding("@com.quasarix.chocodile.annotation.ForApplication()/android.content.Context",
        FetchPhoneBookContactsJob.class, getClass().getClassLoader());
    eventBusBinding = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", FetchPhoneBookContactsJob.class, getClass().getClassLoader());
    // The false flag lets the Job supertype have no injectable members without that being treated
    // as an error.
    jobBinding = (Binding<Job>) linker.requestBinding("members/com.path.android.jobqueue.Job", FetchPhoneBookContactsJob.class, getClass().getClassLoader(),
        false, true);

  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency is field-injected and the constructor takes none. So all three bindings go
    // into the members set, and the get set stays empty.
    injectMembersBindings.add(contextBinding);
    injectMembersBindings.add(eventBusBinding);
    injectMembersBindings.add(jobBinding);
  }

  /**
   * {@inheritDoc}
   *
   * @see #newInstance()
   */
  @Override
  public void injectMembers(FetchPhoneBookContactsJob members) {
    injectFields(members);
  }
}
