/*
 * Fills a list with one text row per result row of a read-only query on the bundled database.
 * query supplies the SQL and is the only method subclasses change. onCreateView opens the database
 * file by path, joins each row's columns with line breaks, and closes the cursor and the database
 * before returning. Back navigation goes up, and the current screen is recorded in the shared
 * StartViewModel.
 */
package com.galredor.athan_adan_azan.ui.dua;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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

/**
 * The duas of the bundled database, one row each, its columns on separate lines. NamesFragment is
 * this screen with another query.
 */
public class DuaFragment extends Fragment {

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
        // The class of this screen, so NamesFragment names itself
        new ViewModelProvider(requireActivity()).get(StartViewModel.class).setCurrentFragment(getClass().getName());
    }

    /**
     * An override may return any number of columns; the first column starts the row and each other
     * column follows on a new line.
     */
    protected String query() {
        return "SELECT title, arabic, translation FROM dua";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.list, container, false);
        LinearLayout list = root.findViewById(R.id.list);
        root.findViewById(R.id.back_button).setOnClickListener(v -> navigateBack());
        // This screen has no settings, so the settings button of the shared list layout is hidden.
        root.findViewById(R.id.settings_button).setVisibility(View.GONE);

        // Opens the file named by DatabaseCopier.DATABASE_NAME in the app's database directory,
        // read-only; the file must already be there, or openDatabase throws.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(requireContext().getDatabasePath(DatabaseCopier.DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.rawQuery(query(), null);
        while (cursor.moveToNext()) {
            // Example: a row (t, a, x) becomes the text t, a and x on three lines.
            StringBuilder row = new StringBuilder(cursor.getString(0));
            for (int i = 1; i < cursor.getColumnCount(); i++) {
                row.append('\n').append(cursor.getString(i));
            }
            TextView text = new TextView(requireContext());
            text.setText(row);
            list.addView(text);
        }
        // All rows are read into the TextViews before closing, so the views do not depend on the
        // cursor.
        cursor.close();
        db.close();
        return root;
    }
}
