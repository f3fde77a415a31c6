/*
 * Lets Dagger create HeadsetPlugReceiver and set its EventBus field. attach must resolve the
 * EventBus binding before get or injectMembers read it, and get builds the receiver with its
 * no-argument constructor before filling it.
 */
package com.quasarix.chocodile.receiver;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

public final class HeadsetPlugReceiver$$InjectAdapter extends Binding<HeadsetPlugReceiver> implements MembersInjector<HeadsetPlugReceiver>, Provider<HeadsetPlugReceiver> {
  private Binding<EventBus> eventBusBinding;

  public HeadsetPlugReceiver$$InjectAdapter() {
    // False keeps this binding unscoped, so each get returns a new receiver.
    super("com.quasarix.chocodile.receiver.HeadsetPlugReceiver", "members/com.quasarix.chocodile.receiver.HeadsetPlugReceiver", false, HeadsetPlugReceiver.class);
  }

  @Override
  public void attach(Linker linker) {
    eventBusBinding = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", HeadsetPlugReceiver.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed as a members dependency because it is assigned to a field.
    injectMembersBindings.add(eventBusBinding);
  }

  @Override
  public HeadsetPlugReceiver get() {
    HeadsetPlugReceiver result = new HeadsetPlugReceiver();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HeadsetPlugReceiver object) {
    object.eventBus = eventBusBinding.get();
  }

}
