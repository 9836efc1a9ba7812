/*
 * Binds the Quran settings screen: a back button and a nested binding for the included content
 * layout, both found from the ScrollView root, which inflate creates without a parent.
 */
package com.galredor.athan_adan_azan.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ScrollView;

import com.galredor.athan_adan_azan.R;

/**
 * View binding of res/layout/quran_settings.xml, written in the form the Android tools generate.
 */
public final class QuranSettingsBinding {
    private final ScrollView rootView;
    public final Button backButton;
    public final QuranSettingsContentBinding content;

    private QuranSettingsBinding(ScrollView rootView) {
        this.rootView = rootView;
        backButton = rootView.findViewById(R.id.back_button);
        // The included layout's root must carry the id content and be a LinearLayout. If the id is
        // missing, null passes the cast, and the nested constructor then fails with
        // NullPointerException.
        content = QuranSettingsContentBinding.bind(rootView.findViewById(R.id.content));
    }

    public ScrollView getRoot() {
        return rootView;
    }

    public static QuranSettingsBinding inflate(LayoutInflater inflater) {
        return new QuranSettingsBinding((ScrollView) inflater.inflate(R.layout.quran_settings, null, false));
    }
}
