/*
 * Lets Dagger create and fill a SignOutOptionsFragment. attach resolves an EventBus binding and
 * the members binding of OptionsFragment, getDependencies reports both so the object graph can be
 * checked, and get builds a fragment with the no-argument constructor before running
 * injectMembers. attach has to run before get or injectMembers, because both binding fields stay
 * null until then.
 */
package com.quasarix.chocodile.ui.fragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

public final class SignOutOptionsFragment$$InjectAdapter extends Binding<SignOutOptionsFragment> implements Provider<SignOutOptionsFragment>, MembersInjector<SignOutOptionsFragment> {
  private Binding<EventBus> eventBus;
  private Binding<OptionsFragment> supertype;

  public SignOutOptionsFragment$$InjectAdapter() {
    // The two keys name the class for provisioning and for members-only injection; false marks the
    // binding as not a singleton, so every get call yields a new fragment.
    super("com.quasarix.chocodile.ui.fragment.SignOutOptionsFragment", "members/com.quasarix.chocodile.ui.fragment.SignOutOptionsFragment", false, SignOutOptionsFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", SignOutOptionsFragment.class, getClass().getClassLoader());
    // Asks only for the superclass's members binding, so fields that OptionsFragment itself
    // declares are injected as well.
    supertype = (Binding<OptionsFragment>) linker.requestBinding("members/com.quasarix.chocodile.ui.fragment.OptionsFragment", SignOutOptionsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SignOutOptionsFragment get() {
    SignOutOptionsFragment result = new SignOutOptionsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SignOutOptionsFragment object) {
    object.eventBus = eventBus.get();
    // Sets the subclass's own field first, then hands the same object to the superclass binding
    // for the inherited fields.
    supertype.injectMembers(object);
  }

}
