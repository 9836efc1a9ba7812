/*
 * Runs each time a scheduled prayer alarm fires. It checks the global athan switch, starts
 * AthanService in the foreground for the fired prayer when that prayer's mode is not off, then
 * reschedules so the chain of alarms continues.
 */
package com.galredor.athan_adan_azan.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.galredor.athan_adan_azan.services.AthanService;
import com.galredor.athan_adan_azan.utils.AppPreferences;

/**
 * At a prayer's alarm: starts the athan for that prayer unless its mode is off, and sets the next
 * alarms. With the athan off it clears the alarms and starts nothing.
 */
public class AthanAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AppPreferences prefs = new AppPreferences(context);
        AlarmScheduler alarmScheduler = new AlarmScheduler();
        // Returns without rescheduling, so no further alarms are set until something calls
        // scheduleAlarms again.
        if (!prefs.isAthanEnabled()) {
            alarmScheduler.cancelAlarms(context);
            return;
        }
        // A missing extra defaults to Fajr.
        int prayer = intent.getIntExtra(AlarmScheduler.EXTRA_PRAYER, AlarmScheduler.FAJR);
        if (AlarmScheduler.notificationMode(prefs, prayer) != 0) {
            ContextCompat.startForegroundService(context, new Intent(context, AthanService.class)
                    .putExtra(AlarmScheduler.EXTRA_PRAYER, prayer));
        }
        // Each alarm fires once, so this sets all prayers again. The prayer that just fired is
        // normally at or past now and moves to tomorrow.
        alarmScheduler.scheduleAlarms(context);
    }
}
