/*
 * Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: only the members
 * MainActivity calls. It never loads an ad, so no listener is ever called.
 */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
