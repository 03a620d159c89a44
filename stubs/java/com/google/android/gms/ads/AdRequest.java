// Stand-in for Google Mobile Ads' AdRequest (ads are not rebuilt here): an empty request; no ad is
// ever served for it.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
