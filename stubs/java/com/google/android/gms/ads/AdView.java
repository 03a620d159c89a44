// Stand-in for Google Mobile Ads' AdView (ads are not rebuilt here): a plain, empty placeholder
// view that keeps its unit id; loadAd serves no ad and only logs the request.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the size. The real AdView keeps it and returns it from getAdSize.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        Log.i("AdView", "No ad is served for unit " + adUnitId);
    }

    public void pause() {
    }

    public void resume() {
    }
}
