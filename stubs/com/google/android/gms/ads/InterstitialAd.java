/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: only the members MainActivity
 * calls. It never loads an ad, so no listener is ever called.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    /** Whether an ad is loaded: never. */
    public boolean isLoaded() {
        // Always false here; the SDK returns true once loading completes.
        return false;
    }

    public void show() {
    }
}
