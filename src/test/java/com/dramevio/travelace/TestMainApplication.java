package com.dramevio.travelace;

import android.view.View;
import android.view.WindowManagerGlobal;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.robolectric.TestLifecycleApplication;

/**
 * The host's application for every test and the start (src/test/resources/robolectric.properties):
 * the app's own MainApplication, which after each test takes down at once the windows the test left
 * open. A web answer that arrives after a test has ended then finds its screen detached: what it
 * posts to a detached view waits with the view and does not run, or lay out an old screen, during
 * the next test's set-up, when the host has no application yet.
 */
public class TestMainApplication extends MainApplication implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (View window : new ArrayList<>(windows.getWindowViews())) {
            windows.removeView(window, true);
        }
        // WorkManager keeps its instance in static fields, which outlive the test with this
        // application, its deleted files and work whose main-thread steps were dropped; the next
        // test's first use sets up its own, as a new process does.
        org.robolectric.util.ReflectionHelpers.setStaticField(androidx.work.impl.WorkManagerImpl.class, "sDelegatedInstance", null);
        org.robolectric.util.ReflectionHelpers.setStaticField(androidx.work.impl.WorkManagerImpl.class, "sDefaultInstance", null);
        // PlacesHelper keeps the last device location in a static field too; a new process knows none.
        app.imagery.PlacesHelper.setLastLocation(null);
    }
}
