/*
 * Shows the day's prayer schedule for the saved location and lets the user change each prayer's
 * notification mode and minute adjustment. onCreateView reads AppPreferences to build the location
 * header, the number formats, the notification icons and the adjustment counters.
 * onActivityCreated then observes the activity-scoped PrayerTimesViewModel, and updatePrayerTimes
 * renders each PrayerTimes it emits into dates, times, elapsed or remaining counters and a
 * highlighted card. A single onClick handles navigation, cycles notification modes and steps
 * adjustments within a bound set by a resource, saving each change to AppPreferences and
 * rescheduling alarms after adjustment changes. The binding, preferences, number format and header
 * text are fields shared by all these methods, so onCreateView has to run before any of them is
 * used.
 */
package com.galredor.athan_adan_azan.ui.prayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;

import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;
import com.galredor.athan_adan_azan.R;
import com.galredor.athan_adan_azan.databinding.FragmentPrayerBinding;
import com.galredor.athan_adan_azan.model.PrayerTimes;
import com.galredor.athan_adan_azan.alarm.AlarmScheduler;
import com.galredor.athan_adan_azan.utils.AppPreferences;
import com.galredor.athan_adan_azan.utils.CalculationMethodNames;
import com.galredor.athan_adan_azan.utils.LocaleHelper;
import com.galredor.athan_adan_azan.ui.start.StartViewModel;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import org.joda.time.Period;

/**
 * One click listener serves every button on the screen. onClick tells the buttons apart by
 * comparing the clicked view with the binding's views, so a view registered with this listener but
 * not matched there does nothing when tapped.
 */
public class PrayerFragment extends Fragment implements View.OnClickListener {
    /**
     * Created in onCreateView and read by every method that touches the UI. All of them rely on
     * onCreateView having run for the current view.
     */
    private FragmentPrayerBinding binding;
    /**
     * Built anew on each view creation. It is read for the location, numeral style, Hijri offset,
     * calculation method, notification modes and adjustments, and onClick writes the modes and
     * adjustments back through it.
     */
    private AppPreferences settings;
    /**
     * Used only by refreshAlarms, which onClick calls after a saved adjustment change.
     */
    private AlarmScheduler alarmScheduler;
    /**
     * The two-digit, ungrouped formatter used for every displayed number except coordinates. Its
     * locale follows the Arabic-numerals preference rather than the app language, so English text
     * can carry Arabic digits and Arabic text can carry Latin ones.
     */
    private NumberFormat numberFormat;
    /**
     * The location line without the timezone part. It is kept so that updatePrayerTimes can
     * rebuild the full text on each emission instead of appending to what the view already shows.
     */
    private String headerText;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The preferences must exist before the number format is built, because the format's
        // locale depends on the numeral setting read from them.
        settings = new AppPreferences(requireContext());
        alarmScheduler = new AlarmScheduler();

        // Each call replaces the binding field, so later callbacks always work on the views of the
        // most recently created layout.
        binding = FragmentPrayerBinding.inflate(inflater);
        // When the Arabic-numerals setting is on, the Arabic locale supplies the digit shapes;
        // otherwise English digits are used.
        numberFormat = NumberFormat
                .getInstance(settings.isArabicNumerals() ? new Locale("ar") : Locale.ENGLISH);
        // Two minimum integer digits pad single digits so that fields line up as clock parts: 7
        // becomes 07. Negative values keep their sign, so -3 becomes -03.
        numberFormat.setMinimumIntegerDigits(2);
        // With grouping off, a year such as 2024 does not render as 2,024, and large minute counts
        // stay free of separators.
        numberFormat.setGroupingUsed(false);
        // Coordinates use a separate English formatter, so the decimal separator is always a dot
        // whatever the numeral setting. There is no two-digit minimum here, and at most six
        // fraction digits are kept: 12.1234567 shows as 12.123457, while 48.85 stays 48.85.
        NumberFormat coordinateFormat = NumberFormat.getInstance(Locale.ENGLISH);
        coordinateFormat.setMaximumFractionDigits(6);
        coordinateFormat.setGroupingUsed(false);

        //Event Listeners of buttons
        binding.backButton.setOnClickListener(this);

        // These navigation buttons are wired on every view creation. Notification and adjustment
        // buttons are wired separately by the two helpers called below.
        binding.buttonSettingsAction.setOnClickListener(this);
        binding.buttonTimesAction.setOnClickListener(this);
        binding.buttonLocationAction.setOnClickListener(this);


        // An empty saved name falls back to the coordinates alone. A non-empty name is upper-cased
        // and followed by the coordinates in parentheses and a trailing space: a saved name of
        // Paris at 48.8566, 2.3522 gives "PARIS (48.8566 / 2.3522) ".
        if (!settings.getLocationName().equals("")) {
            headerText = settings.getLocationName().toUpperCase() + " ("
                    + coordinateFormat.format(settings.getLatitude()) + " / "
                    + coordinateFormat.format(settings.getLongitude()) + ") ";
        } else {
            headerText = coordinateFormat.format(settings.getLatitude()) + " / "
                    + coordinateFormat.format(settings.getLongitude());
        }
        // This text shows until the first PrayerTimes arrives. After that, updatePrayerTimes
        // replaces it with the same header plus a timezone line.
        binding.locationText.setText(headerText);
        // The calculation method name shown here is overwritten by the timezone error text
        // whenever an emission reports that error, and restored on the next emission without it.
        binding.methodText.setText(CalculationMethodNames.getMethodName(requireContext(),
                settings.getCalculationMethod()));

