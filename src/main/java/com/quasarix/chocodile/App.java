/*
 * Builds the Dagger object graph when the process starts and uses it to set up the app. The base
 * URLs stored in the session are copied into Config, and stored preferences are migrated from
 * older versions. Three startup commands are posted as sticky events and Backbone is registered
 * for sticky events. Uncaught exceptions are logged before the previous handler runs, the global
 * tracker starts, and Glide is pointed at the graph's OkHttpClient. In onCreate, migration runs
 * before the commands are posted, and the commands are posted before Backbone registers so that
 * registering delivers them. Static inject helpers reach the graph through the application
 * context, and onTrimMemory reacts when the UI is hidden.
 */
package com.quasarix.chocodile;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.squareup.okhttp.OkHttpClient;
import com.quasarix.chocodile.command.CleanupCommand;
import com.quasarix.chocodile.command.CreateDeviceCommand;
import com.quasarix.chocodile.command.DeleteAllReadPinsCommand;
import com.quasarix.chocodile.config.Config;
import com.quasarix.chocodile.event.UiHasHiddenEvent;
import com.quasarix.chocodile.job.master.Backbone;
import com.quasarix.chocodile.model.HatchStage;
import com.quasarix.chocodile.module.AppModule;
import com.quasarix.chocodile.module.FlavorModules;
import com.quasarix.chocodile.persistance.prefernces.Preferences;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.tracker.GlobalTracker;
import com.quasarix.chocodile.util.Log4JConfigurator;
import com.quasarix.chocodile.util.Priority;
import com.quasarix.chocodile.util.Utils;

