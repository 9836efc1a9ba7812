/*
 * Counts taps: an instance field is changed by the count and reset listeners, and each new value
 * is written into the text view. Back, by button or by the system key, navigates up. The fragment
 * also records its class name as the current screen in the activity-scoped StartViewModel.
 */
package com.galredor.athan_adan_azan.ui.misbaha;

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

/**
 * A tap counter: the count button adds one, the reset button sets it back to zero.
 */
public class MisbahaFragment extends Fragment {

    /**
     * Held on the fragment instance rather than in the view, so a recreated view of the same
     * instance keeps counting from it; it is never put into the saved-state bundle.
     */
    private int count = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Registered with this fragment as lifecycle owner, so the system back key reaches
        // navigateBack only while the fragment is started, and the callback is dropped when it is
        // destroyed.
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

        new ViewModelProvider(requireActivity()).get(StartViewModel.class).setCurrentFragment(MisbahaFragment.class.getName());
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.misbaha, container, false);
        TextView countText = view.findViewById(R.id.count_text);

        view.findViewById(R.id.back_button).setOnClickListener(v -> navigateBack());
        // The pre-increment shows the new value: from 4, one tap stores and shows 5.
        view.findViewById(R.id.count_button).setOnClickListener(v -> countText.setText(String.valueOf(++count)));
        // The assignment expression yields 0, so one statement clears both the field and the text.
        view.findViewById(R.id.reset_button).setOnClickListener(v -> countText.setText(String.valueOf(count = 0)));
        return view;
    }
}
