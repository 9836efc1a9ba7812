/*
 * Computes, once per view creation, the initial great-circle bearing from the saved latitude and
 * longitude to fixed Kaaba coordinates. The bearing is shown as text and as the rotation of an
 * arrow image. Back, by button or by the system key, navigates up, and the fragment records itself
 * as current in the activity-scoped StartViewModel. The bearing is not recomputed if the saved
 * location changes while the view exists.
 */
package com.galredor.athan_adan_azan.ui.qibla;

import android.content.Context;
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
import com.galredor.athan_adan_azan.ui.start.StartViewModel;
import com.galredor.athan_adan_azan.utils.AppPreferences;

/**
 * Shows the direction of the Kaaba from the saved location: the initial great-circle bearing in
 * whole degrees from north, and an arrow turned by it.
 */
public class QiblaFragment extends Fragment {

    /**
     * Degrees, north and east positive; they are converted to radians only where they are used.
     */
    private static final double KAABA_LATITUDE = 21.4225;
    private static final double KAABA_LONGITUDE = 39.8262;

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

        new ViewModelProvider(requireActivity()).get(StartViewModel.class).setCurrentFragment(QiblaFragment.class.getName());
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qibla, container, false);
        view.findViewById(R.id.back_button).setOnClickListener(v -> navigateBack());

        AppPreferences prefs = new AppPreferences(requireContext());
        // With no saved location, AppPreferences reads 0 and 0, so the bearing is then measured
        // from that point.
        double latitude = Math.toRadians(prefs.getLatitude());
        double kaabaLatitude = Math.toRadians(KAABA_LATITUDE);
        // East-positive longitude difference toward the Kaaba; its sine is positive when the Kaaba
        // lies east of the saved point.
        double deltaLongitude = Math.toRadians(KAABA_LONGITUDE - prefs.getLongitude());

        // atan2 gives -180..180, shifted to 0..359
        double degrees = Math.toDegrees(Math.atan2(Math.sin(deltaLongitude) * Math.cos(kaabaLatitude),
                Math.cos(latitude) * Math.sin(kaabaLatitude) - Math.sin(latitude) * Math.cos(kaabaLatitude) * Math.cos(deltaLongitude)));
        // Rounds first, then wraps: -45.3 rounds to -45 and gives 315, while 179.6 and -179.6 both
        // give 180. Math.round returns a long, hence the cast.
        int bearing = (int) ((Math.round(degrees) + 360) % 360);

        ((TextView) view.findViewById(R.id.bearing_text)).setText(getString(R.string.qibla_bearing, bearing));
        // setRotation turns the view clockwise by the given degrees, the same sense as a bearing
        // measured clockwise from north.
        view.findViewById(R.id.arrow_image).setRotation(bearing);
        return view;
    }
}
