/*
 * Supplies the app-wide objects that other classes receive by injection. These are the App as a
 * qualified Context, Android system services, an HTTP client and REST interface, an event bus, two
 * job queues, an SQLite database, a crash listener, a camera controller, Gson, a phone number
 * utility and a Mixpanel instance. Every provider except provideAudioManager is @Singleton, so it
 * runs at most once per graph. Providers build on each other: the qualified Context feeds the
 * system services, the database helper, the job queues and the other Context-taking providers; the
 * OkHttpClient and Preferences feed RestServices; and the helper feeds the database. The held App
 * serves both as the Context and as the injector both job queues call for each job.
 */
package com.quasarix.chocodile.module;

import android.app.NotificationManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;

import com.google.gson.Gson;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.path.android.jobqueue.BaseJob;
import com.path.android.jobqueue.JobManager;
import com.path.android.jobqueue.config.Configuration;
import com.path.android.jobqueue.di.DependencyInjector;
import com.path.android.jobqueue.log.CustomLogger;
import com.squareup.okhttp.OkHttpClient;
import com.quasarix.chocodile.App;
import com.quasarix.chocodile.annotation.ForApplication;
import com.quasarix.chocodile.annotation.ForLongOperations;
import com.quasarix.chocodile.annotation.ForShortOperations;
import com.quasarix.chocodile.event.BlockUserSuggestionFragment;
import com.quasarix.chocodile.event.CheckPinsStatusJob;
import com.quasarix.chocodile.hepler.CrashReportHelper;
import com.quasarix.chocodile.hepler.PhoneHelper;
import com.quasarix.chocodile.job.AccountShowJob;
import com.quasarix.chocodile.job.AccountUpdateDisplayNameJob;
import com.quasarix.chocodile.job.AccountUpdateEmailJob;
import com.quasarix.chocodile.job.AccountUpdateProfileImageJob;
import com.quasarix.chocodile.job.AccountVerifyEmailJob;
import com.quasarix.chocodile.job.AddFriendsJob;
import com.quasarix.chocodile.job.AddFriendsLocallyJob;
import com.quasarix.chocodile.job.CancelFailedPinsJob;
import com.quasarix.chocodile.job.ChangeUserBlockingJob;
import com.quasarix.chocodile.job.CheckFailedAssetsJob;
import com.quasarix.chocodile.job.CheckFailedPinsJob;
import com.quasarix.chocodile.job.CheckFriendJob;
import com.quasarix.chocodile.job.CheckLoadingAssetsJob;
import com.quasarix.chocodile.job.CleanupJob;
import com.quasarix.chocodile.job.CreateAccountJob;
import com.quasarix.chocodile.job.DeleteAccountJob;
import com.quasarix.chocodile.job.DeleteAllReadPinsJob;
import com.quasarix.chocodile.job.DeviceCreateJob;
import com.quasarix.chocodile.job.DeviceShowJob;
import com.quasarix.chocodile.job.DeviceUpdateJob;
import com.quasarix.chocodile.job.DownloadAllAssetsJob;
import com.quasarix.chocodile.job.DropPinsJob;
import com.quasarix.chocodile.job.FetchFriendsGridFromDbJob;
import com.quasarix.chocodile.job.FetchFriendsListFromDbJob;
import com.quasarix.chocodile.job.FetchPhoneBookContactsJob;
import com.quasarix.chocodile.job.FetchPinsFromDbJob;
import com.quasarix.chocodile.job.FetchSuggestionFriendsFromDbJob;
import com.quasarix.chocodile.job.GetPinAddressJob;
import com.quasarix.chocodile.job.GetUserFromDbJob;
import com.quasarix.chocodile.job.GetUserProfileJob;
import com.quasarix.chocodile.job.MarkLoadingPinsFailedJob;
import com.quasarix.chocodile.job.MarkPinReadJob;
import com.quasarix.chocodile.job.MarkPinReadingJob;
import com.quasarix.chocodile.job.MatchContactJob;
import com.quasarix.chocodile.job.RegisterGcmJob;
import com.quasarix.chocodile.job.RemoveFriendJob;
import com.quasarix.chocodile.job.RequestVerificationCodeJob;
import com.quasarix.chocodile.job.RetrySendPinsJob;
import com.quasarix.chocodile.job.SetFirstInGridJob;
import com.quasarix.chocodile.job.SignInWithVerificationCodeJob;
import com.quasarix.chocodile.job.SignOutJob;
import com.quasarix.chocodile.job.StartupCheckJob;
import com.quasarix.chocodile.job.SubmitPhoneJob;
import com.quasarix.chocodile.job.SubmitPhoneVerificationCodeJob;
import com.quasarix.chocodile.job.SyncFriendsJob;
import com.quasarix.chocodile.job.SyncPinsJob;
import com.quasarix.chocodile.job.UpdatePinInDbJob;
import com.quasarix.chocodile.job.UploadTracksJob;
import com.quasarix.chocodile.job.master.Backbone;
import com.quasarix.chocodile.job.master.DirectJobsStarter;
import com.quasarix.chocodile.location.LocationProvider;
import com.quasarix.chocodile.network.RestServices;
import com.quasarix.chocodile.persistance.db.CupboardSQLiteOpenHelper;
import com.quasarix.chocodile.persistance.db.DbOperations;
import com.quasarix.chocodile.persistance.prefernces.Preferences;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.receiver.GcmBackoffReceiver;
import com.quasarix.chocodile.receiver.GcmBroadcastReceiver;
import com.quasarix.chocodile.receiver.HeadsetPlugReceiver;
import com.quasarix.chocodile.tracker.GlobalTracker;
import com.quasarix.chocodile.tracker.GoogleAnalyticsHandler;
import com.quasarix.chocodile.tracker.TrackUtil;
import com.quasarix.chocodile.ui.activity.DbStubbedTestActivity;
import com.quasarix.chocodile.ui.activity.SchemeHandlerActivity;
import com.quasarix.chocodile.ui.adapter.FriendsGridViewAdapter;
import com.quasarix.chocodile.ui.adapter.FriendsPagesAdapter;
import com.quasarix.chocodile.ui.fragment.AccountVerifyEmailFragment;
import com.quasarix.chocodile.ui.fragment.BlockFriendConfirmationFragment;
import com.quasarix.chocodile.ui.fragment.ChangeEmailFragment;
import com.quasarix.chocodile.ui.fragment.EnterUsernameFragment;
import com.quasarix.chocodile.ui.fragment.FriendOptionsFragment;
import com.quasarix.chocodile.ui.fragment.FriendsFragment;
import com.quasarix.chocodile.ui.fragment.MainMenuFragment;
import com.quasarix.chocodile.ui.fragment.VerificationCodeFragment;
import com.quasarix.chocodile.ui.view.BouncingBallsView;
import com.quasarix.chocodile.ui.view.LoadingAssetsView;
import com.quasarix.chocodile.ui.view.MainScreenLayout;
import com.quasarix.chocodile.ui.view.MapTypeSwitcher;
import com.quasarix.chocodile.ui.view.PinsCountCircleView;
import com.quasarix.chocodile.ui.view.ProgressStatusView;
import com.quasarix.chocodile.ui.view.RetryAssetsView;
import com.quasarix.chocodile.ui.view.RetryPanel;
import com.quasarix.chocodile.util.CrashListener;
import com.quasarix.chocodile.util.Utils;
import com.quasarix.fastcamera.CameraController;

