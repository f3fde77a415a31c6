package com.quasarix.chocodile.ui.fragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding for ResendConfirmationFragment; it injects eventBus and then
 * ConfirmationFragment's members.
 */
public final class ResendConfirmationFragment$$InjectAdapter
extends Binding<ResendConfirmationFragment>
implements MembersInjector<ResendConfirmationFragment>, Provider<ResendConfirmationFragment> {
  private Binding<EventBus> eventBus;
  private Binding<ConfirmationFragment> supertype;

  public ResendConfirmationFragment$$InjectAdapter() {
    super("com.quasarix.chocodile.ui.fragment.ResendConfirmationFragment", "members/com.quasarix.chocodile.ui.fragment.ResendConfirmationFragment", false, ResendConfirmationFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", ResendConfirmationFragment.class, getClass().getClassLoader());
    // The members/ key links ConfirmationFragment's member injector so that parent-declared fields
    // are also filled for this subclass.
    supertype = (Binding<ConfirmationFragment>) linker.requestBinding("members/com.quasarix.chocodile.ui.fragment.ConfirmationFragment", ResendConfirmationFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally retrieve dependency information for the transitive closure.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(supertype);
  }

  /**
   * Creates a new instance and injects its annotated fields.
   */
  @Override
  public ResendConfirmationFragment get() {
    ResendConfirmationFragment result = new ResendConfirmationFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@literal @}{@code Inject} annotated fields in the specified
   * instance. 
   */
  @Override
  public void injectMembers(ResendConfirmationFragment object) {
    object.eventBus = eventBus.get();
    // Run after the own field is set; it fills whatever ConfirmationFragment declares for
    // injection.
    supertype.injectMembers(object);
  }
}
