/*
 * Supplies argument-free NavDirections for the prayer times screen's settings, times and location
 * actions. Each is a new ActionOnlyNavDirections over an R.id action.
 */
package com.galredor.athan_adan_azan.ui.prayer;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.galredor.athan_adan_azan.R;

/**
 * The prayer times screen's actions, in the form the navigation tools generate.
 */
public class PrayerFragmentDirections {
    /**
     * No instances; only the static factories are used.
     */
    private PrayerFragmentDirections() {
    }

    public static NavDirections settingsAction() {
        return new ActionOnlyNavDirections(R.id.settingsAction);
    }

    public static NavDirections timesAction() {
        return new ActionOnlyNavDirections(R.id.timesAction);
    }

    public static NavDirections locationAction() {
        return new ActionOnlyNavDirections(R.id.locationAction);
    }
}
