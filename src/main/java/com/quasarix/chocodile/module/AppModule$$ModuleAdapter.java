/*
 * Registers AppModule's provider methods with Dagger 1's object graph and declares which classes
 * that graph may inject. The outer adapter passes the module's configuration to ModuleAdapter, and
 * contributeBindings adds one ProvidesBinding per provider method under its string key. Each
 * nested adapter has the same lifecycle. It is built with the module instance, attach asks the
 * Linker for the bindings of the method's parameters, getDependencies reports those bindings for
 * graph validation, and get resolves them and calls the matching AppModule method. Keys are type
 * names, prefixed as "@Annotation()/type" when the method is qualified, so a key written here must
 * match exactly the key another binding requests.
 */
package com.quasarix.chocodile.module;

import android.app.NotificationManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;

import com.google.gson.Gson;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.path.android.jobqueue.JobManager;
import com.squareup.okhttp.OkHttpClient;
import com.quasarix.chocodile.network.RestServices;
import com.quasarix.chocodile.persistance.db.CupboardSQLiteOpenHelper;
import com.quasarix.chocodile.persistance.prefernces.Preferences;
import com.quasarix.chocodile.util.CrashListener;
import com.quasarix.fastcamera.CameraController;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manager of modules and provides a way to locate injectable types and their providers.
 */
