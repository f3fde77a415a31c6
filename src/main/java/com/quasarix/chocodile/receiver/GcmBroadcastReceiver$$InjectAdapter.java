/*
 * Lets Dagger create GcmBroadcastReceiver and set its four injected fields. attach must run first,
 * because it resolves the EventBus, Preferences, Gson and TrackUtil bindings that getDependencies
 * reports and injectMembers reads. get builds a receiver through its no-argument constructor and
 * then fills it, while injectMembers alone fills an existing instance.
 */
package com.quasarix.chocodile.receiver;

import com.google.gson.Gson;
import com.quasarix.chocodile.persistance.prefernces.Preferences;
import com.quasarix.chocodile.tracker.TrackUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

public final class GcmBroadcastReceiver$$InjectAdapter extends Binding<GcmBroadcastReceiver> implements MembersInjector<GcmBroadcastReceiver>, Provider<GcmBroadcastReceiver> {
  private Binding<EventBus> eventBusBinding;
  private Binding<Preferences> preferencesBinding;
  private Binding<Gson> gsonBinding;
  private Binding<TrackUtil> trackUtilBinding;

  public GcmBroadcastReceiver$$InjectAdapter() {
    // False makes every get return a fresh receiver rather than a shared one.
    super("com.quasarix.chocodile.receiver.GcmBroadcastReceiver", "members/com.quasarix.chocodile.receiver.GcmBroadcastReceiver", false, GcmBroadcastReceiver.class);
  }

  @Override
  public void attach(Linker linker) {
    eventBusBinding = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", GcmBroadcastReceiver.class, getClass().getClassLoader());
    preferencesBinding = (Binding<Preferences>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Preferences", GcmBroadcastReceiver.class, getClass().getClassLoader());
    gsonBinding = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", GcmBroadcastReceiver.class, getClass().getClassLoader());
    trackUtilBinding = (Binding<TrackUtil>) linker.requestBinding("com.quasarix.chocodile.tracker.TrackUtil", GcmBroadcastReceiver.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go into the members set because each is a field assignment rather than a
    // constructor argument, so the constructor set stays empty.
    injectMembersBindings.add(eventBusBinding);
    injectMembersBindings.add(preferencesBinding);
    injectMembersBindings.add(gsonBinding);
    injectMembersBindings.add(trackUtilBinding);
  }

  @Override
  public GcmBroadcastReceiver get() {
    GcmBroadcastReceiver result = new GcmBroadcastReceiver();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GcmBroadcastReceiver object) {
    // Calling get on each binding yields that dependency's instance, shared or new as that binding
    // itself decides.
    object.eventBus = eventBusBinding.get();
    object.preferences = preferencesBinding.get();
    object.gson = gsonBinding.get();
    object.trackUtil = trackUtilBinding.get();
  }

}
