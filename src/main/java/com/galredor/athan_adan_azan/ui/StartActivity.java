/*
 * Hosts the navigation graph and shares the location permission state with its fragments through
 * an activity-scoped StartViewModel. onCreate counts the launch, reschedules alarms when the athan
 * is on and a location is saved, and sets the initial unlock state. It then watches for an unlock
 * request and asks for location permissions; the permission result clears the request and
 * refreshes the state. Subclasses can open another destination first by overriding
 * startDestination.
 */
package com.galredor.athan_adan_azan.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.galredor.athan_adan_azan.R;
import com.galredor.athan_adan_azan.alarm.AlarmScheduler;
import com.galredor.athan_adan_azan.ui.start.StartViewModel;
import com.galredor.athan_adan_azan.utils.AppPreferences;
import com.galredor.athan_adan_azan.utils.LocaleHelper;

/**
 * The main screen: hosts the navigation graph, whose start destination is StartFragment, and
 * turns the location permission into the unlock state that its fragments share.
 */
public class StartActivity extends AppCompatActivity {

    /**
     * Request code matched in onRequestPermissionsResult to recognise this request's result.
     */
    private static final int REQUEST_LOCATION = 1002;

    private StartViewModel viewModel;

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped by LocaleHelper before the activity reads any resources, so
        // whatever the wrapper changes applies from the first resource lookup.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPreferences preferences = new AppPreferences(this);
        // Counts every onCreate, as MainActivity does.
        preferences.setLaunchCount(preferences.getLaunchCount() + 1);
        if (preferences.isAthanEnabled() && preferences.isLocationSet()) {
            AlarmScheduler alarmScheduler = new AlarmScheduler();
            // Cancels first and then schedules, so on every launch the alarms follow the current
            // preferences.
            alarmScheduler.cancelAlarms(this);
            alarmScheduler.scheduleAlarms(this);
        }
        viewModel = new ViewModelProvider(this).get(StartViewModel.class);
        // Set before the layout and its fragments are created, so the first state is there when
        // they start observing.
        viewModel.setUnlockState(hasLocationPermission());
        setContentView(R.layout.activity_start);
        // Runs only on a fresh start: after recreation the nav controller restores its back stack,
        // and navigating again would push the destination twice.
        if (savedInstanceState == null && startDestination() != 0) {
            Navigation.findNavController(this, R.id.nav_host_fragment).navigate(startDestination());
        }

        viewModel.getUnlockRequested().observe(this, requested -> {
            // A true value asks for both location permissions and a false value is ignored; the
            // result handler sets the request back to false.
            if (requested) {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
            }
        });
    }

    /**
     * The destination opened over the start screen; 0 for none. The old screen names override it.
     */
    protected int startDestination() {
        return 0;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION) {
            viewModel.setUnlockRequested(false);
            viewModel.setUnlockState(hasLocationPermission());
        }
    }

    private boolean hasLocationPermission() {
        // Either permission unlocks, so consent to coarse location alone counts as granted.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }
}