import dagger.Module;
import dagger.Provides;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import org.apache.log4j.Logger;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;

/**
 * injects lists the classes the graph may fill by members injection, including every job class the
 * queues hand to app.inject. library=true keeps providers that nothing requests from being
 * reported.
 */
@Module(library = true,
        injects = {
                PinsCountCircleView.class,
                FriendsFragment.class,
                Backbone.class,
                SetFirstInGridJob.class,
                SyncFriendsJob.class,
                SyncPinsJob.class,
                StartupCheckJob.class,
                DropPinsJob.class,
                FetchSuggestionFriendsFromDbJob.class,
                GcmBroadcastReceiver.class,
                RegisterGcmJob.class,
                SyncPinsJob.class,
                Preferences.class,
                Session.class,
                MarkPinReadJob.class,
                UpdatePinInDbJob.class,
                CheckFriendJob.class,
                AddFriendsJob.class,
                SyncFriendsJob.class,
                DownloadAllAssetsJob.class,
                LocationProvider.class,
                DeleteAllReadPinsJob.class,
                MapTypeSwitcher.class,
                DeleteAccountJob.class,
                OkHttpClient.class,
                MarkPinReadingJob.class,
                GetUserFromDbJob.class,
                ProgressStatusView.class,
                EnterUsernameFragment.class,
                RequestVerificationCodeJob.class,
                SignInWithVerificationCodeJob.class,
                BlockUserSuggestionFragment.class,
                VerificationCodeFragment.class,
                CreateAccountJob.class,
                RetryPanel.class,
                BlockFriendConfirmationFragment.class,
                RetrySendPinsJob.class,
                CheckFailedPinsJob.class,
                DeviceShowJob.class,
                MainMenuFragment.class,
                DirectJobsStarter.class,
                SignOutJob.class,
                CancelFailedPinsJob.class,
                FetchPhoneBookContactsJob.class,
                DeviceUpdateJob.class,
                AccountVerifyEmailJob.class,
                EventBus.class,
                FetchFriendsGridFromDbJob.class,
                GoogleAnalyticsHandler.class,
                JobManager.class,
                MixpanelAPI.class,
                FriendsPagesAdapter.class,
                FriendsGridViewAdapter.class,
                RetryAssetsView.class,
                CheckFailedAssetsJob.class,
                CheckLoadingAssetsJob.class,
                LoadingAssetsView.class,
                GetPinAddressJob.class,
                FriendsGridViewAdapter.ViewHolder.class,
                AddFriendsLocallyJob.class,
                UploadTracksJob.class,
                TrackUtil.class,
                MarkLoadingPinsFailedJob.class,
                FetchPinsFromDbJob.class,
                FetchFriendsListFromDbJob.class,
                CleanupJob.class,
                DbOperations.class,
                CrashReportHelper.class,
                ChangeUserBlockingJob.class,
                FriendOptionsFragment.class,
                RemoveFriendJob.class,
                MainScreenLayout.class,
                AccountShowJob.class,
                BouncingBallsView.class,
                AccountUpdateDisplayNameJob.class,
                AccountUpdateEmailJob.class,
                AccountUpdateProfileImageJob.class,
                AccountVerifyEmailFragment.class,
                HeadsetPlugReceiver.class,
                ChangeEmailFragment.class,
                GcmBackoffReceiver.class,
                SchemeHandlerActivity.class,
                DeviceCreateJob.class,
                GetUserProfileJob.class,
                SubmitPhoneJob.class,
                SubmitPhoneVerificationCodeJob.class,
                MatchContactJob.class,
                PhoneHelper.class,
                GlobalTracker.class,
                CheckPinsStatusJob.class,
                DbStubbedTestActivity.class}
)
public class AppModule {
    // Set once at construction. It is returned as the qualified Context and used by both job queue
    // injectors, so it must be the live App.
    private final App app;

