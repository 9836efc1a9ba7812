/*
 * Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: only the members
 * MainActivity calls. It never loads an ad, so no listener is ever called.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
    }

    /**
     * Requests nothing here; the SDK loads an ad and reports to the listener.
     */
    public void loadAd() {
    }

    public void destroy() {
    }
}
