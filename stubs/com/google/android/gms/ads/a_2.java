/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here, under the names MainActivity
 * calls: only the members it calls. It never loads an ad, so no listener is ever called.
 */
package com.google.android.gms.ads;

/** The ad listener: b() opened, c() closed, e() clicked. */
public abstract class a_2 {
    public void b() {
    }

    public void c() {
    }

    public void e() {
    }
}
