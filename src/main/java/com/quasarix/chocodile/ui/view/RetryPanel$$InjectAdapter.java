/*
 * Injects the dependencies of a RetryPanel. attach asks the linker for an EventBus binding and for
 * the members binding of CustomButton. getDependencies reports both of these as member-injection
 * dependencies. injectMembers sets the eventBus field, then lets the CustomButton binding fill the
 * fields RetryPanel inherits. attach must run before injectMembers, because both binding fields
 * are null until then.
 */
package com.quasarix.chocodile.ui.view;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

public final class RetryPanel$$InjectAdapter extends Binding<RetryPanel>
    implements MembersInjector<RetryPanel> {
  private Binding<EventBus> eventBusBinding;
  private Binding<CustomButton> customButtonBinding;

  // Used to bind the fields
  public RetryPanel$$InjectAdapter() {
    super(null, "members/com.quasarix.chocodile.ui.view.RetryPanel", NOT_SINGLETON, RetryPanel.class);
  }

  @Override public void injectMembers(RetryPanel theObject) {
    theObject.eventBus = eventBusBinding.get();
    // Fields declared in the CustomButton superclass are filled by that class's own members
    // binding, not here.
    customButtonBinding.injectMembers(theObject);
  }

  @Override public void attach(Linker linker) {
    eventBusBinding = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", RetryPanel.class, getClass().getClassLoader());
    customButtonBinding = (Binding<CustomButton>) linker.requestBinding("members/com.quasarix.chocodile.ui.view.CustomButton", RetryPanel.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(eventBusBinding);
    injectMembersBindings.add(customButtonBinding);
  }
}
