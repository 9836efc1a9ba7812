/*
 * Builds the home screen: a grid of action tiles plus a location header and a Hijri date header.
 * onCreateView creates the preferences helper and adapter, wires the drag-enabled RecyclerView and
 * fills both headers. onActivityCreated then gets the activity-scoped StartViewModel and observes
 * the unlock state and preference changes; each emission rebuilds the tile list through
 * buildActionList, which needs the prefs and adapter made in onCreateView. Taps go to
 * onActionClick, which routes by tile id: the three location tiles navigate only when unlocked and
 * otherwise ask the view model for an unlock, while the rest always navigate.
 */
package com.galredor.athan_adan_azan.ui.start;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;
import com.galredor.athan_adan_azan.R;
import com.galredor.athan_adan_azan.adapter.main.action.ActionAdapter;
import com.galredor.athan_adan_azan.databinding.StartBinding;
import com.galredor.athan_adan_azan.model.ActionItem;
import com.galredor.athan_adan_azan.ui.SettingsActivity;
import com.galredor.athan_adan_azan.utils.AppPreferences;
import com.galredor.athan_adan_azan.utils.ItemTouchCallback;
import com.galredor.athan_adan_azan.utils.LocaleHelper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

public class StartFragment extends Fragment implements View.OnClickListener, ActionAdapter.OnActionClickListener {
    private StartBinding binding;

    /**
     * Updated only by onUnlockChanged. It enables the a1, a2 and a3 tiles and gates both their
     * taps and the location header tap.
     */
    private boolean isUnlocked = false;

    /**
     * Created once per view in onCreateView. buildActionList replaces its items on every rebuild.
     */
    private ActionAdapter adapter;

    //region Helpers
    private AppPreferences prefs;
    /**
     * Scoped to the activity, so it is the same instance QuranSettingsFragment gets. It carries
     * the current-fragment name, the start-screen flag and unlock requests between screens.
     */
    private StartViewModel viewModel;
    //endregion Helpers

    @Override
    public void onActionClick(View view, ActionItem action) {

        // A null action is ignored, so no navigation and no unlock request happen.
        if (action != null) {
            switch (action.getId()) {
                // Prayer times: with no saved coordinates (both exactly zero) it goes to the
                // location picker first, otherwise to the prayer times screen.
                case "a1":


                    if (isUnlocked) {
                        // No saved coordinates yet: pick a location first
                        if (prefs.getLongitude() == 0f && prefs.getLatitude() == 0f) {
                            Navigation.findNavController(view).navigate(StartFragmentDirections.actionToLocation());
                        } else {

                            resetStartState();

                            Navigation.findNavController(view).navigate(StartFragmentDirections.actionToPrayerTimes());

                        }

                        // Returning here skips the unlock request below, which is meant only for
                        // locked taps.
                        return;
                    }


                    // Reached only when locked; the break falls through to the unlock request
                    // after the switch.
                    break;
                case "a2":


                    // Qibla follows the same rule as a1: it navigates when unlocked, otherwise it
                    // breaks out to request an unlock.
                    if (isUnlocked) {
                        resetStartState();

                        Navigation.findNavController(view).navigate(StartFragmentDirections.actionToQibla());


                        return;
                    }

                    break;
                case "a3":

                    // Nearby follows the same rule: it navigates when unlocked, otherwise it
                    // requests an unlock.
                    if (isUnlocked) {

                        resetStartState();

                        Navigation.findNavController(view).navigate(StartFragmentDirections.actionToNearby());


                        return;
                    }


                    break;

                // From here on, tiles open whatever the lock state is.
                case "b1":

                    resetStartState();

                    Navigation.findNavController(view).navigate(StartFragmentDirections.actionToQuran());


                    return;

                case "b2":

                    resetStartState();

                    Navigation.findNavController(view).navigate(StartFragmentDirections.actionToDua());


                    return;
                case "b4":

                    resetStartState();

                    Navigation.findNavController(view).navigate(StartFragmentDirections.actionToNames());

                    return;

                case "c1":

                    resetStartState();

                    Navigation.findNavController(view).navigate(StartFragmentDirections.actionToMisbaha());

                    return;

                // About and vote navigate without calling resetStartState, unlike the other tiles.
                case "c2":

                    Navigation.findNavController(view).navigate(StartFragmentDirections.actionToAbout());


                    return;
                case "c3":

                    Navigation.findNavController(view).navigate(StartFragmentDirections.actionToVote());

                    return;
                case "d1":
                    resetStartState();


                    Navigation.findNavController(view).navigate(StartFragmentDirections.actionToAudio());

                    return;
                // Unknown ids return here, so they never trigger an unlock request.
                default:
                    return;
            }

            // Locked item was tapped
            viewModel.setUnlockRequested(true);
        }
    }

