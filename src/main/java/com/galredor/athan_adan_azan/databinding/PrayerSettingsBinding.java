/*
 * Holds references to the prayer settings views, looked up once by id. It exposes switches for the
 * before-athan, Jumu'a-before, force-sound and use-athan options, radio groups for singer, voice
 * and daylight saving, and a block with an icon and text for selecting an athan. inflate builds
 * the layout with no parent and needs a ScrollView root. The binding only exposes views; reading
 * and saving their state is left to the code that uses it.
 */
package com.galredor.athan_adan_azan.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.galredor.athan_adan_azan.R;

/**
 * View binding of res/layout/prayer_settings.xml, written in the form the Android tools generate.
 */
public final class PrayerSettingsBinding {
    private final ScrollView rootView;
    /**
     * The type is android.widget.Switch, so the layout's element must be that class or a subclass,
     * or the assignment in the constructor throws ClassCastException.
     */
    public final Switch athanBeforeSwitch;
    public final Switch athanJomoaBeforeSwitch;
    /**
     * The singer group's buttons are maleSingerButton and femaleSingerButton further down. Fields
     * are listed by name, not in layout order.
     */
    public final RadioGroup athanSingerGroup;
    /**
     * Sixteen voice radio buttons. Their field order does not follow the numbers in their names,
     * and nothing here interprets those numbers.
     */
    public final RadioButton athanVoice101Button;
    public final RadioButton athanVoice102Button;
    public final RadioButton athanVoice10Button;
    public final RadioButton athanVoice11Button;
    public final RadioButton athanVoice12Button;
    public final RadioButton athanVoice13Button;
    public final RadioButton athanVoice1Button;
    public final RadioButton athanVoice2Button;
    public final RadioButton athanVoice3Button;
    public final RadioButton athanVoice4Button;
    public final RadioButton athanVoice51Button;
    public final RadioButton athanVoice5Button;
    public final RadioButton athanVoice6Button;
    public final RadioButton athanVoice7Button;
    public final RadioButton athanVoice8Button;
    public final RadioButton athanVoice9Button;
    /**
     * A RadioGroup keeps only its direct RadioButton children mutually exclusive, so the layout's
     * nesting decides which voice buttons exclude each other.
     */
    public final RadioGroup athanVoiceGroup;
    public final Button backButton;
    /**
     * Daylight saving choices: add an hour, minus an hour or none, with a separate message text.
     */
    public final RadioButton daylightSavingAddHourButton;
    public final RadioGroup daylightSavingGroup;
    public final TextView daylightSavingMessage;
    public final RadioButton daylightSavingMinusHourButton;
    public final RadioButton daylightSavingNoneButton;
    public final RadioButton femaleSingerButton;
    public final Switch forceAthanSoundSwitch;
    public final RadioButton maleSingerButton;
    /**
     * The error text and the select-athan block are plain references, and this class never changes
     * their visibility or content.
     */
    public final TextView notificationErrorText;
    public final LinearLayout selectAthanBlock;
    public final ImageView selectAthanIcon;
    public final TextView selectAthanText;
    public final Switch useAthanSwitch;

    /**
     * Runs every lookup once. A missing id leaves its field null instead of failing here.
     */
    private PrayerSettingsBinding(ScrollView rootView) {
        this.rootView = rootView;
        athanBeforeSwitch = rootView.findViewById(R.id.athan_before_switch);
        athanJomoaBeforeSwitch = rootView.findViewById(R.id.athan_jomoa_before_switch);
        athanSingerGroup = rootView.findViewById(R.id.athan_singer_group);
        athanVoice101Button = rootView.findViewById(R.id.athan_voice101_button);
        athanVoice102Button = rootView.findViewById(R.id.athan_voice102_button);
        athanVoice10Button = rootView.findViewById(R.id.athan_voice10_button);
        athanVoice11Button = rootView.findViewById(R.id.athan_voice11_button);
        athanVoice12Button = rootView.findViewById(R.id.athan_voice12_button);
        athanVoice13Button = rootView.findViewById(R.id.athan_voice13_button);
        athanVoice1Button = rootView.findViewById(R.id.athan_voice1_button);
        athanVoice2Button = rootView.findViewById(R.id.athan_voice2_button);
        athanVoice3Button = rootView.findViewById(R.id.athan_voice3_button);
        athanVoice4Button = rootView.findViewById(R.id.athan_voice4_button);
        athanVoice51Button = rootView.findViewById(R.id.athan_voice51_button);
        athanVoice5Button = rootView.findViewById(R.id.athan_voice5_button);
        athanVoice6Button = rootView.findViewById(R.id.athan_voice6_button);
        athanVoice7Button = rootView.findViewById(R.id.athan_voice7_button);
        athanVoice8Button = rootView.findViewById(R.id.athan_voice8_button);
        athanVoice9Button = rootView.findViewById(R.id.athan_voice9_button);
        athanVoiceGroup = rootView.findViewById(R.id.athan_voice_group);
        backButton = rootView.findViewById(R.id.back_button);
        daylightSavingAddHourButton = rootView.findViewById(R.id.daylight_saving_add_hour_button);
        daylightSavingGroup = rootView.findViewById(R.id.daylight_saving_group);
        daylightSavingMessage = rootView.findViewById(R.id.daylight_saving_message);
        daylightSavingMinusHourButton = rootView.findViewById(R.id.daylight_saving_minus_hour_button);
        daylightSavingNoneButton = rootView.findViewById(R.id.daylight_saving_none_button);
        femaleSingerButton = rootView.findViewById(R.id.female_singer_button);
        forceAthanSoundSwitch = rootView.findViewById(R.id.force_athan_sound_switch);
        maleSingerButton = rootView.findViewById(R.id.male_singer_button);
        notificationErrorText = rootView.findViewById(R.id.notification_error_text);
        selectAthanBlock = rootView.findViewById(R.id.select_athan_block);
        selectAthanIcon = rootView.findViewById(R.id.select_athan_icon);
        selectAthanText = rootView.findViewById(R.id.select_athan_text);
        useAthanSwitch = rootView.findViewById(R.id.use_athan_switch);
    }

    public ScrollView getRoot() {
        return rootView;
    }

    public static PrayerSettingsBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so callers attach getRoot. The cast needs a ScrollView root.
        return new PrayerSettingsBinding((ScrollView) inflater.inflate(R.layout.prayer_settings, null, false));
    }
}

