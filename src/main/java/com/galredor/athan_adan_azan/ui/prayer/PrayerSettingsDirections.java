/*
 * Wraps R.id.actionSelectAthan in argument-free NavDirections for NavController.navigate.
 */
package com.galredor.athan_adan_azan.ui.prayer;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.galredor.athan_adan_azan.R;

/**
 * The prayer settings screen's action, in the form the navigation tools generate.
 */
public class PrayerSettingsDirections {
    /**
     * Private, so the class is used only through its static factory.
     */
    private PrayerSettingsDirections() {
    }

    public static NavDirections actionSelectAthan() {
        return new ActionOnlyNavDirections(R.id.actionSelectAthan);
    }
}
