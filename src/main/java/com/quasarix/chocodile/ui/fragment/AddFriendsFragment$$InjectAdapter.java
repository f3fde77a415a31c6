/*
 * Dagger binding that creates and field-injects AddFriendsFragment instances. attach() must run
 * first: it resolves one binding per dependency from the Linker, and until then every binding
 * field is null, so get() or injectMembers() would fail. getDependencies() reports those bindings
 * so the graph can be checked. injectMembers() then copies each resolved value into the fragment's
 * package-private fields before handing the object to the BaseFragment members binding.
 */
package com.quasarix.chocodile.ui.fragment;

import com.quasarix.chocodile.hepler.PhoneHelper;
import com.quasarix.chocodile.job.master.Backbone;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.tracker.GlobalTracker;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

/**
 * Provides compile-time bindings for
 * {@link com.quasarix.chocodile.ui.fragment.AddFriendsFragment}.
 */
public final class AddFriendsFragment$$InjectAdapter extends Binding<AddFriendsFragment> implements MembersInjector<AddFriendsFragment>, Provider<AddFriendsFragment> {
  /**
   * Resolved in attach(). Each holds the binding for one injected field of the fragment, except
   * baseFragmentBinding, which injects the supertype's members.
   */
  private Binding<Session> sessionBinding;
  private Binding<EventBus> eventBusBinding;
  private Binding<Backbone> backboneBinding;
  private Binding<PhoneHelper> phoneHelperBinding;
  private Binding<GlobalTracker> trackerBinding;
  private Binding<BaseFragment> baseFragmentBinding;

  public AddFriendsFragment$$InjectAdapter() {
    // Registers both the provider key and the members key. The false marks the binding as not a
    // singleton, so every get() call builds a new fragment.
    super("com.quasarix.chocodile.ui.fragment.AddFriendsFragment", "members/com.quasarix.chocodile.ui.fragment.AddFriendsFragment", false, AddFriendsFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    sessionBinding = (Binding<Session>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Session", AddFriendsFragment.class, getClass().getClassLoader());
    eventBusBinding = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", AddFriendsFragment.class, getClass().getClassLoader());
    backboneBinding = (Binding<Backbone>) linker.requestBinding("com.quasarix.chocodile.job.master.Backbone", AddFriendsFragment.class, getClass().getClassLoader());
    phoneHelperBinding = (Binding<PhoneHelper>) linker.requestBinding("com.quasarix.chocodile.hepler.PhoneHelper", AddFriendsFragment.class, getClass().getClassLoader());
    trackerBinding = (Binding<GlobalTracker>) linker.requestBinding("com.quasarix.chocodile.tracker.GlobalTracker", AddFriendsFragment.class, getClass().getClassLoader());
    // The supertype is requested by its members key, so it contributes only field injection, never
    // a provider of BaseFragment.
    baseFragmentBinding = (Binding<BaseFragment>) linker.requestBinding("members/com.quasarix.chocodile.ui.fragment.BaseFragment", AddFriendsFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies of the injectable class and its supertypes.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Everything goes into the members set and getBindings stays empty, because get() uses the
    // no-argument constructor and needs no constructor parameters.
    injectMembersBindings.add(sessionBinding);
    injectMembersBindings.add(eventBusBinding);
    injectMembersBindings.add(backboneBinding);
    injectMembersBindings.add(phoneHelperBinding);
    injectMembersBindings.add(trackerBinding);
    injectMembersBindings.add(baseFragmentBinding);
  }

  @Override
  public AddFriendsFragment get() {
    AddFriendsFragment result = new AddFriendsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AddFriendsFragment object) {
    object.session = sessionBinding.get();
    object.eventBus = eventBusBinding.get();
    object.backbone = backboneBinding.get();
    object.phoneHelper = phoneHelperBinding.get();
    object.tracker = trackerBinding.get();
    // Subclass fields are set first, then the supertype's members are injected into the same
    // object.
    baseFragmentBinding.injectMembers(object);
  }
}