    // The App passed here becomes the Context for every other provider.
    public AppModule(App chocodileApp) {
        app = chocodileApp;
    }

    @Provides @Singleton
    @ForApplication public Context provideApplicationContext() {
        return app;
    }

    @Provides @Singleton public NotificationManager provideNotificationManager(@ForApplication Context context){
        // Casts the service lookup result to NotificationManager, the type Android returns for
        // NOTIFICATION_SERVICE.
        return (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Provides
    @Singleton
    public OkHttpClient provideOkHttpClient() {
        OkHttpClient okHttpClient = new OkHttpClient();
        // Only the connect timeout is changed, to 60 seconds. Read and write timeouts keep the
        // library's defaults.
        okHttpClient.setConnectTimeout(60, TimeUnit.SECONDS);
        return okHttpClient;
    }

    // Builds a Retrofit RestAdapter around the shared OkHttpClient and returns a RestServices
    // implementation created from it.
    @Provides @Singleton public RestServices provideRestService(@ForApplication final Context context, OkHttpClient okHttpClient, final Preferences preferences) {
        // The interceptor runs once per request. Headers therefore reflect the token stored at
        // send time, and a sign-in or sign-out takes effect without rebuilding the singleton.
        RequestInterceptor requestInterceptor = new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                request.addHeader("User-Agent", Utils.getUserAgent());
                // Requests the v1 vendor media type on every call.
                request.addHeader("Accept", "application/vnd.chocodile.v1");
                final String accessToken = preferences.getAccessToken();
                // With no stored token the request goes out without an Authorization header. With
                // a token "abc", the header becomes "Chocodile abc".
                if (accessToken != null) {
                    request.addHeader("Authorization", "Chocodile " + accessToken);
                }
            }
        };
        // One logger instance is captured by the log callback below.
        final Logger logger = Logger.getLogger("RestServices");
        // The endpoint is read from the backend.endpoint system property when this singleton is
        // built, falling back to the default URL. Changing the property afterwards has no effect
        // on the existing instance.
        return new RestAdapter.Builder().setEndpoint(System.getProperty("backend.endpoint", "https://backend.example"))
                .setClient(new OkClient(okHttpClient))
                .setRequestInterceptor(requestInterceptor)
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setLog(new RestAdapter.Log() {
                    @Override
                    public void log(String s) {
                        // The token is re-read for every log line, so masking follows token
                        // changes. A null line, or a missing token, is logged unchanged; a line
                        // containing "abc" with token "abc" is logged with "[token]" in its place.
                        String accessToken = preferences.getAccessToken();
                        if (s != null && accessToken != null) {
                            // keep the access token out of the log
                            s = s.replace(accessToken, "[token]");
                        }
                        logger.info(s);
                    }
                })
                .build()
                .create(RestServices.class);
    }

