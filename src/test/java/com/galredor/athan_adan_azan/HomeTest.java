package com.galredor.athan_adan_azan;

import static com.galredor.athan_adan_azan.AppStartTest.click;
import static com.galredor.athan_adan_azan.AppStartTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.galredor.athan_adan_azan.database.DatabaseCopier;
import com.galredor.athan_adan_azan.notification.AthanNotifier;
import com.galredor.athan_adan_azan.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * J19: the other version's home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the class name for an explicit intent, the data URI for an implicit one such as a
     * store link, and null when nothing was started. Each call takes one intent off the queue.
     */
    private String next() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() == null ? intent.getDataString() : intent.getComponent().getClassName();
    }

    /**
     * Gives the resource id that the button's drawable was created from, which tells an enabled
     * icon from its disabled one.
     */
    private static int icon(MainActivity main, int id) {
        return shadowOf(((ImageButton) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void buttonsAskForThePermissionsThenOpenTheirScreens() {
        // Copies the database before opening, so that the buttons backed by the database are
        // usable.
        new DatabaseCopier(app).copyDatabase();
        MainActivity main = open(new Intent(app, MainActivity.class), MainActivity.class);
        // The nine buttons are the children of ibDay's parent, and each one must have an icon.
        ViewGroup buttons = (ViewGroup) main.findViewById(R.id.ibDay).getParent();
        assertEquals(9, buttons.getChildCount());
        for (int i = 0; i < buttons.getChildCount(); i++) {
            assertNotNull(((ImageButton) buttons.getChildAt(i)).getDrawable());
        }
        assertEquals(R.drawable.icon_qibla_disabled, icon(main, R.id.ibQibla));
        click(main.findViewById(R.id.ibQibla));
        // Without location permission Qibla opens nothing. It asks through a snackbar whose action
        // sends the request with code 1002.
        assertNull(next());
        TextView snackbar = main.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(app.getString(R.string.permission_location_ask), snackbar.getText().toString());
        click(main.findViewById(com.google.android.material.R.id.snackbar_action));
        assertEquals(1002, shadowOf(main).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The result is delivered by hand with that code. After it, Qibla shows its enabled icon
        // and opens its screen.
        main.onRequestPermissionsResult(1002, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(R.drawable.icon_qibla, icon(main, R.id.ibQibla));
        click(main.findViewById(R.id.ibQibla));
        assertEquals(QiblaActivity.class.getName(), next());
        click(main.findViewById(R.id.ibDay));
        assertEquals(LocationActivity.class.getName(), next());
        click(main.findViewById(R.id.ibQuran));
        assertEquals(QuranActivity.class.getName(), next());
        // The audio button starts no activity here.
        click(main.findViewById(R.id.ibAudio));
        assertNull(next());
        click(main.findViewById(R.id.ibSettings));
        assertEquals(com.galredor.athan_adan_azan.ui.SettingsActivity.class.getName(), next());
        click(main.findViewById(R.id.ibOtherApp));
        // The other-app button starts an implicit market URI for this package.
        assertEquals("market://details?id=" + app.getPackageName(), next());

        // an old screen name is the start screen opened at its destination
        PrayerActivity prayer = open(new Intent(app, PrayerActivity.class), PrayerActivity.class);
        assertEquals(R.id.prayerFragment, Navigation.findNavController(prayer, R.id.nav_host_fragment).getCurrentDestination().getId());
    }

    @Test
    public void theDatabaseButtonsStayInertWhenTheCopyFails() throws Exception {
        // Putting a file where the databases folder belongs makes the copy fail.
        File folder = app.getDatabasePath(DatabaseCopier.DATABASE_NAME).getParentFile();
        folder.delete();
        assertTrue(folder.createNewFile());
        MainActivity main = open(new Intent(app, MainActivity.class), MainActivity.class);
        // Waits up to about two seconds for the error toast, because the copy finishes outside the
        // main looper.
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(app.getString(R.string.error_copying_db), ShadowToast.getTextOfLatestToast());
        click(main.findViewById(R.id.ibNames));
        assertNull(next());
        // The names button keeps its loading icon and ignores taps.
        assertEquals(R.drawable.icon_loading, icon(main, R.id.ibNames));
    }

    @Test
    public void copyrightRateDialogAndAthanNotice() {
        AppPreferences prefs = new AppPreferences(app);
        // A stored location lets MainActivity work out the next prayer for its notification.
        prefs.setLocation(48.8566f, 2.3522f, "");
        MainActivity main = open(new Intent(app, MainActivity.class), MainActivity.class);
        assertEquals(app.getString(R.string.app_title) + " Version 1.5 ( " + app.getString(R.string.fake_version) + " )",
                ((TextView) main.findViewById(R.id.tvCopyright)).getText().toString());
        // Opening MainActivity once counts as one launch.
        assertEquals(1, prefs.getLaunchCount());

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Opening the screen posts the next-prayer notification under
        // AthanNotifier.NOTIFICATION_ID and stores the time of the check, which must fall within
        // the last minute.
        assertTrue(shadowOf(notifications).getNotification(AthanNotifier.NOTIFICATION_ID).extras
                .getString("android.text").startsWith("Next prayer: "));
        assertTrue(System.currentTimeMillis() - prefs.getLastNotifierCheck() < 60000);

        click(main.findViewById(R.id.fab));
        // The floating button opens a rate dialog whose confirm button opens the store.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
        assertEquals("market://details?id=" + app.getPackageName(), next());
    }
}
