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
    public final RadioGroup fontRadioGroup;
    public final RadioButton largeSizeRadio;
    public final RadioButton mediumSizeRadio;
    public final RadioButton mequranRadio;
    public final RadioButton qalamRadio;
    public final CheckBox quranFirstOptionCheckBox;
    public final CheckBox quranFourthOptionCheckBox;
    public final CheckBox quranSecondOptionCheckBox;
    public final CheckBox quranThirdOptionCheckBox;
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
        quranFirstOptionCheckBox = rootView.findViewById(R.id.quran_first_option_check_box);
        quranFourthOptionCheckBox = rootView.findViewById(R.id.quran_fourth_option_check_box);
        quranSecondOptionCheckBox = rootView.findViewById(R.id.quran_second_option_check_box);
        quranThirdOptionCheckBox = rootView.findViewById(R.id.quran_third_option_check_box);
        sizeRadioGroup = rootView.findViewById(R.id.size_radio_group);
        smallSizeRadio = rootView.findViewById(R.id.small_size_radio);
        uthmanTahaRadio = rootView.findViewById(R.id.uthman_taha_radio);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static QuranSettingsContentBinding bind(View rootView) {
        return new QuranSettingsContentBinding((LinearLayout) rootView);
    }
}
