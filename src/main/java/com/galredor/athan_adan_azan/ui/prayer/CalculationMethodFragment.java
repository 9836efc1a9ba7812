/*
 * Builds one radio button per entry of R.array.calculation_methods and checks the saved method. A
 * new choice saves its index through AppPreferences and navigates up. Button ids are the array
 * index plus one, so ids and saved indexes convert by adding or subtracting one.
 */
package com.galredor.athan_adan_azan.ui.prayer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.galredor.athan_adan_azan.R;
import com.galredor.athan_adan_azan.ui.start.StartViewModel;
import com.galredor.athan_adan_azan.utils.AppPreferences;

/**
 * The calculation methods by name, the saved one checked; a choice saves its index and goes back.
 */
public class CalculationMethodFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.calculation_method, container, false);
        AppPreferences prefs = new AppPreferences(requireContext());
        RadioGroup methodGroup = root.findViewById(R.id.method_group);
        String[] names = getResources().getStringArray(R.array.calculation_methods);
        // Ids start at 1, not 0: with three names the buttons get ids 1, 2 and 3, and a saved
        // method of 2 checks id 3.
        for (int i = 0; i < names.length; i++) {
            RadioButton button = new RadioButton(requireContext());
            button.setId(i + 1);
            button.setText(names[i]);
            methodGroup.addView(button);
        }
        // Checked before the listener is set, so restoring the saved method saves nothing.
        methodGroup.check(prefs.getCalculationMethod() + 1);
        // Fires only on changes made after the initial check. Picking id 4 saves method 3 and
        // leaves the screen at once, with no confirm step.
        methodGroup.setOnCheckedChangeListener((group, checkedId) -> {
            prefs.setCalculationMethod(checkedId - 1);
            Navigation.findNavController(group).navigateUp();
        });
        root.findViewById(R.id.back_button).setOnClickListener(v -> Navigation.findNavController(v).navigateUp());
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The StartViewModel is obtained through the activity, so StartActivity and the other
        // fragments see the same instance and learn that this screen is current.
        new ViewModelProvider(requireActivity()).get(StartViewModel.class)
                .setCurrentFragment(CalculationMethodFragment.class.getName());
    }
}
