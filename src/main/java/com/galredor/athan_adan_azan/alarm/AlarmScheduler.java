/*
 * Turns today's and tomorrow's computed prayer times into exact wake-up alarms, one per prayer
 * index 0 to 5. Each alarm is carried by a broadcast PendingIntent keyed by that index.
 * scheduleAlarms uses today's adjusted time, or tomorrow's once today's has passed. cancelAlarms
 * finds the same PendingIntents without creating new ones. notificationMode and the index
 * constants are shared with AthanAlarmReceiver, which reads the index back from the intent and
 * calls scheduleAlarms again after each alarm.
 */
package com.galredor.athan_adan_azan.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.galredor.athan_adan_azan.R;
import com.galredor.athan_adan_azan.model.PrayerTimes;
import com.galredor.athan_adan_azan.utils.AppPreferences;

import java.util.Calendar;

/**
 * One AlarmManager alarm per prayer whose notification mode is not off, at the next occurrence of
 * its time. The alarm's broadcast goes to {@link AthanAlarmReceiver} with the prayer's index.
 */
public class AlarmScheduler {

    public static final String EXTRA_PRAYER = "prayer";
    /**
     * Indices into the arrays built in notificationMode and alarmTime, which both list the prayers
     * in this order.
     */
    public static final int FAJR = 0, SUNRISE = 1, DOHR = 2, ASR = 3, MAGHRIB = 4, ISHA = 5;

    public void scheduleAlarms(Context context) {
        AppPreferences prefs = new AppPreferences(context);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        // Tomorrow's times are built up front, so a prayer already past today can fall back to
        // them without recomputing.
        Calendar tomorrow = (Calendar) now.clone();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        PrayerTimes today = new PrayerTimes(prefs, now);
        PrayerTimes next = new PrayerTimes(prefs, tomorrow);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (int prayer = FAJR; prayer <= ISHA; prayer++) {
            // A prayer with mode 0 gets no new alarm, but an alarm set earlier for it is not
            // cancelled here.
            if (notificationMode(prefs, prayer) == 0) continue;
            Calendar time = alarmTime(context, prefs, today, prayer);
            // Compares the adjusted time. With Fajr at 05:10 and now at 06:00, today's alarm has
            // passed, so tomorrow's Fajr is used. A time exactly equal to now also moves to
            // tomorrow.
            if (!time.after(now)) time = alarmTime(context, prefs, next, prayer);
            // The request code is the prayer index, so FLAG_UPDATE_CURRENT reuses that prayer's
            // PendingIntent, and the new alarm replaces the earlier one rather than adding a
            // second.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(),
                    pendingIntent(context, prayer, PendingIntent.FLAG_UPDATE_CURRENT));
        }
    }

    public void cancelAlarms(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (int prayer = FAJR; prayer <= ISHA; prayer++) {
            // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so prayers that
            // were never scheduled are skipped.
            PendingIntent intent = pendingIntent(context, prayer, PendingIntent.FLAG_NO_CREATE);
            if (intent != null) {
                alarmManager.cancel(intent);
                intent.cancel();
            }
        }
    }

    /**
     * The saved notification mode of a prayer: 0 off, 1 sound, 2 vibration.
     */
    public static int notificationMode(AppPreferences prefs, int prayer) {
        int[] modes = {prefs.getFajrNotificationMode(), prefs.getSunriseNotificationMode(), prefs.getDohrNotificationMode(),
                prefs.getAsrNotificationMode(), prefs.getMaghribNotificationMode(), prefs.getIshaNotificationMode()};
        // An index outside 0 to 5 throws ArrayIndexOutOfBoundsException.
        return modes[prayer];
    }

    /**
     * The prayer's time at its whole minute, moved by the before-X-minutes option, or on Friday's
     * Dohr by the Jumu'a option when that is on.
     */
    private Calendar alarmTime(Context context, AppPreferences prefs, PrayerTimes times, int prayer) {
        Calendar[] all = {times.getFajr(), times.getSunrise(), times.getDohr(), times.getAsr(), times.getMaghrib(), times.getIsha()};
        // Cloned so that zeroing the seconds and adding minutes leave the PrayerTimes calendar
        // unchanged.
        Calendar time = (Calendar) all[prayer].clone();
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        // The day checked is the prayer's own date, so tomorrow's Dohr counts as Friday's when
        // tomorrow is Friday. On a Friday with the Jumu'a option off, Dohr falls through to the
        // general before-X option.
        if (prayer == DOHR && time.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY && prefs.isAthanJomoaBeforeXMinutes()) {
            time.add(Calendar.MINUTE, context.getResources().getInteger(R.integer.use_athan_jomoa_before_x_minutes));
        } else if (prefs.isAthanBeforeXMinutes()) {
            time.add(Calendar.MINUTE, context.getResources().getInteger(R.integer.use_athan_before_x_minutes));
        }
        return time;
    }

    private static PendingIntent pendingIntent(Context context, int prayer, int flag) {
        Intent intent = new Intent(context, AthanAlarmReceiver.class).putExtra(EXTRA_PRAYER, prayer);
        // PendingIntent treats intents that differ only in their extras as equal, so the
        // per-prayer request code is what keeps the six apart.
        return PendingIntent.getBroadcast(context, prayer, intent, flag | PendingIntent.FLAG_IMMUTABLE);
    }
}
