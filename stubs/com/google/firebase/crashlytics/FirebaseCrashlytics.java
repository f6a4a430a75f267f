/*
 * Stand-in for Firebase Crashlytics, which no registry serves: a plain stand-in that lets the calls
 * run. Messages and exceptions are written to the log (tag FirebaseCrashlytics) and sent nowhere.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static FirebaseCrashlytics instance;

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public void log(String message) {
        Log.d("FirebaseCrashlytics", message);
    }

    public void recordException(Throwable throwable) {
        Log.w("FirebaseCrashlytics", "non-fatal", throwable);
    }
}
