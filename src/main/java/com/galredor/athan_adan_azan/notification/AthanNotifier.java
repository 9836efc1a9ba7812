/*
 * Registers the athan notification channel and posts a notice naming the next prayer and its time.
 * show builds a fresh PrayerTimes for the current moment, picks the earliest of today's prayers
 * still ahead, falls back to tomorrow's Fajr, then stores the time of the check in preferences. On
 * Android 8 and above, createChannel must have run before show, because the notice is posted on
 * that channel.
 */
package com.galredor.athan_adan_azan.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.galredor.athan_adan_azan.R;
import com.galredor.athan_adan_azan.model.PrayerTimes;
import com.galredor.athan_adan_azan.utils.AppPreferences;

import java.util.Calendar;
import java.util.Locale;

/**
 * The athan channel, and a notice of the next prayer and its time for the saved location.
 */
public class AthanNotifier {

    /**
     * Differs from AthanService's id 1, so this notice and a playing athan's notification never
     * replace each other.
     */
    public static final int NOTIFICATION_ID = 2;

    public void createChannel(Context context) {
        // Notification channels exist only from API 26. Creating a channel that already exists
        // only updates its name, so repeated calls do no harm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(context.getString(R.string.notification_channel_athan_id),
                    context.getString(R.string.notification_channel_athan_name), NotificationManager.IMPORTANCE_HIGH);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    /**
     * Posts the next of the five prayers (sunrise is not one) and records the time of this check.
     */
    public void show(Context context) {
        AppPreferences prefs = new AppPreferences(context);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        PrayerTimes times = new PrayerTimes(prefs, now);
        String[] names = context.getResources().getStringArray(R.array.prayer_names);
        // Indices match R.array.prayer_names; the null at index 1 skips sunrise while keeping each
        // name at its position.
        Calendar[] prayers = {times.getFajr(), null, times.getDohr(), times.getAsr(), times.getMaghrib(), times.getIsha()};
        int next = 0;
        Calendar time = times.getFajrTomorrow();
        // Walks backwards, so the last match kept is the earliest future prayer. Example: at 14:00
        // with Asr at 15:30 and Maghrib at 18:00, Maghrib is taken first and then replaced by Asr.
        // If no prayer is left today, next stays 0 and the time is tomorrow's Fajr.
        for (int i = prayers.length - 1; i >= 0; i--) {
            if (prayers[i] != null && prayers[i].after(now)) {
                next = i;
                time = prayers[i];
            }
        }
        String text = context.getString(R.string.notification_next_prayer, names[next],
                String.format(Locale.ENGLISH, "%02d:%02d", time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE)));
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID,
                new NotificationCompat.Builder(context, context.getString(R.string.notification_channel_athan_id))
                        .setSmallIcon(R.drawable.ic_settings_notifications)
                        .setContentTitle(context.getString(R.string.app_name))
                        .setContentText(text)
                        .build());
        prefs.setLastNotifierCheck(System.currentTimeMillis());
    }
}
