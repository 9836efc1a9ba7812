/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here, under the names MainActivity
 * calls: only the members it calls. It never loads an ad, so no listener is ever called.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** The interstitial ad. */
public class h {
    public h(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
    }

    /** Loads an ad for the request. */
    public void a(c_2 request) {
    }

    /** Sets the listener. */
    public void a(a_2 listener) {
    }

    /** Whether an ad is loaded: never. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad. */
    public void b() {
    }
}
