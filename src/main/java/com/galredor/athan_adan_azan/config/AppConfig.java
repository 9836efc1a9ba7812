/*
 * Process-wide static values: a constant package name and two mutable flags that start true and
 * become true again whenever the process restarts.
 */
package com.galredor.athan_adan_azan.config;

/**
 * The app's own package for the store link, and the two ad flags that a click on an ad turns off
 * while the process lives.
 */
public class AppConfig {
    public static final String appPackageName = "com.galredor.athan_adan_azan";
    public static boolean bannerAllowed = true;
    public static boolean interstitialAllowed = true;
}
