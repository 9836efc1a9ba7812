/*
 * Robolectric tests for the prayer-times screen inside StartActivity, the app's PrayerTimes model,
 * AlarmScheduler, and the athan alarm path through AthanAlarmReceiver and AthanService. The
 * @Before step sets the default zone to UTC, stores a Paris location and grants fine location. As
 * a result the prayer-times item is unlocked, and every expected time can be recomputed with the
 * adhan library and formatted in the same zone. Alarms are read back from the shadow AlarmManager,
 * notifications from the shadow NotificationManager and saved choices from AppPreferences.
 */
package com.galredor.athan_adan_azan;

import static com.galredor.athan_adan_azan.AppStartTest.click;
import static com.galredor.athan_adan_azan.AppStartTest.grid;
import static com.galredor.athan_adan_azan.AppStartTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.data.DateComponents;
import com.galredor.athan_adan_azan.alarm.AlarmScheduler;
import com.galredor.athan_adan_azan.alarm.AthanAlarmReceiver;
import com.galredor.athan_adan_azan.model.PrayerTimes;
import com.galredor.athan_adan_azan.services.AthanService;
import com.galredor.athan_adan_azan.ui.StartActivity;
import com.galredor.athan_adan_azan.ui.prayer.PrayerTimesViewModel;
import com.galredor.athan_adan_azan.utils.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * J7 to J10: prayer times, the calculation method, prayer settings and the athan alarms.
 */
