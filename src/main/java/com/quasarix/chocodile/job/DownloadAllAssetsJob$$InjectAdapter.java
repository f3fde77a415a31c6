package com.quasarix.chocodile.job;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.path.android.jobqueue.Job;
import com.squareup.okhttp.OkHttpClient;
import com.quasarix.chocodile.network.AccessTokenChecker;
import com.quasarix.chocodile.network.RestServices;
import com.quasarix.chocodile.persistance.db.DbOperations;
import com.quasarix.chocodile.persistance.prefernces.Preferences;
import com.quasarix.chocodile.persistance.prefernces.Session;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link Binding} of the {@link DownloadAllAssetsJob}'s dependencies for use with Dagger.
 *
 */
public final class DownloadAllAssetsJob$$InjectAdapter extends Binding<DownloadAllAssetsJob>
    implements MembersInjector<DownloadAllAssetsJob>, Provider<DownloadAllAssetsJob> {
  private Binding<SQLiteDatabase> databaseBinding;
  private Binding<EventBus> eventBusBinding;
  private Binding<Session> sessionBinding;
  private Binding<Preferences> preferencesBinding;
  private Binding<DbOperations> dbOperationsBinding;
  private Binding<AccessTokenChecker> accessTokenCheckerBinding;
  private Binding<Context> contextBinding;
  private Binding<OkHttpClient> okHttpClientBinding;
  private Binding<RestServices> restServicesBinding;
  private Binding<Job> jobBinding;

  public DownloadAllAssetsJob$$InjectAdapter() {
    // The first key is used to provide instances and the "members/" key to inject members. The
    // false marks the binding as not a singleton.
    super("com.quasarix.chocodile.job.DownloadAllAssetsJob", "members/com.quasarix.chocodile.job.DownloadAllAssetsJob", false, DownloadAllAssetsJob.class);
  }

  /**
   * Links to binding objects required to create the objects available to this binding.
   * @param man The {@link Linker} used to link the object bindings.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker man) {
    this.databaseBinding = (Binding<SQLiteDatabase>) man
        .requestBinding("android.database.sqlite.SQLiteDatabase", DownloadAllAssetsJob.class, getClass().getClassLoader());
    this.eventBusBinding = (Binding<EventBus>) man
        .requestBinding("de.greenrobot.event.EventBus", DownloadAllAssetsJob.class, getClass().getClassLoader());
    this.sessionBinding = (Binding<Session>) man
        .requestBinding("com.quasarix.chocodile.persistance.prefernces.Session", DownloadAllAssetsJob.class, getClass().getClassLoader());
    this.preferencesBinding = (Binding<Preferences>) man
        .requestBinding("com.quasarix.chocodile.persistance.prefernces.Preferences", DownloadAllAssetsJob.class, getClass().getClassLoader());
    this.dbOperationsBinding = (Binding<DbOperations>) man
        .requestBinding("com.quasarix.chocodile.persistance.db.DbOperations", DownloadAllAssetsJob.class, getClass().getClassLoader());
    this.accessTokenCheckerBinding = (Binding<AccessTokenChecker>) man
        .requestBinding("com.quasarix.chocodile.network.AccessTokenChecker", DownloadAllAssetsJob.class, getClass().getClassLoader());
    // The key must carry the @ForApplication qualifier to match the annotated context field.
    this.contextBinding = (Binding<Context>) man
        .requestBinding("@com.quasarix.chocodile.annotation.ForApplication()/android.content.Context", DownloadAllAssetsJob.class, getClass().getClassLoader());
    this.okHttpClientBinding = (Binding<OkHttpClient>) man
        .requestBinding("com.squareup.okhttp.OkHttpClient", DownloadAllAssetsJob.class, getClass().getClassLoader());
    this.restServicesBinding = (Binding<RestServices>) man
        .requestBinding("com.quasarix.chocodile.network.RestServices", DownloadAllAssetsJob.class, getClass().getClassLoader());
      // This resolves the members binding of the Job superclass, so the superclass's injections
      // run after this class's own fields.
      this.jobBinding = (Binding<Job>) man
        .requestBinding("members/com.path.android.jobqueue.Job", DownloadAllAssetsJob.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds the dependencies of this binding to the given {@link Set}.
   * @param getBindings The {@link Set} which will contain the dependencies of this object binding.
   * @param injectMembersBindings The {@link Set} which will contain the members injector bindings
   *     of this object binding.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members set and none into the get set, because the
    // constructor takes no arguments.
    injectMembersBindings.add(databaseBinding);
    injectMembersBindings.add(eventBusBinding);
    injectMembersBindings.add(sessionBinding);
    injectMembersBindings.add(preferencesBinding);
    injectMembersBindings.add(dbOperationsBinding);
    injectMembersBindings.add(accessTokenCheckerBinding);
    injectMembersBindings.add(contextBinding);
    injectMembersBindings.add(okHttpClientBinding);
    injectMembersBindings.add(restServicesBinding);
    injectMembersBindings.add(jobBinding);
  }

  /**
   * Returns the fully provisioned instance satisfying this binding.
   * @return The fully injected instance of {@link DownloadAllAssetsJob}.
   */
  public DownloadAllAssetsJob createJob() {
    // Built with the no-argument constructor and filled afterwards. Because the constructor takes
    // the instance id, each call here also counts as a newer job.
    DownloadAllAssetsJob result = new DownloadAllAssetsJob();
    injectFields(result);
    return result;
  }
  @Override
  public DownloadAllAssetsJob get() {
    return createJob();
  }

  /**
   * Injects any {@link Inject @Inject} annotated fields in the given instance.
   * @param object Any object containing fields annotated with {@link Inject @Inject}
   */
  @Override
  public void injectMembers(DownloadAllAssetsJob object) {
      injectFields(object);
  }

  /**
   * Each binding is read on every call, so the instance receives whatever those bindings provide
   * at that moment.
   */
  public void injectFields(DownloadAllAssetsJob object) {
    object.database = databaseBinding.get();
    object.eventBus = eventBusBinding.get();
    object.session = sessionBinding.get();
    object.preferences = preferencesBinding.get();
    object.dbOperations = dbOperationsBinding.get();
    object.accessTokenChecker = accessTokenCheckerBinding.get();
    object.context = contextBinding.get();
    object.okHttpClient = okHttpClientBinding.get();
    object.restServices = restServicesBinding.get();
    // Superclass members are injected last, after this class's own fields.
    jobBinding.injectMembers(object);
  }

}