    /**
     * Called before most navigations so the shared view model state is reset before leaving the
     * start screen.
     */
    private void resetStartState() {
        viewModel.reset();
    }


    //region Basic fragment override method for lifecycle

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scope the ViewModel to the activity
        viewModel = new ViewModelProvider(requireActivity()).get(StartViewModel.class);
        // Marks the start screen as current; QuranSettingsFragment sets its own name and clears
        // the start-screen flag.
        viewModel.setCurrentFragment(StartFragment.class.getName());
        viewModel.setStartScreen(true);


        // Clears any pending data each time the start screen is set up.
        viewModel.setPendingData(null);


        // Bound to the view lifecycle, so the callbacks stop once the view is destroyed and cannot
        // touch a null binding.
        viewModel.getUnlockState().observe(getViewLifecycleOwner(), value -> {
            onUnlockChanged(value);
        });

        viewModel.getPreferencesChanged().observe(getViewLifecycleOwner(), value -> {
            onPreferenceChanged(value);
        });


    }


    /**
     * Stores the new lock state before rebuilding, because buildActionList reads isUnlocked to
     * enable tiles.
     */
    private void onUnlockChanged(Boolean value) {

        //region Is the App unlocked
        isUnlocked = value;
        //endregion Is the App unlocked

        // Build/re-build action list
        buildActionList();
    }

    /**
     * The Boolean value is not used; any change simply rebuilds the list, for example to pick up a
     * new saved order.
     */
    private void onPreferenceChanged(Boolean value) {
        // Build/re-build action list
        buildActionList();
    }

    /**
     * Builds a fresh list of ten tiles on every call. It sets each tile's enabled state, applies
     * any saved order and passes the sorted result to the adapter.
     */
    private void buildActionList() {
        // Action list
        ArrayList<ActionItem> list = new ArrayList<>();


        ActionItem itemPrayerTimes = new ActionItem(
                "a1",
                getString(R.string.main_action_prayer_times),
                getString(R.string.content_description_prayer_time),
                1,
                R.drawable.icon_prayers, R.drawable.icon_prayers_disabled, true, false);


        ActionItem itemQuran = new ActionItem(
                "b1",
                getString(R.string.main_action_quran),
                getString(R.string.content_description_quran),
                2,
                R.drawable.icon_quran, R.drawable.icon_quran, false, false);

        ActionItem itemDua = new ActionItem(
                "b2",
                getString(R.string.main_action_dua),
                getString(R.string.content_description_dua),
                3,
                R.drawable.icon_dua, R.drawable.icon_dua, false, false);


        ActionItem itemMisbaha = new ActionItem(
                "c1",
                getString(R.string.main_action_misbaha),
                getString(R.string.content_description_misbaha),
                4,
                R.drawable.icon_misbaha, R.drawable.icon_misbaha, false, false);


        ActionItem itemQibla = new ActionItem(
                "a2",
                getString(R.string.main_action_qibla),
                getString(R.string.content_description_qibla),
                6,
                R.drawable.icon_qibla, R.drawable.icon_qibla_disabled, true, false);

        ActionItem itemAudio = new ActionItem(
                "d1",
                getString(R.string.main_action_audio),
                getString(R.string.content_description_audio),
                7,
                R.drawable.icon_audio, R.drawable.icon_audio_disabled, false, false);


        ActionItem itemNearby = new ActionItem(
                "a3",
                getString(R.string.main_action_nearby),
                getString(R.string.content_description_nearby),
                9,
                R.drawable.icon_nearby, R.drawable.icon_nearby_disabled, true, false);

        ActionItem itemNames = new ActionItem(
                "b4",
                getString(R.string.main_action_names),
                getString(R.string.content_description_names),
                11,
                R.drawable.icon_names, R.drawable.icon_names, false, false);

        ActionItem itemAbout = new ActionItem(
                "c2",
                getString(R.string.main_action_about),
                getString(R.string.content_description_about),
                11,
                R.drawable.icon_about, R.drawable.icon_about, false, false);

        ActionItem itemVote = new ActionItem(
                "c3",
                getString(R.string.main_action_vote),
                getString(R.string.content_description_vote),
                11,
                R.drawable.icon_vote, R.drawable.icon_vote, false, false);


        // Only prayer times, qibla and nearby depend on the lock; these are the same three ids
        // that onActionClick gates.
        if (isUnlocked) {
            itemNearby.setEnabled(true);
            itemQibla.setEnabled(true);
            itemPrayerTimes.setEnabled(true);
        } else {
            itemNearby.setEnabled(false);
            itemQibla.setEnabled(false);
            itemPrayerTimes.setEnabled(false);
        }


        // All other tiles are always enabled, whatever the lock state.
        itemAudio.setEnabled(true);
        itemMisbaha.setEnabled(true);
        itemDua.setEnabled(true);
        itemQuran.setEnabled(true);
        itemNames.setEnabled(true);
        itemAbout.setEnabled(true);
        itemVote.setEnabled(true);


        list.add(itemPrayerTimes);
        list.add(itemQuran);
        list.add(itemDua);
        list.add(itemMisbaha);
        list.add(itemQibla);
        list.add(itemAudio);
        list.add(itemNearby);
        list.add(itemNames);
        list.add(itemAbout);
        list.add(itemVote);

        //region Restore previous custom order
        if (!TextUtils.isEmpty(prefs.getActionsOrder())) {
            // The saved order is a comma-separated list of ids, and a tile's position becomes its
            // index there. For example, "b1,a1" gives b1 position 0 and a1 position 1. Tiles not
            // in the list keep their constructor position, and if an id is repeated, its last
            // index wins.
            String[] arrayOfSavedConfig = prefs.getActionsOrder().split(",");
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < arrayOfSavedConfig.length; j++) {

                    if (arrayOfSavedConfig[j].equals(list.get(i).getId())) {
                        list.get(i).setPosition(j);

                    }
                }
            }
        }
        //endregion Restore previous custom order

        //region Sort the list
        Collections.sort(list);
        //endregion Sort the list


        adapter.setItems(list);
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // Helper
        prefs = new AppPreferences(requireContext());


        // binding
        binding = StartBinding.inflate(inflater);

        // Adding listener
        binding.menuButton.setOnClickListener(this);


        //region Setup the actions list
        //region Setup adapter
        adapter = new ActionAdapter(getContext());
        adapter.setOnActionClickListener(this);
        //endregion Setup adapter

        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(adapter);


        // The is_large boolean resource chooses which integer resource sets the grid's column
        // count.
        if (getResources().getBoolean(R.bool.is_large))
            binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.number_of_columns_directions_in_large_device)));
        else
            binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.number_of_columns_directions)));


        //region To move items fom a place to another by dragging
        // Callback
        ItemTouchCallback callback = new ItemTouchCallback(adapter);

        // Create an `ItemTouchHelper` and attach it to the `RecyclerView`
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        // Attaching the helper enables dragging tiles around the grid; the callback was given the
        // adapter so it can act on it.
        itemTouchHelper.attachToRecyclerView(binding.recyclerView);
        //endregion To move items fom a place to another by dragging

        //endregion Setup the actions list






        /**
         *  Number Format
         * */
        //region Number Format
        // Arabic or English digits depending on the preference
        // Set minimumIntegerDigits to 2 to get two-digit numbers
        // Disable grouping to exclude comma (,) between numbers

        NumberFormat numberFormat;

        // The digits follow the Arabic-numerals preference, not the app language. With minimum two
        // digits, a day of 5 prints as "05"; with grouping off, 1234 prints as "1234" rather than
        // "1,234".
        if (prefs.isArabicNumerals()) {
            numberFormat = NumberFormat.getInstance(new Locale("ar"));

        } else {
            numberFormat = NumberFormat.getInstance(Locale.ENGLISH);

        }

        numberFormat.setMinimumIntegerDigits(2);
        numberFormat.setGroupingUsed(false);


        // Coordinates always use English digits whatever the numerals setting, rounded to at most
        // six decimals, so 12.3456789 prints as "12.345679".
        NumberFormat coordinateFormat = NumberFormat.getInstance(Locale.ENGLISH);
        coordinateFormat.setMaximumFractionDigits(6);
        coordinateFormat.setGroupingUsed(false);
        //endregion


        //region Set the current location to the start header
        // Hide the location header unless both coordinates are set
        if (prefs.getLongitude() == 0f || prefs.getLatitude() == 0f) {
            // If either coordinate is zero the header is hidden, which is stricter than the
            // both-zero check in onActionClick.
            binding.locationText.setVisibility(View.GONE);
        } else {
            binding.locationText.setVisibility(View.VISIBLE);


            // Show the saved location name if there is one
            if (!prefs.getLocationName().equals("")) {
                // Uppercased with the device's default locale.
                binding.locationText.setText(prefs.getLocationName().toUpperCase());
            } else {
                // Otherwise show latitude / longitude
                binding.locationText.setText(String.format("%s / %s", coordinateFormat.format(prefs.getLatitude()), coordinateFormat.format(prefs.getLongitude())));
            }
        }
        //endregion Set the current location to the start header


        //region Set the current hijri date to the start header
        Calendar currentHijriDate = new UmmalquraCalendar();
        // The saved offset is added in days; negative values move back. Calendar.add rolls the
        // month and year as needed, so an offset of -1 on day 1 gives the last day of the previous
        // month.
        currentHijriDate.add(Calendar.DAY_OF_YEAR, prefs.getHijriOffset());


        // The app language only decides the locale of the month name; day and year digits come
        // from numberFormat. So an Arabic UI with English numerals shows English digits around an
        // Arabic month name.
        final String hijriText =
                LocaleHelper.getLanguage(requireContext())
                        .equalsIgnoreCase(getString(R.string.lang_ar)) ?

                        // Arabic
                        (
                                numberFormat.format(currentHijriDate.get(Calendar.DATE)) +
                                        " " +
                                        currentHijriDate.getDisplayName(Calendar.MONTH, Calendar.LONG, new Locale("ar")) +
                                        " " +
                                        numberFormat.format(
                                                currentHijriDate.get(Calendar.YEAR)
                                        )
                        )
                        :
                        // English
                        (
                                numberFormat.format(currentHijriDate.get(Calendar.DATE)) +
                                        " " +
                                        currentHijriDate.getDisplayName(Calendar.MONTH, Calendar.LONG, new Locale("en")) +
                                        " " +
                                        numberFormat.format(
                                                currentHijriDate.get(Calendar.YEAR)
                                        )
                        );

        // Shown as day, month name and year, for example "05" followed by the month name and the
        // year.
        binding.hijriDateText.setText(hijriText);
        //endregion Set the current hijri date to the start header

        /**
         * End of "Number Format"
         * */

        // To navigate
        binding.locationText.setOnClickListener(this);
        binding.hijriDateText.setOnClickListener(this);


        // Return the root view
        return binding.getRoot();
    }


    @Override
    public void onClick(View v) {
        // Changing location needs the unlock, just like the location-based tiles.
        if (v == binding.locationText) {
            if (isUnlocked) {
                Navigation.findNavController(v).navigate(StartFragmentDirections.actionToLocation());

            } else {
                viewModel.setUnlockRequested(true);
            }
        } else if (v == binding.hijriDateText) {
            // Open settings scrolled to the Hijri date section

            final Intent intent = new Intent(requireActivity(), SettingsActivity.class);

            // The extra tells SettingsActivity to open scrolled to the Hijri date section.
            intent.putExtra("TAG_INTENT_EXTRA", "TAG_INTENT_EXTRA_SCROLL_TO_HIJRI_DATE");

            startActivity(intent);
            // The hosting activity is finished after settings is launched, so it is not left
            // running under settings.
            requireActivity().finish();

        } else if (v == binding.menuButton) {

            // Setting menu
            // Redirect to SettingsActivity
            final Intent intent = new Intent(requireActivity(), SettingsActivity.class);

            // Opens settings with no extra, so it starts at its default position; the current
            // activity is then finished, as with the date tap.
            startActivity(intent);
            requireActivity().finish();
        }


    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is dropped with the view; nothing should use it after this until
        // onCreateView runs again.
        binding = null;
    }

    //endregion Basic fragment override method for lifecycle


}
