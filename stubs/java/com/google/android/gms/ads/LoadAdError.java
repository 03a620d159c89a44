// Stand-in for Google Mobile Ads' LoadAdError (ads are not rebuilt here): why no ad was loaded,
// which is always so here.
package com.google.android.gms.ads;

public final class LoadAdError {
}
