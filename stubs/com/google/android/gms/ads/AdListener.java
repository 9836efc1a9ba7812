/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: only the members MainActivity
 * calls. It never loads an ad, so no listener is ever called.
 */
package com.google.android.gms.ads;

/**
 * Three callbacks here; the SDK also has onAdLoaded and onAdFailedToLoad.
 */
public abstract class AdListener {
    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }
}
