/*
 * Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: only the members
 * MainActivity calls. It never loads an ad, so no listener is ever called.
 */
package com.facebook.ads;

/**
 * An enum with one size here; the SDK's AdSize is a class.
 */
public enum AdSize {
    BANNER_HEIGHT_50
}