public final class AppModule$$ModuleAdapter extends ModuleAdapter<AppModule> {
  private static final String[] INJECTS = { "members/com.quasarix.chocodile.ui.view.PinsCountCircleView", "members/com.quasarix.chocodile.ui.fragment.FriendsFragment", "members/com.quasarix.chocodile.job.master.Backbone", "members/com.quasarix.chocodile.job.SetFirstInGridJob", "members/com.quasarix.chocodile.job.SyncFriendsJob", "members/com.quasarix.chocodile.job.SyncPinsJob", "members/com.quasarix.chocodile.job.StartupCheckJob", "members/com.quasarix.chocodile.job.DropPinsJob", "members/com.quasarix.chocodile.job.FetchSuggestionFriendsFromDbJob", "members/com.quasarix.chocodile.receiver.GcmBroadcastReceiver", "members/com.quasarix.chocodile.job.RegisterGcmJob", "members/com.quasarix.chocodile.job.SyncPinsJob", "members/com.quasarix.chocodile.persistance.prefernces.Preferences", "members/com.quasarix.chocodile.persistance.prefernces.Session", "members/com.quasarix.chocodile.job.MarkPinReadJob", "members/com.quasarix.chocodile.job.UpdatePinInDbJob", "members/com.quasarix.chocodile.job.CheckFriendJob", "members/com.quasarix.chocodile.job.AddFriendsJob", "members/com.quasarix.chocodile.job.SyncFriendsJob", "members/com.quasarix.chocodile.job.DownloadAllAssetsJob", "members/com.quasarix.chocodile.location.LocationProvider", "members/com.quasarix.chocodile.job.DeleteAllReadPinsJob", "members/com.quasarix.chocodile.ui.view.MapTypeSwitcher", "members/com.quasarix.chocodile.job.DeleteAccountJob", "members/com.squareup.okhttp.OkHttpClient", "members/com.quasarix.chocodile.job.MarkPinReadingJob", "members/com.quasarix.chocodile.job.GetUserFromDbJob", "members/com.quasarix.chocodile.ui.view.ProgressStatusView", "members/com.quasarix.chocodile.ui.fragment.EnterUsernameFragment", "members/com.quasarix.chocodile.job.RequestVerificationCodeJob", "members/com.quasarix.chocodile.job.SignInWithVerificationCodeJob", "members/com.quasarix.chocodile.event.BlockUserSuggestionFragment", "members/com.quasarix.chocodile.ui.fragment.VerificationCodeFragment", "members/com.quasarix.chocodile.job.CreateAccountJob", "members/com.quasarix.chocodile.ui.view.RetryPanel", "members/com.quasarix.chocodile.ui.fragment.BlockFriendConfirmationFragment", "members/com.quasarix.chocodile.job.RetrySendPinsJob", "members/com.quasarix.chocodile.job.CheckFailedPinsJob", "members/com.quasarix.chocodile.job.DeviceShowJob", "members/com.quasarix.chocodile.ui.fragment.MainMenuFragment", "members/com.quasarix.chocodile.job.master.DirectJobsStarter", "members/com.quasarix.chocodile.job.SignOutJob", "members/com.quasarix.chocodile.job.CancelFailedPinsJob", "members/com.quasarix.chocodile.job.FetchPhoneBookContactsJob", "members/com.quasarix.chocodile.job.DeviceUpdateJob", "members/com.quasarix.chocodile.job.AccountVerifyEmailJob", "members/de.greenrobot.event.EventBus", "members/com.quasarix.chocodile.job.FetchFriendsGridFromDbJob", "members/com.quasarix.chocodile.tracker.GoogleAnalyticsHandler", "members/com.path.android.jobqueue.JobManager", "members/com.mixpanel.android.mpmetrics.MixpanelAPI", "members/com.quasarix.chocodile.ui.adapter.FriendsPagesAdapter", "members/com.quasarix.chocodile.ui.adapter.FriendsGridViewAdapter", "members/com.quasarix.chocodile.ui.view.RetryAssetsView", "members/com.quasarix.chocodile.job.CheckFailedAssetsJob", "members/com.quasarix.chocodile.job.CheckLoadingAssetsJob", "members/com.quasarix.chocodile.ui.view.LoadingAssetsView", "members/com.quasarix.chocodile.job.GetPinAddressJob", "members/com.quasarix.chocodile.ui.adapter.FriendsGridViewAdapter$ViewHolder", "members/com.quasarix.chocodile.job.AddFriendsLocallyJob", "members/com.quasarix.chocodile.job.UploadTracksJob", "members/com.quasarix.chocodile.tracker.TrackUtil", "members/com.quasarix.chocodile.job.MarkLoadingPinsFailedJob", "members/com.quasarix.chocodile.job.FetchPinsFromDbJob", "members/com.quasarix.chocodile.job.FetchFriendsListFromDbJob", "members/com.quasarix.chocodile.job.CleanupJob", "members/com.quasarix.chocodile.persistance.db.DbOperations", "members/com.quasarix.chocodile.hepler.CrashReportHelper", "members/com.quasarix.chocodile.job.ChangeUserBlockingJob", "members/com.quasarix.chocodile.ui.fragment.FriendOptionsFragment", "members/com.quasarix.chocodile.job.RemoveFriendJob", "members/com.quasarix.chocodile.ui.view.MainScreenLayout", "members/com.quasarix.chocodile.job.AccountShowJob", "members/com.quasarix.chocodile.ui.view.BouncingBallsView", "members/com.quasarix.chocodile.job.AccountUpdateDisplayNameJob", "members/com.quasarix.chocodile.job.AccountUpdateEmailJob", "members/com.quasarix.chocodile.job.AccountUpdateProfileImageJob", "members/com.quasarix.chocodile.ui.fragment.AccountVerifyEmailFragment", "members/com.quasarix.chocodile.receiver.HeadsetPlugReceiver", "members/com.quasarix.chocodile.ui.fragment.ChangeEmailFragment", "members/com.quasarix.chocodile.receiver.GcmBackoffReceiver", "members/com.quasarix.chocodile.ui.activity.SchemeHandlerActivity", "members/com.quasarix.chocodile.job.DeviceCreateJob", "members/com.quasarix.chocodile.job.GetUserProfileJob", "members/com.quasarix.chocodile.job.SubmitPhoneJob", "members/com.quasarix.chocodile.job.SubmitPhoneVerificationCodeJob", "members/com.quasarix.chocodile.job.MatchContactJob", "members/com.quasarix.chocodile.hepler.PhoneHelper", "members/com.quasarix.chocodile.tracker.GlobalTracker", "members/com.quasarix.chocodile.event.CheckPinsStatusJob", "members/com.quasarix.chocodile.ui.activity.DbStubbedTestActivity" };
  /**
   * Empty, so no class gets static-field injection from this module.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  /**
   * Empty, so this module pulls in no other modules; every binding it contributes is listed in
   * contributeBindings.
   */
  private static final Class<?>[] INCLUDES = {  };

