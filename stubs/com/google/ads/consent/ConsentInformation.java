/*
 * Stand-in for the Google consent SDK, which is not rebuilt here, under the names MainActivity
 * calls: only the members it calls. It knows of no consent.
 */
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {
    /** The instance for the context. */
    public static ConsentInformation a(Context context) {
        return new ConsentInformation();
    }

    /** Whether the user is in the EEA or unknown: not known here. */
    public boolean e() {
        return false;
    }

    /** The consent status. */
    public ConsentStatus f() {
        return ConsentStatus.UNKNOWN;
    }
}
