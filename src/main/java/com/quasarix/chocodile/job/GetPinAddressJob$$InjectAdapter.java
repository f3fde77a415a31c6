/*
 * Injects the fields of an existing GetPinAddressJob but offers no way to construct one. The
 * provide key is null and no Provider is implemented, because the job needs a Pin through its
 * constructor. attach resolves the qualified Context, the EventBus, the OkHttpClient and the Job
 * supertype's members. It must run before injectMembers.
 */
package com.quasarix.chocodile.job;

import android.content.Context;

import com.path.android.jobqueue.Job;
import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

public final class GetPinAddressJob$$InjectAdapter extends Binding<GetPinAddressJob>
  implements MembersInjector<GetPinAddressJob> {
  private Binding<Context> contextBinding;
  private Binding<EventBus> eventBusBinding;
  private Binding<OkHttpClient> httpClientBinding;
  private Binding<Job> jobBinding;

  public GetPinAddressJob$$InjectAdapter() {
    // A null provide key means this adapter serves members injection only.
    super(null, "members/com.quasarix.chocodile.job.GetPinAddressJob", false, GetPinAddressJob.class);
  }

  public void injectFields(GetPinAddressJob instance) {

    // Own fields are filled in order, then the supertype's members last.
    instance.context = contextBinding.get();
    instance.eventBus = eventBusBinding.get();
    instance.httpClient = httpClientBinding.get();
    jobBinding.injectMembers(instance);
  }

  @Override
  public void attach(Linker linker) {
    // The ForApplication qualifier in the key has to match the one on the job's context field.
    // Otherwise no Context binding is found for it.
    contextBinding = (Binding<Context>) linker.requestBinding("@com.quasarix.chocodile.annotation.ForApplication()/android.content.Context", GetPinAddressJob.class, getClass().getClassLoader());
    eventBusBinding = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", GetPinAddressJob.class, getClass().getClassLoader());
    httpClientBinding = (Binding<OkHttpClient>) linker.requestBinding("com.squareup.okhttp.OkHttpClient", GetPinAddressJob.class, getClass().getClassLoader());
    jobBinding = (Binding<Job>) linker.requestBinding("members/com.path.android.jobqueue.Job", GetPinAddressJob.class, getClass().getClassLoader(), false, true);

  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency here is field-injected, so all four bindings are added to the members set.
    // The get set stays empty.
    injectMembersBindings.add(contextBinding);
    injectMembersBindings.add(eventBusBinding);
    injectMembersBindings.add(httpClientBinding);
    injectMembersBindings.add(jobBinding);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void injectMembers(GetPinAddressJob members) {
    injectFields(members);
  }
}
