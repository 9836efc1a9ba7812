/*
 * Stand-in for the Google consent SDK, which is not rebuilt here: only the members MainActivity
 * calls. It knows of no consent.
 */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
