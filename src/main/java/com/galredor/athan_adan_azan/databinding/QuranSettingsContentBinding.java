/*
 * Binds the views of the Quran display options: a font radio group, a size radio group, four font
 * buttons, three size buttons and four content check boxes. Unlike the screen bindings, it does
 * not inflate anything. bind wraps a view that is already in a tree, so the same content can be
 * bound wherever it is included.
 */
package com.galredor.athan_adan_azan.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galredor.athan_adan_azan.R;

/**
 * View binding of res/layout/quran_settings_content.xml, included in quran_settings.xml.
 */
public final class QuranSettingsContentBinding {
    private final LinearLayout rootView;
    public final RadioButton arajozoorRadio;
    /**
     * Which radio buttons each group contains is set by the layout, and only direct children of a
     * group are mutually exclusive.
     */
    public final RadioGroup fontRadioGroup;
    public final RadioButton largeSizeRadio;
    public final RadioButton mediumSizeRadio;
    public final RadioButton mequranRadio;
    public final RadioButton qalamRadio;
    /**
     * The check boxes are independent, so any mix of Arabic, English, transliteration and French
     * can be checked, including none.
     */
    public final CheckBox arabicTextCheckBox;
    public final CheckBox englishTranslationCheckBox;
    public final CheckBox transliterationCheckBox;
    public final CheckBox frenchTranslationCheckBox;
    public final RadioGroup sizeRadioGroup;
    public final RadioButton smallSizeRadio;
    public final RadioButton uthmanTahaRadio;

    private QuranSettingsContentBinding(LinearLayout rootView) {
        this.rootView = rootView;
        arajozoorRadio = rootView.findViewById(R.id.arajozoor_radio);
        fontRadioGroup = rootView.findViewById(R.id.font_radio_group);
        largeSizeRadio = rootView.findViewById(R.id.large_size_radio);
        mediumSizeRadio = rootView.findViewById(R.id.medium_size_radio);
        mequranRadio = rootView.findViewById(R.id.mequran_radio);
        qalamRadio = rootView.findViewById(R.id.qalam_radio);
        arabicTextCheckBox = rootView.findViewById(R.id.arabic_text_check_box);
        englishTranslationCheckBox = rootView.findViewById(R.id.english_translation_check_box);
        transliterationCheckBox = rootView.findViewById(R.id.transliteration_check_box);
        frenchTranslationCheckBox = rootView.findViewById(R.id.french_translation_check_box);
        sizeRadioGroup = rootView.findViewById(R.id.size_radio_group);
        smallSizeRadio = rootView.findViewById(R.id.small_size_radio);
        uthmanTahaRadio = rootView.findViewById(R.id.uthman_taha_radio);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static QuranSettingsContentBinding bind(View rootView) {
        // The cast throws ClassCastException when the view is not a LinearLayout, and a null view
        // fails in the constructor with NullPointerException.
        return new QuranSettingsContentBinding((LinearLayout) rootView);
    }
}
