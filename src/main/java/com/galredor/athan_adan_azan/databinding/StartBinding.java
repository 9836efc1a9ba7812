/*
 * Inflates the start layout and exposes its header texts, menu button and list as fields, each
 * found by id once, right after inflation.
 */
package com.galredor.athan_adan_azan.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galredor.athan_adan_azan.R;

/**
 * View binding of res/layout/start.xml, written in the form the Android tools generate.
 */
public final class StartBinding {
    private final LinearLayout rootView;
    public final TextView hijriDateText;
    public final TextView locationText;
    public final Button menuButton;
    public final RecyclerView recyclerView;

    private StartBinding(LinearLayout rootView) {
        this.rootView = rootView;
        hijriDateText = rootView.findViewById(R.id.hijri_date_text);
        locationText = rootView.findViewById(R.id.location_text);
        menuButton = rootView.findViewById(R.id.menu_button);
        recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and attachToRoot false, so the root gets no layout params from a
     * parent; the caller must add getRoot to a view itself, for example with setContentView.
     */
    public static StartBinding inflate(LayoutInflater inflater) {
        return new StartBinding((LinearLayout) inflater.inflate(R.layout.start, null, false));
    }
}
