/*
 * Entry screen that makes sure the app's database is in place before the app goes on. If
 * DatabaseCopier reports it already copied, the next screen opens at once. Otherwise the copy runs
 * on a single background thread and its result is passed back to the UI thread. On success it
 * opens SettingsActivity on the first launch (launch count 0) or StartActivity afterwards, and
 * finishes itself; on failure it shows an error toast and stays.
 */
package com.galredor.athan_adan_azan.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galredor.athan_adan_azan.R;
import com.galredor.athan_adan_azan.database.DatabaseCopier;
import com.galredor.athan_adan_azan.utils.AppPreferences;
import com.galredor.athan_adan_azan.utils.LocaleHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SplashActivity extends AppCompatActivity {

    private AppPreferences prefs;

    /**
     * Runs on the UI thread; a failed copy only shows a toast and does not move on.
     */
    private void onDatabaseCopied(boolean isFinished) {
        if (isFinished) {
            openNextScreen();
        } else {
            Toast.makeText(SplashActivity.this, getString(R.string.splash_error_copying_db), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on the executor thread, so the copy blocks that thread rather than the UI; the result
     * is posted back because starting activities and showing toasts happen on the UI thread.
     */
    private void copyDatabaseAsync(DatabaseCopier databaseCopier) {
        boolean isFinished = databaseCopier.copyDatabase();
        runOnUiThread(() -> onDatabaseCopied(isFinished));
    }

    private void openNextScreen() {
        Intent intent;

        if (prefs.getLaunchCount() == 0) {
            intent = new Intent(SplashActivity.this, SettingsActivity.class);
        } else {
            intent = new Intent(SplashActivity.this, StartActivity.class);
        }

        startActivity(intent);
        finish();
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be set before either branch below, because openNextScreen reads the launch count
        // from it.
        prefs = new AppPreferences(SplashActivity.this);

        final DatabaseCopier databaseCopier = new DatabaseCopier(SplashActivity.this);

        if (databaseCopier.isDatabaseCopied()) {
            openNextScreen();
        } else {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(() -> copyDatabaseAsync(databaseCopier));
            // The thread ends once the copy is done.
            executor.shutdown();
        }
    }
}
