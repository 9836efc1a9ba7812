/*
 * Stand-in for the AdMob mediation adapter, which is not rebuilt here: MainActivity only names the
 * class.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
