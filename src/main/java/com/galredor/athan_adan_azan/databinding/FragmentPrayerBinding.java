/*
 * Holds direct references to the views of the prayer screen layout, looked up once by id when the
 * binding is built. inflate creates the layout without a parent and wraps its root, which must be
 * a ScrollView, and callers attach getRoot themselves. The views come in per-prayer sets: Fajr,
 * Sunrise, Dohr, Asr, Maghrib and Isha each have a card, time, remaining and adjustment text,
 * minus and plus buttons, and a notification button. Tomorrow's Fajr has only a card and its time,
 * remaining and title texts.
 */
package com.galredor.athan_adan_azan.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galredor.athan_adan_azan.R;

/**
 * View binding of res/layout/fragment_prayer.xml, written in the form the Android tools generate.
 */
public final class FragmentPrayerBinding {
    /**
     * The root as inflated. It is private, so callers reach it only through getRoot.
     */
    private final ScrollView rootView;
    /**
     * findViewById returns null for an id absent from the layout, so any of these fields can be
     * null without an error at construction.
     */
    public final TextView adjustmentAsrText;
    public final TextView adjustmentDohrText;
    public final TextView adjustmentFajrText;
    public final TextView adjustmentIshaText;
    public final TextView adjustmentMaghribText;
    public final TextView adjustmentSunriseText;
    /**
     * The back button and three action buttons. This class sets no listeners on them or on any
     * other view.
     */
    public final Button backButton;
    public final Button buttonSettingsAction;
    public final Button buttonLocationAction;
    public final Button buttonTimesAction;
    /**
     * One card container per prayer, plus a separate one for tomorrow's Fajr, which has no
     * adjustment or notification controls.
     */
    public final LinearLayout cardAsr;
    public final LinearLayout cardDohr;
    public final LinearLayout cardFajr;
    public final LinearLayout cardFajrTomorrow;
    public final LinearLayout cardIsha;
    public final LinearLayout cardMaghrib;
    public final LinearLayout cardSunrise;
    public final TextView dateText;
    /**
     * Three separate error texts, each with its own id: two for Isha and one for Maghrib.
     */
    public final TextView isha24ErrorText;
    public final TextView ishaErrorText;
    public final TextView locationText;
    public final TextView maghribErrorText;
    public final TextView methodText;
    /**
     * The minus, notification and plus buttons come in one set per prayer, six of each, with none
     * for tomorrow's Fajr.
     */
    public final Button minusAsrButton;
    public final Button minusDohrButton;
    public final Button minusFajrButton;
    public final Button minusIshaButton;
    public final Button minusMaghribButton;
    public final Button minusSunriseButton;
    public final ImageButton notificationAsrButton;
    public final ImageButton notificationDohrButton;
    public final ImageButton notificationFajrButton;
    public final ImageButton notificationIshaButton;
    public final ImageButton notificationMaghribButton;
    public final ImageButton notificationSunriseButton;
    public final Button plusAsrButton;
    public final Button plusDohrButton;
    public final Button plusFajrButton;
    public final Button plusIshaButton;
    public final Button plusMaghribButton;
    public final Button plusSunriseButton;
    /**
     * The container of the prayer rows, distinct from the ScrollView root.
     */
    public final LinearLayout prayerTimesLayout;
    /**
     * Remaining and time texts exist for all six prayers and for tomorrow's Fajr, seven of each.
     */
    public final TextView remainingAsrText;
    public final TextView remainingDohrText;
    public final TextView remainingFajrText;
    public final TextView remainingFajrTomorrowText;
    public final TextView remainingIshaText;
    public final TextView remainingMaghribText;
    public final TextView remainingSunriseText;
    public final TextView timeAsrText;
    public final TextView timeDohrText;
    public final TextView timeFajrText;
    public final TextView timeFajrTomorrowText;
    public final TextView timeIshaText;
    public final TextView timeMaghribText;
    public final TextView timeSunriseText;
    /**
     * Only Dohr and tomorrow's Fajr have a bound title text. The other cards' titles are not
     * referenced.
     */
    public final TextView titleDohrText;
    public final TextView titleFajrTomorrowText;

