/*
 * Exposes a LiveData whose value is a new PrayerTimes, built from AppPreferences and the current
 * time. The value is rebuilt once a second on the main thread while at least one observer is
 * active. onActive starts the tick, which reposts itself; onInactive removes it, so no work runs
 * without an active observer.
 */
package com.galredor.athan_adan_azan.ui.prayer;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.galredor.athan_adan_azan.model.PrayerTimes;
import com.galredor.athan_adan_azan.utils.AppPreferences;

import java.util.Calendar;

/**
 * The prayer times of the saved settings, recomputed every second while observed, so that the
 * countdowns tick.
 */
public class PrayerTimesViewModel extends AndroidViewModel {

    private final LiveData<PrayerTimes> prayerTimes = new LiveData<PrayerTimes>() {
        // The main looper makes every tick run on the main thread, where setValue must be called.
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable tick = new Runnable() {
            @Override
            public void run() {
                Calendar now = Calendar.getInstance();
                now.setTimeInMillis(System.currentTimeMillis());
                // A new AppPreferences is created on each tick, so a setting saved elsewhere shows
                // up within a second.
                setValue(new PrayerTimes(new AppPreferences(getApplication()), now));
                handler.postDelayed(this, 1000);
            }
        };

        @Override
        protected void onActive() {
            // Running the tick at once gives a new active observer a value immediately, rather
            // than after a second.
            tick.run();
        }

        @Override
        protected void onInactive() {
            handler.removeCallbacks(tick);
        }
    };

    public PrayerTimesViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<PrayerTimes> getPrayerTimes() {
        return prayerTimes;
    }
}
