// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback (ads are not rebuilt here): told how
// an interstitial load ended, which is always onAdFailedToLoad here.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
