/*
 * Fills a list layout with every verse of the bundled database, in sura then aya order, adding one
 * TextView per enabled column of each row. The four AppPreferences flags and the Quran font code
 * and size are read fresh in each onCreateView. The database is opened read-only, read in full and
 * closed before the view is returned. The back button and the system key navigate up, the settings
 * button follows actionToQuranSettings, and the fragment records itself as current in
 * StartViewModel.
 */
package com.galredor.athan_adan_azan.ui.quran;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.galredor.athan_adan_azan.R;
import com.galredor.athan_adan_azan.database.DatabaseCopier;
import com.galredor.athan_adan_azan.ui.start.StartViewModel;
import com.galredor.athan_adan_azan.utils.AppPreferences;

/**
 * The verses of the bundled database, each in the forms the four content options turn on, the
 * Arabic text in the saved Quran font and size. The options are read when the view is created, so
 * coming back from Quran settings shows a change.
 */
public class QuranFragment extends Fragment implements View.OnClickListener {

    /**
     * Tying the callback to this fragment's lifecycle stops it from handling back once the
     * fragment is stopped or destroyed.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        //region onBackPress
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                navigateBack();
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
        //endregion onBackPress
    }

    private void navigateBack() {
        Navigation.findNavController(requireView()).navigateUp();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        new ViewModelProvider(requireActivity()).get(StartViewModel.class).setCurrentFragment(QuranFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppPreferences prefs = new AppPreferences(requireContext());
        View root = inflater.inflate(R.layout.list, container, false);
        LinearLayout list = root.findViewById(R.id.list);
        // Both buttons share onClick, which tells them apart by id.
        root.findViewById(R.id.back_button).setOnClickListener(this);
        root.findViewById(R.id.settings_button).setOnClickListener(this);

        // Font codes 10 to 13, in this order
        int[] fonts = {R.string.font_quran_mequran, R.string.font_quran_qalam, R.string.font_quran_uthaman_taha, R.string.font_quran_arajozoor};
        // The saved code minus 10 indexes the fonts array: the default 10 gives the first font and
        // 13 the last, while a code outside 10 to 13 throws ArrayIndexOutOfBoundsException. Each
        // string is an asset path passed to createFromAsset.
        Typeface face = Typeface.createFromAsset(requireContext().getAssets(), getString(fonts[prefs.getQuranFont() - 10]));

        // One option per column of the query, in its order
        boolean[] shown = {prefs.isArabicTextShown(), prefs.isTransliterationShown(), prefs.isFrenchTranslationShown(), prefs.isEnglishTranslationShown()};
        // Expects the database file to be at the app's database path under
        // DatabaseCopier.DATABASE_NAME already; openDatabase throws an SQLiteException if it
        // cannot open it.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(requireContext().getDatabasePath(DatabaseCopier.DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // The column order must match the shown array, since index i selects both the flag and the
        // column.
        Cursor cursor = db.rawQuery("SELECT arabic, transliteration, french, english FROM quran ORDER BY sura, aya", null);
        while (cursor.moveToNext()) {
            // With the defaults (Arabic, transliteration and English on, French off), each verse
            // adds three views. With all four off, nothing is added and the list stays empty.
            for (int i = 0; i < shown.length; i++) {
                if (shown[i]) {
                    TextView text = new TextView(requireContext());
                    text.setText(cursor.getString(i));
                    // Only the Arabic column, index 0, gets the chosen typeface and the saved
                    // size; the other columns keep the TextView defaults.
                    if (i == 0) {
                        text.setTypeface(face);
                        // in sp
                        text.setTextSize(prefs.getQuranTextSize());
                    }
                    list.addView(text);
                }
            }
        }
        // Closed after the loop, once every string has been copied into a TextView.
        cursor.close();
        db.close();
        return root;
    }

    @Override
    public void onClick(View v) {
        // Only the back and settings buttons register this listener, so any other id means the
        // settings button.
        if (v.getId() == R.id.back_button)
            navigateBack();
        else
            Navigation.findNavController(v).navigate(R.id.actionToQuranSettings);
    }
}
