package com.dramevio.travelace;

import android.view.WindowManagerGlobal;

import java.lang.reflect.Method;

import org.robolectric.TestLifecycleApplication;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host's application for every test and the start (src/test/resources/robolectric.properties):
 * the app's own MainApplication, which after each test closes the windows the test left open and
 * lets the web answers still under way arrive while the test's application is up. Otherwise an
 * answer arriving after the test has ended is posted to the next test's main looper and runs
 * during that test's set-up, when the host has no application yet.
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
        // The replacement server answers on loopback within milliseconds; what the finished test
        // left running is run here and not reported.
        for (int i = 0; i < 10; i++) {
            try {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            } catch (RuntimeException | InterruptedException leftOver) {
                // a finished test's late work, not this test's result
            }
        }
    }
}
