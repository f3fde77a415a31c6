package com.quasarix.chocodile.ui.activity;

import com.quasarix.chocodile.hepler.CoachMarkHelper;
import com.quasarix.chocodile.hepler.CrashReportHelper;
import com.quasarix.chocodile.persistance.prefernces.Preferences;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.tracker.TrackUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

public final class PinViewerActivity$$InjectAdapter extends Binding<PinViewerActivity> implements MembersInjector<PinViewerActivity>, Provider<PinViewerActivity> {
  private Binding<CrashReportHelper> crashReportHelper;
  private Binding<EventBus> eventBus;
  private Binding<Preferences> preferences;
  private Binding<Session> session;
  private Binding<TrackUtil> trackUtil;
  private Binding<CoachMarkHelper> coachMarkHelper;
  private Binding<BaseActivity> supertype;

  public PinViewerActivity$$InjectAdapter() {
    // The final false makes this binding unscoped: each get() builds a new activity.
    super("com.quasarix.chocodile.ui.activity.PinViewerActivity", "members/com.quasarix.chocodile.ui.activity.PinViewerActivity", false, PinViewerActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    crashReportHelper = (Binding<CrashReportHelper>) linker.requestBinding("com.quasarix.chocodile.hepler.CrashReportHelper", PinViewerActivity.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", PinViewerActivity.class, getClass().getClassLoader());
    preferences = (Binding<Preferences>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Preferences", PinViewerActivity.class, getClass().getClassLoader());
    session = (Binding<Session>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Session", PinViewerActivity.class, getClass().getClassLoader());
    trackUtil = (Binding<TrackUtil>) linker.requestBinding("com.quasarix.chocodile.tracker.TrackUtil", PinViewerActivity.class, getClass().getClassLoader());
    coachMarkHelper = (Binding<CoachMarkHelper>) linker.requestBinding("com.quasarix.chocodile.hepler.CoachMarkHelper", PinViewerActivity.class, getClass().getClassLoader());
    // The members-only key injects the superclass fields without constructing a BaseActivity.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.quasarix.chocodile.ui.activity.BaseActivity", PinViewerActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All bindings are members-only because the activity is built by its no-arg constructor, not
    // by constructor injection.
    injectMembersBindings.add(crashReportHelper);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(preferences);
    injectMembersBindings.add(session);
    injectMembersBindings.add(trackUtil);
    injectMembersBindings.add(coachMarkHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PinViewerActivity get() {
    PinViewerActivity result = new PinViewerActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PinViewerActivity object) {
    object.crashReportHelper = crashReportHelper.get();
    object.eventBus = eventBus.get();
    object.preferences = preferences.get();
    object.session = session.get();
    object.trackUtil = trackUtil.get();
    object.coachMarkHelper = coachMarkHelper.get();
    // Superclass fields are filled after the subclass fields.
    supertype.injectMembers(object);
  }

}