        // Both helpers run once per view creation, so the notification listeners and adjustment
        // counters reflect the preferences as they stood when the view was built.
        updateNotificationIcons();
        setupTimeAdjustments();

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Records this fragment's class name in the StartViewModel scoped to the activity, where
        // other screens of the same activity can read it.
        new ViewModelProvider(requireActivity())
                .get(StartViewModel.class)
                .setCurrentFragment(
                        PrayerFragment.class.getName()
                );
        // The ViewModel belongs to the activity, so its LiveData outlives this fragment's view.
        // Observing with the view lifecycle owner stops delivery when the view is destroyed, so
        // updatePrayerTimes runs only while the binding belongs to a live view. If the LiveData
        // already holds a value, it is delivered once the view lifecycle is started.
        new ViewModelProvider(requireActivity()).get(PrayerTimesViewModel.class).getPrayerTimes()
                .observe(getViewLifecycleOwner(),
                        this::updatePrayerTimes);
        // This is called on every activity creation, but the system request appears only when the
        // app is not yet exempt; see the method below.
        requestBatteryOptimizationExemption();
    }

    /**
     * Suppresses the lint warning about requesting the ignore-battery-optimizations action
     * directly.
     */
    @SuppressLint("BatteryLife")
    private void requestBatteryOptimizationExemption() {
        // The power manager query and the settings action exist only from API 23. On older
        // releases this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent();
            String packageName = requireActivity().getPackageName();
            PowerManager powerManager = (PowerManager) requireActivity().getSystemService(Context.POWER_SERVICE);
            // The system request screen opens only when the package is not yet exempt, with a
            // package: URI naming this app. Once the user grants the exemption, later calls pass
            // through without starting anything.
            if (!Objects.requireNonNull(powerManager).isIgnoringBatteryOptimizations(packageName)) {
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + packageName));
                startActivity(intent);
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The callback is registered with this fragment as its lifecycle owner, so it is active
        // only while the fragment is started and is removed when the fragment is destroyed. While
        // it is active, it takes system back presses and sends them to navigateUp, the same path
        // as the on-screen back button.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                navigateUp();
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * Renders one PrayerTimes emission. The location line and the date are always rewritten. When
     * the result reports a timezone error, only the method line changes and the prayer layout and
     * times button are hidden. Otherwise the error notes, times, counters, card highlights and the
     * next-Fajr title are all refreshed.
     */
    private void updatePrayerTimes(@NonNull PrayerTimes prayerTimes) {
        String offset;
        // A non-negative offset gets an explicit plus sign, because the formatter adds only a
        // minus. An offset of 1 renders as +01 and -5 as -05, giving UTC+01 or UTC-05; zero gives
        // UTC+00.
        if (prayerTimes.getTimezoneOffset() >= 0) {
            offset = "+" + numberFormat.format(prayerTimes.getTimezoneOffset());
        } else {
            offset = numberFormat.format(prayerTimes.getTimezoneOffset());
        }
        // The text is built from headerText, not from the view's current text, so repeated
        // emissions do not stack timezone lines.
        binding.locationText.setText(String.format("%s\n%s: UTC%s",
                headerText, getString(R.string.prayer_title_timezone),
                offset));
        // The Hijri date comes from the device clock at the moment of this call, not from
        // prayerTimes.getNow(). It is shifted by the saved Hijri offset in days, and add carries
        // into month and year as needed, so an offset of -1 on the first of a Hijri month shows
        // the last day of the previous month.
        UmmalquraCalendar ummalquraCalendar =
                new UmmalquraCalendar();
        ummalquraCalendar.add(Calendar.DAY_OF_YEAR,
                settings.getHijriOffset());
        String date;
        // The three language branches differ only in the locales used for weekday and month names.
        // Arabic names everything in Arabic; French names the Gregorian weekday and month in
        // French and the Hijri month with the English locale; every other language uses English.
        // Each builds weekday, day, month and year, followed by the Hijri day, month and year in
        // parentheses. A Friday 5 April 2024 in English starts "Friday 05 April 2024 (".
        if (LocaleHelper.getLanguage(requireContext())
                .equalsIgnoreCase(getString(R.string.lang_ar))) {
            date = prayerTimes.getNow()
                    .getDisplayName(Calendar.DAY_OF_WEEK,
                            Calendar.LONG,
                            new Locale("ar")) +
                    " " +
                    numberFormat.format(prayerTimes.getNow()
                            .get(Calendar.DAY_OF_MONTH)) + " " +
                    prayerTimes.getNow()
                            .getDisplayName(Calendar.MONTH,
                                    Calendar.LONG,
                                    new Locale("ar")) + " " +
                    numberFormat.format(prayerTimes.getNow()
                            .get(Calendar.YEAR)) + " (" +
                    numberFormat.format(ummalquraCalendar
                            .get(UmmalquraCalendar.DAY_OF_MONTH)) + " " +
                    ummalquraCalendar
                            .getDisplayName(UmmalquraCalendar.MONTH,
                                    UmmalquraCalendar.LONG,
                                    new Locale("ar")) + " "
                    + numberFormat.format(ummalquraCalendar
                    .get(UmmalquraCalendar.YEAR)) + ")";
        } else if (LocaleHelper.getLanguage(requireContext())
                .equalsIgnoreCase(getString(R.string.lang_fr))) {
            date = prayerTimes.getNow()
                    .getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG,
                            new Locale("fr")) +
                    " " +
                    numberFormat.format(prayerTimes.getNow()
                            .get(Calendar.DAY_OF_MONTH)) + " " +
                    prayerTimes.getNow()
                            .getDisplayName(Calendar.MONTH,
                                    Calendar.LONG,
                                    new Locale("fr")) + " " +
                    numberFormat.format(prayerTimes.getNow()
                            .get(Calendar.YEAR)) + " (" +
                    numberFormat.format(ummalquraCalendar
                            .get(UmmalquraCalendar.DAY_OF_MONTH)) + " " +
                    ummalquraCalendar
                            .getDisplayName(UmmalquraCalendar.MONTH,
                                    UmmalquraCalendar.LONG,
                                    new Locale("en")) + " "
                    + numberFormat.format(ummalquraCalendar
                    .get(UmmalquraCalendar.YEAR)) + ")";
        } else {
            date = prayerTimes.getNow()
                    .getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG,
                            new Locale("en")) +
                    " " +
                    numberFormat.format(prayerTimes.getNow()
                            .get(Calendar.DAY_OF_MONTH)) + " " +
                    prayerTimes.getNow()
                            .getDisplayName(Calendar.MONTH,
                                    Calendar.LONG,
                                    new Locale("en")) + " " +
                    numberFormat.format(prayerTimes.getNow()
                            .get(Calendar.YEAR)) + " (" +
                    numberFormat.format(ummalquraCalendar
                            .get(UmmalquraCalendar.DAY_OF_MONTH)) + " " +
                    ummalquraCalendar
                            .getDisplayName(UmmalquraCalendar.MONTH,
                                    UmmalquraCalendar.LONG,
                                    new Locale("en")) + " "
                    + numberFormat.format(ummalquraCalendar
                    .get(UmmalquraCalendar.YEAR)) + ")";
        }
        // The whole date is upper-cased with the default locale's rules, matching the upper-cased
        // location name. This has no effect on scripts without letter case, such as Arabic.
        binding.dateText.setText(date.toUpperCase());
        // With a timezone error, the schedule and the times button are hidden and the method line
        // shows the error text. The times, counters and error notes are left as they were.
        // Visibility is set only when it differs from the current value.
        if (prayerTimes.hasTimezoneError()) {
            binding.methodText.setText(getString(R.string.prayer_error_timezone));
            if (binding.prayerTimesLayout.getVisibility() != View.GONE) {
                binding.prayerTimesLayout.setVisibility(View.GONE);
            }
            if (binding.buttonTimesAction.getVisibility() != View.GONE) {
                binding.buttonTimesAction.setVisibility(View.GONE);
            }
        } else {
            // The two Isha notes and the Maghrib note are independent. Each is shown with its own
            // message when its flag is set and hidden otherwise, so a note from an earlier
            // emission does not linger. Both Isha notes take their time from getIshaErrorTime.
            if (prayerTimes.hasIsha24Error()) {
                binding.isha24ErrorText.setVisibility(View.VISIBLE);
                String message;
                // The time goes into the localized message as hour:minute with two digits each; a
                // time of 4 h 7 min gives 04:07.
                String time = String.format("%s:%s",
                        numberFormat.format(prayerTimes.getIshaErrorTime().get(Calendar.HOUR_OF_DAY)),
                        numberFormat.format(prayerTimes.getIshaErrorTime().get(Calendar.MINUTE)));
                message = String.format(getString(R.string.prayer_message_error_isha_24), time);
                binding.isha24ErrorText.setText(message);
            } else {
                binding.isha24ErrorText.setVisibility(View.GONE);
            }

            if (prayerTimes.hasIshaError()) {
                binding.ishaErrorText.setVisibility(View.VISIBLE);
                String message;
                // Same hour:minute construction as the note above, with a different message string
                // around it.
                String time = String.format("%s:%s",
                        numberFormat.format(prayerTimes.getIshaErrorTime().get(Calendar.HOUR_OF_DAY)),
                        numberFormat.format(prayerTimes.getIshaErrorTime().get(Calendar.MINUTE)));
                message = String.format(getString(R.string.prayer_message_error_isha), time);
                binding.ishaErrorText.setText(message);
            } else {
                binding.ishaErrorText.setVisibility(View.GONE);
            }

            if (prayerTimes.hasMaghribError()) {
                binding.maghribErrorText.setVisibility(View.VISIBLE);
                String message;
                // The Maghrib note uses its own error time from getMaghribErrorTime, formatted the
                // same way.
                String time = String.format("%s:%s",
                        numberFormat.format(prayerTimes.getMaghribErrorTime().get(Calendar.HOUR_OF_DAY)),
                        numberFormat.format(prayerTimes.getMaghribErrorTime().get(Calendar.MINUTE)));
                message = String.format(getString(R.string.prayer_message_error_maghrib), time);
                binding.maghribErrorText.setText(message);
            } else {
                binding.maghribErrorText.setVisibility(View.GONE);
            }
            // Restores the method name in case an earlier emission replaced it with the timezone
            // error text.
            binding.methodText.setText(CalculationMethodNames
                    .getMethodName(requireContext(), settings.getCalculationMethod()));
            // Re-shows the layout and button that an earlier timezone error may have hidden.
            if (binding.prayerTimesLayout.getVisibility() != View.VISIBLE) {
                binding.prayerTimesLayout.setVisibility(View.VISIBLE);
            }
            if (binding.buttonTimesAction.getVisibility() != View.VISIBLE) {
                binding.buttonTimesAction.setVisibility(View.VISIBLE);
            }
            // All seven cards are first reset to the plain background, so only a card selected
            // during this pass stays highlighted and the highlight moves on as each time passes.
            binding.cardFajr.setBackgroundColor(ContextCompat.getColor(requireContext()
                    , R.color.prayer_card_bg));
            binding.cardSunrise.setBackgroundColor(ContextCompat.getColor(requireContext(),
                    R.color.prayer_card_bg));
            binding.cardDohr.setBackgroundColor(ContextCompat.getColor(requireContext(),
                    R.color.prayer_card_bg));
            binding.cardAsr.setBackgroundColor(ContextCompat.getColor(requireContext(),
                    R.color.prayer_card_bg));
            binding.cardIsha.setBackgroundColor(ContextCompat.getColor(requireContext(),
                    R.color.prayer_card_bg));
            binding.cardMaghrib.setBackgroundColor(ContextCompat.getColor(requireContext()
                    , R.color.prayer_card_bg));
            binding.cardFajrTomorrow.setBackgroundColor(ContextCompat.getColor(requireContext()
                    , R.color.prayer_card_bg));

            // The weekday is taken from prayerTimes.getNow(). On Fridays the Dohr title switches
            // to the Jomoa string, and on any other day the Dohr title is restored.
            if (prayerTimes.getNow().get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                binding.titleDohrText.setText(getString(R.string.prayer_title_jomoa));
            } else {
                binding.titleDohrText.setText(getString(R.string.prayer_title_dohr));
            }
            // Each block shows the elapsed or remaining time and highlights the card of the next prayer.
            binding.timeFajrText.setText(String.format("%s:%s",
                    numberFormat.format(prayerTimes.getFajr().get(Calendar.HOUR_OF_DAY)),
                    numberFormat.format(prayerTimes.getFajr().get(Calendar.MINUTE))));
            // Once Fajr has passed, the counter shows elapsed time in the timer colour, and the
            // sunrise card is highlighted while now is still before sunrise. For example, now
            // 05:30:00 with Fajr at 05:00:00 shows 00:30:00 and selects the sunrise card.
            if (prayerTimes.getNow().after(prayerTimes.getFajr())) {
                // Joda's Period splits the span into fields. For spans under a day, the hours
                // field holds the whole hour count: 5,405 seconds gives 01:30:05. Days are not
                // shown in this block.
                Period period = new Period(prayerTimes.getFajr().getTimeInMillis(),
                        prayerTimes.getNow().getTimeInMillis());
                binding.remainingFajrText.setText(String.format("%s:%s:%s",
                        numberFormat.format(period.getHours()),
                        numberFormat.format(period.getMinutes()),
                        numberFormat.format(period.getSeconds())));
                binding.remainingFajrText.setTextColor(ContextCompat.getColor(requireContext(),
                        R.color.prayer_card_timer_color));
                if (prayerTimes.getNow().before(prayerTimes.getSunrise())) {
                    binding.cardSunrise.setBackgroundColor
                            (ContextCompat.getColor(requireContext(),
                                    R.color.prayer_card_selected_bg));
                }
            } else {
                // Before Fajr, the span runs from now to Fajr so that the fields stay positive.
                // The rest colour marks the counter as a countdown rather than an elapsed time.
                Period period = new Period
                        (prayerTimes.getNow().getTimeInMillis(),
                                prayerTimes.getFajr().getTimeInMillis());
                binding.remainingFajrText.setText(String.format
                        ("%s:%s:%s",
                                numberFormat.format(period.getHours()),
                                numberFormat.format(period.getMinutes()),
                                numberFormat.format(period.getSeconds())));
                binding.remainingFajrText.setTextColor(ContextCompat.getColor
                        (requireContext(),
                                R.color.prayer_card_timer_rest_color));
                // Fajr's own card is highlighted only when Fajr is strictly later than now. At the
                // exact instant of Fajr, neither branch of this block highlights a card.
                if (prayerTimes.getFajr().after(prayerTimes.getNow())) {
                    binding.cardFajr.setBackgroundColor(ContextCompat.getColor(requireContext(),
                            R.color.prayer_card_selected_bg));
                }
            }
            // Sunrise time shows as hour:minute in the same two-digit form as the other times.
            binding.timeSunriseText.setText(String.format
                    ("%s:%s",
                            numberFormat.format(prayerTimes.getSunrise()
                                    .get(Calendar.HOUR_OF_DAY)),
                            numberFormat.format(prayerTimes.getSunrise()
                                    .get(Calendar.MINUTE))));
            // After sunrise, the Dohr card is highlighted until Dohr. Before sunrise, this block
            // only counts down and leaves the highlighting to the Fajr block.
            if (prayerTimes.getNow().after(prayerTimes.getSunrise())) {
                Period period = new Period
                        (prayerTimes.getSunrise().getTimeInMillis(),
                                prayerTimes.getNow().getTimeInMillis());
                binding.remainingSunriseText.setText(String.format
                        ("%s:%s:%s",
                                numberFormat.format(period.getHours()),
                                numberFormat.format(period.getMinutes()),
                                numberFormat.format(period.getSeconds())));
                binding.remainingSunriseText.setTextColor(ContextCompat.getColor
                        (requireContext(),
                                R.color.prayer_card_timer_color));
                if (prayerTimes.getNow().before(prayerTimes.getDohr())) {
                    binding.cardDohr.setBackgroundColor
                            (ContextCompat.getColor(requireContext()
                                    , R.color.prayer_card_selected_bg));
                }
            } else {
                // The countdown to sunrise has no highlight of its own here, because the card to
                // select before sunrise is chosen in the Fajr block.
                Period period = new Period
                        (prayerTimes.getNow().getTimeInMillis(),
                                prayerTimes.getSunrise().getTimeInMillis());
                binding.remainingSunriseText.setText(String.format
                        ("%s:%s:%s",
                                numberFormat.format(period.getHours()),
                                numberFormat.format(period.getMinutes()),
                                numberFormat.format(period.getSeconds())));
                binding.remainingSunriseText.setTextColor(ContextCompat.getColor(requireContext(),
                        R.color.prayer_card_timer_rest_color));
            }
            binding.timeDohrText.setText(String.format
                    ("%s:%s",
                            numberFormat.format
                                    (prayerTimes.getDohr()
                                            .get(Calendar.HOUR_OF_DAY)),
                            numberFormat.format(prayerTimes.getDohr()
                                    .get(Calendar.MINUTE))));
            // After Dohr, the Asr card is highlighted until Asr.
            if (prayerTimes.getNow().after(prayerTimes.getDohr())) {
                Period period = new Period
                        (prayerTimes.getDohr().getTimeInMillis(),
                                prayerTimes.getNow().getTimeInMillis());
                binding.remainingDohrText.setText(String.format("%s:%s:%s",
                        numberFormat.format(period.getHours()),
                        numberFormat.format(period.getMinutes()),
                        numberFormat.format(period.getSeconds())));
                binding.remainingDohrText.setTextColor(ContextCompat.getColor
                        (requireContext()
                                , R.color.prayer_card_timer_color));
                if (prayerTimes.getNow().before(prayerTimes.getAsr())) {
                    binding.cardAsr.setBackgroundColor(ContextCompat.getColor(requireContext(),
                            R.color.prayer_card_selected_bg));
                }
            } else {
                // Counting down to Dohr: now 11:00:00 with Dohr at 12:45:30 shows 01:45:30 in the
                // rest colour.
                Period period = new Period(prayerTimes.getNow().getTimeInMillis(),
                        prayerTimes.getDohr().getTimeInMillis());
                binding.remainingDohrText.setText(String.format("%s:%s:%s",
                        numberFormat.format(period.getHours()),
                        numberFormat.format(period.getMinutes()),
                        numberFormat.format(period.getSeconds())));
                binding.remainingDohrText.setTextColor(ContextCompat.getColor(requireContext(),
                        R.color.prayer_card_timer_rest_color));
            }
            binding.timeAsrText.setText(String.format("%s:%s",
                    numberFormat.format(prayerTimes.getAsr()
                            .get(Calendar.HOUR_OF_DAY)),
                    numberFormat.format(prayerTimes.getAsr().get(Calendar.MINUTE))));
            // After Asr, the Maghrib card is highlighted until Maghrib.
            if (prayerTimes.getNow().after(prayerTimes.getAsr())) {
                Period period = new Period(prayerTimes.getAsr().getTimeInMillis(),
                        prayerTimes.getNow().getTimeInMillis());
                binding.remainingAsrText.setText(String.format("%s:%s:%s",
                        numberFormat.format(period.getHours()),
                        numberFormat.format(period.getMinutes()),
                        numberFormat.format(period.getSeconds())));
                binding.remainingAsrText.setTextColor(ContextCompat.getColor(requireContext(),
                        R.color.prayer_card_timer_color));
                if (prayerTimes.getNow().before(prayerTimes.getMaghrib())) {
                    binding.cardMaghrib.setBackgroundColor(ContextCompat.getColor
                            (requireContext()
                                    , R.color.prayer_card_selected_bg));
                }
            } else {
                // Before Asr the counter shows the time left, measured from now so that the fields
                // stay positive.
                Period period = new Period
                        (prayerTimes.getNow().getTimeInMillis(),
                                prayerTimes.getAsr().getTimeInMillis());
                binding.remainingAsrText.setText(String.format
                        ("%s:%s:%s",
                                numberFormat.format(period.getHours()),
                                numberFormat.format(period.getMinutes()),
                                numberFormat.format(period.getSeconds())));
                binding.remainingAsrText.setTextColor(ContextCompat.getColor
                        (requireContext(),
                                R.color.prayer_card_timer_rest_color));
            }
            binding.timeMaghribText.setText(String.format("%s:%s",
                    numberFormat.format(prayerTimes.getMaghrib().get(Calendar.HOUR_OF_DAY)),
                    numberFormat.format(prayerTimes.getMaghrib().get(Calendar.MINUTE))));
            // After Maghrib, the Isha card is highlighted until Isha.
            if (prayerTimes.getNow().after(prayerTimes.getMaghrib())) {
                Period period = new Period(prayerTimes.getMaghrib().getTimeInMillis(),
                        prayerTimes.getNow().getTimeInMillis());
                binding.remainingMaghribText.setText(String.format("%s:%s:%s",
                        numberFormat.format(period.getHours()),
                        numberFormat.format(period.getMinutes()),
                        numberFormat.format(period.getSeconds())));
                binding.remainingMaghribText.setTextColor(ContextCompat.getColor
                        (requireContext(),
                                R.color.prayer_card_timer_color));
                if (prayerTimes.getNow().before(prayerTimes.getIsha())) {
                    binding.cardIsha.setBackgroundColor(ContextCompat.getColor
                            (requireContext(),
                                    R.color.prayer_card_selected_bg));
                }
            } else {
                // Before Maghrib the counter counts down in the rest colour.
                Period period = new Period
                        (prayerTimes.getNow().getTimeInMillis(),
                                prayerTimes.getMaghrib().getTimeInMillis());
                binding.remainingMaghribText.setText(String.format("%s:%s:%s",
                        numberFormat.format(period.getHours()),
                        numberFormat.format(period.getMinutes()),
                        numberFormat.format(period.getSeconds())));
                binding.remainingMaghribText.setTextColor(ContextCompat.getColor
                        (requireContext(),
                                R.color.prayer_card_timer_rest_color));
            }
            binding.timeIshaText.setText(String.format("%s:%s",
                    numberFormat.format(prayerTimes.getIsha().get(Calendar.HOUR_OF_DAY)),
                    numberFormat.format(prayerTimes.getIsha().get(Calendar.MINUTE))));
            // After Isha, the highlight moves to tomorrow's Fajr card, but only while now is
            // before getIshaEnd, not up to tomorrow's Fajr itself.
            if (prayerTimes.getNow().after(prayerTimes.getIsha())) {
                Period period = new Period(prayerTimes.getIsha().getTimeInMillis(),
                        prayerTimes.getNow().getTimeInMillis());
                binding.remainingIshaText.setText(String.format("%s:%s:%s",
                        numberFormat.format(period.getHours()),
                        numberFormat.format(period.getMinutes()),
                        numberFormat.format(period.getSeconds())));
                binding.remainingIshaText.setTextColor(ContextCompat.getColor(requireContext()
                        , R.color.prayer_card_timer_color));
                if (prayerTimes.getNow().before(prayerTimes.getIshaEnd())) {
                    binding.cardFajrTomorrow.setBackgroundColor(ContextCompat.getColor
                            (requireContext(),
                                    R.color.prayer_card_selected_bg));
                }
            } else {
                // Before Isha the counter counts down; after midnight this branch is taken again
                // only if the emitted times are for the new day.
                Period period = new Period
                        (prayerTimes.getNow().getTimeInMillis(),
                                prayerTimes.getIsha().getTimeInMillis());
                binding.remainingIshaText.setText(String.format("%s:%s:%s",
                        numberFormat.format(period.getHours()),
                        numberFormat.format(period.getMinutes()),
                        numberFormat.format(period.getSeconds())));
                binding.remainingIshaText.setTextColor(ContextCompat.getColor(requireContext(),
                        R.color.prayer_card_timer_rest_color));
            }
            // The next-Fajr title puts the localized title before the weekday for Arabic and
            // French, and after it for every other language. The weekday is taken from the
            // getFajrTomorrow date and named in Arabic, French (France) or English.
            String nextText;
            if (LocaleHelper.getLanguage(requireContext())
                    .equalsIgnoreCase(getString(R.string.lang_ar))) {
                nextText = String.format("%s %s",
                        getString(R.string.prayer_title_fajr_tomorrow),
                        prayerTimes.getFajrTomorrow()
                                .getDisplayName(Calendar.DAY_OF_WEEK,
                                        Calendar.LONG, new Locale("ar")));
                binding.titleFajrTomorrowText.setText(nextText);
            } else if (LocaleHelper.getLanguage(requireContext())
                    .equalsIgnoreCase(getString(R.string.lang_fr))) {
                nextText = String
                        .format("%s %s",
                                getString(R.string.prayer_title_fajr_tomorrow),
                                prayerTimes.getFajrTomorrow().getDisplayName(Calendar.DAY_OF_WEEK,
                                        Calendar.LONG,
                                        new Locale("fr", "FR")));
                binding.titleFajrTomorrowText.setText(nextText);
            } else {
                nextText = String.format("%s %s",
                        prayerTimes.getFajrTomorrow()
                                .getDisplayName(Calendar.DAY_OF_WEEK,
                                        Calendar.LONG,
                                        new Locale("en")),
                        getString(R.string.prayer_title_fajr_tomorrow));
                binding.titleFajrTomorrowText.setText(nextText);
            }
            // Shows tomorrow's Fajr as hour:minute, formatted like today's times.
            binding.timeFajrTomorrowText.setText(String.format("%s:%s",
                    numberFormat.format(prayerTimes.getFajrTomorrow()
                            .get(Calendar.HOUR_OF_DAY)),
                    numberFormat.format(prayerTimes.getFajrTomorrow().get(Calendar.MINUTE))));
            // The countdown to tomorrow's Fajr is written only while now is before it. It has four
            // parts, with period.getDays() in front of the three used elsewhere.
            if (prayerTimes.getNow().before(prayerTimes.getFajrTomorrow())) {
                // Because this span can exceed a day, days are shown too. With now at 22:00:00 and
                // the next Fajr at 05:10:00 the following day, the text is 00:07:10:00.
                Period period = new Period(prayerTimes.getNow().getTimeInMillis(),
                        prayerTimes.getFajrTomorrow().getTimeInMillis());
                binding.remainingFajrTomorrowText.setText(String.format("%s:%s:%s:%s",
                        numberFormat.format(period.getDays()),
                        numberFormat.format(period.getHours()),
                        numberFormat.format(period.getMinutes()),
                        numberFormat.format(period.getSeconds())));
                binding.remainingFajrTomorrowText.setTextColor(ContextCompat.getColor
                        (requireContext()
                                , R.color.prayer_card_timer_rest_color));
            }
        }
    }

    /**
     * Called after each saved adjustment so that alarms follow the new minutes. Existing alarms
     * are cancelled first, then scheduled again only if athan is enabled in the preferences, so
     * with athan off none are set up again here.
     */
    private void refreshAlarms() {
        alarmScheduler.cancelAlarms(requireContext());
        if (settings.isAthanEnabled()) {
            alarmScheduler.scheduleAlarms(requireContext());
        }
    }

    /**
     * Sets each prayer's notification icon from its stored mode: 0 shows notifications off, 1
     * shows notifications, and 2 shows vibration. Any other stored value leaves that icon as the
     * layout defines it. The athan setting is read once, at view creation.
     */
    private void updateNotificationIcons() {
        if (settings.isAthanEnabled()) {
            switch (settings.getFajrNotificationMode()) {
                case 0:
                    binding.notificationFajrButton.setImageResource(R.drawable.ic_prayer_notifications_off);
                    break;
                case 1:
                    binding.notificationFajrButton.setImageResource(R.drawable.ic_prayer_notifications);
                    break;
                case 2:
                    binding.notificationFajrButton.setImageResource(R.drawable.ic_prayer_vibration);
                    break;
            }

            // The sunrise button uses the same three-mode mapping as Fajr, from its own stored
            // mode.
            switch (settings.getSunriseNotificationMode()) {
                case 0:
                    binding.notificationSunriseButton.setImageResource(R.drawable.ic_prayer_notifications_off);
                    break;
                case 1:
                    binding.notificationSunriseButton.setImageResource(R.drawable.ic_prayer_notifications);
                    break;
                case 2:
                    binding.notificationSunriseButton.setImageResource(R.drawable.ic_prayer_vibration);
                    break;
            }

            switch (settings.getDohrNotificationMode()) {
                case 0:
                    binding.notificationDohrButton.setImageResource(R.drawable.ic_prayer_notifications_off);
                    break;
                case 1:
                    binding.notificationDohrButton.setImageResource(R.drawable.ic_prayer_notifications);
                    break;
                case 2:
                    binding.notificationDohrButton.setImageResource(R.drawable.ic_prayer_vibration);
                    break;
            }

            // The remaining prayers repeat the mapping, each reading its own mode from the
            // preferences.
            switch (settings.getAsrNotificationMode()) {
                case 0:
                    binding.notificationAsrButton.setImageResource(R.drawable.ic_prayer_notifications_off);
                    break;
                case 1:
                    binding.notificationAsrButton.setImageResource(R.drawable.ic_prayer_notifications);
                    break;
                case 2:
                    binding.notificationAsrButton.setImageResource(R.drawable.ic_prayer_vibration);
                    break;
            }

            switch (settings.getMaghribNotificationMode()) {
                case 0:
                    binding.notificationMaghribButton.setImageResource(R.drawable.ic_prayer_notifications_off);
                    break;
                case 1:
                    binding.notificationMaghribButton.setImageResource(R.drawable.ic_prayer_notifications);
                    break;
                case 2:
                    binding.notificationMaghribButton.setImageResource(R.drawable.ic_prayer_vibration);
                    break;
            }

            switch (settings.getIshaNotificationMode()) {
                case 0:
                    binding.notificationIshaButton.setImageResource(R.drawable.ic_prayer_notifications_off);
                    break;
                case 1:
                    binding.notificationIshaButton.setImageResource(R.drawable.ic_prayer_notifications);
                    break;
                case 2:
                    binding.notificationIshaButton.setImageResource(R.drawable.ic_prayer_vibration);
                    break;
            }
            // Listeners are attached only in the enabled branch, so these buttons respond to taps
            // only when athan is enabled.
            binding.notificationIshaButton.setOnClickListener(this);
            binding.notificationMaghribButton.setOnClickListener(this);
            binding.notificationAsrButton.setOnClickListener(this);
            binding.notificationDohrButton.setOnClickListener(this);
            binding.notificationSunriseButton.setOnClickListener(this);
            binding.notificationFajrButton.setOnClickListener(this);
        } else {
            // With athan disabled the listeners are removed, so taps on these buttons never reach
            // onClick, and all six buttons show the disabled icon regardless of their stored
            // modes.
            binding.notificationIshaButton.setOnClickListener(null);
            binding.notificationMaghribButton.setOnClickListener(null);
            binding.notificationAsrButton.setOnClickListener(null);
            binding.notificationDohrButton.setOnClickListener(null);
            binding.notificationSunriseButton.setOnClickListener(null);
            binding.notificationFajrButton.setOnClickListener(null);
            binding.notificationIshaButton.setImageResource(R.drawable.ic_prayer_block_disabled);
            binding.notificationMaghribButton.setImageResource(R.drawable.ic_prayer_block_disabled);
            binding.notificationAsrButton.setImageResource(R.drawable.ic_prayer_block_disabled);
            binding.notificationDohrButton.setImageResource(R.drawable.ic_prayer_block_disabled);
            binding.notificationSunriseButton.setImageResource(R.drawable.ic_prayer_block_disabled);
            binding.notificationFajrButton.setImageResource(R.drawable.ic_prayer_block_disabled);
        }
    }

    /**
     * Shows each saved minute adjustment, for example -5 as -05, and wires the twelve plus and
     * minus buttons to onClick, which keeps these texts in step with the stored values.
     */
    private void setupTimeAdjustments() {
        binding.adjustmentFajrText.setText(numberFormat.format(settings.getFajrAdjustment()));
        binding.adjustmentSunriseText.setText(numberFormat.format(settings.getSunriseAdjustment()));
        binding.adjustmentDohrText.setText(numberFormat.format(settings.getDohrAdjustment()));
        binding.adjustmentAsrText.setText(numberFormat.format(settings.getAsrAdjustment()));
        binding.adjustmentMaghribText.setText(numberFormat.format(settings.getMaghribAdjustment()));
        binding.adjustmentIshaText.setText(numberFormat.format(settings.getIshaAdjustment()));
        binding.plusFajrButton.setOnClickListener(this);
        binding.minusFajrButton.setOnClickListener(this);
        binding.plusSunriseButton.setOnClickListener(this);
        binding.minusSunriseButton.setOnClickListener(this);
        binding.plusDohrButton.setOnClickListener(this);
        binding.minusDohrButton.setOnClickListener(this);
        binding.plusAsrButton.setOnClickListener(this);
        binding.minusAsrButton.setOnClickListener(this);
        binding.plusMaghribButton.setOnClickListener(this);
        binding.minusMaghribButton.setOnClickListener(this);
        binding.plusIshaButton.setOnClickListener(this);
        binding.minusIshaButton.setOnClickListener(this);
    }

    /**
     * Dispatches by comparing the clicked view with binding fields. Navigation buttons go through
     * generated directions and the view's NavController, notification buttons cycle their stored
     * mode, and plus and minus buttons step an adjustment by one minute.
     */
    @Override
    public void onClick(View view) {
        // The on-screen back button shares navigateUp with the system back callback registered in
        // onAttach.
        if (view == binding.backButton) {
            navigateUp();
        } else if (view == binding.buttonSettingsAction) {
            // Each directions object comes from the navigation graph's generated class for this
            // fragment. The controller is found from the clicked view, which sits inside this
            // fragment's view hierarchy.
            NavDirections direction = PrayerFragmentDirections.settingsAction();
            Navigation.findNavController(view).navigate(direction);
        } else if (view == binding.buttonTimesAction) {
            NavDirections direction = PrayerFragmentDirections.timesAction();
            Navigation.findNavController(view).navigate(direction);
        } else if (view == binding.buttonLocationAction) {
            NavDirections direction = PrayerFragmentDirections.locationAction();
            Navigation.findNavController(view).navigate(direction);
        } else if (view == binding.notificationFajrButton) {
            // Modes cycle 0 to 1 to 2 and back to 0; the new mode is saved and the icon swapped in
            // the same step. A stored value outside 0 to 2 matches no case, so the tap changes
            // nothing. The other five notification buttons follow the same cycle.
            switch (settings.getFajrNotificationMode()) {
                case 0:
                    settings.setFajrNotificationMode(1);
                    binding.notificationFajrButton.setImageResource(R.drawable.ic_prayer_notifications);
                    break;
                case 1:
                    settings.setFajrNotificationMode(2);
                    binding.notificationFajrButton.setImageResource(R.drawable.ic_prayer_vibration);
                    break;
                case 2:
                    settings.setFajrNotificationMode(0);
                    binding.notificationFajrButton.setImageResource(R.drawable.ic_prayer_notifications_off);
                    break;
            }
        } else if (view == binding.notificationSunriseButton) {
            switch (settings.getSunriseNotificationMode()) {
                case 0:
                    settings.setSunriseNotificationMode(1);
                    binding.notificationSunriseButton.setImageResource(R.drawable.ic_prayer_notifications);
                    break;
                case 1:
                    settings.setSunriseNotificationMode(2);
                    binding.notificationSunriseButton.setImageResource(R.drawable.ic_prayer_vibration);
                    break;
                case 2:
                    settings.setSunriseNotificationMode(0);
                    binding.notificationSunriseButton.setImageResource(R.drawable.ic_prayer_notifications_off);
                    break;
            }
        } else if (view == binding.notificationDohrButton) {
            switch (settings.getDohrNotificationMode()) {
                case 0:
                    settings.setDohrNotificationMode(1);
                    binding.notificationDohrButton.setImageResource(R.drawable.ic_prayer_notifications);
                    break;
                case 1:
                    settings.setDohrNotificationMode(2);
                    binding.notificationDohrButton.setImageResource(R.drawable.ic_prayer_vibration);
                    break;
                case 2:
                    settings.setDohrNotificationMode(0);
                    binding.notificationDohrButton.setImageResource(R.drawable.ic_prayer_notifications_off);
                    break;
            }
        } else if (view == binding.notificationAsrButton) {
            switch (settings.getAsrNotificationMode()) {
                case 0:
                    settings.setAsrNotificationMode(1);
                    binding.notificationAsrButton.setImageResource(R.drawable.ic_prayer_notifications);
                    break;
                case 1:
                    settings.setAsrNotificationMode(2);
                    binding.notificationAsrButton.setImageResource(R.drawable.ic_prayer_vibration);
                    break;
                case 2:
                    settings.setAsrNotificationMode(0);
                    binding.notificationAsrButton.setImageResource(R.drawable.ic_prayer_notifications_off);
                    break;
            }
        } else if (view == binding.notificationMaghribButton) {
            switch (settings.getMaghribNotificationMode()) {
                case 0:
                    settings.setMaghribNotificationMode(1);
                    binding.notificationMaghribButton.setImageResource(R.drawable.ic_prayer_notifications);
                    break;
                case 1:
                    settings.setMaghribNotificationMode(2);
                    binding.notificationMaghribButton.setImageResource(R.drawable.ic_prayer_vibration);
                    break;
                case 2:
                    settings.setMaghribNotificationMode(0);
                    binding.notificationMaghribButton.setImageResource(R.drawable.ic_prayer_notifications_off);
                    break;
            }
        } else if (view == binding.notificationIshaButton) {
            switch (settings.getIshaNotificationMode()) {
                case 0:
                    settings.setIshaNotificationMode(1);
                    binding.notificationIshaButton.setImageResource(R.drawable.ic_prayer_notifications);
                    break;
                case 1:
                    settings.setIshaNotificationMode(2);
                    binding.notificationIshaButton.setImageResource(R.drawable.ic_prayer_vibration);
                    break;
                case 2:
                    settings.setIshaNotificationMode(0);
                    binding.notificationIshaButton.setImageResource(R.drawable.ic_prayer_notifications_off);
                    break;
            }
        } else if (view == binding.plusFajrButton) {
            // Adjustments are bounded in both directions by the integer resource, called M here.
            // At M or above, a plus press shows a toast and returns without saving. With an
            // adjustment of M-1, one press reaches M and the next press only shows the toast.
            if (settings.getFajrAdjustment() >= getResources().getInteger(R.integer.max_add_or_decrease_minutes_to_prayer_time)) {
                Toast.makeText(requireContext(), getString(R.string.prayer_message_is_max_adjust_prayer_time), Toast.LENGTH_SHORT).show();
                return;
            }
            // The setter's boolean result gates the follow-up. Only when it reports success does
            // the counter text refresh and alarms get rescheduled; otherwise the screen keeps the
            // previous value.
            if (settings.setFajrAdjustment(settings.getFajrAdjustment() + 1)) {
                binding.adjustmentFajrText.setText(numberFormat.format(settings.getFajrAdjustment()));
                refreshAlarms();
            }
        } else if (view == binding.minusFajrButton) {
            // The lower bound is the negated resource, so minus presses stop at -M. The same pair
            // of checks repeats for every prayer below.
            if (settings.getFajrAdjustment() <= -getResources().getInteger(R.integer.max_add_or_decrease_minutes_to_prayer_time)) {
                Toast.makeText(requireContext(), getString(R.string.prayer_message_is_max_adjust_prayer_time), Toast.LENGTH_SHORT).show();
                return;
            }
            if (settings.setFajrAdjustment(settings.getFajrAdjustment() - 1)) {
                binding.adjustmentFajrText.setText(numberFormat.format(settings.getFajrAdjustment()));
                refreshAlarms();
            }
        } else if (view == binding.plusSunriseButton) {
            if (settings.getSunriseAdjustment() >= getResources().getInteger(R.integer.max_add_or_decrease_minutes_to_prayer_time)) {
                Toast.makeText(requireContext(), getString(R.string.prayer_message_is_max_adjust_prayer_time), Toast.LENGTH_SHORT).show();
                return;
            }
            if (settings.setSunriseAdjustment(settings.getSunriseAdjustment() + 1)) {
                binding.adjustmentSunriseText.setText(numberFormat.format(settings.getSunriseAdjustment()));
                refreshAlarms();
            }
        } else if (view == binding.minusSunriseButton) {
            if (settings.getSunriseAdjustment() <= -getResources().getInteger(R.integer.max_add_or_decrease_minutes_to_prayer_time)) {
                Toast.makeText(requireContext(), getString(R.string.prayer_message_is_max_adjust_prayer_time), Toast.LENGTH_SHORT).show();
                return;
            }
            if (settings.setSunriseAdjustment(settings.getSunriseAdjustment() - 1)) {
                binding.adjustmentSunriseText.setText(numberFormat.format(settings.getSunriseAdjustment()));
                refreshAlarms();
            }
        } else if (view == binding.plusDohrButton) {
            // Dohr is bounded by the same resource as the other prayers, so all six adjustments
            // share one range.
            if (settings.getDohrAdjustment() >= getResources().getInteger(R.integer.max_add_or_decrease_minutes_to_prayer_time)) {
                Toast.makeText(requireContext(), getString(R.string.prayer_message_is_max_adjust_prayer_time), Toast.LENGTH_SHORT).show();
                return;
            }
            if (settings.setDohrAdjustment(settings.getDohrAdjustment() + 1)) {
                binding.adjustmentDohrText.setText(numberFormat.format(settings.getDohrAdjustment()));
                refreshAlarms();
            }
        } else if (view == binding.minusDohrButton) {
            if (settings.getDohrAdjustment() <= -getResources().getInteger(R.integer.max_add_or_decrease_minutes_to_prayer_time)) {
                Toast.makeText(requireContext(), getString(R.string.prayer_message_is_max_adjust_prayer_time), Toast.LENGTH_SHORT).show();
                return;
            }
            if (settings.setDohrAdjustment(settings.getDohrAdjustment() - 1)) {
                binding.adjustmentDohrText.setText(numberFormat.format(settings.getDohrAdjustment()));
                refreshAlarms();
            }
        } else if (view == binding.plusAsrButton) {
            if (settings.getAsrAdjustment() >= getResources().getInteger(R.integer.max_add_or_decrease_minutes_to_prayer_time)) {
                Toast.makeText(requireContext(), getString(R.string.prayer_message_is_max_adjust_prayer_time), Toast.LENGTH_SHORT).show();
                return;
            }
            if (settings.setAsrAdjustment(settings.getAsrAdjustment() + 1)) {
                binding.adjustmentAsrText.setText(numberFormat.format(settings.getAsrAdjustment()));
                refreshAlarms();
            }
        } else if (view == binding.minusAsrButton) {
            if (settings.getAsrAdjustment() <= -getResources().getInteger(R.integer.max_add_or_decrease_minutes_to_prayer_time)) {
                Toast.makeText(requireContext(), getString(R.string.prayer_message_is_max_adjust_prayer_time), Toast.LENGTH_SHORT).show();
                return;
            }
            if (settings.setAsrAdjustment(settings.getAsrAdjustment() - 1)) {
                binding.adjustmentAsrText.setText(numberFormat.format(settings.getAsrAdjustment()));
                refreshAlarms();
            }
        } else if (view == binding.plusMaghribButton) {
            if (settings.getMaghribAdjustment() >= getResources().getInteger(R.integer.max_add_or_decrease_minutes_to_prayer_time)) {
                Toast.makeText(requireContext(), getString(R.string.prayer_message_is_max_adjust_prayer_time), Toast.LENGTH_SHORT).show();
                return;
            }
            if (settings.setMaghribAdjustment(settings.getMaghribAdjustment() + 1)) {
                binding.adjustmentMaghribText.setText(numberFormat.format(settings.getMaghribAdjustment()));
                refreshAlarms();
            }
        } else if (view == binding.minusMaghribButton) {
            if (settings.getMaghribAdjustment() <= -getResources().getInteger(R.integer.max_add_or_decrease_minutes_to_prayer_time)) {
                Toast.makeText(requireContext(), getString(R.string.prayer_message_is_max_adjust_prayer_time), Toast.LENGTH_SHORT).show();
                return;
            }
            if (settings.setMaghribAdjustment(settings.getMaghribAdjustment() - 1)) {
                binding.adjustmentMaghribText.setText(numberFormat.format(settings.getMaghribAdjustment()));
                refreshAlarms();
            }
        } else if (view == binding.plusIshaButton) {
            if (settings.getIshaAdjustment() >= getResources().getInteger(R.integer.max_add_or_decrease_minutes_to_prayer_time)) {
                Toast.makeText(requireContext(), getString(R.string.prayer_message_is_max_adjust_prayer_time), Toast.LENGTH_SHORT).show();
                return;
            }
            // Isha follows the same save, redisplay and reschedule sequence as the other plus
            // buttons.
            if (settings.setIshaAdjustment(settings.getIshaAdjustment() + 1)) {
                binding.adjustmentIshaText.setText(numberFormat.format(settings.getIshaAdjustment()));
                refreshAlarms();
            }
        } else if (view == binding.minusIshaButton) {
            if (settings.getIshaAdjustment() <= -getResources().getInteger(R.integer.max_add_or_decrease_minutes_to_prayer_time)) {
                Toast.makeText(requireContext(), getString(R.string.prayer_message_is_max_adjust_prayer_time), Toast.LENGTH_SHORT).show();
                return;
            }
            if (settings.setIshaAdjustment(settings.getIshaAdjustment() - 1)) {
                binding.adjustmentIshaText.setText(numberFormat.format(settings.getIshaAdjustment()));
                refreshAlarms();
            }
        }
    }

    private void navigateUp() {
        // The controller is looked up from the fragment's view, and requireView throws
        // IllegalStateException when there is no view. navigateUp leaves this destination through
        // the NavController's back stack.
        Navigation.findNavController(requireView()).navigateUp();
    }

    @Override
    public void onResume() {
        super.onResume();


    }
}
