/*
 * Subclasses StartActivity and overrides only startDestination, returning the prayer fragment's
 * id; everything else is inherited.
 */
package com.galredor.athan_adan_azan;

import com.galredor.athan_adan_azan.ui.StartActivity;

/**
 * The old name of the prayer times screen: StartActivity opened at that destination.
 */
public class PrayerActivity extends StartActivity {
    @Override
    protected int startDestination() {
        return R.id.prayerFragment;
    }
}