import dagger.ObjectGraph;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class App extends Application {
    /**
     * Null until onCreate builds it, and every inject helper and the getter rely on it.
     */
    private ObjectGraph objectGraph;
    private Session session;
    private Logger logger = Logger.getLogger("App");
    private EventBus eventBus;

    @Override
    public void onCreate() {
        // Configured first so every later log call during startup uses this setup.
        Log4JConfigurator.configure(this);

        logger.debug("onCreate()");
        logger.debug("App version: " + Utils.getAppVersion());
        objectGraph = ObjectGraph.create(collectModules().toArray());
        session = objectGraph.get(Session.class);
        // The static Config fields take the base URLs stored in the session as of this launch.
        Config.profileBaseUrl = session.getProfileImageBaseUrl();
        Config.mediaBaseUrl = session.getPinMediaBaseUrl();

        eventBus = objectGraph.get(EventBus.class);
        migrate();

        registerCommands();

        logHeapSize();
        logAccessToken();
        Backbone backbone = objectGraph.get(Backbone.class);
        // registerSticky hands Backbone the latest sticky event of each type it subscribes to,
        // including the three posted just above. EventBus calls higher-priority subscribers first,
        // and this one uses Priority.lowest.
        eventBus.registerSticky(backbone, Priority.lowest);
        installUncaughtExceptionHandler();
        startGlobalTracker();

        // Glide fetches GlideUrl models through the graph's OkHttpClient instead of its own
        // default network stack.
        Glide.get(this).register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(objectGraph.get(OkHttpClient.class)));
    }

    @Override public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only TRIM_MEMORY_UI_HIDDEN is handled: the event is posted and Mixpanel sends its queued
        // data. Other levels get only the superclass work.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            eventBus.post(new UiHasHiddenEvent());
            objectGraph.get(MixpanelAPI.class).flush();
        }
    }

    private void startGlobalTracker() {
        objectGraph.get(GlobalTracker.class).initialize();
    }

    private void logAccessToken() {
        Preferences preferences = objectGraph.get(Preferences.class);
        String token = preferences.getAccessToken();
        // Returns when no token is stored. Otherwise the log keeps at most four characters, so
        // "abcdef" logs "abcd...", and Math.min lets a two-character token log whole instead of
        // throwing.
        if (preferences == null || token == null) {
            return;
        }
        // only a short prefix, the token itself must not end up in the logs
        logger.info("access token = " + token.substring(0, Math.min(token.length(), 4)) + "...");
    }

    private void logHeapSize() {
        Runtime rt = Runtime.getRuntime();

        long allocated = rt.maxMemory();
        // maxMemory is the most heap the VM will try to use. Integer division by 1000000
        // truncates, so 268435456 bytes logs as 268mB.
        logger.info("Device Heap size = " + allocated / 1000000 + "mB");
    }

    private void installUncaughtExceptionHandler() {
        // The previous handler is captured before it is replaced, so a crash is logged as fatal
        // and then still passed on to the platform's handling.
        final Thread.UncaughtExceptionHandler default_handler = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

            @Override public void uncaughtException(Thread thread, Throwable throwable) {
                logger.fatal("caught uncaught exception", throwable);
                default_handler.uncaughtException(thread, throwable);
            }
        });
    }

    /**
     * AppModule always comes first, and the flavor module is added only when FlavorModules.empty()
     * returns non-null.
     */
    private List<?> collectModules() {
        List<Object> modules = new ArrayList<Object>();
        modules.add(new AppModule(this));
        Object flavorModule = FlavorModules.empty();
        if (flavorModule != null) {
            modules.add(flavorModule);
        }
        return modules;
    }

    /**
     * Each step moves or drops data written by older versions. Steps gated by old_version run only
     * below their threshold, so an upgrade from 50 runs the below-64 and below-102 steps but not
     * the below-42 one.
     */
    private void migrate() {
        logger.debug("migrate");
        Preferences preferences = objectGraph.get(Preferences.class);
        Session session = objectGraph.get(Session.class);
        SharedPreferences sharedPreferences;
        int old_version = preferences.getCurrentVersionCode();
        sharedPreferences = getSharedPreferences("preferences", 0);

        // Zero means Preferences holds no version, so the code falls back to the legacy file's key
        // and removes that key. If both are zero, every gated step runs.
        if (old_version == 0) {
            int sp_version = sharedPreferences.getInt("pref_current_version_code", 0);
            if (sp_version != 0) {
                preferences.saveCurrentVersionCode(sp_version);
                old_version = sp_version;
                sharedPreferences.edit().remove("pref_current_version_code").commit();
            }
        }

        // The legacy flag is moved into the session's hatch stage and removed whether it is true
        // or false, so it is handled once.
        if (sharedPreferences.contains("pref_is_entered_app")) {
            boolean is_entered_app = sharedPreferences.getBoolean("pref_is_entered_app", false);
            if (is_entered_app) {
                logger.debug("migrate: setHatchStage to IN_APP");
                session.setHatchStage(HatchStage.IN_APP);
            }
            sharedPreferences.edit().remove("pref_is_entered_app").commit();
        }

        // older installs: drop the stored GCM registration id
        if (old_version < 42) {
            logger.info("migrate() -> removed gcm reg id");
            session.saveGcmRegId(null);
        }

        // The legacy token is copied only when device_specific_preferences has none, so a token
        // already stored there is not overwritten. The legacy key is removed either way.
        if (old_version < 64) {
            String access_token_spv0 = sharedPreferences.getString("pref_access_token", null);
            if (access_token_spv0 != null) {
                // no token in spv2?
                SharedPreferences sharedPreferencesV2 = getSharedPreferences("device_specific_preferences", 0);
                String access_token_spv2 = sharedPreferencesV2.getString("pref_access_token", null);
                if (access_token_spv2 == null) {
                    preferences.saveAccessToken(access_token_spv0);
                }
                sharedPreferences.edit().remove("pref_access_token").commit();
            }
        }

        if (old_version < 102) {
            if (session.hasLegacyData()) {
                session.clearLegacyData();
            }
        }

        // Every threshold above is below 108, so later launches skip all the version-gated steps.
        preferences.saveCurrentVersionCode(108);
    }

    /**
     * Sticky posts keep each command as the latest of its type, which lets Backbone receive them
     * when it registers afterwards in onCreate.
     */
    private void registerCommands() {
        eventBus.postSticky(new CleanupCommand());
        eventBus.postSticky(new DeleteAllReadPinsCommand());
        eventBus.postSticky(new CreateDeviceCommand());
    }

    public void inject(Object object) {
        objectGraph.inject(object);
    }

    /**
     * Each object is injected by the App behind the application context, and the cast throws
     * ClassCastException if that object is not an App.
     */
    public static void inject(Context context, Object... objects) {
        for (Object object : objects) {
            ((App)context.getApplicationContext()).inject(object);
        }
    }

    public static void inject(Activity activity) {
        App app = ((App)activity.getApplicationContext());
        // The cast to Object selects the instance method inject(Object). Without it, the call
        // resolves to this static inject(Activity) and recurses.
        app.inject((Object) activity);
    }

    /**
     * Null if called before onCreate has run.
     */
    public ObjectGraph getObjectGraph() {
        return objectGraph;
    }
}
