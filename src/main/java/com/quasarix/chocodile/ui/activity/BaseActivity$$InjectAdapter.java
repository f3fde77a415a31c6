/*
 * Dagger members injector for BaseActivity. BaseActivity is created by Android, not by Dagger, so
 * this adapter only fills its five fields. attach resolves a binding for each field type.
 * getDependencies reports them as member dependencies. injectMembers then assigns each field from
 * its binding. BaseActivity.onCreate starts this process by calling objectGraph.inject(this).
 */
package com.quasarix.chocodile.ui.activity;

import android.app.NotificationManager;

import com.quasarix.chocodile.hepler.CoachMarkHelper;
import com.quasarix.chocodile.job.master.Backbone;
import com.quasarix.chocodile.util.CrashListener;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

/**
 * Binding that injects the members of BaseActivity.
 */
public final class BaseActivity$$InjectAdapter extends Binding<BaseActivity> implements MembersInjector<BaseActivity> {
  // Field bindings
  private Binding<NotificationManager> notificationManagerBinding;
  /**
   * Each of these is filled by attach; injectMembers assumes all five are linked.
   */
  private Binding<EventBus> eventBusBinding;
  private Binding<CrashListener> crashListenerBinding;
  private Binding<CoachMarkHelper> coachMarkHelperBinding;
  private Binding<Backbone> backboneBinding;

  /**
   * The null provide key means this binding cannot supply a BaseActivity; it can only inject an
   * existing instance. The false flag marks it as not a singleton.
   */
  public BaseActivity$$InjectAdapter() {
    super(null, "members/com.quasarix.chocodile.ui.activity.BaseActivity", false, BaseActivity.class);
  }

  /**
   * Requests the bindings of all injected members.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The qualified name of the complete key android.app.NotificationManager
    notificationManagerBinding = (Binding<NotificationManager>) linker.requestBinding(
      "android.app.NotificationManager", BaseActivity.class, getClass().getClassLoader());

    // The qualified name of the complete key de.greenrobot.event.EventBus
    eventBusBinding = (Binding<EventBus>) linker.requestBinding(
      "de.greenrobot.event.EventBus", BaseActivity.class, getClass().getClassLoader());

    // None of these three keys carries a qualifier, so plain bindings of those types are used.
    crashListenerBinding = (Binding<CrashListener>) linker.requestBinding(
      "com.quasarix.chocodile.util.CrashListener", BaseActivity.class, getClass().getClassLoader());

    coachMarkHelperBinding = (Binding<CoachMarkHelper>) linker.requestBinding(
      "com.quasarix.chocodile.hepler.CoachMarkHelper", BaseActivity.class, getClass().getClassLoader());

    backboneBinding = (Binding<Backbone>) linker.requestBinding(
      "com.quasarix.chocodile.job.master.Backbone", BaseActivity.class, getClass().getClassLoader());
  }

  /**
   * The dependencies go into injectMembersBindings rather than getBindings because they are used
   * for field injection, not for a constructor.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(notificationManagerBinding);
    injectMembersBindings.add(eventBusBinding);
    injectMembersBindings.add(crashListenerBinding);
    injectMembersBindings.add(coachMarkHelperBinding);
    injectMembersBindings.add(backboneBinding);
  }

  /**
   * Writes the fields directly, which needs them to be non-private and visible from this package.
   * That is why BaseActivity declares them without private.
   */
  @Override
  public void injectMembers(BaseActivity object) {
    // Fields are assigned in a fixed order; none of them depends on another.
    object.notificationManager = notificationManagerBinding.get();
    object.eventBus = eventBusBinding.get();
    object.crashListener = crashListenerBinding.get();
    object.coachMarkHelper = coachMarkHelperBinding.get();
    object.backbone = backboneBinding.get();
  }
}
