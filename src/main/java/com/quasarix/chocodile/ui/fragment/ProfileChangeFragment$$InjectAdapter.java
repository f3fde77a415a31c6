package com.quasarix.chocodile.ui.fragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding for ProfileChangeFragment; it injects its own eventBus and then hands off to
 * OptionsFragment's members binding.
 */
public final class ProfileChangeFragment$$InjectAdapter
extends Binding<ProfileChangeFragment>
implements MembersInjector<ProfileChangeFragment>, Provider<ProfileChangeFragment> {
  private Binding<EventBus> eventBus;
  private Binding<OptionsFragment> supertype;

  public ProfileChangeFragment$$InjectAdapter() {
    super("com.quasarix.chocodile.ui.fragment.ProfileChangeFragment", "members/com.quasarix.chocodile.ui.fragment.ProfileChangeFragment", false, ProfileChangeFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", ProfileChangeFragment.class, getClass().getClassLoader());
    // The members/ key with the trailing flags asks for OptionsFragment's member-injection binding
    // so that any parent fields are filled; it is not a request for a provided instance.
    supertype = (Binding<OptionsFragment>) linker.requestBinding("members/com.quasarix.chocodile.ui.fragment.OptionsFragment", ProfileChangeFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally retrieve dependency information for the transitive closure.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(eventBus);
    // The supertype binding counts as a dependency so the graph links it before injection.
    injectMembersBindings.add(supertype);
  }

  /**
   * Creates a new instance and injects its annotated fields.
   */
  @Override
  public ProfileChangeFragment get() {
    ProfileChangeFragment result = new ProfileChangeFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@literal @}{@code Inject} annotated fields in the specified
   * instance. 
   */
  @Override
  public void injectMembers(ProfileChangeFragment object) {
    object.eventBus = eventBus.get();
    // Subclass fields are set first, then the parent chain is injected.
    supertype.injectMembers(object);
  }
}
