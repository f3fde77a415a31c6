/*
 * Supplies ProfileImageChangeFragment to the Dagger graph and injects its two own fields plus any
 * fields inherited from OptionsFragment. attach resolves the EventBus and Session bindings and the
 * members binding of the superclass. injectMembers sets this class's fields and then delegates to
 * that superclass binding. get creates a fragment and runs the same injection.
 */
package com.quasarix.chocodile.ui.fragment;

import com.quasarix.chocodile.persistance.prefernces.Session;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

public final class ProfileImageChangeFragment$$InjectAdapter
extends Binding<ProfileImageChangeFragment>
implements MembersInjector<ProfileImageChangeFragment>, Provider<ProfileImageChangeFragment> {
  /**
   * These are null until attach runs and are read in injectMembers.
   */
  private Binding<EventBus> eventBus;
  private Binding<Session> session;
  /**
   * Injects the superclass's members; it is never used to create an instance.
   */
  private Binding<OptionsFragment> supertype;

  public ProfileImageChangeFragment$$InjectAdapter() {
    super("com.quasarix.chocodile.ui.fragment.ProfileImageChangeFragment", "members/com.quasarix.chocodile.ui.fragment.ProfileImageChangeFragment", false, ProfileImageChangeFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", ProfileImageChangeFragment.class, getClass().getClassLoader());
    session = (Binding<Session>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Session", ProfileImageChangeFragment.class, getClass().getClassLoader());
    // The "members/" key requests a members-injection binding rather than a provider. Passing
    // false for required injections lets it resolve even though OptionsFragment declares no
    // @Inject fields.
    supertype = (Binding<OptionsFragment>) linker.requestBinding("members/com.quasarix.chocodile.ui.fragment.OptionsFragment", ProfileImageChangeFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally retrieve dependency information for the transitive closure.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(session);
    // The supertype is reported as well, so the graph links and checks it along with the two field
    // bindings.
    injectMembersBindings.add(supertype);
  }

  /**
   * Creates a new instance and injects its annotated fields.
   */
  @Override
  public ProfileImageChangeFragment get() {
    // Uses the public no-argument constructor, which Android also needs in order to recreate
    // fragments.
    ProfileImageChangeFragment result = new ProfileImageChangeFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@literal @}{@code Inject} annotated fields in the specified
   * instance. 
   */
  @Override
  public void injectMembers(ProfileImageChangeFragment object) {
    object.eventBus = eventBus.get();
    object.session = session.get();
    // Inherited injected fields, if any, are filled by the superclass's binding after this class's
    // own fields.
    supertype.injectMembers(object);
  }
}
