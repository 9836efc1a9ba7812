/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here, under the names MainActivity
 * calls: only the members it calls. It never loads an ad, so no listener is ever called.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

/** The ad request. */
public class c_2 {
    private c_2() {
    }

    /** Its builder. */
    public static class a_2 {
        /** Adds extras for a mediation adapter. */
        public a_2 a(Class<?> adapter, Bundle extras) {
            return this;
        }

        /** Builds the request. */
        public c_2 a() {
            return new c_2();
        }
    }
}
