/*
 * Lets Dagger create and fill a VerificationCodeFragment with an EventBus and a Backbone. attach
 * resolves the two bindings, getDependencies reports them for graph validation, and get calls the
 * no-argument constructor and then injectMembers. attach must come first, since the binding fields
 * are null until it runs.
 */
package com.quasarix.chocodile.ui.fragment;

import com.quasarix.chocodile.job.master.Backbone;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

public final class VerificationCodeFragment$$InjectAdapter extends Binding<VerificationCodeFragment> implements Provider<VerificationCodeFragment>, MembersInjector<VerificationCodeFragment> {
  private Binding<EventBus> eventBus;
  private Binding<Backbone> backbone;

  public VerificationCodeFragment$$InjectAdapter() {
    // The false argument marks the binding as unscoped, so get yields a new fragment on each call
    // rather than a shared one.
    super("com.quasarix.chocodile.ui.fragment.VerificationCodeFragment", "members/com.quasarix.chocodile.ui.fragment.VerificationCodeFragment", false, VerificationCodeFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", VerificationCodeFragment.class, getClass().getClassLoader());
    backbone = (Binding<Backbone>) linker.requestBinding("com.quasarix.chocodile.job.master.Backbone", VerificationCodeFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(backbone);
  }

  @Override
  public VerificationCodeFragment get() {
    VerificationCodeFragment result = new VerificationCodeFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(VerificationCodeFragment object) {
    object.eventBus = eventBus.get();
    // No superclass members binding is requested here, unlike the OptionsFragment adapters, so
    // only these two fields are set.
    object.backbone = backbone.get();
  }

}
