package com.quasarix.chocodile.job;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.path.android.jobqueue.Job;
import com.quasarix.chocodile.hepler.CountryCodeHelper;
import com.quasarix.chocodile.hepler.PhoneHelper;
import com.quasarix.chocodile.network.AccessTokenChecker;
import com.quasarix.chocodile.network.RestServices;
import com.quasarix.chocodile.persistance.prefernces.Session;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger adapter that can both build MatchContactJob, since it has a no-argument constructor, and
 * inject its fields.
 */
public final class MatchContactJob$$InjectAdapter extends Binding<MatchContactJob> implements Provider<MatchContactJob>, MembersInjector<MatchContactJob> {
  private Binding<SQLiteDatabase> database;
  private Binding<EventBus> eventBus;
  private Binding<RestServices> restServices;
  private Binding<Session> session;
  private Binding<AccessTokenChecker> accessTokenChecker;
  private Binding<Context> context;
  private Binding<CountryCodeHelper> countryCodeHelper;
  private Binding<PhoneNumberUtil> phoneNumberUtil;
  private Binding<PhoneHelper> phoneHelper;
  private Binding<Job> supertype;

  public MatchContactJob$$InjectAdapter() {
    super("com.quasarix.chocodile.job.MatchContactJob", "members/com.quasarix.chocodile.job.MatchContactJob", NOT_SINGLETON, MatchContactJob.class);
  }

  @Override
  public void attach(Linker linker) {
    database = (Binding<SQLiteDatabase>) linker.requestBinding("android.database.sqlite.SQLiteDatabase", MatchContactJob.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", MatchContactJob.class, getClass().getClassLoader());
    restServices = (Binding<RestServices>) linker.requestBinding("com.quasarix.chocodile.network.RestServices", MatchContactJob.class, getClass().getClassLoader());
    session = (Binding<Session>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Session", MatchContactJob.class, getClass().getClassLoader());
    accessTokenChecker = (Binding<AccessTokenChecker>) linker.requestBinding("com.quasarix.chocodile.network.AccessTokenChecker", MatchContactJob.class, getClass().getClassLoader());
    // The key carries the @ForApplication qualifier, so the application Context is injected and
    // not an activity's.
    context = (Binding<Context>) linker.requestBinding("@com.quasarix.chocodile.annotation.ForApplication()/android.content.Context", MatchContactJob.class, getClass().getClassLoader());
    countryCodeHelper = (Binding<CountryCodeHelper>) linker.requestBinding("com.quasarix.chocodile.hepler.CountryCodeHelper", MatchContactJob.class, getClass().getClassLoader());
    phoneNumberUtil = (Binding<PhoneNumberUtil>) linker.requestBinding("com.google.i18n.phonenumbers.PhoneNumberUtil", MatchContactJob.class, getClass().getClassLoader());
    phoneHelper = (Binding<PhoneHelper>) linker.requestBinding("com.quasarix.chocodile.hepler.PhoneHelper", MatchContactJob.class, getClass().getClassLoader());
    // The final "true" marks the supertype as a library binding, so a Job without its own
    // injections does not fail the link.
    supertype = (Binding<Job>) linker.requestBinding("members/com.path.android.jobqueue.Job", MatchContactJob.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(database);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(restServices);
    injectMembersBindings.add(session);
    injectMembersBindings.add(accessTokenChecker);
    injectMembersBindings.add(context);
    injectMembersBindings.add(countryCodeHelper);
    injectMembersBindings.add(phoneNumberUtil);
    injectMembersBindings.add(phoneHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MatchContactJob get() {
    // Constructs the job and then injects it; fields stay null if the job is built directly
    // without injection.
    MatchContactJob result = new MatchContactJob();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MatchContactJob object) {
    object.database = database.get();
    object.eventBus = eventBus.get();
    object.restServices = restServices.get();
    object.session = session.get();
    object.accessTokenChecker = accessTokenChecker.get();
    object.context = context.get();
    object.countryCodeHelper = countryCodeHelper.get();
    object.phoneNumberUtil = phoneNumberUtil.get();
    object.phoneHelper = phoneHelper.get();
    supertype.injectMembers(object);
  }

}
