// Stand-in for Google Play services' LocationSettingsResult (the served library only talks to the
// Google Play services app, which no machine here has): the outcome of a settings check.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Status;

public final class LocationSettingsResult {
    private final Status status;

    public LocationSettingsResult(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
