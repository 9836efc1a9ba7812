/*
 * Reads a last known location as soon as its view exists, looks up a place name when it can, saves
 * both to preferences and navigates back. With no known location it shows a message and saves
 * nothing. Saving a location reschedules the athan alarms when the athan is on. Back press and the
 * back button navigate up, and the screen records itself as current in the activity's
 * StartViewModel.
 */
package com.galredor.athan_adan_azan.ui.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.galredor.athan_adan_azan.R;
import com.galredor.athan_adan_azan.alarm.AlarmScheduler;
import com.galredor.athan_adan_azan.ui.start.StartViewModel;
import com.galredor.athan_adan_azan.utils.AppPreferences;

import java.io.IOException;
import java.util.List;

/**
 * Takes the device's last known location, saves it with its place name and goes back. The start
 * grid opens this screen only once the location permission is granted.
 */
public class LocationFragment extends Fragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                navigateBack();
            }
        });
    }


    private void navigateBack() {
        Navigation.findNavController(requireView()).navigateUp();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        new ViewModelProvider(requireActivity()).get(StartViewModel.class).setCurrentFragment(LocationFragment.class.getName());
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.location, container, false);
        view.findViewById(R.id.back_button).setOnClickListener(v -> navigateBack());
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The first enabled provider that knows a location wins
        LocationManager locationManager = (LocationManager) requireContext().getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        // getProviders(true) lists only enabled providers; the loop goes on after a hit, but the
        // null check skips any further lookups.
        for (String provider : locationManager.getProviders(true)) {
            if (location == null)
                location = locationManager.getLastKnownLocation(provider);
        }

        if (location == null) {
            // Nothing is saved, the message stays until the user goes back.
            ((TextView) view.findViewById(R.id.message_text)).setText(R.string.location_msg_unavailable);
            return;
        }

        // The name is optional: without one the start header shows the coordinates.
        String name = null;
        try {
            // Asks for at most one address, so only the first match is used.
            List<Address> addresses = new Geocoder(requireContext()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            // A null or empty list, or an address without a locality, leaves name null.
            if (addresses != null && !addresses.isEmpty())
                name = addresses.get(0).getLocality();
        } catch (IOException e) {
            // No geocoder service: the location is saved without a name
        }

        AppPreferences prefs = new AppPreferences(requireContext());
        // The coordinates are narrowed to float here, which keeps about seven significant digits.
        prefs.setLocation((float) location.getLatitude(), (float) location.getLongitude(), name);
        // The times change with the place, and so do the alarms.
        if (prefs.isAthanEnabled()) {
            AlarmScheduler alarmScheduler = new AlarmScheduler();
            alarmScheduler.cancelAlarms(requireContext());
            alarmScheduler.scheduleAlarms(requireContext());
        }
        // Goes back only after saving and rescheduling, so the screen never closes with the
        // location saved but the alarms not yet rescheduled.
        navigateBack();
    }
}