    /**
     * Private, so a binding comes only from inflate, which guarantees the root is the inflated
     * layout.
     */
    private FragmentPrayerBinding(ScrollView rootView) {
        this.rootView = rootView;
        // Each lookup searches the tree below the root and returns the first match, so the ids
        // must be unique in the layout.
        adjustmentAsrText = rootView.findViewById(R.id.adjustment_asr_text);
        adjustmentDohrText = rootView.findViewById(R.id.adjustment_dohr_text);
        adjustmentFajrText = rootView.findViewById(R.id.adjustment_fajr_text);
        adjustmentIshaText = rootView.findViewById(R.id.adjustment_isha_text);
        adjustmentMaghribText = rootView.findViewById(R.id.adjustment_maghrib_text);
        adjustmentSunriseText = rootView.findViewById(R.id.adjustment_sunrise_text);
        backButton = rootView.findViewById(R.id.back_button);
        buttonSettingsAction = rootView.findViewById(R.id.button_settings_action);
        buttonLocationAction = rootView.findViewById(R.id.button_location_action);
        buttonTimesAction = rootView.findViewById(R.id.button_times_action);
        cardAsr = rootView.findViewById(R.id.card_asr);
        cardDohr = rootView.findViewById(R.id.card_dohr);
        cardFajr = rootView.findViewById(R.id.card_fajr);
        cardFajrTomorrow = rootView.findViewById(R.id.card_fajr_tomorrow);
        cardIsha = rootView.findViewById(R.id.card_isha);
        cardMaghrib = rootView.findViewById(R.id.card_maghrib);
        cardSunrise = rootView.findViewById(R.id.card_sunrise);
        dateText = rootView.findViewById(R.id.date_text);
        isha24ErrorText = rootView.findViewById(R.id.isha24_error_text);
        ishaErrorText = rootView.findViewById(R.id.isha_error_text);
        locationText = rootView.findViewById(R.id.location_text);
        maghribErrorText = rootView.findViewById(R.id.maghrib_error_text);
        methodText = rootView.findViewById(R.id.method_text);
        minusAsrButton = rootView.findViewById(R.id.minus_asr_button);
        minusDohrButton = rootView.findViewById(R.id.minus_dohr_button);
        minusFajrButton = rootView.findViewById(R.id.minus_fajr_button);
        minusIshaButton = rootView.findViewById(R.id.minus_isha_button);
        minusMaghribButton = rootView.findViewById(R.id.minus_maghrib_button);
        minusSunriseButton = rootView.findViewById(R.id.minus_sunrise_button);
        notificationAsrButton = rootView.findViewById(R.id.notification_asr_button);
        notificationDohrButton = rootView.findViewById(R.id.notification_dohr_button);
        notificationFajrButton = rootView.findViewById(R.id.notification_fajr_button);
        notificationIshaButton = rootView.findViewById(R.id.notification_isha_button);
        notificationMaghribButton = rootView.findViewById(R.id.notification_maghrib_button);
        notificationSunriseButton = rootView.findViewById(R.id.notification_sunrise_button);
        plusAsrButton = rootView.findViewById(R.id.plus_asr_button);
        plusDohrButton = rootView.findViewById(R.id.plus_dohr_button);
        plusFajrButton = rootView.findViewById(R.id.plus_fajr_button);
        plusIshaButton = rootView.findViewById(R.id.plus_isha_button);
        plusMaghribButton = rootView.findViewById(R.id.plus_maghrib_button);
        plusSunriseButton = rootView.findViewById(R.id.plus_sunrise_button);
        prayerTimesLayout = rootView.findViewById(R.id.prayer_times_layout);
        remainingAsrText = rootView.findViewById(R.id.remaining_asr_text);
        remainingDohrText = rootView.findViewById(R.id.remaining_dohr_text);
        remainingFajrText = rootView.findViewById(R.id.remaining_fajr_text);
        remainingFajrTomorrowText = rootView.findViewById(R.id.remaining_fajr_tomorrow_text);
        remainingIshaText = rootView.findViewById(R.id.remaining_isha_text);
        remainingMaghribText = rootView.findViewById(R.id.remaining_maghrib_text);
        remainingSunriseText = rootView.findViewById(R.id.remaining_sunrise_text);
        timeAsrText = rootView.findViewById(R.id.time_asr_text);
        timeDohrText = rootView.findViewById(R.id.time_dohr_text);
        timeFajrText = rootView.findViewById(R.id.time_fajr_text);
        timeFajrTomorrowText = rootView.findViewById(R.id.time_fajr_tomorrow_text);
        timeIshaText = rootView.findViewById(R.id.time_isha_text);
        timeMaghribText = rootView.findViewById(R.id.time_maghrib_text);
        timeSunriseText = rootView.findViewById(R.id.time_sunrise_text);
        titleDohrText = rootView.findViewById(R.id.title_dohr_text);
        titleFajrTomorrowText = rootView.findViewById(R.id.title_fajr_tomorrow_text);
    }

    /**
     * Returns the same ScrollView every time. The caller must add it to a parent or window before
     * it shows.
     */
    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentPrayerBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout parameters from the XML are not generated until
        // the root is added to a parent. The cast throws ClassCastException if the layout's root
        // is not a ScrollView.
        return new FragmentPrayerBinding((ScrollView) inflater.inflate(R.layout.fragment_prayer, null, false));
    }
}

