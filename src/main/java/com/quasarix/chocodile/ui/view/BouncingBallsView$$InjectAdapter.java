/*
 * Injects an EventBus into BouncingBallsView's eventBus field through a Dagger members-injection
 * binding. attach resolves the EventBus binding from the linker, getDependencies reports it, and
 * injectMembers copies its instance into the view.
 */
package com.quasarix.chocodile.ui.view;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

public final class BouncingBallsView$$InjectAdapter extends Binding<BouncingBallsView>
    implements MembersInjector<BouncingBallsView> {
  private Binding<EventBus> eventBus;

  public BouncingBallsView$$InjectAdapter() {
    super(null, "members/com.quasarix.chocodile.ui.view.BouncingBallsView", false,
        BouncingBallsView.class);
  }

  @Override public void attach(Linker linker) {
    // Looked up by the EventBus class name as key. injectMembers relies on attach having run
    // first.
    eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", BouncingBallsView.class,
        getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(eventBus);
  }

  @Override public void injectMembers(BouncingBallsView object) {
    object.eventBus = eventBus.get();
  }
}
