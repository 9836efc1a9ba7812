/*
 * Robolectric tests that open StartActivity with fine location granted, tap one grid position and
 * check the screen or intent it leads to. The positions are 0 prayer times (through Location when
 * no location is saved), 3 Misbaha, 4 Qibla, 5 Audio, 6 Nearby, 8 About and 9 Vote. Shadows supply
 * the device location and record alarms, media players and started intents. An AppPreferences
 * built on the same application reads what the screens saved, and lets a test set a location
 * before a screen is opened.
 */
package com.galredor.athan_adan_azan;

import static com.galredor.athan_adan_azan.AppStartTest.click;
import static com.galredor.athan_adan_azan.AppStartTest.grid;
import static com.galredor.athan_adan_azan.AppStartTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.galredor.athan_adan_azan.ui.StartActivity;
import com.galredor.athan_adan_azan.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * J5 for the start's own screens, J6 and J13 to J18: Location, Qibla, Misbaha, About, Vote,
 * Nearby and Audio, each opened from the start grid.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shares storage with the app, so values written by a screen are visible here and values set
     * here are read by the screens.
     */
    private final AppPreferences prefs = new AppPreferences(app);

    /** Opens Start with the location permission granted. */
    private StartActivity start() {
        // Granted before the activity is created, so every Start opened through this helper runs
        // with fine location allowed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return open(new Intent(app, StartActivity.class), StartActivity.class);
    }

    /** Taps the grid's action at position. */
    private StartActivity tap(StartActivity start, int position) {
        // Returns the same activity so a call can be chained with the assertions that follow.
        click(grid(start).findViewHolderForAdapterPosition(position).itemView);
        return start;
    }

    private int destination(StartActivity start) {
        return Navigation.findNavController(start, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    private String text(StartActivity start, int id) {
        return ((TextView) start.findViewById(id)).getText().toString();
    }

    @Test
    public void locationSavesTheDeviceLocationAndGoesBack() {
        StartActivity start = start();
        Location paris = new Location(LocationManager.GPS_PROVIDER);
        paris.setLatitude(48.8566);
        paris.setLongitude(2.3522);
        // each context has its own LocationManager: the fragment asks the activity's
        LocationManager locationManager = (LocationManager) start.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The last known GPS fix is what the Location screen reads.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, paris);

        // prayer times without a saved location opens Location first
        tap(start, 0);
        // Back at Start right after the tap: Location read the fix, saved it and returned without
        // waiting for the user.
        assertEquals(R.id.startFragment, destination(start));
        assertEquals(48.8566f, prefs.getLatitude(), 0);
        assertEquals(2.3522f, prefs.getLongitude(), 0);
        // A location found this way is saved with an empty name.
        assertEquals("", prefs.getLocationName());
        // the five prayers on sound have their alarms, and opening Start sets them again
        assertEquals(5, shadowOf(start.getSystemService(AlarmManager.class)).getScheduledAlarms().size());
        start = open(new Intent(app, StartActivity.class), StartActivity.class);
        assertEquals(5, shadowOf(start.getSystemService(AlarmManager.class)).getScheduledAlarms().size());
        // The text shows the saved float, so the latitude 48.8566 comes back as 48.856602 while
        // 2.3522 keeps its digits.
        assertEquals("48.856602 / 2.3522", text(start, R.id.location_text));
    }

    @Test
    public void noLocationShowsTheMessageAndSavesNothing() {
        // No last known location is given here, so the Location screen stays open with its
        // message.
        StartActivity start = tap(start(), 0);
        assertEquals(R.id.locationFragment, destination(start));
        assertEquals(app.getString(R.string.location_msg_unavailable), text(start, R.id.message_text));
        assertFalse(prefs.isLocationSet());

        click(start.findViewById(R.id.back_button));
        assertEquals(R.id.startFragment, destination(start));
    }

    @Test
    public void qiblaShowsTheBearingToTheKaaba() {
        // bearings from an independent great-circle computation
        float[][] places = {{48.8566f, 2.3522f, 119}, {40.7128f, -74.0060f, 58}};
        for (float[] place : places) {
            // Saved before Start is opened, so the Qibla screen finds a location and does not go
            // through Location.
            prefs.setLocation(place[0], place[1], "");
            StartActivity start = tap(start(), 4);
            assertEquals(app.getString(R.string.qibla_bearing, (int) place[2]), text(start, R.id.bearing_text));
            // The zero tolerance means the arrow turns by the whole-degree value, for example 119
            // for Paris, not by a fractional bearing.
            assertEquals(place[2], start.findViewById(R.id.arrow_image).getRotation(), 0);
        }
    }

    @Test
    public void misbahaCountsTapsAndResets() {
        StartActivity start = tap(start(), 3);
        // Three taps on the count button give "3"; reset brings the counter back to "0".
        for (int i = 0; i < 3; i++) click(start.findViewById(R.id.count_button));
        assertEquals("3", text(start, R.id.count_text));
        click(start.findViewById(R.id.reset_button));
        assertEquals("0", text(start, R.id.count_text));
    }

    @Test
    public void aboutShowsTheTitleAndVersion() {
        StartActivity start = tap(start(), 8);
        TextView version = start.findViewById(R.id.version_text);
        // The title is found as the second child of the layout that holds the version text, so
        // reordering that layout breaks this check.
        assertEquals(app.getString(R.string.app_title), ((TextView) ((ViewGroup) version.getParent()).getChildAt(1)).getText());
        // The label, a space, then the app's version name; changing the version name breaks this
        // assertion.
        assertEquals(app.getString(R.string.version) + " 1.5", version.getText().toString());
    }

    @Test
    public void voteAndNearbyOpenTheirPages() {
        tap(start(), 9);
        // getNextStartedActivity removes the intent it returns, so the Nearby check below reads
        // its own intent, not Vote's.
        Intent vote = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, vote.getAction());
        // The store page is built from the package name, so it follows an applicationId change.
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), vote.getDataString());

        tap(start(), 6);
        Intent nearby = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, nearby.getAction());
        assertEquals("https://www.google.com/maps/search/?api=1&query=mosque", nearby.getDataString());
    }

    @Test
    public void audioPlaysARecordingAndATapStopsIt() {
        // Every source gets a 1000 ms duration with no preparation delay; without media info the
        // Robolectric MediaPlayer shadow rejects the data source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Shadows are recorded in creation order, so index 0 is the player made by the first tap
        // and index 1 the player made by the second.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        StartActivity start = tap(start(), 5);
        ViewGroup list = start.findViewById(R.id.voice_list);
        // One row per id in the athan_voice_ids array.
        assertEquals(app.getResources().getIntArray(R.array.athan_voice_ids).length, list.getChildCount());

        click(list.getChildAt(0));
        assertEquals(R.raw.athan_1, players.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        // another recording replaces the first, a second tap stops it
        click(list.getChildAt(1));
        // END is the state of a released player, so the first player was released, not only
        // paused.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
        click(list.getChildAt(1));
        // A tap on the row that is playing releases its player without starting another.
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
    }
}

