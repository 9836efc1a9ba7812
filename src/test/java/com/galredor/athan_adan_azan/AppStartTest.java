/*
 * Robolectric tests that drive the launcher, Settings and Start screens through their real
 * layouts. They read the results back from AppPreferences, the shadow Application's queue of
 * started activities, the clipboard and the latest toast. The static helpers open, click, grid and
 * titleAt are shared with the other test classes, and each one idles the main looper after acting
 * so that posted work finishes before the assertions run. A started intent is only recorded, never
 * launched, so a test opens the next screen itself with open. Preferences must be written before
 * open for the opened activity to show them.
 */
package com.galredor.athan_adan_azan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.galredor.athan_adan_azan.adapter.main.action.ActionAdapter;
import com.galredor.athan_adan_azan.ui.SettingsActivity;
import com.galredor.athan_adan_azan.ui.SplashActivity;
import com.galredor.athan_adan_azan.ui.StartActivity;
import com.galredor.athan_adan_azan.utils.AppPreferences;
import com.galredor.athan_adan_azan.utils.ItemTouchCallback;
import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

/**
 * J1 to J4: the launcher, Settings, the Start grid and its unlock.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Every test here assumes first-launch state, with English and no stored choices, which relies
     * on a fresh Application per test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the manifest's launcher activity and waits for the screen it opens. */
    private Intent launch() throws Exception {
        // Resolves the activity that the manifest marks as launcher rather than naming a class, so
        // the test follows whatever entry point the manifest declares.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup();
        // Polls up to 200 times with 10 ms sleeps, about two seconds in total, because the
        // launcher's work, such as the database copy, may finish on another thread. Each idle runs
        // whatever that work posted back to the main looper.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            // A started activity counts as success. A toast with nothing started ends the wait
            // early and returns null, which is how a failed launch is detected; a timeout also
            // returns null.
            if (next != null || ShadowToast.getLatestToast() != null) return next;
            Thread.sleep(10);
        }
        return null;
    }

    static <T extends Activity> T open(Intent intent, Class<T> type) {
        // setup runs create, start, post-create and resume and makes the window visible. The idle
        // afterwards runs anything those callbacks posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void click(View view) {
        // performClick runs the listener at once. The idle then runs any follow-up posted to the
        // main looper, such as a recreate or a toast.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static RecyclerView grid(Activity activity) {
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // Without a measure and layout pass the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition returns null. A spec of 0 means unspecified, and 1080
        // by 1920 gives room for all ten actions, up to position 9.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    static String titleAt(RecyclerView grid, int position) {
        // Only a position that grid has laid out has a holder; any other position makes this line
        // throw.
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.action_title)).getText().toString();
    }

    @Test
    public void firstLaunchCopiesTheDatabaseThenOpensSettingsAndLaterStart() throws Exception {
        // The first launch must both copy athan.db into the databases folder and send the user to
        // Settings.
        Intent next = launch();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(app.getDatabasePath("athan.db").length() > 0);

        SettingsActivity settings = open(next, SettingsActivity.class);
        // The first-launch block appears only on this first run; the settings test shows it hidden
        // once a launch count of 3 is stored.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.first_launch_layout).getVisibility());
        // The done button is what hands the first run over to Start.
        click(settings.findViewById(R.id.done_button));
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        // By default the Start grid holds ten actions.
        assertEquals(10, grid(open(start, StartActivity.class)).getAdapter().getItemCount());

        // A second launch in the same test skips Settings, so where the launcher goes depends on
        // state that the first run saved.
        assertEquals(StartActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void aFailedCopyShowsItsToastAndStays() throws Exception {
        File folder = app.getDatabasePath("athan.db").getParentFile();
        // a file where the database folder belongs makes the copy fail
        folder.delete();
        assertTrue(folder.createNewFile());
        // launch returns null because the error toast appears and no activity is started, so the
        // app stays on its launch screen.
        assertNull(launch());
        assertEquals(app.getString(R.string.splash_error_copying_db), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void choosingArabicSavesItResetsTheSwitchesAndRecreatesInArabic() {
        AppPreferences prefs = new AppPreferences(app);
        SettingsActivity settings = open(new Intent(app, SettingsActivity.class), SettingsActivity.class);
        // English is the default. Choosing Arabic sets the switches as a group: Arabic text on,
        // and transliteration and both translations off.
        assertTrue(((android.widget.RadioButton) settings.findViewById(R.id.english_language_button)).isChecked());
        click(settings.findViewById(R.id.arabic_language_button));
        assertTrue(prefs.isArabicLanguage());
        assertTrue(prefs.isArabicTextShown());
        assertFalse(prefs.isTransliterationShown() || prefs.isEnglishTranslationShown() || prefs.isFrenchTranslationShown());

        // Changing the language restarts Settings. Opening the queued intent shows that the new
        // activity's configuration carries ar.
        SettingsActivity arabic = open(shadowOf(app).getNextStartedActivity(), SettingsActivity.class);
        assertEquals("ar", arabic.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // The month name comes from UmmalquraCalendar with the ar locale, so the Hijri date is
        // expected to use the Arabic month name.
        String month = new UmmalquraCalendar().getDisplayName(Calendar.MONTH, Calendar.LONG, new Locale("ar"));
        assertTrue(((TextView) arabic.findViewById(R.id.hijri_date_text)).getText().toString().contains(month));

        // French sets a different group: French translation and transliteration on, English
        // translation off.
        click(arabic.findViewById(R.id.french_language_button));
        assertEquals("fr", com.galredor.athan_adan_azan.utils.LocaleHelper.getLanguage(app));
        assertTrue(prefs.isFrenchTranslationShown() && prefs.isTransliterationShown() && !prefs.isEnglishTranslationShown());
    }

    @Test
    public void settingsRestoresAndSavesEachChoice() {
        AppPreferences prefs = new AppPreferences(app);
        // Each stored code must select its radio button: font 12 selects Uthman Taha, size 20
        // selects small and offset -2 selects minus two. A launch count of 3 hides the
        // first-launch block.
        prefs.setQuranFont(12);
        prefs.setQuranTextSize(20);
        prefs.setHijriOffset(-2);
        prefs.setLaunchCount(3);
        SettingsActivity settings = open(new Intent(app, SettingsActivity.class), SettingsActivity.class);
        assertTrue(((android.widget.RadioButton) settings.findViewById(R.id.uthman_taha_font_button)).isChecked());
        assertTrue(((android.widget.RadioButton) settings.findViewById(R.id.small_text_size_button)).isChecked());
        assertTrue(((android.widget.RadioButton) settings.findViewById(R.id.hijri_offset_minus_two_button)).isChecked());
        assertEquals(View.GONE, settings.findViewById(R.id.first_launch_layout).getVisibility());

        click(settings.findViewById(R.id.qalam_font_button));
        click(settings.findViewById(R.id.large_text_size_button));
        click(settings.findViewById(R.id.french_translation_switch));
        click(settings.findViewById(R.id.extra_option_switch));
        // A click saves at once, with no done step: Qalam stores 11 and large stores 28.
        assertEquals(11, prefs.getQuranFont());
        assertEquals(28, prefs.getQuranTextSize());
        assertTrue(prefs.isFrenchTranslationShown() && prefs.isExtraOptionEnabled());

        // Arabic numerals also restarts Settings, which shows up as a new Settings intent in the
        // queue.
        click(settings.findViewById(R.id.arabic_numerals_button));
        assertTrue(prefs.isArabicNumerals());
        assertEquals(SettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hijriOffsetMovesTheDateByWholeDays() {
        SettingsActivity settings = open(new Intent(app, SettingsActivity.class), SettingsActivity.class);
        TextView date = settings.findViewById(R.id.hijri_date_text);
        // An offset of +1 makes the screen show tomorrow's Umm al-Qura date.
        click(settings.findViewById(R.id.hijri_offset_plus_one_button));
        assertEquals(1, new AppPreferences(app).getHijriOffset());
        UmmalquraCalendar tomorrow = new UmmalquraCalendar();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        // The expected ending is a space, a two-digit day, the month and the year, all upper-case
        // English; for example, day 7 gives " 07 " before the month name.
        String expected = String.format(Locale.ENGLISH, " %02d %s %d", tomorrow.get(Calendar.DAY_OF_MONTH),
                tomorrow.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH), tomorrow.get(Calendar.YEAR)).toUpperCase();
        assertTrue(date.getText() + " ends with" + expected, date.getText().toString().endsWith(expected));
    }

    @Test
    public void settingsLinksCopyAndOpenTheStore() {
        SettingsActivity settings = open(new Intent(app, SettingsActivity.class), SettingsActivity.class);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);

        click(settings.findViewById(R.id.copy_link_button));
        // The copied text is the store link, which ends in id= followed by the package name.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("id=" + app.getPackageName()));
        assertEquals(app.getString(R.string.msg_then_copy_successfully), ShadowToast.getTextOfLatestToast());

        click(settings.findViewById(R.id.rate_button));
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details"));

        click(settings.findViewById(R.id.privacy_policy_button));
        assertEquals(app.getString(R.string.url_privacy), shadowOf(app).getNextStartedActivity().getDataString());

        // without a browser the privacy link is copied instead
        shadowOf(app).checkActivities(true);
        // From here on, checkActivities(true) makes startActivity throw ActivityNotFoundException
        // whenever nothing resolves the intent, and nothing resolves these view intents. Settings
        // must catch that exception and fall back.
        click(settings.findViewById(R.id.privacy_policy_button));
        assertEquals(app.getString(R.string.url_privacy), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // without a store or a browser the rate button opens nothing and Settings stays
        click(settings.findViewById(R.id.rate_button));
        // Only checks that the failed start neither crashes Settings nor closes it.
        assertFalse(settings.isFinishing());
    }

    @Test
    public void theHijriExtraScrollsToTheHijriDate() {
        Intent intent = new Intent(app, SettingsActivity.class).putExtra("TAG_INTENT_EXTRA", "TAG_INTENT_EXTRA_SCROLL_TO_HIJRI_DATE");
        SettingsActivity settings = open(intent, SettingsActivity.class);
        View hijri = settings.findViewById(R.id.hijri_date_layout);
        // Requiring a top above zero keeps the scroll check meaningful, since a scroll of 0 would
        // also equal a top of 0.
        assertTrue(hijri.getTop() > 0);
        assertEquals(hijri.getTop(), settings.findViewById(R.id.scroll_view).getScrollY());
    }

    @Test
    public void startHeadersOpenSettingsAndShowTheLocation() {
        AppPreferences prefs = new AppPreferences(app);
        StartActivity start = open(new Intent(app, StartActivity.class), StartActivity.class);
        // With no stored location the location line is hidden.
        assertEquals(View.GONE, start.findViewById(R.id.location_text).getVisibility());
        click(start.findViewById(R.id.hijri_date_text));
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals("TAG_INTENT_EXTRA_SCROLL_TO_HIJRI_DATE", settings.getStringExtra("TAG_INTENT_EXTRA"));
        // Tapping the Hijri date opens Settings at the Hijri block and closes Start.
        assertTrue(start.isFinishing());

        prefs.setLocation(48.8566f, 2.3522f, "");
        start = open(new Intent(app, StartActivity.class), StartActivity.class);
        // Without a place name the coordinates are shown as latitude / longitude.
        assertEquals("48.856602 / 2.3522", ((TextView) start.findViewById(R.id.location_text)).getText().toString());
        click(start.findViewById(R.id.menu_button));
        assertEquals(SettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        prefs.setLocation(48.8566f, 2.3522f, "Paris");
        start = open(new Intent(app, StartActivity.class), StartActivity.class);
        // A stored name replaces the coordinates and is shown in upper case.
        assertEquals("PARIS", ((TextView) start.findViewById(R.id.location_text)).getText().toString());
    }

    @Test
    public void aDraggedActionKeepsItsPlace() {
        StartActivity start = open(new Intent(app, StartActivity.class), StartActivity.class);
        RecyclerView grid = grid(start);
        assertEquals(app.getString(R.string.main_action_prayer_times), titleAt(grid, 0));
        // Drags the item at position 3 onto position 0. That item becomes first and the items at 0
        // to 2 shift down one place, which puts prayer times at 1.
        new ItemTouchCallback((ActionAdapter) grid.getAdapter()).onMove(grid,
                grid.findViewHolderForAdapterPosition(3), grid.findViewHolderForAdapterPosition(0));
        // The saved string lists the item codes in their new grid order.
        assertEquals("c1,a1,b1,b2,a2,d1,a3,b4,c2,c3", new AppPreferences(app).getActionsOrder());

        // A new Start reads the saved order, which proves that the drag survives recreation.
        grid = grid(open(new Intent(app, StartActivity.class), StartActivity.class));
        assertEquals(app.getString(R.string.main_action_misbaha), titleAt(grid, 0));
        assertEquals(app.getString(R.string.main_action_prayer_times), titleAt(grid, 1));
        assertEquals(app.getString(R.string.main_action_vote), titleAt(grid, 9));
    }

    @Test
    public void aLockedTapAsksForTheLocationAndItsGrantUnlocks() {
        StartActivity start = open(new Intent(app, StartActivity.class), StartActivity.class);
        RecyclerView grid = grid(start);
        View prayer = grid.findViewHolderForAdapterPosition(0).itemView;
        // Without location permission the prayer-times item shows its disabled icon.
        assertEquals(R.drawable.icon_prayers_disabled, shadowOf(((android.widget.ImageView) prayer.findViewById(R.id.action_icon)).getDrawable()).getCreatedFromResId());
        click(prayer);
        assertTrue(java.util.Arrays.asList(shadowOf(start).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));

        // The test grants the permission and delivers the result itself, using the request code
        // the activity asked with, because Robolectric does not call onRequestPermissionsResult on
        // its own.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        start.onRequestPermissionsResult(shadowOf(start).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // The grid is laid out again so that the holders show the rebound, unlocked item.
        grid = grid(start);
        prayer = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(R.drawable.icon_prayers, shadowOf(((android.widget.ImageView) prayer.findViewById(R.id.action_icon)).getDrawable()).getCreatedFromResId());
    }
}
