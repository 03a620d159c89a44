// Stand-in for Google Play services' Status (no Google Play services app here): a status code.
// No stand-in status carries a resolution (there is no Play services settings dialog here), so
// startResolutionForResult fails with SendIntentException.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.IntentSender;

public final class Status {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        throw new IntentSender.SendIntentException("Status " + statusCode + " has no resolution here");
    }
}