@RunWith(RobolectricTestRunner.class)
public class PrayerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Uses the same preferences the app reads, so a value set here takes effect on the next screen
     * opened or the next alarm scheduled.
     */
    private final AppPreferences prefs = new AppPreferences(app);

    @Before
    public void paris() throws Exception {
        // the AndroidViewModel factory keeps the first test's Application in a static field
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        // Clearing the field makes the next request build a factory for this test's Application.
        factory.set(null, null);
        // UTC keeps the app's displayed times and the output of time() in one zone, and gives the
        // UTC+00 suffix in the location text.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        prefs.setLocation(48.8566f, 2.3522f, "Paris");
        // The permission is granted up front, so tapping the first grid item opens prayer times
        // instead of asking for permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private StartActivity openPrayerTimes() {
        StartActivity start = open(new Intent(app, StartActivity.class), StartActivity.class);
        // In the default order, position 0 is the prayer-times item.
        click(grid(start).findViewHolderForAdapterPosition(0).itemView);
        return start;
    }

    static String text(StartActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String time(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return String.format(Locale.ENGLISH, "%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }

    private static com.batoulapps.adhan.PrayerTimes library(CalculationMethod method) {
        return library(method, new Date());
    }

    /**
     * Computes reference times with the adhan library for the stored coordinates and the given
     * day, using only the method's own parameters, so the app's adjustments are not included.
     */
    private static com.batoulapps.adhan.PrayerTimes library(CalculationMethod method, Date day) {
        return new com.batoulapps.adhan.PrayerTimes(new Coordinates(48.8566f, 2.3522f), DateComponents.from(day), method.getParameters());
    }

    private static void tick() {
        // Moves the paused main looper's clock forward one second and runs the callbacks due by
        // then, such as the countdown refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static ShadowAlarmManager alarms(Context context) {
        return shadowOf(context.getSystemService(AlarmManager.class));
    }

    private static int icon(ImageButton button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void prayerTimesFromStartAgreeWithTheLibraryAndTick() throws Exception {
        StartActivity start = openPrayerTimes();
        // Muslim World League is the method used when none is stored.
        com.batoulapps.adhan.PrayerTimes expected = library(CalculationMethod.MUSLIM_WORLD_LEAGUE);
        assertEquals(time(expected.fajr), text(start, R.id.time_fajr_text));
        assertEquals(time(expected.sunrise), text(start, R.id.time_sunrise_text));
        assertEquals(time(expected.dhuhr), text(start, R.id.time_dohr_text));
        assertEquals(time(expected.asr), text(start, R.id.time_asr_text));
        assertEquals(time(expected.maghrib), text(start, R.id.time_maghrib_text));
        assertEquals(time(expected.isha), text(start, R.id.time_isha_text));
        assertEquals("Muslim World League", text(start, R.id.method_text));
        // The location line shows the upper-case name, the coordinates and the UTC offset of the
        // default zone.
        assertEquals("PARIS (48.856602 / 2.3522) \nTime zone: UTC+00", text(start, R.id.location_text));

        String countdown = text(start, R.id.remaining_fajr_tomorrow_text);
        // Both a real second and a looper second pass, so the countdown changes whichever of the
        // two clocks it reads.
        Thread.sleep(1100);
        tick();
        assertNotEquals(countdown, text(start, R.id.remaining_fajr_tomorrow_text));

        // The location action switches the nav host to the location destination.
        click(start.findViewById(R.id.button_location_action));
        assertEquals(R.id.locationFragment, Navigation.findNavController(start, R.id.nav_host_fragment).getCurrentDestination().getId());
    }

    @Test
    public void adjustmentsStayWithinTheLimitAndRescheduleTheAlarms() {
        StartActivity start = openPrayerTimes();
        click(start.findViewById(R.id.plus_fajr_button));
        // One plus step stores a one-minute adjustment, shown zero-padded as 01.
        assertEquals("01", text(start, R.id.adjustment_fajr_text));
        tick();
        // After a tick, the Fajr shown is the library time plus 60000 ms, which is one minute.
        assertEquals(time(new Date(library(CalculationMethod.MUSLIM_WORLD_LEAGUE).fajr.getTime() + 60000)), text(start, R.id.time_fajr_text));
        // Changing an adjustment reschedules all five alarms.
        assertEquals(5, alarms(start).getScheduledAlarms().size());

        // -30 is the lower limit: one more minus step keeps the value at -30 and shows the
        // max-adjust toast.
        prefs.setFajrAdjustment(-30);
        click(start.findViewById(R.id.minus_fajr_button));
        assertEquals(-30, prefs.getFajrAdjustment());
        assertEquals(app.getString(R.string.prayer_message_is_max_adjust_prayer_time), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationModesCycleOffSoundVibrationWhileTheAthanIsOn() {
        StartActivity start = openPrayerTimes();
        ImageButton fajr = start.findViewById(R.id.notification_fajr_button);
        // Default mode 1 shows the plain notifications icon. Taps go from 1 to 2 (vibration), then
        // to the off icon, then back to 1.
        assertEquals(R.drawable.ic_prayer_notifications, icon(fajr));
        click(fajr);
        assertEquals(2, prefs.getFajrNotificationMode());
        assertEquals(R.drawable.ic_prayer_vibration, icon(fajr));
        click(fajr);
        assertEquals(R.drawable.ic_prayer_notifications_off, icon(fajr));
        click(fajr);
        assertEquals(1, prefs.getFajrNotificationMode());

        // With the athan off, the button is blocked: a tap leaves mode 1 and shows the disabled
        // icon.
        prefs.setAthanEnabled(false);
        fajr = openPrayerTimes().findViewById(R.id.notification_fajr_button);
        click(fajr);
        assertEquals(1, prefs.getFajrNotificationMode());
        assertEquals(R.drawable.ic_prayer_block_disabled, icon(fajr));
    }

    @Test
    public void aChosenMethodIsSavedAndChangesTheTimes() {
        StartActivity start = openPrayerTimes();
        click(start.findViewById(R.id.button_times_action));
        RadioGroup methods = start.findViewById(R.id.method_group);
        // The first radio button is checked when no method is stored. The radio at index 3 stores
        // method 3, so for this choice the index and the stored value match.
        assertTrue(((android.widget.RadioButton) methods.getChildAt(0)).isChecked());
        click(methods.getChildAt(3));
        tick();
        assertEquals(3, prefs.getCalculationMethod());
        assertEquals("Umm al-Qura University, Makkah", text(start, R.id.method_text));
        assertEquals(time(library(CalculationMethod.UMM_AL_QURA).isha), text(start, R.id.time_isha_text));
    }

    @Test
    public void theNextPrayerIsHighlightedAndFridayNamesJumua() {
        // A Friday at 13:00 UTC: the test expects Dhuhr to have passed in Paris and Asr to be
        // next.
        Calendar friday = new GregorianCalendar(2026, Calendar.DECEMBER, 18, 13, 0);
        MutableLiveData<PrayerTimes> fixed = new MutableLiveData<>(new PrayerTimes(prefs, friday));
        StartActivity start = open(new Intent(app, StartActivity.class), StartActivity.class);
        // Registers an overridden PrayerTimesViewModel in the activity's store before the prayer
        // screen opens. A request for that class from the same store then gets this instance, with
        // its fixed Friday times instead of the clock's.
        new ViewModelProvider(start, new ViewModelProvider.Factory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(Class<T> type) {
                return (T) new PrayerTimesViewModel(app) {
                    @Override
                    public LiveData<PrayerTimes> getPrayerTimes() {
                        return fixed;
                    }
                };
            }
        }).get(PrayerTimesViewModel.class);
        click(grid(start).findViewHolderForAdapterPosition(0).itemView);
        // On a Friday, the Dhuhr card is titled Jumua.
        assertEquals(app.getString(R.string.prayer_title_jomoa), text(start, R.id.title_dohr_text));
        int selected = app.getColor(R.color.prayer_card_selected_bg);
        // The next prayer's card gets the selected background, and the Dhuhr card that has already
        // passed does not.
        assertEquals(selected, ((ColorDrawable) start.findViewById(R.id.card_asr).getBackground()).getColor());
        assertNotEquals(selected, ((ColorDrawable) start.findViewById(R.id.card_dohr).getBackground()).getColor());
        // Tomorrow's Fajr is labelled with the following weekday.
        assertEquals("Saturday Fajr", text(start, R.id.title_fajr_tomorrow_text));
    }

    @Test
    public void errorRulesFollowTheTimeZoneAndTheLatitude() {
        Calendar june = new GregorianCalendar(2026, Calendar.JUNE, 21, 12, 0);
        prefs.setLocation(35.68f, 139.69f, "");
        // A longitude near 140° east under the UTC default zone is flagged as a time zone
        // mismatch.
        assertTrue(new PrayerTimes(prefs, june).hasTimezoneError());
        prefs.setLocation(64.15f, -21.94f, "");
        // At latitude 64 in late June the sun still sets, so there is no Maghrib error, but both
        // Isha checks fail.
        PrayerTimes reykjavik = new PrayerTimes(prefs, june);
        assertFalse(reykjavik.hasTimezoneError() || reykjavik.hasMaghribError());
        assertTrue(reykjavik.hasIshaError() && reykjavik.hasIsha24Error());
        prefs.setLocation(69.65f, 18.96f, "");
        // At latitude 69.65 in June the sun does not set, which raises the Maghrib error.
        assertTrue(new PrayerTimes(prefs, june).hasMaghribError());
        // Cairo reaches the Isha angle in June: the library's own Isha, no error
        prefs.setLocation(30.04f, 31.24f, "");
        assertFalse(new PrayerTimes(prefs, june).hasIshaError());
        prefs.setLocation(48.8566f, 2.3522f, "");
        // A Paris winter day in the matching UTC zone raises no error.
        PrayerTimes paris = new PrayerTimes(prefs, new GregorianCalendar(2026, Calendar.DECEMBER, 21, 12, 0));
        assertFalse(paris.hasTimezoneError() || paris.hasIshaError() || paris.hasIsha24Error() || paris.hasMaghribError());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePrayerScreenFitsAPhone() {
        // The qualifiers give a 411 by 891 dp phone at xxhdpi, and native graphics measures real
        // text, so the line breaks and widths checked below are the real ones.
        StartActivity start = openPrayerTimes();
        for (int id : new int[]{R.id.button_settings_action, R.id.button_times_action, R.id.button_location_action}) {
            Layout label = ((TextView) start.findViewById(id)).getLayout();
            // a label breaks only between its words
            for (int line = 1; line < label.getLineCount(); line++) {
                assertEquals(' ', label.getText().charAt(label.getLineStart(line) - 1));
            }
        }
        ViewGroup cards = start.findViewById(R.id.prayer_times_layout);
        for (int i = 0; i < cards.getChildCount(); i++) {
            ViewGroup card = (ViewGroup) cards.getChildAt(i);
            // In every prayer card, the second and third children must not overlap, the last child
            // must end inside the card, and an image button must be at least as wide as its icon.
            assertTrue(card.getChildAt(1).getRight() < card.getChildAt(2).getLeft());
            View last = card.getChildAt(card.getChildCount() - 1);
            assertTrue(last.getRight() <= card.getWidth());
            if (last instanceof ImageButton) {
                assertTrue(last.getWidth() >= ((ImageButton) last).getDrawable().getIntrinsicWidth());
            }
        }
    }

    @Test
    public void prayerSettingsSaveEachChoiceAndReschedule() {
        StartActivity start = openPrayerTimes();
        click(start.findViewById(R.id.button_settings_action));
        click(start.findViewById(R.id.athan_before_switch));
        // Turning on athan-before keeps five alarms scheduled.
        assertTrue(prefs.isAthanBeforeXMinutes());
        assertEquals(5, alarms(start).getScheduledAlarms().size());
        click(start.findViewById(R.id.use_athan_switch));
        // Turning the athan off disables the switch that depends on it and cancels every alarm.
        assertFalse(prefs.isAthanEnabled() || start.findViewById(R.id.athan_before_switch).isEnabled());
        assertTrue(alarms(start).getScheduledAlarms().isEmpty());
        click(start.findViewById(R.id.use_athan_switch));
        // Each choice is saved on click: voice 51, singer 1 for the female button, and 1 for
        // adding a daylight-saving hour.
        click(start.findViewById(R.id.athan_voice51_button));
        click(start.findViewById(R.id.female_singer_button));
        click(start.findViewById(R.id.daylight_saving_add_hour_button));
        assertEquals(51, prefs.getAthanVoice());
        assertEquals(1, prefs.getAthanSinger());
        assertEquals(1, prefs.getDaylightSavingTime());
        click(start.findViewById(R.id.select_athan_block));
        // The athan block opens the audio destination.
        assertEquals(R.id.audioFragment, Navigation.findNavController(start, R.id.nav_host_fragment).getCurrentDestination().getId());
    }

    @Test
    public void blockedNotificationsTurnTheAthanOffAndOpenTheirSettings() {
        // With the app's notifications blocked, opening prayer settings forces the athan off and
        // shows an error.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        StartActivity start = openPrayerTimes();
        click(start.findViewById(R.id.button_settings_action));
        View error = start.findViewById(R.id.notification_error_text);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertFalse(prefs.isAthanEnabled() || start.findViewById(R.id.use_athan_switch).isEnabled());
        // the switch and the controls that depend on it show the athan off, and no alarm is left
        assertFalse(((CompoundButton) start.findViewById(R.id.use_athan_switch)).isChecked());
        assertFalse(start.findViewById(R.id.athan_before_switch).isEnabled());
        assertFalse(start.findViewById(R.id.select_athan_block).hasOnClickListeners());
        assertTrue(alarms(start).getScheduledAlarms().isEmpty());
        click(error);
        Intent intent;
        // Earlier screens are also in the queue, so intents are taken off until the
        // notification-settings one appears.
        do {
            intent = shadowOf(app).getNextStartedActivity();
        } while (!Settings.ACTION_APP_NOTIFICATION_SETTINGS.equals(intent.getAction()));
        // The intent names this package, so the system opens this app's notification page.
        assertEquals(app.getPackageName(), intent.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void adjustmentsAndDaylightSavingMoveAnAlarmAndCancelClearsAll() {
        // Only Fajr keeps a non-zero mode, so each schedule holds a single alarm, Fajr's.
        prefs.setDohrNotificationMode(0);
        prefs.setAsrNotificationMode(0);
        prefs.setMaghribNotificationMode(0);
        prefs.setIshaNotificationMode(0);
        ShadowAlarmManager alarms = alarms(app);
        AlarmScheduler scheduler = new AlarmScheduler();
        scheduler.scheduleAlarms(app);
        long plain = alarms.getScheduledAlarms().get(0).triggerAtTime;
        Date fajr = library(CalculationMethod.MUSLIM_WORLD_LEAGUE).fajr;
        // When today's Fajr has passed, the alarm is for the next day's Fajr, so the reference
        // moves one day ahead.
        if (fajr.before(new Date())) fajr = library(CalculationMethod.MUSLIM_WORLD_LEAGUE, new Date(fajr.getTime() + TimeUnit.DAYS.toMillis(1))).fajr;
        // The times are compared by whole minute; for example, 05:07:00 and 05:07:40 give the same
        // quotient.
        assertEquals(fajr.getTime() / 60000, plain / 60000);
        prefs.setFajrAdjustment(5);
        prefs.setDaylightSavingTime(1);
        prefs.setAthanBeforeXMinutes(true);
        scheduler.cancelAlarms(app);
        scheduler.scheduleAlarms(app);
        assertEquals(1, alarms.getScheduledAlarms().size());
        // The expected shift is 60 + 5 - 10 = 55 minutes, or 3,300,000 ms: one daylight-saving
        // hour, five adjustment minutes, and ten minutes earlier for athan-before. floorMod over
        // one day keeps the difference positive when the two alarms fall on different days, and
        // two minutes of slack cover how much Fajr moves from one day to the next.
        long moved = Math.floorMod(alarms.getScheduledAlarms().get(0).triggerAtTime - plain, TimeUnit.DAYS.toMillis(1));
        assertTrue(Math.abs(moved - TimeUnit.MINUTES.toMillis(60 + 5 - 10)) <= TimeUnit.MINUTES.toMillis(2));
        scheduler.cancelAlarms(app);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void theAlarmPlaysTheAthanWhoseNotificationOpensMainActivityWhichStopsIt() throws Exception {
        // Every media source reports a 1000 ms duration with no preparation delay, so a player can
        // start without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects the shadow of each MediaPlayer that the service creates.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        new AlarmScheduler().scheduleAlarms(app);
        // the system hands the alarm's intent to the receiver that the manifest declares
        Intent alarm = shadowOf(alarms(app).getScheduledAlarms().get(0).operation).getSavedIntent();
        // getReceiverInfo throws NameNotFoundException when the component is not declared, so this
        // line checks the manifest.
        app.getPackageManager().getReceiverInfo(alarm.getComponent(), 0);
        // Handling the alarm starts AthanService and reschedules all five alarms.
        new AthanAlarmReceiver().onReceive(app, alarm);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AthanService.class.getName(), started.getComponent().getClassName());
        assertEquals(5, alarms(app).getScheduledAlarms().size());

        // Runs the service's onCreate and onStartCommand directly, as the system would for the
        // queued start.
        AthanService athan = Robolectric.buildService(AthanService.class, started).create().startCommand(0, 1).get();
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(AthanService.NOTIFICATION_ID);
        assertEquals("CHANNEL_ATHAN", notification.getChannelId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // The notification's tap intent carries the stop flag, and MainActivity opened with that
        // intent stops the service.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertTrue(tap.getBooleanExtra("TAG_ATHAN_SERVICE_KILLME", false));
        open(tap, MainActivity.class);
        assertTrue(shadowOf(athan).isStoppedBySelf());
    }

    /**
     * Builds a bare alarm intent for one prayer, carrying the same prayer extra that the
     * scheduler's alarms carry.
     */
    private Intent alarmOf(int prayer) {
        return new Intent(app, AthanAlarmReceiver.class).putExtra(AlarmScheduler.EXTRA_PRAYER, prayer);
    }

    @Test
    public void aPrayerTurnedOffOrTheAthanOffSoundsNoAthan() {
        prefs.setFajrNotificationMode(0);
        // Fajr's mode 0 means its alarm starts no athan, yet the other four prayers stay
        // scheduled.
        new AthanAlarmReceiver().onReceive(app, alarmOf(AlarmScheduler.FAJR));
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(4, alarms(app).getScheduledAlarms().size());

        // With the athan off, the receiver starts nothing and leaves no alarm.
        prefs.setAthanEnabled(false);
        new AthanAlarmReceiver().onReceive(app, alarmOf(AlarmScheduler.DOHR));
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(alarms(app).getScheduledAlarms().isEmpty());
    }

    @Test
    public void anAlarmDeliveredWithinItsMinuteIsSetForTomorrow() {
        // Dohr moved to the current minute, whose alarm comes a few hundred milliseconds late
        long now = System.currentTimeMillis();
        long dohr = new PrayerTimes(prefs, Calendar.getInstance()).getDohr().getTimeInMillis();
        // The adjustment, in whole minutes, moves Dohr into the current minute; for example, now
        // at minute 800 and Dohr at minute 720 give +80.
        prefs.setDohrAdjustment((int) (now / 60000 - dohr / 60000));
        new AthanAlarmReceiver().onReceive(app, alarmOf(AlarmScheduler.DOHR));
        assertNotNull(shadowOf(app).getNextStartedService());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms(app).getScheduledAlarms().stream().filter(scheduled ->
                shadowOf(scheduled.operation).getSavedIntent().getIntExtra(AlarmScheduler.EXTRA_PRAYER, -1) == AlarmScheduler.DOHR).findFirst().get();
        // The receiver must schedule tomorrow's Dohr, more than 23 hours away, rather than the
        // minute already playing, and it must set it on an exact minute boundary.
        assertTrue(alarm.triggerAtTime - now > TimeUnit.HOURS.toMillis(23));
        assertEquals(0, alarm.triggerAtTime % 60000);
    }
}
