// Stand-in for Google Play services' PendingResult (the served library only talks to the Google
// Play services app, which no machine here has): holds a result worked out by the stand-in API and
// hands it to the callback on the main looper, as the real one does.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }
}
