/*
 * Shows the app title and version, and returns to the previous destination on back press or on the
 * back button. On attach it takes over the system back press while it is active. Once the activity
 * exists, it records its class name as the current screen in the activity's StartViewModel.
 */
package com.galredor.athan_adan_azan.ui.about;

import android.content.Context;
import android.content.pm.PackageManager;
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

/**
 * The app's title and its version, read from the manifest's versionName.
 */
public class AboutFragment extends Fragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // With this fragment as the lifecycle owner, the callback works only while the fragment is
        // started and is removed when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                navigateBack();
            }
        });
    }


    private void navigateBack() {
        // navigateUp returns to the parent destination in the graph; requireView throws if it is
        // called before the view exists or after it is gone.
        Navigation.findNavController(requireView()).navigateUp();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        new ViewModelProvider(requireActivity()).get(StartViewModel.class).setCurrentFragment(AboutFragment.class.getName());
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.about, container, false);
        view.findViewById(R.id.back_button).setOnClickListener(v -> navigateBack());

        try {
            // The version is read from the installed package at run time, so the text always
            // matches the build.
            String versionName = requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0).versionName;
            ((TextView) view.findViewById(R.id.version_text)).setText(getString(R.string.version) + " " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // Not reached: the app's own package is always installed
        }
        return view;
    }
}
