/*
 * Binds the general settings screen. It covers groups for language, numerals and Hijri offset,
 * buttons for rating, the privacy policy, copying a link and finishing, a first-launch layout, a
 * Hijri date block, and a nested binding for the Quran part. inflate creates the layout without a
 * parent and needs a ScrollView root. All lookups happen once in the constructor.
 */
package com.galredor.athan_adan_azan.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.galredor.athan_adan_azan.R;

/**
 * View binding of res/layout/settings.xml, written in the form the Android tools generate.
 */
public final class SettingsBinding {
    private final ScrollView rootView;
    /**
     * Fields are listed by name, so the language and numeral buttons sit apart from their
     * languageGroup and numeralsGroup.
     */
    public final RadioButton arabicLanguageButton;
    public final RadioButton arabicNumeralsButton;
    public final Button backButton;
    public final Button copyLinkButton;
    public final Button doneButton;
    public final RadioButton englishLanguageButton;
    /**
     * The type is android.widget.Switch, and the layout must use that class or a subclass for the
     * assignment to succeed.
     */
    public final Switch extraOptionSwitch;
    /**
     * The first-launch layout is only referenced, and this class never changes its visibility.
     */
    public final LinearLayout firstLaunchLayout;
    public final RadioButton frenchLanguageButton;
    public final LinearLayout hijriDateLayout;
    public final TextView hijriDateText;
    /**
     * Five offset buttons, named from minus two to plus two, and only one stays checked when they
     * are direct children of this group.
     */
    public final RadioGroup hijriOffsetGroup;
    public final RadioButton hijriOffsetMinusOneButton;
    public final RadioButton hijriOffsetMinusTwoButton;
    public final RadioButton hijriOffsetPlusOneButton;
    public final RadioButton hijriOffsetPlusTwoButton;
    public final RadioButton hijriOffsetZeroButton;
    public final RadioGroup languageGroup;
    public final RadioButton latinNumeralsButton;
    public final RadioGroup numeralsGroup;
    public final Button privacyPolicyButton;
    public final TextView privacyPolicyText;
    /**
     * The nested binding for the included view with id quran_settings, built by
     * SettingsQuranBinding.bind during this constructor.
     */
    public final SettingsQuranBinding quranSettings;
    public final Button rateButton;
    public final TextView rateText;
    /**
     * The same object as rootView and getRoot, so scrolling through either name acts on the one
     * ScrollView.
     */
    public final ScrollView scrollView;

    /**
     * All lookups and the nested bind run here, once. A missing plain id leaves a null field.
     */
    private SettingsBinding(ScrollView rootView) {
        this.rootView = rootView;
        arabicLanguageButton = rootView.findViewById(R.id.arabic_language_button);
        arabicNumeralsButton = rootView.findViewById(R.id.arabic_numerals_button);
        backButton = rootView.findViewById(R.id.back_button);
        copyLinkButton = rootView.findViewById(R.id.copy_link_button);
        doneButton = rootView.findViewById(R.id.done_button);
        englishLanguageButton = rootView.findViewById(R.id.english_language_button);
        extraOptionSwitch = rootView.findViewById(R.id.extra_option_switch);
        firstLaunchLayout = rootView.findViewById(R.id.first_launch_layout);
        frenchLanguageButton = rootView.findViewById(R.id.french_language_button);
        hijriDateLayout = rootView.findViewById(R.id.hijri_date_layout);
        hijriDateText = rootView.findViewById(R.id.hijri_date_text);
        hijriOffsetGroup = rootView.findViewById(R.id.hijri_offset_group);
        hijriOffsetMinusOneButton = rootView.findViewById(R.id.hijri_offset_minus_one_button);
        hijriOffsetMinusTwoButton = rootView.findViewById(R.id.hijri_offset_minus_two_button);
        hijriOffsetPlusOneButton = rootView.findViewById(R.id.hijri_offset_plus_one_button);
        hijriOffsetPlusTwoButton = rootView.findViewById(R.id.hijri_offset_plus_two_button);
        hijriOffsetZeroButton = rootView.findViewById(R.id.hijri_offset_zero_button);
        languageGroup = rootView.findViewById(R.id.language_group);
        latinNumeralsButton = rootView.findViewById(R.id.latin_numerals_button);
        numeralsGroup = rootView.findViewById(R.id.numerals_group);
        privacyPolicyButton = rootView.findViewById(R.id.privacy_policy_button);
        privacyPolicyText = rootView.findViewById(R.id.privacy_policy_text);
        quranSettings = SettingsQuranBinding.bind(rootView.findViewById(R.id.quran_settings));
        rateButton = rootView.findViewById(R.id.rate_button);
        rateText = rootView.findViewById(R.id.rate_text);
        // Assigned from rootView rather than looked up, so it is never null.
        scrollView = rootView;
    }

    public ScrollView getRoot() {
        return rootView;
    }

    public static SettingsBinding inflate(LayoutInflater inflater) {
        // The cast throws ClassCastException if the root of settings.xml is not a ScrollView.
        return new SettingsBinding((ScrollView) inflater.inflate(R.layout.settings, null, false));
    }
}
