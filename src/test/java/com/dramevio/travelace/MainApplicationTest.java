package com.dramevio.travelace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.ai.AiRecommender;
import app.ai.ItineraryGenerator;
import app.database.AppDatabase;
import app.travel.PrefsUtils;
import coil.ImageLoader;
import coil.decode.ImageDecoderDecoder;

/**
 * The app's start: Robolectric creates the manifest's Application, MainApplication, and runs its
 * onCreate, as Android does when the process starts.
 */
@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    private static final String STAMP = "lastMonthlyRoutinePerformed";

    @Test
    public void startsOnAFreshInstallWithDatabasePrefsAndImageLoaderReady() {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof MainApplication);
        MainApplication app = (MainApplication) application;

        assertEquals(app.getApplicationContext(), MainApplication.getAppContext());

        // The database was opened and created at its current version, with no trips yet.
        assertEquals(28, AppDatabase.getDatabaseVersion());
        assertEquals(0, AppDatabase.TripDao.count());

        // The preferences are open and this launch is counted.
        assertTrue(PrefsUtils.isInitialized());
        assertTrue(PrefsUtils.getLaunchCount() >= 1);
        assertTrue(PrefsUtils.getDateOfFirstLaunch() > 0);

        // coil's loader comes from the app: disk cache under the cache folder, a memory cache,
        // and the API 28+ decoder.
        ImageLoader loader = app.newImageLoader();
        assertNotNull(loader.getMemoryCache());
        assertEquals(new File(app.getCacheDir(), "image_cache"), loader.getDiskCache().getDirectory().toFile());
        assertTrue(loader.getComponents().getDecoderFactories().get(0) instanceof ImageDecoderDecoder.Factory);
    }

    @Test
    public void monthlyRoutineStampsTheFirstRunAndResetsCountsOnlyAfter30Days() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        long day = TimeUnit.DAYS.toMillis(1);

        // A launch with no routine on record only stamps it and resets nothing.
        PrefsUtils.saveLong(STAMP, -1);
        AiRecommender.AiCredits.consumeCredit();
        ItineraryGenerator.incrementMonthlyCount();
        int credits = AiRecommender.AiCredits.getUsageCount();
        int itineraries = ItineraryGenerator.getMonthlyCount();
        long before = System.currentTimeMillis();
        app.onCreate();
        assertTrue(PrefsUtils.getLong(STAMP, -1) >= before);
        assertEquals(credits, AiRecommender.AiCredits.getUsageCount());
        assertEquals(itineraries, ItineraryGenerator.getMonthlyCount());

        // 29 days later nothing is reset and the stamp stays.
        long stamp = System.currentTimeMillis() - 29 * day;
        PrefsUtils.saveLong(STAMP, stamp);
        PrefsUtils.saveBoolean("asked_for_background_tasks_permission", true);
        app.onCreate();
        assertEquals(stamp, PrefsUtils.getLong(STAMP, -1));
        assertEquals(credits, AiRecommender.AiCredits.getUsageCount());
        assertEquals(itineraries, ItineraryGenerator.getMonthlyCount());
        assertTrue(PrefsUtils.getBoolean("asked_for_background_tasks_permission", false));

        // 30 days later the AI credits, the itinerary count and the permission prompt are reset
        // and the routine is stamped again.
        PrefsUtils.saveLong(STAMP, System.currentTimeMillis() - 30 * day);
        before = System.currentTimeMillis();
        app.onCreate();
        assertEquals(0, AiRecommender.AiCredits.getUsageCount());
        assertEquals(0, ItineraryGenerator.getMonthlyCount());
        assertFalse(PrefsUtils.getBoolean("asked_for_background_tasks_permission", true));
        assertTrue(PrefsUtils.getLong(STAMP, -1) >= before);
    }
}
