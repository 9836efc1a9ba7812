/*
 * Builds one text row per athan voice and plays that voice's recording on tap, using a single
 * MediaPlayer. player and playingResId together record what is playing. play decides between
 * stopping and switching, stop releases and clears the player, and leaving the view always stops
 * playback. Back press and the back button both navigate up, and the screen records itself as
 * current in the activity's StartViewModel.
 */
package com.galredor.athan_adan_azan.ui.audio;

import android.content.Context;
import android.content.res.TypedArray;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.galredor.athan_adan_azan.R;
import com.galredor.athan_adan_azan.ui.start.StartViewModel;

/**
 * Lists the athan recordings, one per voice of the prayer settings. A tap plays a recording, a
 * second tap on the same one stops it, and a tap on another one switches to it.
 */
public class AudioFragment extends Fragment {

    private MediaPlayer player;
    /**
     * Keeps the last resource id even after stop; it means that recording is playing only while
     * player is non-null.
     */
    private int playingResId;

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

        new ViewModelProvider(requireActivity()).get(StartViewModel.class).setCurrentFragment(AudioFragment.class.getName());
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.audio, container, false);
        view.findViewById(R.id.back_button).setOnClickListener(v -> navigateBack());

        // Names and recordings are parallel arrays of arrays_audio.xml
        LinearLayout list = view.findViewById(R.id.voice_list);
        String[] names = getResources().getStringArray(R.array.athan_voice_names);
        TypedArray recordings = getResources().obtainTypedArray(R.array.athan_voice_recordings);
        for (int i = 0; i < names.length; i++) {
            // Read inside the loop into a local that the listener captures, so each row keeps its
            // own id after the array is recycled.
            int resId = recordings.getResourceId(i, 0);
            TextView item = new TextView(requireContext());
            item.setText(names[i]);
            item.setTextSize(20);
            // setPadding takes raw pixels, not dp.
            item.setPadding(16, 24, 16, 24);
            item.setOnClickListener(v -> play(resId));
            list.addView(item);
        }
        recordings.recycle();
        return view;
    }


    private void play(int resId) {
        // Example: a tap on A plays A; a second tap on A finds the same recording, stops and
        // returns; a tap on B stops A and starts B. Once A finishes, player is null, so the next
        // tap on A plays it again.
        boolean sameRecording = player != null && playingResId == resId;
        stop();
        if (sameRecording)
            return;

        player = MediaPlayer.create(requireContext(), resId);
        // A finished recording plays again on the next tap
        player.setOnCompletionListener(mp -> stop());
        player.start();
        playingResId = resId;
    }


    private void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping here, for example when navigating back, means no sound outlives the screen.
        stop();
    }
}
