/*
 * Supplies EnterPhoneNumberActivity instances to a Dagger object graph and injects its six own
 * fields plus the fields it inherits from BaseActivity. attach asks the Linker for one binding per
 * own field and a members-only binding for BaseActivity. getDependencies reports all seven so the
 * graph links them before use. injectMembers assigns the own fields first and then passes the same
 * object to the BaseActivity binding. That call is what fills inherited fields such as the
 * eventBus the activity uses in onCreate. attach must run before get or injectMembers.
 */
package com.quasarix.chocodile.ui.activity;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.quasarix.chocodile.hepler.CountryCodeHelper;
import com.quasarix.chocodile.hepler.PhoneHelper;
import com.quasarix.chocodile.job.master.Backbone;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.tracker.GlobalTracker;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class EnterPhoneNumberActivity$$InjectAdapter extends Binding<EnterPhoneNumberActivity> implements MembersInjector<EnterPhoneNumberActivity>, Provider<EnterPhoneNumberActivity> {
  private Binding<CountryCodeHelper> countryCodeHelper;
  private Binding<Session> session;
  private Binding<PhoneNumberUtil> phoneNumberUtil;
  private Binding<PhoneHelper> phoneHelper;
  private Binding<GlobalTracker> tracker;
  private Binding<Backbone> backbone;
  /**
   * Members binding for the superclass, used only to inject BaseActivity's fields into the same
   * object; it never constructs anything.
   */
  private Binding<BaseActivity> supertype;

  public EnterPhoneNumberActivity$$InjectAdapter() {
    // The activity is not a singleton (false flag), so each get call returns a new instance.
    super("com.quasarix.chocodile.ui.activity.EnterPhoneNumberActivity", "members/com.quasarix.chocodile.ui.activity.EnterPhoneNumberActivity", false, com.quasarix.chocodile.ui.activity.EnterPhoneNumberActivity.class);
  }
  @Override
  public void attach(Linker linker) {
    // Each key is the fully qualified type name of a field, and the activity class is passed as
    // requester so link errors can name it.
    countryCodeHelper = (Binding<CountryCodeHelper>) linker.requestBinding("com.quasarix.chocodile.hepler.CountryCodeHelper", com.quasarix.chocodile.ui.activity.EnterPhoneNumberActivity.class, getClass().getClassLoader());
    session = (Binding<Session>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Session", com.quasarix.chocodile.ui.activity.EnterPhoneNumberActivity.class, getClass().getClassLoader());
    phoneNumberUtil = (Binding<PhoneNumberUtil>) linker.requestBinding("com.google.i18n.phonenumbers.PhoneNumberUtil", com.quasarix.chocodile.ui.activity.EnterPhoneNumberActivity.class, getClass().getClassLoader());
    phoneHelper = (Binding<PhoneHelper>) linker.requestBinding("com.quasarix.chocodile.hepler.PhoneHelper", com.quasarix.chocodile.ui.activity.EnterPhoneNumberActivity.class, getClass().getClassLoader());
    tracker = (Binding<GlobalTracker>) linker.requestBinding("com.quasarix.chocodile.tracker.GlobalTracker", com.quasarix.chocodile.ui.activity.EnterPhoneNumberActivity.class, getClass().getClassLoader());
    backbone = (Binding<Backbone>) linker.requestBinding("com.quasarix.chocodile.job.master.Backbone", com.quasarix.chocodile.ui.activity.EnterPhoneNumberActivity.class, getClass().getClassLoader());
    // The "members/" prefix asks for field injection of BaseActivity rather than a provider. The
    // extra flags pass mustHaveInjections as false and library as true, so linking does not fail
    // if BaseActivity declares no injections of its own.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.quasarix.chocodile.ui.activity.BaseActivity", com.quasarix.chocodile.ui.activity.EnterPhoneNumberActivity.class, getClass().getClassLoader(), false, true);
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All bindings, including the supertype, are reported as members bindings; getBindings stays
    // empty because construction uses the no-argument constructor.
    injectMembersBindings.add(countryCodeHelper);
    injectMembersBindings.add(session);
    injectMembersBindings.add(phoneNumberUtil);
    injectMembersBindings.add(phoneHelper);
    injectMembersBindings.add(tracker);
    injectMembersBindings.add(backbone);
    injectMembersBindings.add(supertype);
  }
  @Override
  public EnterPhoneNumberActivity get() {
    EnterPhoneNumberActivity result = new EnterPhoneNumberActivity();
    injectMembers(result);
    return result;
  }
  @Override
  public void injectMembers(EnterPhoneNumberActivity object) {
    object.countryCodeHelper = countryCodeHelper.get();
    object.session = session.get();
    object.phoneNumberUtil = phoneNumberUtil.get();
    object.phoneHelper = phoneHelper.get();
    object.tracker = tracker.get();
    object.backbone = backbone.get();
    // Superclass injection runs after the subclass fields, so every inherited field is set before
    // the activity reaches onCreate.
    supertype.injectMembers(object);
  }
}
