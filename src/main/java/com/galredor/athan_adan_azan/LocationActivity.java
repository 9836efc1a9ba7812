/*
 * Subclasses StartActivity and overrides only startDestination, returning the location fragment's
 * id; everything else is inherited.
 */
package com.galredor.athan_adan_azan;

import com.galredor.athan_adan_azan.ui.StartActivity;

/**
 * The old name of the location screen: StartActivity opened at that destination.
 */
public class LocationActivity extends StartActivity {
    @Override
    protected int startDestination() {
        return R.id.locationFragment;
    }
}
