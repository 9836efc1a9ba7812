/*
 * Holds typed references to the views of the Quran settings layout. bind wraps a root that is
 * already inflated or included and looks up each view by id once. Callers then read the public
 * fields; the binding keeps no other state and never inflates anything itself.
 */
package com.galredor.athan_adan_azan.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import com.galredor.athan_adan_azan.R;

/**
 * View binding of res/layout/settings_quran.xml, included in settings.xml.
 */
public final class SettingsQuranBinding {
    /**
     * The root that bind casts to LinearLayout; getRoot hands it back so the caller can work with
     * the whole layout.
     */
    private final LinearLayout rootView;
    public final RadioButton arajozoorFontButton;
    public final Switch arabicTextSwitch;
    public final Switch englishTranslationSwitch;
    public final Switch frenchTranslationSwitch;
    public final RadioButton largeTextSizeButton;
    public final RadioButton mediumTextSizeButton;
    public final RadioButton mequranFontButton;
    public final RadioButton qalamFontButton;
    /**
     * quranFontGroup and textSizeGroup are the two RadioGroups; reading a group's checked id gives
     * the chosen font or size without testing each button.
     */
    public final RadioGroup quranFontGroup;
    public final RadioButton smallTextSizeButton;
    public final RadioGroup textSizeGroup;
    public final Switch transliterationSwitch;
    public final RadioButton uthmanTahaFontButton;

    /**
     * findViewById returns null when the layout has no view with that id, so if the XML and this
     * class drift apart a field becomes null instead of failing here.
     */
    private SettingsQuranBinding(LinearLayout rootView) {
        this.rootView = rootView;
        arajozoorFontButton = rootView.findViewById(R.id.arajozoor_font_button);
        arabicTextSwitch = rootView.findViewById(R.id.arabic_text_switch);
        englishTranslationSwitch = rootView.findViewById(R.id.english_translation_switch);
        frenchTranslationSwitch = rootView.findViewById(R.id.french_translation_switch);
        largeTextSizeButton = rootView.findViewById(R.id.large_text_size_button);
        mediumTextSizeButton = rootView.findViewById(R.id.medium_text_size_button);
        mequranFontButton = rootView.findViewById(R.id.mequran_font_button);
        qalamFontButton = rootView.findViewById(R.id.qalam_font_button);
        quranFontGroup = rootView.findViewById(R.id.quran_font_group);
        smallTextSizeButton = rootView.findViewById(R.id.small_text_size_button);
        textSizeGroup = rootView.findViewById(R.id.text_size_group);
        transliterationSwitch = rootView.findViewById(R.id.transliteration_switch);
        uthmanTahaFontButton = rootView.findViewById(R.id.uthman_taha_font_button);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Throws ClassCastException when the given root is not a LinearLayout, for example if the
     * layout's top element changes to another type.
     */
    public static SettingsQuranBinding bind(View rootView) {
        return new SettingsQuranBinding((LinearLayout) rootView);
    }
}
