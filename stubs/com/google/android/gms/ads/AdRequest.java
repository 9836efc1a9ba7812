/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: only the members MainActivity
 * calls. It never loads an ad, so no listener is ever called.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        /** Adds extras for a mediation adapter. */
        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
            // Ignores the adapter and extras; the SDK attaches them to the request.
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
