/*
 * Builds GetUserProfileJob instances and injects them for the Dagger object graph. attach resolves
 * the ForApplication Context, the EventBus and the Job supertype's members. It must run before
 * get, newInstance or injectMembers, because all three go through injectFields, which reads those
 * bindings. A new job comes from the no-argument constructor and is injected right away.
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

public final class GetUserProfileJob$$InjectAdapter extends Binding<GetUserProfileJob>
  implements MembersInjector<GetUserProfileJob>, Provider<GetUserProfileJob> {
  private Binding<Context> contextBinding;
  private Binding<EventBus> eventBusBinding;
  private Binding<Job> jobBinding;

  @Override
  public GetUserProfileJob get() {
    return newInstance();
  }

  public GetUserProfileJob$$InjectAdapter() {
    // Having both keys lets the graph either create this job or inject an existing one. The false
    // flag makes every get return a new job.
    super("com.quasarix.chocodile.job.GetUserProfileJob", "members/com.quasarix.chocodile.job.GetUserProfileJob", false, GetUserProfileJob.class);
  }

  /**
   * <p>This method acts also as {@link Provider#get()}.
   *
   * @see #injectFields(GetUserProfileJob)
   */
  public GetUserProfileJob newInstance() {

    // The constructor takes no arguments, so the graph can build the job without outside input.
    GetUserProfileJob newInstance = new GetUserProfileJob();
    injectFields(newInstance);
    return newInstance;
  }

  /**
   * @see #newInstance()
   */
  public void injectFields(GetUserProfileJob instance) {

    instance.context = contextBinding.get();
    instance.eventBus = eventBusBinding.get();
    jobBinding.injectMembers(instance);
  }

  @Override
  public void attach(Linker linker) {
    // Only a Context bound under the ForApplication qualifier satisfies this key.
    contextBinding = (Binding<Context>) linker.requestBinding("@com.quasarix.chocodile.annotation.ForApplication()/android.content.Context", GetUserProfileJob.class, getClass().getClassLoader());
    eventBusBinding = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", GetUserProfileJob.class, getClass().getClassLoader());
    // The false flag tolerates a Job supertype without injectable members.
    jobBinding = (Binding<Job>) linker.requestBinding("members/com.path.android.jobqueue.Job", GetUserProfileJob.class, getClass().getClassLoader(), false, true);

  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All dependencies are fields, so all three bindings are listed as members dependencies. The
    // get set stays empty.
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
  public void injectMembers(GetUserProfileJob members) {
    injectFields(members);
  }
}
