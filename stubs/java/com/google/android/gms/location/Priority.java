// Stand-in for Google Play services' location Priority (the served library only talks to the
// Google Play services app, which no machine here has): the accuracy levels, with the real values.
package com.google.android.gms.location;

public final class Priority {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    private Priority() {
    }
}
