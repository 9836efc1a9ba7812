/*
 * Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: only the members
 * MainActivity calls. It never loads an ad, so no listener is ever called.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        // Always false here; the SDK returns true once an ad has loaded.
        return false;
    }

    public void show() {
    }
}
