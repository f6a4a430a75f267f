/*
 * Stand-in for Firebase Performance Monitoring, which no registry serves: a plain stand-in that
 * lets the calls run. instrument() hands the connection back as it is, measuring nothing.
 */
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
