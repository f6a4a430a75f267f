// Stand-in for Google Play services' LocationRequest (com.google.android.gms.location): priority
// and interval, read by the stand-in FusedLocationProviderClient.
package com.google.android.gms.location;

public final class LocationRequest {
    final int priority;
    final long intervalMillis;

    LocationRequest(int priority, long intervalMillis) {
        this.priority = priority;
        this.intervalMillis = intervalMillis;
    }

    public int getPriority() { return priority; }
    public long getIntervalMillis() { return intervalMillis; }

    public static final class Builder {
        private final int priority;
        private long interval;

        /**
         * No check here on a negative interval or an unknown priority, both of which the library's
         * builder rejects.
         */
        public Builder(int priority, long intervalMillis) {
            this.priority = priority;
            this.interval = intervalMillis;
        }

        public Builder(long intervalMillis) {
            this(Priority.PRIORITY_BALANCED_POWER_ACCURACY, intervalMillis);
        }

        public LocationRequest build() {
            return new LocationRequest(priority, interval);
        }
    }
}
