/*
 * Runs a foreground service for one athan. Each start records itself as the running instance,
 * posts its notification, then either vibrates or plays a recording. The static running reference
 * lets stop end the service from elsewhere. onDestroy releases the player, cancels vibration and
 * clears that reference. Playback completion ends the service; vibration does not, so in that mode
 * the service runs until stop is called.
 */
package com.galredor.athan_adan_azan.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.res.TypedArray;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import com.galredor.athan_adan_azan.MainActivity;
import com.galredor.athan_adan_azan.R;
import com.galredor.athan_adan_azan.alarm.AlarmScheduler;
import com.galredor.athan_adan_azan.notification.AthanNotifier;
import com.galredor.athan_adan_azan.utils.AppPreferences;

/**
 * The athan of one prayer: plays the saved voice's recording (mode 1, on the alarm stream when
 * force sound is on) or vibrates (mode 2), under a notification on the athan channel whose tap
 * opens MainActivity, which stops the athan.
 */
public class AthanService extends Service {

    public static final int NOTIFICATION_ID = 1;
    /**
     * Pattern for Vibrator: wait 0 ms, then three 800 ms pulses separated by 400 ms pauses; the -1
     * repeat index plays it once.
     */
    private static final long[] VIBRATION = {0, 800, 400, 800, 400, 800};

    /**
     * Set on every start and cleared in onDestroy; only the instance started most recently is
     * tracked.
     */
    private static AthanService running;
    private MediaPlayer player;

    /**
     * Ends the athan that is playing, if any.
     */
    public static void stop() {
        if (running != null) {
            running.stopSelf();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        running = this;
        AppPreferences prefs = new AppPreferences(this);
        // A missing prayer extra defaults to Fajr, which also chooses the notification title.
        int prayer = intent.getIntExtra(AlarmScheduler.EXTRA_PRAYER, AlarmScheduler.FAJR);
        // On Android 8 and above the channel must exist before the foreground notification is
        // posted on it.
        new AthanNotifier().createChannel(this);

        // The extra tells MainActivity to stop the athan. NEW_TASK is needed to start an activity
        // from a service context, and CLEAR_TASK replaces any task that is already open.
        Intent open = new Intent(this, MainActivity.class).putExtra("TAG_ATHAN_SERVICE_KILLME", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Notification notification = new NotificationCompat.Builder(this, getString(R.string.notification_channel_athan_id))
                .setSmallIcon(R.drawable.ic_settings_notifications)
                .setContentTitle(getResources().getStringArray(R.array.prayer_names)[prayer])
                .setContentText(getString(R.string.notification_athan_stop))
                .setContentIntent(PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .build();
        // Makes the service foreground before any sound starts; a service started as foreground
        // must do this soon after it starts.
        startForeground(NOTIFICATION_ID, notification);

        // Any mode other than 2 plays sound, so mode 1 and any unknown mode both play the
        // recording.
        if (AlarmScheduler.notificationMode(prefs, prayer) == 2) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(VIBRATION, -1);
        } else {
            playAthan(prefs);
        }
        // With START_NOT_STICKY, the system does not restart the service after killing its
        // process, so an interrupted athan is not replayed late.
        return START_NOT_STICKY;
    }

    /**
     * The recording is the one at the saved voice's index in R.array.athan_voice_ids.
     */
    private void playAthan(AppPreferences prefs) {
        int[] voices = getResources().getIntArray(R.array.athan_voice_ids);
        TypedArray recordings = getResources().obtainTypedArray(R.array.athan_voice_recordings);
        // The first recording is the fallback when the saved voice matches none of the ids.
        int recording = recordings.getResourceId(0, 0);
        for (int i = 0; i < voices.length; i++) {
            if (voices[i] == prefs.getAthanVoice()) recording = recordings.getResourceId(i, 0);
        }
        // The resource id already read stays valid after the TypedArray is recycled.
        recordings.recycle();
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(prefs.isForceAthanSound() ? AudioAttributes.USAGE_ALARM : AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
        // Session id 0 lets MediaPlayer.create allocate a session. USAGE_ALARM plays on the alarm
        // stream, so the media volume does not control it.
        player = MediaPlayer.create(this, recording, attributes, 0);
        // Completion ends the service, and onDestroy then releases the player.
        player.setOnCompletionListener(mp -> stopSelf());
        player.start();
    }

    @Override
    public void onDestroy() {
        // player is null when this start only vibrated.
        if (player != null) {
            player.release();
        }
        ((Vibrator) getSystemService(VIBRATOR_SERVICE)).cancel();
        // Cleared so that a later stop call does nothing once this instance is gone.
        running = null;
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
