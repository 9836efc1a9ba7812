/*
 * Stand-in for the Google consent SDK, which is not rebuilt here: only the members MainActivity
 * calls. It knows of no consent.
 */
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {
    /** The instance for the context. */
    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation();
    }

    /** Whether the user is in the EEA or unknown: not known here. */
    public boolean isRequestLocationInEeaOrUnknown() {
        // Always false here; the SDK returns true for an EEA or unknown location.
        return false;
    }

    /** The consent status. */
    public ConsentStatus getConsentStatus() {
        return ConsentStatus.UNKNOWN;
    }
}
