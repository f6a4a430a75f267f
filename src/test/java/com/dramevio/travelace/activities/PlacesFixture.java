package com.dramevio.travelace.activities;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.database.AppDatabase;
import app.travel.PrefsUtils;

import com.dramevio.travelace.stubs.LocalServices;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * What the places tests share: the replacement server, fresh prefs and database, waiting on the
 * main looper for web answers, and finding views of a type on a screen.
 */
public final class PlacesFixture {

    private PlacesFixture() { }

    /** Starts the replacement server and points the app's service URLs at it (for @BeforeClass). */
    public static void startServer() throws Exception {
        LocalServices.start();
    }

    /** Fresh prefs (no free searches used) and an empty database. */
    public static void freshState() {
        PrefsUtils.init(RuntimeEnvironment.getApplication());
        PrefsUtils.saveInt("FREE_TRIAL_QUICK_SEARCH_USAGE_COUNT", 0);
        AppDatabase.reset();
    }

    /** Where the camera of the search page's map (map3) points. */
    public static LatLng cameraOf(androidx.fragment.app.Fragment page) throws InterruptedException {
        LatLng[] camera = new LatLng[1];
        ((com.google.android.gms.maps.SupportMapFragment) page.getChildFragmentManager().findFragmentById(com.dramevio.travelace.R.id.map3))
                .getMapAsync(m -> camera[0] = m.getCameraPosition().target);
        await(() -> camera[0] != null);
        return camera[0];
    }

    /** Grants the location permission and puts the device at the given place. */
    public static void deviceAt(LatLng place) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(place.latitude);
        here.setLongitude(place.longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    /**
     * Opens screens as on a slow device's cold start: the location permission is granted but no fix
     * has come yet, and a map is ready only after a new search's one-second turn to the device's
     * place. Returns with the maps ready.
     */
    public static void slowStart(Runnable open) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MapView.readyDelayMillis = 1500;
        try {
            open.run();
            idle(2000);
        } finally {
            MapView.readyDelayMillis = 0;
        }
    }

    /** Runs the main looper for the given time. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (web answers are posted there), 30 s at most. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            idle(200);
            if (System.currentTimeMillis() > end) throw new AssertionError("no answer in time");
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until the web lookups under way have answered there. */
    public static void webAnswered() throws Exception {
        java.lang.reflect.Field executor = app.imagery.JsonHttpClient.class.getDeclaredField("EXECUTOR");
        executor.setAccessible(true);
        java.util.concurrent.ThreadPoolExecutor web = (java.util.concurrent.ThreadPoolExecutor) executor.get(null);
        await(() -> web.getActiveCount() == 0);
        idle(200);
    }

    /** Every view of the type under root, root included, in layout order. */
    public static <T> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) found.addAll(find(group.getChildAt(i), type));
        }
        return found;
    }
}
