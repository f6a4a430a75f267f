package com.dramevio.travelace;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.travel.PrefsUtils;

/**
 * Test setup for the start, main-screen and reminder tests. Robolectric gives each test a new
 * Application with empty preferences, but PrefsUtils keeps the preferences it first opened in
 * static fields, so a later test would read what an earlier one left there (on a device each
 * install starts a new process). This drops them and opens the new Application's preferences,
 * as on a fresh install.
 */
public final class FreshInstall {

    private FreshInstall() { }

    public static void preferences() {
        for (String field : new String[]{"defaultPrefs", "defaultEditor", "settingsPrefs", "settingsEditor"}) {
            ReflectionHelpers.setStaticField(PrefsUtils.class, field, null);
        }
        PrefsUtils.init(RuntimeEnvironment.getApplication());
    }
}
