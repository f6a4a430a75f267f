package com.dramevio.travelace;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import app.travel.PrefsUtils;

/**
 * Test setup for the start, main-screen and reminder tests: the state of a new process on a fresh
 * install. Robolectric gives each test a new Application with empty preferences and database, but
 * the app's static state outlives it: PrefsUtils keeps the preferences it first opened, and
 * MainActivity keeps per-process flags (intro done, drawer tip, shared trips checked, header
 * photo), and the Auth stand-in keeps its signed-in user. On a device a new process starts with none of them; this drops them and opens the new
 * Application's preferences.
 */
public final class FreshInstall {

    private FreshInstall() { }

    public static void reset() {
        for (String field : new String[]{"defaultPrefs", "defaultEditor", "settingsPrefs", "settingsEditor"}) {
            ReflectionHelpers.setStaticField(PrefsUtils.class, field, null);
        }
        for (Field field : MainActivity.class.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
                Class<?> type = field.getType();
                Object initial = type == boolean.class ? (Object) false : type == int.class ? (Object) 0 : null;
                ReflectionHelpers.setStaticField(field, initial);
            }
        }
        PrefsUtils.init(RuntimeEnvironment.getApplication());
        com.google.firebase.auth.FirebaseAuth.getInstance().signOut(); // the Auth stand-in outlives tests too
        com.dramevio.travelace.business.firestore.FirestoreManager.currentUser = null; // and so does the loaded profile
    }
}
