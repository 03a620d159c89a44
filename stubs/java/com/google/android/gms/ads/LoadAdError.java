// Stand-in for Google Mobile Ads' LoadAdError (ads are not rebuilt here): why no ad was loaded,
// which is always so here.
package com.google.android.gms.ads;

public final class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
