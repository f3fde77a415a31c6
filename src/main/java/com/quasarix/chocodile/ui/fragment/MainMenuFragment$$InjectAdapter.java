/*
 * Supplies MainMenuFragment instances to the Dagger object graph and fills their four injected
 * fields. The constructor registers the class under a provider key and a "members/" key, with the
 * singleton flag false. attach must run before get or injectMembers, because it resolves the four
 * dependency bindings through the Linker and stores them in fields that stay null until then.
 * getDependencies reports those bindings so the graph can link and check them transitively. get
 * builds a fragment with the no-argument constructor and hands it to injectMembers.
 */
package com.quasarix.chocodile.ui.fragment;

import com.quasarix.chocodile.location.LocationProvider;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.tracker.GlobalTracker;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

public final class MainMenuFragment$$InjectAdapter
extends Binding<MainMenuFragment>
implements MembersInjector<MainMenuFragment>, Provider<MainMenuFragment> {
  /**
   * Each field holds a resolved binding and is set only in attach, so calling injectMembers first
   * would throw a NullPointerException.
   */
  private Binding<EventBus> eventBus;
  private Binding<Session> session;
  private Binding<LocationProvider> locationProvider;
  private Binding<GlobalTracker> globalTracker;

  public MainMenuFragment$$InjectAdapter() {
    super("com.quasarix.chocodile.ui.fragment.MainMenuFragment", "members/com.quasarix.chocodile.ui.fragment.MainMenuFragment", false, MainMenuFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The adapter's own class loader lets the linker load the requested type's binding, and
    // MainMenuFragment is named as the class that needs it.
    eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", MainMenuFragment.class, getClass().getClassLoader());
    session = (Binding<Session>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Session", MainMenuFragment.class, getClass().getClassLoader());
    locationProvider = (Binding<LocationProvider>) linker.requestBinding("com.quasarix.chocodile.location.LocationProvider", MainMenuFragment.class, getClass().getClassLoader());
    globalTracker = (Binding<GlobalTracker>) linker.requestBinding("com.quasarix.chocodile.tracker.GlobalTracker", MainMenuFragment.class, getClass().getClassLoader());
  }

  /**
   * Used internally retrieve dependency information for the transitive closure.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four are reported only as members-injection dependencies, because none is passed to a
    // constructor; getBindings stays untouched.
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(session);
    injectMembersBindings.add(locationProvider);
    injectMembersBindings.add(globalTracker);
  }

  /**
   * Creates a new instance and injects its annotated fields.
   */
  @Override
  public MainMenuFragment get() {
    MainMenuFragment result = new MainMenuFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@literal @}{@code Inject} annotated fields in the specified
   * instance. 
   */
  @Override
  public void injectMembers(MainMenuFragment object) {
    // Each get() asks the binding for a value at injection time; whether that is a shared or fresh
    // instance depends on how the binding was declared.
    object.eventBus = eventBus.get();
    object.session = session.get();
    object.locationProvider = locationProvider.get();
    object.globalTracker = globalTracker.get();
  }
}