    @Provides @Singleton public EventBus provideEventBus(){
        // A new EventBus instance separate from EventBus.getDefault(), so events posted on the
        // default bus do not reach subscribers registered on this one.
        return new EventBus();
    }

    @Provides @Singleton @ForLongOperations public JobManager provideLongJobManager(@ForApplication Context context) {
        // Log output of the long queue goes to a separate JobQueue-long logger.
        final Logger logger = Logger.getLogger("JobQueue-long");
        Configuration jobManagerConfig = new Configuration.Builder(context)
                .customLogger(new CustomLogger() {
                    @Override
                    public boolean isDebugEnabled() {
                        // Always true, so the library emits its debug messages to this logger.
                        return true;
                    }

                    @Override
                    public void e(String s, Object... objects) {
                        // The library's message is a format pattern, and its arguments are
                        // substituted by String.format before logging.
                        logger.error(String.format(s, objects));
                    }

                    @Override
                    public void d(String s, Object... objects) {
                        logger.debug(String.format(s, objects));
                    }

                    @Override
                    public void e(Throwable throwable, String s, Object... objects) {
                        // Like the error callback above, but the throwable is passed along so
                        // log4j records its stack trace.
                        logger.error(String.format(s, objects), throwable);
                    }
                })
                .injector(new DependencyInjector() {
                    @Override
                    public void inject(BaseJob baseJob) {
                        // Every job the queue hands over is injected from the App's graph. That
                        // works only for jobs whose classes appear in the injects list.
                        app.inject(baseJob);
                    }
                })
                .maxConsumerCount(4)
                .loadFactor(3)
                .build();
        // The same Context both builds the configuration and constructs the queue.
        return new JobManager(context, jobManagerConfig);
    }

    // Mirrors the long queue with its own logger, at most two consumers and the library's default
    // load factor. Jobs reach this queue only when the caller injects the ForShortOperations
    // JobManager.
    @Provides @Singleton @ForShortOperations public JobManager provideShortJobManager(@ForApplication Context context) {
        final Logger logger = Logger.getLogger("JobQueue-short");
        Configuration jobManagerConfig = new Configuration.Builder(context)
                .customLogger(new CustomLogger() {
                    @Override
                    public boolean isDebugEnabled() {
                        return true;
                    }

                    @Override
                    public void e(String s, Object... objects) {
                        logger.error(String.format(s, objects));
                    }

                    @Override
                    public void d(String s, Object... objects) {
                        logger.debug(String.format(s, objects));
                    }

                    @Override
                    public void e(Throwable throwable, String s, Object... objects) {
                        logger.error(String.format(s, objects), throwable);
                    }
                })
                .injector(new DependencyInjector() {
                    @Override
                    public void inject(BaseJob baseJob) {
                        // Uses the same App injection as the long queue, so both queues produce
                        // jobs with the same dependencies.
                        app.inject(baseJob);
                    }
                })
                .maxConsumerCount(2)
                .build();
        return new JobManager(context, jobManagerConfig);
    }

