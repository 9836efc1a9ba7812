/*
 * Shows and edits the app's settings: language, numeral style, Quran font, text size and which
 * text layers show, a Hijri date offset, and links for the privacy policy, store rating and
 * sharing. onCreate reads the saved values from AppPreferences into the radio groups and switches.
 * Only after that does it attach this activity as their listener, so restoring state writes
 * nothing back. Each later change goes straight to AppPreferences; language and numeral changes
 * also rebuild the activity so the locale and number format are read again. The Hijri date line is
 * recomputed from the saved offset on each resume and after an offset change.
 */
package com.galredor.athan_adan_azan.ui;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;
import com.galredor.athan_adan_azan.R;
import com.galredor.athan_adan_azan.databinding.SettingsBinding;
import com.galredor.athan_adan_azan.utils.AppPreferences;
import com.galredor.athan_adan_azan.utils.CustomTypefaceSpan;
import com.galredor.athan_adan_azan.utils.LocaleHelper;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Acts as the single listener for its buttons, radio groups and switches, telling the sources
 * apart by comparing each view with the binding's fields.
 */
public class SettingsActivity extends AppCompatActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

    static {
        // Lets AppCompat load vector drawables referenced from resources; a static block runs once
        // when the class loads, before any layout is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Privacy policy address chosen from the current language in onCreate; it is used both to open
     * the page and as the clipboard fallback.
     */
    private String privacyUrl;
    private AppPreferences prefs;
    private SettingsBinding binding;

    /**
     * Formats the Hijri day and year with at least two digits and no grouping, e.g. day 5 gives
     * "05" and year 1445 stays "1445" rather than "1,445"; its locale follows the numerals
     * preference at onCreate time, so a change needs a rebuild.
     */
    private NumberFormat numberFormat;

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
        // Wraps the base context through LocaleHelper before anything else uses it, so resources
        // in this activity resolve against the language LocaleHelper holds.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        prefs = new AppPreferences(SettingsActivity.this);
        super.onCreate(savedInstanceState);

        binding = SettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Always uses Arabic-locale digits, for the sample verse number only, regardless of the
        // numerals preference.
        final NumberFormat arabicNumberFormat = NumberFormat.getInstance(new Locale("ar"));
        numberFormat = prefs.isArabicNumerals() ? NumberFormat.getInstance(new Locale("ar")) : NumberFormat.getInstance(Locale.ENGLISH);
        numberFormat.setMinimumIntegerDigits(2);
        numberFormat.setGroupingUsed(false);

        // The stored language is matched against the resource codes; anything that is neither
        // Arabic nor French selects English.
        if (LocaleHelper.getLanguage(SettingsActivity.this).equals(getString(R.string.lang_ar))) {
            binding.languageGroup.check(binding.arabicLanguageButton.getId());
        } else if (LocaleHelper.getLanguage(SettingsActivity.this).equals(getString(R.string.lang_fr))) {
            binding.languageGroup.check(binding.frenchLanguageButton.getId());
        } else {
            binding.languageGroup.check(binding.englishLanguageButton.getId());
        }

        // Font codes 10 to 13 map to the four buttons; any other stored value leaves the group
        // with nothing checked.
        if (prefs.getQuranFont() == 10) {
            binding.quranSettings.quranFontGroup.check(binding.quranSettings.mequranFontButton.getId());
        } else if (prefs.getQuranFont() == 11) {
            binding.quranSettings.quranFontGroup.check(binding.quranSettings.qalamFontButton.getId());
        } else if (prefs.getQuranFont() == 12) {
            binding.quranSettings.quranFontGroup.check(binding.quranSettings.uthmanTahaFontButton.getId());
        } else if (prefs.getQuranFont() == 13) {
            binding.quranSettings.quranFontGroup.check(binding.quranSettings.arajozoorFontButton.getId());
        }

        // Each sample button gets its own font from assets, so the same verse renders once per
        // candidate typeface.
        Typeface mequranTypeface = Typeface.createFromAsset(getAssets(), getString(R.string.font_quran_mequran));
        Typeface qalamTypeface = Typeface.createFromAsset(getAssets(), getString(R.string.font_quran_qalam));
        Typeface uthmanTahaTypeface = Typeface.createFromAsset(getAssets(), getString(R.string.font_quran_uthaman_taha));
        Typeface arajozoorTypeface = Typeface.createFromAsset(getAssets(), getString(R.string.font_quran_arajozoor));

        Typeface numberTypeface = Typeface.createFromAsset(getAssets(), getString(R.string.font_quran_number));

        binding.quranSettings.mequranFontButton.setTypeface(mequranTypeface);
        binding.quranSettings.qalamFontButton.setTypeface(qalamTypeface);
        binding.quranSettings.uthmanTahaFontButton.setTypeface(uthmanTahaTypeface);
        binding.quranSettings.arajozoorFontButton.setTypeface(arajozoorTypeface);

        SpannableStringBuilder builder = new SpannableStringBuilder();

        // Builds a sample verse: the text and a space, then the verse number in Arabic-locale
        // digits between the two ornate markers; only the number part is styled below.
        String ayaContent = getString(R.string.baqara_aya_content_2_not_translate) + " ";
        String numberEnd = "\ufd3e";
        String numberStart = "\ufd3f";

        builder.append(ayaContent);
        builder.append(numberStart);
        builder.append(arabicNumberFormat.format(getResources().getInteger(R.integer.baqara_aya_number_2_not_translate)));
        builder.append(numberEnd);

        // digits of the verse number plus the two ornate parentheses around it
        int numberSpanLength = (String.valueOf(getResources().getInteger(R.integer.baqara_aya_number_2_not_translate)).length()) + 2;

        // numberSpanLength counts plain decimal digits, so the span assumes the formatted number has
        // one char per digit with no separator; a one-digit number gives 3, covering both markers
        // and the digit.
        builder.setSpan(new CustomTypefaceSpan("serif", numberTypeface), builder.length() - numberSpanLength, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same range as the typeface span, so the markers and the digits all take the accent
        // color.
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(SettingsActivity.this, R.color.settings_card_accent_color)), builder.length() - numberSpanLength, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // The same builder is given to all four buttons with BufferType.SPANNABLE so the spans are
        // kept; only the typeface set above differs between them.
        binding.quranSettings.mequranFontButton.setText(builder, TextView.BufferType.SPANNABLE);
        binding.quranSettings.qalamFontButton.setText(builder, TextView.BufferType.SPANNABLE);
        binding.quranSettings.uthmanTahaFontButton.setText(builder, TextView.BufferType.SPANNABLE);
        binding.quranSettings.arajozoorFontButton.setText(builder, TextView.BufferType.SPANNABLE);


        binding.quranSettings.arabicTextSwitch.setChecked(prefs.isArabicTextShown());
        binding.quranSettings.transliterationSwitch.setChecked(prefs.isTransliterationShown());
        binding.quranSettings.frenchTranslationSwitch.setChecked(prefs.isFrenchTranslationShown());
        binding.quranSettings.englishTranslationSwitch.setChecked(prefs.isEnglishTranslationShown());

        // Sizes 28, 24 and 20 select large, medium and small; any other stored size leaves none
        // checked.
        if (prefs.getQuranTextSize() == 28) {
            binding.quranSettings.textSizeGroup.check(binding.quranSettings.largeTextSizeButton.getId());
        } else if (prefs.getQuranTextSize() == 24) {
            binding.quranSettings.textSizeGroup.check(binding.quranSettings.mediumTextSizeButton.getId());
        } else if (prefs.getQuranTextSize() == 20) {
            binding.quranSettings.textSizeGroup.check(binding.quranSettings.smallTextSizeButton.getId());
        }

        binding.extraOptionSwitch.setChecked(prefs.isExtraOptionEnabled());

        // Offsets -2 to 2 map to their buttons; any other stored value shows the zero button
        // checked, though the stored offset is not changed here because no listener is attached
        // yet.
        switch (prefs.getHijriOffset()) {
            case -2:
                binding.hijriOffsetGroup.check(binding.hijriOffsetMinusTwoButton.getId());
                break;
            case -1:
                binding.hijriOffsetGroup.check(binding.hijriOffsetMinusOneButton.getId());
                break;
            case 1:
                binding.hijriOffsetGroup.check(binding.hijriOffsetPlusOneButton.getId());
                break;
            case 2:
                binding.hijriOffsetGroup.check(binding.hijriOffsetPlusTwoButton.getId());
                break;
            case 0:
            default:
                binding.hijriOffsetGroup.check(binding.hijriOffsetZeroButton.getId());
        }

        if (prefs.isArabicNumerals()) {
            binding.numeralsGroup.check(binding.arabicNumeralsButton.getId());
        } else {
            binding.numeralsGroup.check(binding.latinNumeralsButton.getId());
        }

        // Picks the privacy page for the language, falling back to the default address for English
        // or any other code.
        if (LocaleHelper.getLanguage(SettingsActivity.this).equalsIgnoreCase(getString(R.string.lang_ar))) {
            privacyUrl = getResources().getString(R.string.url_privacy_ar);
        } else if (LocaleHelper.getLanguage(SettingsActivity.this).equalsIgnoreCase(getString(R.string.lang_fr))) {
            privacyUrl = getResources().getString(R.string.url_privacy_fr);
        } else {
            privacyUrl = getResources().getString(R.string.url_privacy);
        }

        // Shows the message, then on a second line the label and the address, as
        // "<message>\n<label> : <url>".
        binding.privacyPolicyText.setText(String.format("%s\n%s : %s", getString(R.string.settings_msg_privacy_policy), getString(R.string.settings_url_app_link), privacyUrl));

        // A launch count of 0 marks the first run, when SplashActivity opens this screen directly,
        // so the first-launch block is shown only then.
        if (prefs.getLaunchCount() == 0) {
            binding.firstLaunchLayout.setVisibility(View.VISIBLE);
        } else {
            binding.firstLaunchLayout.setVisibility(View.GONE);
        }


        String playStoreText = getString(R.string.settings_msg_rate_me_google);

        // A resource flag switches the rating text to the Samsung store; openStoreRating reads the
        // same flag to choose the link.
        if (getResources().getBoolean(R.bool.only_for_samsumg_store)) {
            playStoreText = getString(R.string.settings_msg_rate_me_samsung);
        }

        binding.rateText.setText(playStoreText);


        // Listeners are attached only after every control holds its saved state; attached earlier,
        // the check calls above would fire onCheckedChanged, writing prefs again and, for language
        // or numerals, recreating the activity on every onCreate.
        binding.doneButton.setOnClickListener(this);
        binding.backButton.setOnClickListener(this);
        binding.privacyPolicyButton.setOnClickListener(this);
        binding.copyLinkButton.setOnClickListener(this);
        binding.rateButton.setOnClickListener(this);

        binding.languageGroup.setOnCheckedChangeListener(this);
        binding.quranSettings.quranFontGroup.setOnCheckedChangeListener(this);
        binding.quranSettings.textSizeGroup.setOnCheckedChangeListener(this);
        binding.hijriOffsetGroup.setOnCheckedChangeListener(this);
        binding.numeralsGroup.setOnCheckedChangeListener(this);

        binding.quranSettings.arabicTextSwitch.setOnCheckedChangeListener(this);
        binding.quranSettings.transliterationSwitch.setOnCheckedChangeListener(this);
        binding.quranSettings.frenchTranslationSwitch.setOnCheckedChangeListener(this);
        binding.quranSettings.englishTranslationSwitch.setOnCheckedChangeListener(this);
        binding.extraOptionSwitch.setOnCheckedChangeListener(this);

        // Another screen can open this one with TAG_INTENT_EXTRA set to the scroll tag; a missing,
        // empty or different value leaves the scroll position alone.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String TAG_INTENT_EXTRA = extras.getString("TAG_INTENT_EXTRA");
            if (!TextUtils.isEmpty(TAG_INTENT_EXTRA)) {

                if (TAG_INTENT_EXTRA.equals("TAG_INTENT_EXTRA_SCROLL_TO_HIJRI_DATE")) {

                    // Posted to the view's queue so it runs after layout, when
                    // hijriDateLayout.getTop() holds its real offset; called directly here it
                    // would read 0.
                    binding.scrollView.post(this::scrollToHijriDate);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed on each resume, so the date follows the clock and any offset saved since the
        // screen was last shown.
        updateHijriDate();
    }

    @Override
    public void onBackPressed() {
        // Back does not return to the previous screen; it opens StartActivity and finishes this
        // one, the same as the back and done buttons.
        goToStartActivity();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (compoundButton == binding.quranSettings.arabicTextSwitch) {
            prefs.setArabicTextShown(isChecked);
        } else if (compoundButton == binding.quranSettings.transliterationSwitch) {
            prefs.setTransliterationShown(isChecked);
        } else if (compoundButton == binding.quranSettings.frenchTranslationSwitch) {
            prefs.setFrenchTranslationShown(isChecked);
        } else if (compoundButton == binding.quranSettings.englishTranslationSwitch) {
            prefs.setEnglishTranslationShown(isChecked);
        } else if (compoundButton == binding.extraOptionSwitch) {
            prefs.setExtraOptionEnabled(isChecked);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The zero button is matched explicitly so it saves 0; an id matching no button, including
        // -1 from a cleared group, saves nothing and skips the refresh.
        if (radioGroup == binding.hijriOffsetGroup) {
            boolean offsetSaved;
            if (checkedId == binding.hijriOffsetMinusTwoButton.getId())
                offsetSaved = prefs.setHijriOffset(-2);
            else if (checkedId == binding.hijriOffsetMinusOneButton.getId())
                offsetSaved = prefs.setHijriOffset(-1);
            else if (checkedId == binding.hijriOffsetZeroButton.getId())
                offsetSaved = prefs.setHijriOffset(0);
            else if (checkedId == binding.hijriOffsetPlusOneButton.getId())
                offsetSaved = prefs.setHijriOffset(1);
            else
                offsetSaved = checkedId == binding.hijriOffsetPlusTwoButton.getId() && prefs.setHijriOffset(2);

            // The date line is refreshed only when setHijriOffset reports true.
            if (offsetSaved) {
                updateHijriDate();
            }

        } else if (radioGroup == binding.languageGroup) {
            String language;
            // Picking a language also resets which Quran layers show. Arabic shows only the Arabic
            // text, English adds transliteration and the English translation, and French adds
            // transliteration and the French translation. These go straight to prefs rather than
            // to the switches, because the rebuild below reads them back.
            if (checkedId == binding.arabicLanguageButton.getId()) {
                prefs.setTransliterationShown(false);
                prefs.setFrenchTranslationShown(false);
                prefs.setEnglishTranslationShown(false);
                prefs.setArabicTextShown(true);
                language = getString(R.string.lang_ar);
            } else if (checkedId == binding.englishLanguageButton.getId()) {
                prefs.setTransliterationShown(true);
                prefs.setFrenchTranslationShown(false);
                prefs.setEnglishTranslationShown(true);
                prefs.setArabicTextShown(true);
                language = getString(R.string.lang_en);
            } else if (checkedId == binding.frenchLanguageButton.getId()) {
                prefs.setTransliterationShown(true);
                prefs.setFrenchTranslationShown(true);
                prefs.setEnglishTranslationShown(false);
                prefs.setArabicTextShown(true);
                language = getString(R.string.lang_fr);
            } else {
                return;
            }
            // Saves the language and rebuilds, so attachBaseContext applies it and onCreate
            // reloads the switches with the flags just written.
            LocaleHelper.setLanguage(SettingsActivity.this, language);
            recreateActivity();

        } else if (radioGroup == binding.numeralsGroup) {
            // numberFormat is built only in onCreate, so the rebuild below is what makes the new
            // numeral style take effect.
            if (checkedId == binding.arabicNumeralsButton.getId()) {
                prefs.setArabicNumerals(true);
            } else if (checkedId == binding.latinNumeralsButton.getId()) {
                prefs.setArabicNumerals(false);
            } else {
                return;
            }
            recreateActivity();

        } else if (radioGroup == binding.quranSettings.quranFontGroup) {
            // Stored as codes 10 to 13, the same ones onCreate maps back to buttons; there is no
            // rebuild, since the sample buttons already show every font.
            if (checkedId == binding.quranSettings.mequranFontButton.getId()) {
                prefs.setQuranFont(10);
            } else if (checkedId == binding.quranSettings.qalamFontButton.getId()) {
                prefs.setQuranFont(11);
            } else if (checkedId == binding.quranSettings.uthmanTahaFontButton.getId()) {
                prefs.setQuranFont(12);
            } else if (checkedId == binding.quranSettings.arajozoorFontButton.getId()) {
                prefs.setQuranFont(13);
            } else {
                return;
            }
        } else if (radioGroup == binding.quranSettings.textSizeGroup) {

            // Stored as the plain numbers 28, 24 and 20, matching the values onCreate checks.
            if (checkedId == binding.quranSettings.largeTextSizeButton.getId()) {
                prefs.setQuranTextSize(28);
            } else if (checkedId == binding.quranSettings.mediumTextSizeButton.getId()) {
                prefs.setQuranTextSize(24);
            } else if (checkedId == binding.quranSettings.smallTextSizeButton.getId()) {
                prefs.setQuranTextSize(20);
            } else {
                return;
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == binding.rateButton) {
            openStoreRating();
        } else if (view == binding.copyLinkButton) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The copied link is always the Play store page built from the package name, whatever
            // the store flag; the toast appears only when the clipboard service was obtained.
            ClipData clip = ClipData.newPlainText(getString(R.string.app_name), "https://play.google.com/store/apps/details?id=" + getPackageName());

            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
                Toast.makeText(SettingsActivity.this, getString(R.string.msg_then_copy_successfully), Toast.LENGTH_SHORT).show();
            }
        } else if (view == binding.privacyPolicyButton) {
            openPrivacyUrl();
        } else if (view == binding.backButton || view == binding.doneButton) {
            goToStartActivity();
        }
    }

    /**
     * Opens the language-specific privacy page in any app that handles the link; when none exists,
     * the address is copied to the clipboard instead so it can be pasted elsewhere.
     */
    private void openPrivacyUrl() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(privacyUrl)));
        } catch (ActivityNotFoundException e) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(getString(R.string.app_name), privacyUrl);

            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
                Toast.makeText(SettingsActivity.this, getString(R.string.msg_then_copy_successfully), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void goToStartActivity() {
        // Finishing after the start keeps this screen off the back stack.
        startActivity(new Intent(SettingsActivity.this, StartActivity.class));
        finish();
    }

    private void scrollToHijriDate() {
        // Uses the date block's top edge, relative to its parent, as the vertical scroll offset.
        binding.scrollView.scrollTo(0, binding.hijriDateLayout.getTop());
    }

    private void openStoreRating() {
        // The default target is the Play store web page for this package; the resource flag swaps
        // in the Samsung store page.
        String url = "https://play.google.com/store/apps/details?id=" + getPackageName();

        if (getResources().getBoolean(R.bool.only_for_samsumg_store)) {
            url = "https://apps.samsung.com/appquery/appDetail.as?appId=" + getPackageName();
        }

        Uri uri = Uri.parse(url);

        Intent storeIntent = new Intent(Intent.ACTION_VIEW, uri);

        // NO_HISTORY drops the store page from the back stack once it is left, and NEW_DOCUMENT
        // with MULTIPLE_TASK opens it in a separate task.
        storeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(storeIntent);
        } catch (ActivityNotFoundException e) {
            try {
                // If the flagged intent finds no activity, the same link is tried once more
                // without the flags.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException noApp) {
                // No app on the device opens the store link, so nothing is opened.
            }
        }
    }

    private void recreateActivity() {
        // Finishes this instance and starts a fresh one without a transition, so attachBaseContext
        // and onCreate run again against the updated prefs and language.
        finish();
        Intent intent = new Intent(this, SettingsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }


    private void updateHijriDate() {
        // A new UmmalquraCalendar holds the current moment; adding the offset in days shifts the
        // Hijri date, e.g. an offset of -1 on the 10th shows the 9th, formatted "09".
        UmmalquraCalendar ummalquraCalendar = new UmmalquraCalendar();
        int offset = prefs.getHijriOffset();

        ummalquraCalendar.add(UmmalquraCalendar.DAY_OF_YEAR, offset);

        // The weekday name comes from this Gregorian calendar, which the offset does not shift.
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());

        String dateToDisplay = "";

        try {

            // Arabic uses Arabic names for both weekday and month; French uses a French weekday
            // with the month name in the English locale; every other language uses English for
            // both. Each branch joins the parts as "weekday day month year".
            if (LocaleHelper.getLanguage(SettingsActivity.this).equalsIgnoreCase(getString(R.string.lang_ar))) {

                String day = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, new Locale("ar"));
                String dayNumber = numberFormat.format(ummalquraCalendar.get(Calendar.DAY_OF_MONTH));
                String month = ummalquraCalendar.getDisplayName(Calendar.MONTH, Calendar.LONG, new Locale("ar"));
                String year = numberFormat.format(ummalquraCalendar.get(Calendar.YEAR));

                dateToDisplay = day + " " + dayNumber + " " + month + " " + year;

            } else if (LocaleHelper.getLanguage(SettingsActivity.this).equalsIgnoreCase(getString(R.string.lang_fr))) {

                String day = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, new Locale("fr"));
                String dayNumber = numberFormat.format(ummalquraCalendar.get(Calendar.DAY_OF_MONTH));
                String month = ummalquraCalendar.getDisplayName(Calendar.MONTH, Calendar.LONG, new Locale("en"));
                String year = numberFormat.format(ummalquraCalendar.get(Calendar.YEAR));

                dateToDisplay = day + " " + dayNumber + " " + month + " " + year;

            } else {

                String day = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, new Locale("en"));
                String dayNumber = numberFormat.format(ummalquraCalendar.get(Calendar.DAY_OF_MONTH));
                String month = ummalquraCalendar.getDisplayName(Calendar.MONTH, Calendar.LONG, new Locale("en"));
                String year = numberFormat.format(ummalquraCalendar.get(Calendar.YEAR));

                dateToDisplay = day + " " + dayNumber + " " + month + " " + year;
            }
        } catch (Exception ignored) {
        }
        // If any step throws, dateToDisplay is still empty and the text is cleared; otherwise the
        // whole line is shown in upper case.
        binding.hijriDateText.setText(dateToDisplay.toUpperCase());
    }
}
