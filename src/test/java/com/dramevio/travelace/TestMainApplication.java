package com.dramevio.travelace;

import android.view.WindowManagerGlobal;

import java.lang.reflect.Method;

import org.robolectric.TestLifecycleApplication;

/**
 * The host's application for every test and the start (src/test/resources/robolectric.properties):
 * the app's own MainApplication, which after each test closes the windows the test left open. A web
 * answer that arrives after a test has ended is posted to the next test's main looper; without its
 * window the old screen it updates lays nothing out during the next test's set-up, when the host
 * has no application yet.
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
        WindowManagerGlobal.getInstance().closeAll(null, null, null);
    }
}
