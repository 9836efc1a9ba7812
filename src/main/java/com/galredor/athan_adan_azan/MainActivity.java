/*
 * Main menu screen of the prayer app, which routes each icon tap to a feature activity, gating
 * some features on location or storage permission, and closes itself after each such launch. On
 * first launch it copies a bundled database on a background task and keeps the three
 * database-backed menu entries inert until the copy finishes. It also loads Facebook and AdMob
 * interstitials plus a Facebook banner, shows an interstitial at most once per 40-second window
 * after navigation, and may post an Athan notification when a location is saved and notifications
 * are enabled.
 */
package com.galredor.athan_adan_azan;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.galredor.athan_adan_azan.config.AppConfig;
import com.galredor.athan_adan_azan.database.DatabaseCopier;
import com.galredor.athan_adan_azan.notification.AthanNotifier;
import com.galredor.athan_adan_azan.services.AthanService;
import com.galredor.athan_adan_azan.ui.SettingsActivity;
import com.galredor.athan_adan_azan.utils.AppPreferences;
import com.galredor.athan_adan_azan.utils.LocaleHelper;

import java.util.Objects;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    static {
        // Lets AppCompat inflate vector drawables from resources in contexts such as ImageButton
        // icons on older API levels; it runs once when the class loads, before any activity
        // instance exists.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    /**
     * Stays null until loadAdMobInterstitial runs, which is why showAdMobInterstitialIfDue checks
     * it before calling isLoaded.
     */
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;
    /**
     * Facebook interstitial, null until loadFacebookInterstitial; used only by the prayer-times
     * (day) button path.
     */
    private InterstitialAd facebookInterstitial;
    /**
     * Banner view created only in loadBannerAd; onDestroy releases it when it is non-null.
     */
    private AdView adView;
    private AppPreferences preferences;
    /**
     * Root view the permission snackbars attach to.
     */
    private View containerView;
    /**
     * Created in onCreate and used both for the copied-check there and by CopyDatabaseTask on its
     * background thread.
     */
    private DatabaseCopier databaseCopier;
    /**
     * Opens the rate dialog rather than another activity.
     */
    private FloatingActionButton fab;
    private ImageButton nearbyButton;
    private ImageButton audioButton;
    private ImageButton qiblaButton;
    private ImageButton quranButton;
    private ImageButton settingsButton;
    private ImageButton otherAppButton;
    private ImageButton adkarButton;
    private ImageButton dayButton;
    private ImageButton namesButton;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped before the activity uses it, so every resource lookup goes
        // through LocaleHelper.onAttach.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Single click handler for all menu icons, dispatching on view identity. Most branches build
     * an Intent, and the shared tail at the end starts it, finishes this activity and may show an
     * AdMob interstitial. The day, settings, fab and other-app branches return early with their
     * own handling.
     */
    @Override
    public void onClick(View view) {
        Intent i = null;
        // Audio needs WRITE_EXTERNAL_STORAGE; without it the user gets the storage snackbar and
        // nothing is launched.
        if (view == audioButton) {
            if (!hasStoragePermission()) {
                showStoragePermissionSnackbar();
                return;
            }
            i = new Intent(this, AudioActivity.class);
        } else if (view == nearbyButton) {
            if (!hasLocationPermission()) {
                showLocationPermissionSnackbar();
                return;
            }
            i = new Intent(this, NearbyActivity.class);
        } else if (view == quranButton) {
            i = new Intent(this, QuranActivity.class);
        } else if (view == dayButton) {
            if (hasLocationPermission()) {
                // Latitude and longitude both exactly 0.0 are treated as no saved location, so the
                // user is sent to LocationActivity first. For example, (0.0, 0.0) opens
                // LocationActivity, while (21.4, 39.8) opens PrayerActivity.
                if (preferences.getLongitude() == 0.0f && preferences.getLatitude() == 0.0f)
                    i = new Intent(this, LocationActivity.class);
                else
                    i = new Intent(this, PrayerActivity.class);

                startActivity(i);
                this.finish();
                // Unlike the other menu entries, this path uses the Facebook interstitial, not
                // AdMob. It runs after finish() has been called, so any ad appears over the newly
                // started activity.
                showFacebookInterstitialIfDue(System.currentTimeMillis());
                return;
            } else {
                showLocationPermissionSnackbar();
                return;
            }
        } else if (view == adkarButton) {
            i = new Intent(this, AdkarCategoriesActivity.class);
        } else if (view == qiblaButton) {
            if (!hasLocationPermission()) {
                showLocationPermissionSnackbar();
                return;
            }
            i = new Intent(this, QiblaActivity.class);
        } else if (view == settingsButton) {
            // Settings is opened without any interstitial attempt.
            i = new Intent(this, SettingsActivity.class);
            startActivity(i);
            this.finish();
            return;
        } else if (view == fab) {
            showRateDialog();
            return;
        } else if (view == namesButton) {
            i = new Intent(this, NamesActivity.class);
        } else if (view == otherAppButton) {
            // Tries the store app through a market: URI first. If no activity handles that scheme,
            // ActivityNotFoundException is caught and the https store page is opened instead. This
            // activity is not finished in either case.
            try {
                startActivity(
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + AppConfig.appPackageName))
                );
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + AppConfig.appPackageName))
                );
            }
            return;
        }

        // i can be null only if the clicked view matched none of the branches; then nothing
        // happens.
        if (i != null) {
            startActivity(i);
            this.finish();
            showAdMobInterstitialIfDue(System.currentTimeMillis());
        }
    }

    /**
     * Order matters here: the views must be found before disableMenuButtons or enableMenuButtons
     * touch them, and preferences must exist before maybeShowAthanNotice and the ad checks read
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        preferences = new AppPreferences(this);
        // Increments the stored launch count on every creation of this activity, including
        // recreations such as rotation.
        preferences.setLaunchCount(preferences.getLaunchCount() + 1);

        databaseCopier = new DatabaseCopier(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final TextView tvCopyright = findViewById(R.id.tvCopyright);
        containerView = findViewById(R.id.containerMain);

        fab = findViewById(R.id.fab);
        nearbyButton = findViewById(R.id.ibNearby);
        audioButton = findViewById(R.id.ibAudio);
        quranButton = findViewById(R.id.ibQuran);
        qiblaButton = findViewById(R.id.ibQibla);
        dayButton = findViewById(R.id.ibDay);
        adkarButton = findViewById(R.id.ibAdkar);
        settingsButton = findViewById(R.id.ibSettings);
        namesButton = findViewById(R.id.ibNames);
        otherAppButton = findViewById(R.id.ibOtherApp);

        // Only these seven buttons get their listener here; the adkar, Quran and names buttons
        // receive theirs from enableMenuButtons once the database is ready.
        otherAppButton.setOnClickListener(this);
        fab.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        audioButton.setOnClickListener(this);
        qiblaButton.setOnClickListener(this);
        dayButton.setOnClickListener(this);
        nearbyButton.setOnClickListener(this);

        boolean isOriginal = new StringBuilder("taalas_nahtahcetmezimoc").reverse().toString()
                .equalsIgnoreCase(
                        getApplicationContext().getPackageName().replace(".", ""));
        tvCopyright.setText(String.format("%s %s %s ( %s )", getString(R.string.app_title),
                getString(R.string.version), "1.5",
                isOriginal ? getString(R.string.original_version) :
                        getString(R.string.fake_version)));

        // The database-backed buttons start disabled. They are enabled immediately if the copy
        // already happened, otherwise only when CopyDatabaseTask reports success. The empty string
        // passed to execute is ignored by the task.
        disableMenuButtons();
        boolean dbCopied = databaseCopier.isDatabaseCopied();

        if (dbCopied)
            enableMenuButtons();
        else
            new CopyDatabaseTask().execute("");

        maybeShowAthanNotice();

        // Both interstitials are loaded up front, so they may be ready by the time a menu tap
        // triggers a show attempt.
        if (!"YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID".equals(""))
            loadFacebookInterstitial();
        if (!"YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID".equals(""))
            loadAdMobInterstitial();
        // AppConfig.bannerAllowed is cleared by the banner click listener, so a later onCreate in
        // the same process skips the banner.
        if (AppConfig.bannerAllowed && !"YOUR_FACEBOOK_BANNER_PLACEMENT_ID".equals(""))
            loadBannerAd();

        // One full turn around the icon's own centre (pivot 0.5, 0.5 relative to self) every 3000
        // ms, repeated indefinitely.
        RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(3000);
        anim.setRepeatCount(Animation.INFINITE);
        settingsButton.startAnimation(anim);
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before super.onDestroy so its resources are released while the
        // activity is still valid.
        if (adView != null)
            adView.destroy();

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 1001 and 1002 are the request codes used by the storage and location snackbars. The
        // icons are refreshed whatever the grant result, because the update methods re-check the
        // actual permission state.
        switch (requestCode) {
            case 1001:
                updateAudioIcon();
                break;
            case 1002:
                updateLocationIcons();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshing on every resume also picks up permission changes the user made in system
        // settings while away.
        updateLocationIcons();
        updateAudioIcon();

        // When the launching intent carries this extra as true, the running Athan service is
        // stopped.
        if (getIntent().getBooleanExtra("TAG_ATHAN_SERVICE_KILLME", false))
            AthanService.stop();
    }

    /**
     * Adds a 50dp Facebook banner into the adView container. The container is made visible only
     * once an ad actually loads, so a failed load leaves it as the layout defines it.
     */
    private void loadBannerAd() {
        final RelativeLayout adContainer = findViewById(R.id.adView);
        adView = new AdView(this, "YOUR_FACEBOOK_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdClicked(Ad ad) {
                // Clicking the banner clears the static flag, so onCreate will not load a banner
                // again while the process lives.
                AppConfig.bannerAllowed = false;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        adView.loadAd();
    }

    /**
     * Shows the Facebook interstitial only if interstitials are still allowed, at least 40000 ms
     * (40 s) have passed since preferences.lastInterstitialTime(), and an ad is already loaded.
     * For example, a last time 25 s ago skips the ad, while one 41 s ago shows it.
     */
    private void showFacebookInterstitialIfDue(long currentTimeMillis) {
        boolean interval = (currentTimeMillis - preferences.lastInterstitialTime()) >= 40000L;
        if (AppConfig.interstitialAllowed && interval) {
            if (facebookInterstitial != null && facebookInterstitial.isAdLoaded())
                facebookInterstitial.show();
        }
    }

    /**
     * Creates and loads the AdMob interstitial. The listener records the open time, reloads after
     * close, and disables interstitials after a click.
     */
    private void loadAdMobInterstitial() {
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        admobInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        AdRequest.Builder builder;
        // For users in the EEA or of unknown location who chose non-personalized ads, the request
        // carries npa=1 in the AdMob network extras; everyone else gets a plain request.
        if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown() && ConsentInformation.getInstance(this).getConsentStatus() ==
                ConsentStatus.NON_PERSONALIZED) {
            Bundle b = new Bundle();
            b.putString("npa", "1");
            builder = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, b);
        } else {
            builder = new AdRequest.Builder();
        }
        AdRequest adRequest = builder.build();
        admobInterstitial.loadAd(adRequest);
        admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Records when the interstitial opened, for the spacing check in the show methods.
                preferences.setLastAdTime(System.currentTimeMillis());
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Load the next interstitial.
                admobInterstitial.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdClicked() {
                // AppConfig.interstitialAllowed is a shared static flag, so a click here also
                // stops the Facebook interstitial path.
                super.onAdClicked();
                // stop showing interstitials after a click
                AppConfig.interstitialAllowed = false;
            }
        });
    }

    /**
     * Same gate as the Facebook variant: allowed flag, 40-second spacing, and an ad already
     * loaded; otherwise the call does nothing.
     */
    private void showAdMobInterstitialIfDue(long currentTimeMillis) {
        boolean interval = (currentTimeMillis - preferences.lastInterstitialTime()) >= 40000L;
        if (AppConfig.interstitialAllowed && interval) {
            if (admobInterstitial != null && admobInterstitial.isLoaded())
                admobInterstitial.show();
        }
    }

    private void loadFacebookInterstitial() {
        facebookInterstitial = new InterstitialAd(this, "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID");
        facebookInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Stores the display time, as the AdMob onAdOpened listener does.
                preferences.setLastAdTime(System.currentTimeMillis());
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
                // stop showing interstitials after a click
                AppConfig.interstitialAllowed = false;
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        facebookInterstitial.loadAd();
    }

    /**
     * Shows enabled or greyed icons for the three location-dependent features. Either fine or
     * coarse location counts as granted.
     */
    private void updateLocationIcons() {
        if (hasLocationPermission()) {
            qiblaButton.setImageResource(R.drawable.icon_qibla);
            nearbyButton.setImageResource(R.drawable.icon_nearby);
            dayButton.setImageResource(R.drawable.icon_prayers_1);
        } else {
            qiblaButton.setImageResource(R.drawable.icon_qibla_disabled);
            nearbyButton.setImageResource(R.drawable.icon_nearby_disabled);
            dayButton.setImageResource(R.drawable.icon_prayers_1_disabled);
        }
    }

    /**
     * Audio icon reflects WRITE_EXTERNAL_STORAGE only.
     */
    private void updateAudioIcon() {
        if (hasStoragePermission())
            audioButton.setImageResource(R.drawable.icon_audio);
        else
            audioButton.setImageResource(R.drawable.icon_audio_disabled);
    }

    /**
     * Builds a title-less, transparent-background dialog from dialog_rate.
     */
    private void showRateDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back presses and outside taps do not close it; only its two buttons
        // dismiss it.
        dialog.setCancelable(false);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_rate);

        Button btnExit = dialog.findViewById(R.id.btnExit);
        Button btnReview = dialog.findViewById(R.id.btnConfirm);

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                try {
                    // Opens this app's own store page, falling back from the market: scheme to
                    // https when no activity handles it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
        // Skips show() when the activity is finishing, since showing a dialog on a finishing
        // activity can fail.
        if (!this.isFinishing())
            dialog.show();
    }

    /**
     * True if either location permission is granted, so coarse-only access is enough to unlock the
     * qibla, nearby and prayer-times features.
     */
    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED;
    }

    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Indefinite snackbar whose OK action requests both location permissions with code 1002,
     * matched in onRequestPermissionsResult.
     */
    private void showLocationPermissionSnackbar() {
        Snackbar snackbar = Snackbar.make(containerView, R.string.permission_location_ask, Snackbar.LENGTH_INDEFINITE)
                .setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String[] permissions = new String[]{
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION
                        };
                        ActivityCompat.requestPermissions(MainActivity.this, permissions, 1002);
                    }
                })
                .setActionTextColor(Color.RED);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(ContextCompat.getColor(this, R.color.snackbar_bg));
        TextView textView = snackbarView.findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(this, R.color.snackbar_text_color));
        // Allows up to five lines so a long permission explanation is not cut short.
        textView.setMaxLines(5);
        snackbar.show();
    }

    private void showStoragePermissionSnackbar() {
        // Same styling as the location snackbar, but it requests storage with code 1001 and
        // colours the action from a resource instead of plain red.
        Snackbar snackbar = Snackbar.make(containerView, R.string.permission_storage_ask, Snackbar.LENGTH_INDEFINITE)
                .setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        ActivityCompat.requestPermissions(MainActivity.this, permissions, 1001);
                    }
                })
                .setActionTextColor(ContextCompat.getColor(this, R.color.snackbar_action_color));
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(ContextCompat.getColor(this, R.color.snackbar_bg));
        TextView textView = snackbarView.findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(this, R.color.snackbar_text_color));
        textView.setMaxLines(5);
        snackbar.show();
    }

    /**
     * Attaches this activity as the click listener and swaps the loading icons for the real ones
     * on the three database-backed buttons.
     */
    private void enableMenuButtons() {
        adkarButton.setOnClickListener(this);
        quranButton.setOnClickListener(this);
        namesButton.setOnClickListener(this);

        adkarButton.setImageResource(R.drawable.icon_adkar);
        quranButton.setImageResource(R.drawable.icon_quran);
        namesButton.setImageResource(R.drawable.icon_names);
    }

    /**
     * A null listener makes the three buttons ignore taps while the loading icon is shown.
     */
    private void disableMenuButtons() {
        namesButton.setOnClickListener(null);
        adkarButton.setOnClickListener(null);
        quranButton.setOnClickListener(null);

        adkarButton.setImageResource(R.drawable.icon_loading);
        quranButton.setImageResource(R.drawable.icon_loading);
        namesButton.setImageResource(R.drawable.icon_loading);
    }

    /**
     * Checks notification state before deciding whether to show the Athan notifier, and turns the
     * Athan preference off when notifications are blocked.
     */
    private void maybeShowAthanNotice() {
        // Requires a saved location with both coordinates non-zero. This is stricter than the day
        // button, which treats a location as missing only when both are zero.
        if (preferences.isLocationSet() && preferences.getLatitude() != 0.0f && preferences.getLongitude() != 0.0f) {

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            boolean enabled = notificationManager.areNotificationsEnabled();
            boolean channelEnabled = true;

            // check if app's notification is enabled
            if (!enabled)
                preferences.setAthanEnabled(false);
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // if on Android 8
                // From Android 8 a single channel can be switched off even when app notifications
                // are on, so the Athan channel's importance is also checked. A missing channel
                // counts as enabled.
                NotificationManager nm = (NotificationManager)
                        getSystemService(NOTIFICATION_SERVICE);
                NotificationChannel nc = null;

                if (nm != null)
                    nc = nm.getNotificationChannel(getString(R.string.notification_channel_athan_id));

                // check if Athan channel is enabled
                if (nc != null && nc.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                    preferences.setAthanEnabled(false);
                    channelEnabled = false;
                }
            }

            // Runs only when notifications are on at both app and channel level.
            if (enabled && channelEnabled) {
                // at most once a minute
                if (System.currentTimeMillis() - preferences.getLastNotifierCheck() > 60000L) {
                    // The channel is created before show is called, so posting to it on Android 8+
                    // has a channel to target.
                    final AthanNotifier notifier = new AthanNotifier();
                    notifier.createChannel(this);
                    notifier.show(MainActivity.this);
                }

            }
        }
    }

    /**
     * Runs DatabaseCopier.copyDatabase off the UI thread and reports the outcome on the UI thread.
     * The string parameters and the progress hook are unused.
     */
    private class CopyDatabaseTask extends AsyncTask<String, Integer, String> {
        /**
         * Written by copyDatabase during doInBackground and read in onPostExecute, which AsyncTask
         * runs after the background work completes.
         */
        boolean copySucceeded = false;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            return copyDatabase(params);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            onCopyProgress(values);
        }

        @Override
        protected void onPostExecute(String result) {
            onCopyFinished(result);
        }

        protected String copyDatabase(String... params) {
            // The return value is always null; success is reported only through copySucceeded.
            copySucceeded = databaseCopier.copyDatabase();
            return null;
        }

        protected void onCopyProgress(Integer... progress) {

        }

        /**
         * On success the database-backed buttons become usable. On failure they stay on their
         * loading icons with no listener, and a short toast reports the error.
         */
        protected void onCopyFinished(String result) {
            if (copySucceeded)
                enableMenuButtons();
            else
                Toast.makeText(MainActivity.this,
                        getString(R.string.error_copying_db), Toast.LENGTH_SHORT).show();
        }
    }
}
