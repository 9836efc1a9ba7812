/*
 * Stand-in for the Google consent SDK, which is not rebuilt here, under the names MainActivity
 * calls: only the members it calls. It knows of no consent.
 */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
