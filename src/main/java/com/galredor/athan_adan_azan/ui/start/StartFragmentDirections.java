/*
 * Gives the start screen one static factory per navigation action, each wrapping an R.id action id
 * in an ActionOnlyNavDirections with no arguments. A caller passes the result to
 * NavController.navigate, which follows that action from the current destination. Each action id
 * must therefore belong to the destination that is current when the call is made.
 */
package com.galredor.athan_adan_azan.ui.start;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.galredor.athan_adan_azan.R;

/**
 * The start destination's actions, in the form the navigation tools generate.
 */
public class StartFragmentDirections {
    /**
     * Private, so the class serves only as a holder of static factories.
     */
    private StartFragmentDirections() {
    }

    /**
     * Every call returns a new object; the methods differ only in the action id they wrap.
     */
    public static NavDirections actionToPrayerTimes() {
        return new ActionOnlyNavDirections(R.id.actionToPrayerTimes);
    }

    public static NavDirections actionToLocation() {
        return new ActionOnlyNavDirections(R.id.actionToLocation);
    }

    public static NavDirections actionToQibla() {
        return new ActionOnlyNavDirections(R.id.actionToQibla);
    }

    public static NavDirections actionToNearby() {
        return new ActionOnlyNavDirections(R.id.actionToNearby);
    }

    public static NavDirections actionToQuran() {
        return new ActionOnlyNavDirections(R.id.actionToQuran);
    }

    public static NavDirections actionToDua() {
        return new ActionOnlyNavDirections(R.id.actionToDua);
    }

    public static NavDirections actionToNames() {
        return new ActionOnlyNavDirections(R.id.actionToNames);
    }

    public static NavDirections actionToMisbaha() {
        return new ActionOnlyNavDirections(R.id.actionToMisbaha);
    }

    public static NavDirections actionToAbout() {
        return new ActionOnlyNavDirections(R.id.actionToAbout);
    }

    public static NavDirections actionToVote() {
        return new ActionOnlyNavDirections(R.id.actionToVote);
    }

    public static NavDirections actionToAudio() {
        return new ActionOnlyNavDirections(R.id.actionToAudio);
    }
}