    @Provides @Singleton CupboardSQLiteOpenHelper provideCupboardSQLiteOpenHelper(@ForApplication Context context){
        // A single helper per graph; the database provider below depends on it.
        return new CupboardSQLiteOpenHelper(context);
    }

    @Provides @Singleton SQLiteDatabase provideSQLiteDatabase(CupboardSQLiteOpenHelper helper){
        // The first getWritableDatabase call may create or upgrade the schema through the helper.
        // The singleton scope keeps that one open database shared, and nothing here closes it.
        return helper.getWritableDatabase();
    }

    @Provides @Singleton CrashListener provideCrashListener(@ForApplication Context context){
        // One CrashListener per graph, built from the application Context.
        return new CrashListener(context);
    }

    @Provides AudioManager provideAudioManager(@ForApplication Context context) {
        // Not a singleton, so each injection performs its own lookup of the audio service.
        return (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Provides @Singleton CameraController provideCameraController(@ForApplication Context context) {
        // One camera controller per graph, so all injection sites drive the same instance.
        return new CameraController(context);
    }

    @Provides @Singleton Gson provideGson(){
        // A default-configured Gson shared by all users of this graph.
        return new Gson();
    }

    @Provides @Singleton PhoneNumberUtil providePhoneNumberUtil(){
        // getInstance already returns the library's shared instance; the singleton scope adds
        // caching inside the graph.
        return PhoneNumberUtil.getInstance();
    }

    @Provides @Singleton MixpanelAPI provideMixpanelAPI(@ForApplication Context context){
        // A single entry of encodedBytes serves as the value, index and length seed for
        // decodeString.
        byte decodeSeed = encodedBytes[16];
        // The decoded, interned string is passed with the application Context to
        // MixpanelAPI.getInstance. Because the binding is a singleton, this runs once per graph.
        return MixpanelAPI.getInstance(context, decodeString(decodeSeed, decodeSeed, decodeSeed).intern());
    }

    // Read only by decodeString. Entries are signed steps between consecutive output values, not
    // characters.
    private static final byte[] encodedBytes = {
        123, -34, 63, 86, 46, 4, 5, -52, 4, 46, -46, -1,
        50, -45, 48, 3, 0, 3, -4, 7, -1, -3, -42, -4, 6,
        -2, 51, -2, 3, 0, -4, 7, -48, 49, 3
    };
    private static int seed = 117;

    // Rebuilds a string from the differences stored in encodedBytes.
    private static String decodeString(int valueSeed, int indexSeed, int lengthSeed) {
        // Reading starts at indexSeed * 3 + 4. The loop then reads one entry per output value
        // after the first, so the last index read is the start plus lastIndex minus one, and it
        // must lie inside encodedBytes.
        int sourceIndex = indexSeed * 3 + 4;
        byte[] source = encodedBytes;
        // The output length grows by three for each unit of lengthSeed, from a base of 32.
        int length = lengthSeed * 3 + 32;
        // The first output value is 100 minus four times valueSeed.
        int value = 100 - valueSeed * 4;
        byte[] decoded = new byte[length];
        int lastIndex = length - 1;
        if (source == null) {
            value = sourceIndex + -lastIndex + 1;
            sourceIndex += 1;
        }
        // Each pass stores the current value, returns once index lastIndex has been written, and
        // otherwise steps the value by one minus the next table entry.
        for (int i = 0; ; i++) {
            // The cast keeps only the low 8 bits, so an intermediate value outside the byte range
            // wraps instead of failing.
            decoded[i] = (byte) value;
            if (i == lastIndex)
                return new String(decoded, 0);
            value = value + -source[sourceIndex] + 1;
            sourceIndex += 1;
        }
    }
}
