/*
 * Lets Dagger build and fill GcmBackoffReceiver. attach resolves the Backbone binding and must run
 * before get or injectMembers, since both read that binding. get constructs a receiver with its
 * no-argument constructor and then injects it.
 */
package com.quasarix.chocodile.receiver;

import com.quasarix.chocodile.job.master.Backbone;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Provides the @Inject annotated backbone injection target for the GcmBackoffReceiver
 * broadcast receiver
 */
public final class GcmBackoffReceiver$$InjectAdapter extends Binding<GcmBackoffReceiver> implements MembersInjector<GcmBackoffReceiver>, Provider<GcmBackoffReceiver> {
  private Binding<Backbone> backboneBinding;

  public GcmBackoffReceiver$$InjectAdapter() {
    // False means each get makes a new receiver rather than returning a shared singleton.
    super("com.quasarix.chocodile.receiver.GcmBackoffReceiver", "members/com.quasarix.chocodile.receiver.GcmBackoffReceiver", false, GcmBackoffReceiver.class);
  }

  @Override
  public void attach(Linker linker) {
    backboneBinding = (Binding<Backbone>) linker.requestBinding("com.quasarix.chocodile.job.master.Backbone", GcmBackoffReceiver.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Backbone goes into the members set because it reaches the receiver through a field, not
    // through the constructor.
    injectMembersBindings.add(backboneBinding);
  }

  @Override
  public GcmBackoffReceiver get() {
    GcmBackoffReceiver result = new GcmBackoffReceiver();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GcmBackoffReceiver object) {
    object.backbone = backboneBinding.get();
  }

}
