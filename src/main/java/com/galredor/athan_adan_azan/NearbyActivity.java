/*
 * Subclasses StartActivity and overrides only startDestination, returning the nearby destination's
 * id; everything else is inherited.
 */
package com.galredor.athan_adan_azan;

import com.galredor.athan_adan_azan.ui.StartActivity;

/**
 * The old name of the nearby mosques search screen: StartActivity opened at that destination.
 */
public class NearbyActivity extends StartActivity {
    @Override
    protected int startDestination() {
        return R.id.nearby;
    }
}
