// Stand-in for Google Play services' LocationRequest (the served library only talks to the Google
// Play services app, which no machine here has): priority and intervals, set through the Builder
// or the older setters. FusedLocationProviderClient asks the platform for fixes at the interval.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = Priority.PRIORITY_HIGH_ACCURACY;

    private int priority = Priority.PRIORITY_BALANCED_POWER_ACCURACY;
    private long intervalMillis = 3600000;
    private long minUpdateIntervalMillis = 600000;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        intervalMillis = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        minUpdateIntervalMillis = millis;
        return this;
    }

    long getIntervalMillis() {
        return intervalMillis;
    }

    public static final class Builder {
        private final LocationRequest request = new LocationRequest();

        public Builder(int priority) {
            request.priority = priority;
        }

        public Builder setIntervalMillis(long millis) {
            request.intervalMillis = millis;
            return this;
        }

        public Builder setMinUpdateIntervalMillis(long millis) {
            request.minUpdateIntervalMillis = millis;
            return this;
        }

        public LocationRequest build() {
            return request;
        }
    }
}
