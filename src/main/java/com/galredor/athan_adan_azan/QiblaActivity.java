/*
 * Subclasses StartActivity and overrides only startDestination, returning the qibla fragment's id;
 * everything else is inherited.
 */
package com.galredor.athan_adan_azan;

import com.galredor.athan_adan_azan.ui.StartActivity;

/**
 * The old name of the qibla screen: StartActivity opened at that destination.
 */
public class QiblaActivity extends StartActivity {
    @Override
    protected int startDestination() {
        return R.id.qiblaFragment;
    }
}
