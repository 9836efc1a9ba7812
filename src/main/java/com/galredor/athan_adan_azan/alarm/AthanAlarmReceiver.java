package com.galredor.athan_adan_azan.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.galredor.athan_adan_azan.services.AthanService;

/**
 * At a prayer's alarm: starts the athan for that prayer and sets the next alarms.
 */
public class AthanAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ContextCompat.startForegroundService(context, new Intent(context, AthanService.class)
                .putExtra(AlarmScheduler.EXTRA_PRAYER, intent.getIntExtra(AlarmScheduler.EXTRA_PRAYER, AlarmScheduler.FAJR)));
        new AlarmScheduler().scheduleAlarms(context);
    }
}