  /**
   * The arguments are, in order: the module class, the injectable keys, the static injections,
   * overrides=false (these bindings may not replace others for the same key), the includes,
   * complete=true (every dependency must resolve when the graph is validated) and library=true
   * (bindings that nothing requests are not reported).
   */
  public AppModule$$ModuleAdapter() {
    super(AppModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * The graph calls this hook at build time. It delegates with the caller's module instance, so
   * each nested adapter holds that exact AppModule and, through it, the App the module was built
   * with.
   */
  @Override public void getBindings(BindingsGroup map, AppModule module) {
    contributeBindings(map, module);
  }

  public void contributeBindings(BindingsGroup map, AppModule module) {
    // The Context key carries the ForApplication qualifier. Every nested adapter that needs a
    // Context requests this exact string, so an injection site asking for an unqualified Context
    // is not satisfied by this binding.
    map.contributeProvidesBinding("@com.quasarix.chocodile.annotation.ForApplication()/android.content.Context", new ProvideApplicationContextProvidesAdapter(module));
    map.contributeProvidesBinding("android.app.NotificationManager", new ProvideNotificationManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.squareup.okhttp.OkHttpClient", new ProvideOkHttpClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.quasarix.chocodile.network.RestServices", new ProvideRestServiceProvidesAdapter(module));
    map.contributeProvidesBinding("de.greenrobot.event.EventBus", new ProvideEventBusProvidesAdapter(module));
    // This and the next binding share the JobManager type and differ only in their qualifier
    // prefix. An injection site must carry @ForLongOperations or @ForShortOperations to pick one
    // of the two queues.
    map.contributeProvidesBinding("@com.quasarix.chocodile.annotation.ForLongOperations()/com.path.android.jobqueue.JobManager", new ProvideLongJobManagerProvidesAdapter(module));
    map.contributeProvidesBinding("@com.quasarix.chocodile.annotation.ForShortOperations()/com.path.android.jobqueue.JobManager", new ProvideShortJobManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.quasarix.chocodile.persistance.db.CupboardSQLiteOpenHelper", new ProvideCupboardSQLiteOpenHelperProvidesAdapter(module));
    // The database binding depends on the helper binding contributed just above, not directly on
    // Context. Either one can be registered first because both are linked later.
    map.contributeProvidesBinding("android.database.sqlite.SQLiteDatabase", new ProvideSQLiteDatabaseProvidesAdapter(module));
    map.contributeProvidesBinding("com.quasarix.chocodile.util.CrashListener", new ProvideCrashListenerProvidesAdapter(module));
    map.contributeProvidesBinding("android.media.AudioManager", new ProvideAudioManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.quasarix.fastcamera.CameraController", new ProvideCameraControllerProvidesAdapter(module));
    map.contributeProvidesBinding("com.google.gson.Gson", new ProvideGsonProvidesAdapter(module));
    map.contributeProvidesBinding("com.google.i18n.phonenumbers.PhoneNumberUtil", new ProvidePhoneNumberUtilProvidesAdapter(module));
    map.contributeProvidesBinding("com.mixpanel.android.mpmetrics.MixpanelAPI", new ProvideMixpanelAPIProvidesAdapter(module));
  }

  /**
   * {@link AppModule#provideMixpanelAPI(android.content.Context)} {@code @Provides @Singleton()}
   */
  public static final class ProvideMixpanelAPIProvidesAdapter extends ProvidesBinding<MixpanelAPI>
      implements Provider<MixpanelAPI> {
    /**
     * The module instance whose provider method get calls. It is assigned once in the constructor.
     */
    private final AppModule module;
    /**
     * Null until attach runs, so get must not be reached before the graph has linked this binding.
     */
    private Binding<Context> contextBinding;

    public ProvideMixpanelAPIProvidesAdapter(AppModule module) {
      // The arguments are the key this binding answers, singleton=true so the graph keeps the
      // first result, and the module and method names recorded for diagnostics.
      super("com.mixpanel.android.mpmetrics.MixpanelAPI", true, "com.quasarix.chocodile.module.AppModule", "provideMixpanelAPI");
      this.module = module;
      // Marks the binding as library so the graph does not flag it when no injection site asks for
      // MixpanelAPI.
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Requests the qualified application Context. AppModule.class is passed as the requester,
      // and this class's loader is used for any binding that must be created just in time.
      contextBinding = (Binding<Context>) linker.requestBinding("@com.quasarix.chocodile.annotation.ForApplication()/android.content.Context", AppModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Adding contextBinding exposes the MixpanelAPI-to-Context edge to validation and cycle
      // checks. injectMembersBindings is left untouched because this adapter does no field
      // injection.
      getBindings.add(contextBinding);
    }

    @Override
    public MixpanelAPI get() {
      // Resolves the Context at call time, then delegates. Because of the singleton flag the graph
      // caches the result, so provideMixpanelAPI runs once per graph.
      return module.provideMixpanelAPI(contextBinding.get());
    }
  }

  /**
   * {@link AppModule#providePhoneNumberUtil()} {@code @Provides @Singleton()}
   */
  public static final class ProvidePhoneNumberUtilProvidesAdapter extends ProvidesBinding<PhoneNumberUtil>
      implements Provider<PhoneNumberUtil> {
    /**
     * Only the module reference is held, because providePhoneNumberUtil takes no parameters.
     */
    private final AppModule module;

    public ProvidePhoneNumberUtilProvidesAdapter(AppModule module) {
      // There is no attach or getDependencies override here. With no dependencies, the base
      // class's defaults leave nothing to link or report.
      super("com.google.i18n.phonenumbers.PhoneNumberUtil", true, "com.quasarix.chocodile.module.AppModule", "providePhoneNumberUtil");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public PhoneNumberUtil get() {
      // Returns whatever providePhoneNumberUtil yields, which is cached once because the binding
      // is a singleton.
      return module.providePhoneNumberUtil();
    }
  }

  /**
   * {@link AppModule#provideGson()} {@code @Provides @Singleton()}
   */
  public static final class ProvideGsonProvidesAdapter extends ProvidesBinding<Gson>
      implements Provider<Gson> {
    private final AppModule module;

    public ProvideGsonProvidesAdapter(AppModule module) {
      // singleton=true means one Gson instance is shared by every class that injects Gson from
      // this graph.
      super("com.google.gson.Gson", true, "com.quasarix.chocodile.module.AppModule", "provideGson");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Gson get() {
      // No dependencies to resolve, so get is a direct call into the module.
      return module.provideGson();
    }
  }

  /**
   * {@link AppModule#provideCameraController(android.content.Context)} {@code @Provides @Singleton()}
   */
  public static final class ProvideCameraControllerProvidesAdapter extends ProvidesBinding<CameraController>
      implements Provider<CameraController> {
    private final AppModule module;
    /**
     * The application Context binding, filled in by attach. CameraController is built from it.
     */
    private Binding<Context> contextBinding;

    public ProvideCameraControllerProvidesAdapter(AppModule module) {
      // Singleton, so every injection site shares one CameraController built from the application
      // Context.
      super("com.quasarix.fastcamera.CameraController", true, "com.quasarix.chocodile.module.AppModule", "provideCameraController");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      contextBinding = (Binding<Context>) linker.requestBinding("@com.quasarix.chocodile.annotation.ForApplication()/android.content.Context", AppModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(contextBinding);
    }

    @Override
    public CameraController get() {
      // provideCameraController receives the resolved application Context, never an activity
      // Context, because the requested key is qualified.
      return module.provideCameraController(contextBinding.get());
    }
  }

  /**
   * {@link AppModule#provideAudioManager(android.content.Context)} {@code @Provides}
   */
  public static final class ProvideAudioManagerProvidesAdapter extends ProvidesBinding<AudioManager>
      implements Provider<AudioManager> {
    private final AppModule module;
    /**
     * Requests the same qualified Context as the other adapters. Because this binding is not a
     * singleton, the Context is resolved on every get.
     */
    private Binding<Context> contextBinding;

    public ProvideAudioManagerProvidesAdapter(AppModule module) {
      // Unlike every other adapter in this file, singleton is false here. Each injection calls
      // provideAudioManager again and performs a fresh system-service lookup.
      super("android.media.AudioManager", false, "com.quasarix.chocodile.module.AppModule", "provideAudioManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      contextBinding = (Binding<Context>) linker.requestBinding("@com.quasarix.chocodile.annotation.ForApplication()/android.content.Context", AppModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(contextBinding);
    }

    @Override
    public AudioManager get() {
      // Runs once per injection site, not once per graph, because of the false singleton flag in
      // the constructor.
      return module.provideAudioManager(contextBinding.get());
    }
  }

  /**
   * {@link AppModule#provideCrashListener(android.content.Context)} {@code @Provides @Singleton()}
   */
  public static final class ProvideCrashListenerProvidesAdapter extends ProvidesBinding<CrashListener>
      implements Provider<CrashListener> {
    private final AppModule module;
    /**
     * Holds the Context dependency. The CrashListener is built from this Context on the first get.
     */
    private Binding<Context> contextBinding;

    public ProvideCrashListenerProvidesAdapter(AppModule module) {
      // Singleton, so a single CrashListener is created for the graph and shared.
      super("com.quasarix.chocodile.util.CrashListener", true, "com.quasarix.chocodile.module.AppModule", "provideCrashListener");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      contextBinding = (Binding<Context>) linker.requestBinding("@com.quasarix.chocodile.annotation.ForApplication()/android.content.Context", AppModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(contextBinding);
    }

    @Override
    public CrashListener get() {
      // Called at most once per graph thanks to the singleton flag; later requests receive the
      // cached listener.
      return module.provideCrashListener(contextBinding.get());
    }
  }

  /**
   * {@link AppModule#provideSQLiteDatabase(com.quasarix.chocodile.persistance.db.CupboardSQLiteOpenHelper)} {@code @Provides @Singleton()}
   */
  public static final class ProvideSQLiteDatabaseProvidesAdapter extends ProvidesBinding<SQLiteDatabase>
      implements Provider<SQLiteDatabase> {
    private final AppModule module;
    /**
     * The dependency here is the helper, not a Context. The chain Context → helper → database is
     * resolved in that order when get runs.
     */
    private Binding<CupboardSQLiteOpenHelper> helperBinding;

    public ProvideSQLiteDatabaseProvidesAdapter(AppModule module) {
      // Singleton, so the database handle is opened once and the same object is given to every
      // injection site.
      super("android.database.sqlite.SQLiteDatabase", true, "com.quasarix.chocodile.module.AppModule", "provideSQLiteDatabase");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // The helper key has no qualifier, matching the key contributed for
      // ProvideCupboardSQLiteOpenHelperProvidesAdapter.
      helperBinding = (Binding<CupboardSQLiteOpenHelper>) linker.requestBinding("com.quasarix.chocodile.persistance.db.CupboardSQLiteOpenHelper", AppModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting the helper lets validation confirm that the helper's own Context dependency is
      // also satisfied.
      getBindings.add(helperBinding);
    }

    @Override
    public SQLiteDatabase get() {
      // Resolving helperBinding yields the singleton helper, so the database always comes from the
      // same helper instance.
      return module.provideSQLiteDatabase(helperBinding.get());
    }
  }

  /**
   * {@link AppModule#provideCupboardSQLiteOpenHelper(android.content.Context)} {@code @Provides @Singleton()}
   */
  public static final class ProvideCupboardSQLiteOpenHelperProvidesAdapter extends ProvidesBinding<CupboardSQLiteOpenHelper>
      implements Provider<CupboardSQLiteOpenHelper> {
    private final AppModule module;
    /**
     * The helper's only dependency is the application Context.
     */
    private Binding<Context> contextBinding;

    public ProvideCupboardSQLiteOpenHelperProvidesAdapter(AppModule module) {
      // Singleton, so the helper that provideSQLiteDatabase receives is the same one any other
      // injection site gets.
      super("com.quasarix.chocodile.persistance.db.CupboardSQLiteOpenHelper", true, "com.quasarix.chocodile.module.AppModule", "provideCupboardSQLiteOpenHelper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      contextBinding = (Binding<Context>) linker.requestBinding("@com.quasarix.chocodile.annotation.ForApplication()/android.content.Context", AppModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(contextBinding);
    }

    @Override
    public CupboardSQLiteOpenHelper get() {
      // The first call here happens either through direct injection of the helper or while the
      // database binding resolves it.
      return module.provideCupboardSQLiteOpenHelper(contextBinding.get());
    }
  }

  /**
   * {@link AppModule#provideShortJobManager(android.content.Context)} {@code @Provides @ForShortOperations() @Singleton()}
   */
  public static final class ProvideShortJobManagerProvidesAdapter extends ProvidesBinding<JobManager>
      implements Provider<JobManager> {
    private final AppModule module;
    /**
     * The application Context the short queue is configured with.
     */
    private Binding<Context> contextBinding;

    public ProvideShortJobManagerProvidesAdapter(AppModule module) {
      super("@com.quasarix.chocodile.annotation.ForShortOperations()/com.path.android.jobqueue.JobManager", true, "com.quasarix.chocodile.module.AppModule", "provideShortJobManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      contextBinding = (Binding<Context>) linker.requestBinding("@com.quasarix.chocodile.annotation.ForApplication()/android.content.Context", AppModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(contextBinding);
    }

    @Override
    public JobManager get() {
      // Runs once per graph, so all short-queue users share one queue and its consumers.
      return module.provideShortJobManager(contextBinding.get());
    }
  }

  /**
   * {@link AppModule#provideLongJobManager(android.content.Context)} {@code @Provides @ForLongOperations() @Singleton()}
   */
  public static final class ProvideLongJobManagerProvidesAdapter extends ProvidesBinding<JobManager>
      implements Provider<JobManager> {
    private final AppModule module;
    /**
     * The application Context the long queue is configured with.
     */
    private Binding<Context> contextBinding;

    public ProvideLongJobManagerProvidesAdapter(AppModule module) {
      // Same type as the short queue but a different qualifier and provider method. Mixing up the
      // two key strings would swap the queues at every injection site.
      super("@com.quasarix.chocodile.annotation.ForLongOperations()/com.path.android.jobqueue.JobManager", true, "com.quasarix.chocodile.module.AppModule", "provideLongJobManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      contextBinding = (Binding<Context>) linker.requestBinding("@com.quasarix.chocodile.annotation.ForApplication()/android.content.Context", AppModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(contextBinding);
    }

    @Override
    public JobManager get() {
      // Resolves the Context and builds the long-running queue once per graph.
      return module.provideLongJobManager(contextBinding.get());
    }
  }

  /**
   * {@link AppModule#provideEventBus()} {@code @Provides @Singleton()}
   */
  public static final class ProvideEventBusProvidesAdapter extends ProvidesBinding<EventBus>
      implements Provider<EventBus> {
    private final AppModule module;

    public ProvideEventBusProvidesAdapter(AppModule module) {
      // Singleton, so one EventBus instance connects all posters and subscribers injected from
      // this graph.
      super("de.greenrobot.event.EventBus", true, "com.quasarix.chocodile.module.AppModule", "provideEventBus");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public EventBus get() {
      // No dependencies, so get calls the module directly.
      return module.provideEventBus();
    }
  }

  /**
   * {@link AppModule#provideRestService(android.content.Context, com.squareup.okhttp.OkHttpClient, com.quasarix.chocodile.persistance.prefernces.Preferences)} {@code @Provides @Singleton()}
   */
  public static final class ProvideRestServiceProvidesAdapter extends ProvidesBinding<RestServices>
      implements Provider<RestServices> {
    private final AppModule module;
    /**
     * This is the only adapter with three dependencies. Each of the following fields is filled by
     * attach and read in get.
     */
    private Binding<Context> contextBinding;
    private Binding<OkHttpClient> okHttpClientBinding;
    /**
     * Preferences has no provider in this module. Its key must be satisfied elsewhere in the
     * graph, or complete=true validation fails.
     */
    private Binding<Preferences> preferencesBinding;

    public ProvideRestServiceProvidesAdapter(AppModule module) {
      // Singleton, so the REST interface, with its interceptor and logger, is built once per
      // graph.
      super("com.quasarix.chocodile.network.RestServices", true, "com.quasarix.chocodile.module.AppModule", "provideRestService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // The three requests map one-to-one to the provideRestService parameters.
      contextBinding = (Binding<Context>) linker.requestBinding("@com.quasarix.chocodile.annotation.ForApplication()/android.content.Context", AppModule.class, getClass().getClassLoader());
      okHttpClientBinding = (Binding<OkHttpClient>) linker.requestBinding("com.squareup.okhttp.OkHttpClient", AppModule.class, getClass().getClassLoader());
      preferencesBinding = (Binding<Preferences>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Preferences", AppModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // All three bindings are reported so validation checks each dependency of the REST
      // interface.
      getBindings.add(contextBinding);
      getBindings.add(okHttpClientBinding);
      getBindings.add(preferencesBinding);
    }

    @Override
    public RestServices get() {
      // Arguments are passed in the order of the method's parameters. okHttpClientBinding returns
      // the singleton client, so RestServices uses the same OkHttpClient instance as any other
      // site that injects one.
      return module.provideRestService(contextBinding.get(), okHttpClientBinding.get(), preferencesBinding.get());
    }
  }

  /**
   * {@link AppModule#provideOkHttpClient()} {@code @Provides @Singleton()}
   */
  public static final class ProvideOkHttpClientProvidesAdapter extends ProvidesBinding<OkHttpClient>
      implements Provider<OkHttpClient> {
    /**
     * Only the module is needed; provideOkHttpClient takes no parameters.
     */
    private final AppModule module;

    public ProvideOkHttpClientProvidesAdapter(AppModule module) {
      // Singleton, so the client built with its connect timeout is reused for REST calls and for
      // direct injection.
      super("com.squareup.okhttp.OkHttpClient", true, "com.quasarix.chocodile.module.AppModule", "provideOkHttpClient");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public OkHttpClient get() {
      // Called once per graph; later gets return the cached client.
      return module.provideOkHttpClient();
    }
  }

  /**
   * {@link AppModule#provideNotificationManager(android.content.Context)} {@code @Provides @Singleton()}
   */
  public static final class ProvideNotificationManagerProvidesAdapter extends ProvidesBinding<NotificationManager>
      implements Provider<NotificationManager> {
    private final AppModule module;
    /**
     * The Context used to look up the notification service.
     */
    private Binding<Context> contextBinding;

    public ProvideNotificationManagerProvidesAdapter(AppModule module) {
      // Singleton, so the notification service is looked up once and then reused.
      super("android.app.NotificationManager", true, "com.quasarix.chocodile.module.AppModule", "provideNotificationManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      contextBinding = (Binding<Context>) linker.requestBinding("@com.quasarix.chocodile.annotation.ForApplication()/android.content.Context", AppModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(contextBinding);
    }

    @Override
    public NotificationManager get() {
      // Resolves the qualified Context and asks the module for the system service.
      return module.provideNotificationManager(contextBinding.get());
    }
  }

  /**
   * {@link AppModule#provideApplicationContext()} {@code @Provides @ForApplication() @Singleton()}
   */
  public static final class ProvideApplicationContextProvidesAdapter extends ProvidesBinding<Context>
      implements Provider<Context> {
    /**
     * The module whose constructor argument becomes the application Context.
     */
    private final AppModule module;

    public ProvideApplicationContextProvidesAdapter(AppModule module) {
      // This binding sits at the root of the dependency chain. It requests nothing, while ten of
      // the other adapters in this file request its key.
      super("@com.quasarix.chocodile.annotation.ForApplication()/android.content.Context", true, "com.quasarix.chocodile.module.AppModule", "provideApplicationContext");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Context get() {
      // Returns the App the module holds, so every Context-dependent provider receives that same
      // object.
      return module.provideApplicationContext();
    }
  }
}
