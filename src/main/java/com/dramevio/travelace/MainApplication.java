/*
 * Sets up each app process at startup. onCreate first stores the singleton, then plants logging
 * and initializes Joda-Time, fonts, icons, the database and location. It then decides, per
 * process, whether to initialize ads or give WebView its own data folder, and finally loads
 * preferences and runs a monthly reset. The static instance lets any code reach the application
 * context through getAppContext once onCreate has run. The class also builds the Coil image loader
 * and the WorkManager configuration when those libraries ask for them.
 */
package com.dramevio.travelace;

import coil.decode.GifDecoder;
import coil.decode.ImageDecoderDecoder;

import coil.memory.MemoryCache;

import app.imagery.PlacesHelper;

import app.ai.AiRecommender;
import app.ai.ItineraryGenerator;

import app.travel.PrefsUtils;
import app.travel.ImageLoaderAdapter;
import app.travel.QuietLogTree;

import events.PlaceLookup;

import app.util.AppUtils;
import app.util.FontUtils;

import app.database.AppDatabase;

import com.google.android.gms.ads.RequestConfiguration;

import com.mikepenz.materialdrawer.util.DrawerImageLoader;

import app.logging.Logger;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.webkit.WebView;

import androidx.startup.AppInitializer;
import androidx.work.Configuration;

import com.google.android.gms.ads.MobileAds;
import com.google.android.libraries.places.api.Places;

import com.mikepenz.iconics.Iconics;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import net.danlew.android.joda.JodaTimeInitializer;

import com.google.android.gms.maps.MapsInitializer;

import org.joda.time.DateTime;

import coil.ComponentRegistry;
import coil.ImageLoader;
import coil.ImageLoaderFactory;
import coil.disk.DiskCache;

public class MainApplication extends Application implements Configuration.Provider, ImageLoaderFactory {
    /**
     * Set only in onCreate, and getAppContext dereferences it, so calling getAppContext before
     * onCreate throws a NullPointerException.
     */
    private static MainApplication instance;

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    /** get current process name */
    public static String getProcessName(Context context) {
        // Finds this process's name by matching running process entries against its pid. It
        // returns null when the service is unavailable or no entry matches, and onCreate treats
        // null like the remote process.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager!=null) {
            List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo appProcess : procInfos) {
                if (appProcess.pid == Process.myPid()) {
                    return appProcess.processName;
                }
            }
        }
        return null;
    }

    private void performMonthlyRoutine() {
        // That means we're not properly initialized
        if (!PrefsUtils.isInitialized())
            return;

        long lastMonthlyRoutinePerformed = PrefsUtils.getLong("lastMonthlyRoutinePerformed", -1);

        // On the first run no timestamp is stored yet, so the current time is saved and nothing is
        // reset; the earliest reset then comes 30 days later.
        if (lastMonthlyRoutinePerformed == -1) {
            PrefsUtils.saveLong("lastMonthlyRoutinePerformed", DateTime.now().getMillis());
            return;
        }

        DateTime lastMonthlyRoutinePerformedDate = new DateTime(PrefsUtils.getLong("lastMonthlyRoutinePerformed", -1));

        Logger.d("Last monthly routine performed was on %s", lastMonthlyRoutinePerformedDate);

        // The reset runs once 30 or more days have passed: a timestamp from day 0 plus 30 days is
        // no longer after now on day 30, so the flags and counters reset and the timestamp moves
        // to now. It is checked only once per process start, from onCreate.
        if (!lastMonthlyRoutinePerformedDate.plusDays(30).isAfterNow()) {
            Logger.d("Performing monthly routine...");

            PrefsUtils.saveBoolean("asked_for_background_tasks_permission", false);
            PrefsUtils.saveLong("lastMonthlyRoutinePerformed", DateTime.now().getMillis());

            AiRecommender.AiCredits.resetUsage();

            ItineraryGenerator.resetMonthlyCount();
        }
    }

    @Override
    public ImageLoader newImageLoader() {
        ComponentRegistry componentRegistry;

        // The platform ImageDecoder exists only from Android P, so older versions fall back to
        // Coil's GifDecoder for animated images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            componentRegistry = new ComponentRegistry.Builder()
                    .add(new ImageDecoderDecoder.Factory())
                    .build();
        } else {
            componentRegistry = new ComponentRegistry.Builder()
                    .add(new GifDecoder.Factory())
                    .build();
        }

        // Disk and memory caches are each capped as a fraction of available space. The disk cache
        // path goes through getAppContext, so it relies on instance already being set.
        return new ImageLoader.Builder(this)
                .components(componentRegistry)
                .diskCache(
                        new DiskCache.Builder()
                                .directory(new File(getAppContext().getCacheDir(),"image_cache"))
                                .maxSizePercent(0.03999999910593033)
                                .build()
                )
                .memoryCache(
                        new MemoryCache.Builder(this)
                                .maxSizePercent(0.20000000298023224)
                                .build()
                )
                .crossfade(false)
                .eventListener(new PlaceLookup())
                .build();
    }

    /**
     * dispatch onCreate() event
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // Must come before anything that calls getAppContext, including the disk cache path built
        // in newImageLoader.
        instance = this;

        Logger.plant(new QuietLogTree());

        AppInitializer.getInstance(this).initializeComponent(JodaTimeInitializer.class);

        FontUtils.initTypefaces(this);

        Iconics.init(this);

        AppDatabase.reset();
        PlacesHelper.requestLocation(this);

        // Ads are initialized outside the remote process only; the remote process
        // gets its own WebView data directory
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // WebView.setDataDirectorySuffix exists only from Android P and must be called before
            // the process first uses a WebView, which is why it sits early in onCreate and behind
            // the version check.
            String processName = getProcessName(this);
            if (processName != null) {
                boolean remoteProcess = processName.equals("com.dramevio.travelace:remote");
                if (remoteProcess) {
                    WebView.setDataDirectorySuffix("ForegroundService1");
                } else {
                    MobileAds.initialize(this, initializationStatus -> {});
                }
            } else {
                // When the name cannot be found, the process gets the separate WebView directory
                // and ads are not initialized.
                WebView.setDataDirectorySuffix("ForegroundService1");
            }
        } else {
            MobileAds.initialize(this, initializationStatus -> {});
        }

        // Applied in every process, including those where MobileAds.initialize was skipped.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("YOUR_TEST_DEVICE_ID")).build());

        // Initialize the Places SDK using our public key.
        MapsInitializer.initialize(this);
        Places.initializeWithNewPlacesApiEnabled(getApplicationContext(), AppUtils.ApiKeys.publicKey);

        DrawerImageLoader.init(new ImageLoaderAdapter());

        PrefsUtils.init(this);
        // The distance unit chosen in Settings ("1" is miles) holds from the start.
        app.imagery.PlacesHelper.DistanceUnits.setImperial("1".equals(PrefsUtils.getSettingString("distance_unit")));

        // Must stay after PrefsUtils.init, because performMonthlyRoutine returns early without doing
        // anything while PrefsUtils is not initialized.
        performMonthlyRoutine();
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        // Keeps the JobScheduler ids WorkManager hands out within 0 to 9999 and drops its logging
        // below INFO.
        return new Configuration.Builder()
                .setJobSchedulerJobIdRange(0, 9999)
                .setMinimumLoggingLevel(android.util.Log.INFO)
                .build();
    }
}
