/*
 * Robolectric tests of the Quran, Dua and Names screens, which show rows from the database that is
 * copied before each test. Each test opens a fresh StartActivity, taps a grid position (1 Quran, 2
 * Dua, 7 Names) and reads the rows the screen put into the R.id.list layout. Settings are changed
 * either in SettingsActivity or in the Quran settings screen reached from the Quran screen. The
 * tests then check that both screens, and the Quran list, show the same saved values. The
 * navigation controller's current destination tells which fragment is on screen.
 */
package com.galredor.athan_adan_azan;

import static com.galredor.athan_adan_azan.AppStartTest.click;
import static com.galredor.athan_adan_azan.AppStartTest.grid;
import static com.galredor.athan_adan_azan.AppStartTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.galredor.athan_adan_azan.database.DatabaseCopier;
import com.galredor.athan_adan_azan.ui.SettingsActivity;
import com.galredor.athan_adan_azan.ui.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J5 for Quran, Dua and Names, J11 Quran settings, J12 the screens of the bundled database.
 */
@RunWith(RobolectricTestRunner.class)
public class QuranTest {

    /**
     * The one application that the helpers use for intents and strings and that the copier writes
     * into.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Robolectric builds a new application for every test, so the database is copied again before
     * each one; the rows asserted below are read from that copy.
     */
    @Before
    public void copyTheDatabase() {
        new DatabaseCopier(app).copyDatabase();
    }

    /** Opens Start and taps the grid's action at this position. */
    private StartActivity openAction(int position) {
        // A new StartActivity each call, so it reads whatever settings the test has just saved.
        StartActivity start = open(new Intent(app, StartActivity.class), StartActivity.class);
        // findViewHolderForAdapterPosition gives null for a position the grid has not laid out, so
        // the position must be one that is on screen.
        click(grid(start).findViewHolderForAdapterPosition(position).itemView);
        return start;
    }

    /**
     * The layout each list screen fills with one TextView per row.
     */
    private static LinearLayout list(Activity activity) {
        return activity.findViewById(R.id.list);
    }

    private static String textAt(Activity activity, int index) {
        // Assumes the child at index is a TextView; a row of another kind throws
        // ClassCastException.
        return ((TextView) list(activity).getChildAt(index)).getText().toString();
    }

    private static boolean checked(Activity activity, int id) {
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }

    private static int destination(Activity activity) {
        // The id of the fragment now shown, compared with the R.id.*Fragment ids.
        return Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    @Test
    public void quranShowsTheFormsOfTheLanguageChosenInSettings() {
        // Choosing Arabic in Settings saves the language before Start is opened.
        click(open(new Intent(app, SettingsActivity.class), SettingsActivity.class).findViewById(R.id.arabic_language_button));
        StartActivity quran = openAction(1);
        assertEquals(R.id.quranFragment, destination(quran));
        // Four verses with only the Arabic form gives 4 rows.
        assertEquals(4, list(quran).getChildCount());
        assertEquals("قُلْ هُوَ ٱللَّهُ أَحَدٌ", textAt(quran, 0));
        assertEquals("وَلَمْ يَكُن لَّهُۥ كُفُوًا أَحَدٌۢ", textAt(quran, 3));

        click(open(new Intent(app, SettingsActivity.class), SettingsActivity.class).findViewById(R.id.english_language_button));
        quran = openAction(1);
        // Arabic, transliteration and English of each verse
        assertEquals(12, list(quran).getChildCount());
        // Rows go verse by verse: index 0 is Arabic, 1 transliteration, 2 English, so the second
        // verse starts at index 3.
        assertEquals("قُلْ هُوَ ٱللَّهُ أَحَدٌ", textAt(quran, 0));
        assertEquals("Qul huwa Allahu ahad", textAt(quran, 1));
        assertEquals("Say, \"He is Allah, [who is] One,", textAt(quran, 2));
    }

    @Test
    public void quranSettingsSavesWhatTheQuranThenShows() {
        StartActivity start = openAction(1);
        // The settings button on the Quran screen navigates inside the same activity to the Quran
        // settings fragment.
        click(start.findViewById(R.id.settings_button));
        assertEquals(R.id.quranSettingsFragment, destination(start));
        // the defaults: Arabic, transliteration and English, me_quran, medium
        assertTrue(checked(start, R.id.arabic_text_check_box) && checked(start, R.id.transliteration_check_box)
                && !checked(start, R.id.french_translation_check_box) && checked(start, R.id.english_translation_check_box));
        assertTrue(checked(start, R.id.mequran_radio) && checked(start, R.id.medium_size_radio));

        click(start.findViewById(R.id.french_translation_check_box));
        click(start.findViewById(R.id.large_size_radio));
        click(start.findViewById(R.id.qalam_radio));
        // Back returns to the Quran screen, which lays out its rows again from the saved choices.
        click(start.findViewById(R.id.back_button));
        assertEquals(R.id.quranFragment, destination(start));
        // Adding French gives four forms per verse, so 4 × 4 = 16 rows, with French at index 2
        // ahead of English.
        assertEquals(16, list(start).getChildCount());
        assertEquals("Dis : « Il est Allah, Unique.", textAt(start, 2));
        TextView verse = (TextView) list(start).getChildAt(0);
        // Large is 28 sp, and getTextSize is in pixels, so the expected value is 28 ×
        // scaledDensity, within 0.01.
        assertEquals(28 * start.getResources().getDisplayMetrics().scaledDensity, verse.getTextSize(), 0.01f);
        // the fonts are copies of one file: the asset it was loaded from tells them apart
        assertEquals(app.getString(R.string.font_quran_qalam), shadowOf(verse.getTypeface()).getFontDescription().getFamilyName());

        start.getOnBackPressedDispatcher().onBackPressed();
        // Idling the main looper lets any work queued by the back press finish before the
        // destination is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.startFragment, destination(start));
    }

    @Test
    public void quranSettingsAndSettingsShowEachOthersChanges() {
        StartActivity start = openAction(1);
        click(start.findViewById(R.id.settings_button));
        // Unchecks transliteration, which is checked by default.
        click(start.findViewById(R.id.transliteration_check_box));
        SettingsActivity settings = open(new Intent(app, SettingsActivity.class), SettingsActivity.class);
        assertFalse(checked(settings, R.id.transliteration_switch));

        // Turns English off, which is on by default.
        click(settings.findViewById(R.id.english_translation_switch));
        click(settings.findViewById(R.id.arajozoor_font_button));
        start = openAction(1);
        click(start.findViewById(R.id.settings_button));
        assertFalse(checked(start, R.id.english_translation_check_box));
        assertTrue(checked(start, R.id.arajozoor_radio));
    }

    @Test
    public void duaAndNamesListTheirRows() {
        StartActivity start = openAction(2);
        assertEquals(3, list(start).getChildCount());
        // A Dua row is one TextView holding title, Arabic and translation on separate lines.
        assertEquals("Before eating\nبِسْمِ اللَّهِ\nIn the name of Allah.", textAt(start, 0));
        click(start.findViewById(R.id.back_button));
        assertEquals(R.id.startFragment, destination(start));

        click(grid(start).findViewHolderForAdapterPosition(7).itemView);
        assertEquals(R.id.namesFragment, destination(start));
        assertEquals(5, list(start).getChildCount());
        // A name row holds the Arabic, the transliteration and the meaning on separate lines.
        assertEquals("الرَّحْمَٰنُ\nAr-Rahman\nThe Most Gracious", textAt(start, 0));
    }
}
