/*
 * Wraps one SharedPreferences file, opened in private mode by name, with a typed getter and setter
 * for each setting; each getter supplies its default when the key is absent. Every write uses its
 * own editor and commit, so it is stored when the setter returns, and values written in separate
 * calls are not grouped. Per-prayer adjustments and notification modes share a key prefix joined
 * to a prayer name. QuranFragment, QiblaFragment, CalculationMethodFragment and
 * PrayerTimesViewModel each create a new instance to read it.
 */
package com.galredor.athan_adan_azan.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every saved setting of the app, one key each, in the app's default SharedPreferences file.
 * Setters that return a boolean report whether the value was written.
 */
public class AppPreferences {

    /**
     * Package-visible, together with KEY_LANGUAGE, so other code in this package can open the same
     * file by name and use the language key.
     */
    static final String FILE = "app_preferences";
    /**
     * Read here only by isArabicLanguage; no setter in this class writes it.
     */
    static final String KEY_LANGUAGE = "language";

    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_LOCATION_NAME = "location_name";
    private static final String KEY_ACTIONS_ORDER = "actions_order";
    private static final String KEY_HIJRI_OFFSET = "hijri_offset";
    private static final String KEY_ARABIC_NUMERALS = "arabic_numerals";
    private static final String KEY_QURAN_FONT = "quran_font";
    private static final String KEY_QURAN_TEXT_SIZE = "quran_text_size";
    private static final String KEY_ARABIC_TEXT_SHOWN = "arabic_text_shown";
    private static final String KEY_TRANSLITERATION_SHOWN = "transliteration_shown";
    private static final String KEY_FRENCH_TRANSLATION_SHOWN = "french_translation_shown";
    private static final String KEY_ENGLISH_TRANSLATION_SHOWN = "english_translation_shown";
    private static final String KEY_EXTRA_OPTION = "extra_option";
    private static final String KEY_CALCULATION_METHOD = "calculation_method";
    /**
     * Joined to a prayer name: "adjustment_" plus "fajr" gives the key "adjustment_fajr". Renaming
     * a prefix or a prayer name leaves saved values under the old key unread.
     */
    private static final String KEY_ADJUSTMENT = "adjustment_";
    /**
     * Joined the same way, for example "notification_mode_isha".
     */
    private static final String KEY_NOTIFICATION_MODE = "notification_mode_";
    private static final String KEY_ATHAN_ENABLED = "athan_enabled";
    private static final String KEY_FORCE_ATHAN_SOUND = "force_athan_sound";
    private static final String KEY_ATHAN_BEFORE_X_MINUTES = "athan_before_x_minutes";
    private static final String KEY_ATHAN_JOMOA_BEFORE_X_MINUTES = "athan_jomoa_before_x_minutes";
    private static final String KEY_ATHAN_VOICE = "athan_voice";
    private static final String KEY_ATHAN_SINGER = "athan_singer";
    private static final String KEY_DAYLIGHT_SAVING_TIME = "daylight_saving_time";
    private static final String KEY_LAST_NOTIFIER_CHECK = "last_notifier_check";
    private static final String KEY_LAST_AD_TIME = "last_ad_time";

    /**
     * Opened once per instance; every accessor reads and writes through it.
     */
    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * commit writes synchronously and returns false if the write failed. The setters declared void
     * drop that result.
     */
    private boolean put(String key, int value) {
        return preferences.edit().putInt(key, value).commit();
    }

    /**
     * The boolean overload, with the same commit behaviour.
     */
    private boolean put(String key, boolean value) {
        return preferences.edit().putBoolean(key, value).commit();
    }

    /**
     * Reads 0 until a count is first saved.
     */
    public int getLaunchCount() {
        return preferences.getInt(KEY_LAUNCH_COUNT, 0);
    }

    public void setLaunchCount(int count) {
        put(KEY_LAUNCH_COUNT, count);
    }

    /**
     * Stored as a float, since SharedPreferences has no double. It reads 0f when no location is
     * saved, the same as a real point at 0, 0, which is why isLocationSet is needed.
     */
    public float getLatitude() {
        return preferences.getFloat(KEY_LATITUDE, 0f);
    }

    public float getLongitude() {
        return preferences.getFloat(KEY_LONGITUDE, 0f);
    }

    /**
     * Empty both when unset and when a location was saved with a null name.
     */
    public String getLocationName() {
        return preferences.getString(KEY_LOCATION_NAME, "");
    }

    /**
     * Saves a location; an unknown name is saved as "".
     */
    public void setLocation(float latitude, float longitude, String name) {
        // One editor and one commit, so the three values are written together; the commit result
        // is dropped.
        preferences.edit().putFloat(KEY_LATITUDE, latitude).putFloat(KEY_LONGITUDE, longitude)
                .putString(KEY_LOCATION_NAME, name == null ? "" : name).commit();
    }

    /**
     * Tests only the latitude key, which setLocation always writes together with the other two.
     */
    public boolean isLocationSet() {
        return preferences.contains(KEY_LATITUDE);
    }

    /**
     * Empty when no order has been saved; the string is stored as given, with no format checked
     * here.
     */
    public String getActionsOrder() {
        return preferences.getString(KEY_ACTIONS_ORDER, "");
    }

    public void setActionsOrder(String order) {
        preferences.edit().putString(KEY_ACTIONS_ORDER, order).commit();
    }

    /**
     * Reads 0 when unset; setHijriOffset returns the commit result.
     */
    public int getHijriOffset() {
        return preferences.getInt(KEY_HIJRI_OFFSET, 0);
    }

    public boolean setHijriOffset(int offset) {
        return put(KEY_HIJRI_OFFSET, offset);
    }

    /**
     * True only for the exact value "ar"; an unset key reads as empty and gives false.
     */
    public boolean isArabicLanguage() {
        return "ar".equals(preferences.getString(KEY_LANGUAGE, ""));
    }

    public boolean isArabicNumerals() {
        return preferences.getBoolean(KEY_ARABIC_NUMERALS, false);
    }

    public void setArabicNumerals(boolean enabled) {
        put(KEY_ARABIC_NUMERALS, enabled);
    }

    /**
     * Defaults to 10, the first of the codes 10 to 13 that QuranFragment maps to fonts.
     */
    public int getQuranFont() {
        return preferences.getInt(KEY_QURAN_FONT, 10);
    }

    public void setQuranFont(int font) {
        put(KEY_QURAN_FONT, font);
    }

    /**
     * Reads 24 when unset; QuranFragment passes it to setTextSize, which takes sp.
     */
    public int getQuranTextSize() {
        return preferences.getInt(KEY_QURAN_TEXT_SIZE, 24);
    }

    public void setQuranTextSize(int size) {
        put(KEY_QURAN_TEXT_SIZE, size);
    }

    /**
     * Defaults are Arabic, transliteration and English shown and French hidden; QuranFragment
     * reads the four flags in that column order.
     */
    public boolean isArabicTextShown() {
        return preferences.getBoolean(KEY_ARABIC_TEXT_SHOWN, true);
    }

    public void setArabicTextShown(boolean shown) {
        put(KEY_ARABIC_TEXT_SHOWN, shown);
    }

    public boolean isTransliterationShown() {
        return preferences.getBoolean(KEY_TRANSLITERATION_SHOWN, true);
    }

    public void setTransliterationShown(boolean shown) {
        put(KEY_TRANSLITERATION_SHOWN, shown);
    }

    public boolean isFrenchTranslationShown() {
        return preferences.getBoolean(KEY_FRENCH_TRANSLATION_SHOWN, false);
    }

    public void setFrenchTranslationShown(boolean shown) {
        put(KEY_FRENCH_TRANSLATION_SHOWN, shown);
    }

    public boolean isEnglishTranslationShown() {
        return preferences.getBoolean(KEY_ENGLISH_TRANSLATION_SHOWN, true);
    }

    public void setEnglishTranslationShown(boolean shown) {
        put(KEY_ENGLISH_TRANSLATION_SHOWN, shown);
    }

    public boolean isExtraOptionEnabled() {
        return preferences.getBoolean(KEY_EXTRA_OPTION, false);
    }

    public void setExtraOptionEnabled(boolean enabled) {
        put(KEY_EXTRA_OPTION, enabled);
    }

    /**
     * An index into R.array.calculation_methods, 0 when unset; CalculationMethodFragment stores
     * the checked button id minus one here.
     */
    public int getCalculationMethod() {
        return preferences.getInt(KEY_CALCULATION_METHOD, 0);
    }

    public void setCalculationMethod(int method) {
        put(KEY_CALCULATION_METHOD, method);
    }

    /**
     * Reads 0 when unset. Each adjustment setter returns the commit result, so a caller can tell
     * whether the change was stored.
     */
    public int getFajrAdjustment() {
        return preferences.getInt(KEY_ADJUSTMENT + "fajr", 0);
    }

    public boolean setFajrAdjustment(int minutes) {
        return put(KEY_ADJUSTMENT + "fajr", minutes);
    }

    public int getSunriseAdjustment() {
        return preferences.getInt(KEY_ADJUSTMENT + "sunrise", 0);
    }

    public boolean setSunriseAdjustment(int minutes) {
        return put(KEY_ADJUSTMENT + "sunrise", minutes);
    }

    public int getDohrAdjustment() {
        return preferences.getInt(KEY_ADJUSTMENT + "dohr", 0);
    }

    public boolean setDohrAdjustment(int minutes) {
        return put(KEY_ADJUSTMENT + "dohr", minutes);
    }

    public int getAsrAdjustment() {
        return preferences.getInt(KEY_ADJUSTMENT + "asr", 0);
    }

    public boolean setAsrAdjustment(int minutes) {
        return put(KEY_ADJUSTMENT + "asr", minutes);
    }

    public int getMaghribAdjustment() {
        return preferences.getInt(KEY_ADJUSTMENT + "maghrib", 0);
    }

    public boolean setMaghribAdjustment(int minutes) {
        return put(KEY_ADJUSTMENT + "maghrib", minutes);
    }

    public int getIshaAdjustment() {
        return preferences.getInt(KEY_ADJUSTMENT + "isha", 0);
    }

    public boolean setIshaAdjustment(int minutes) {
        return put(KEY_ADJUSTMENT + "isha", minutes);
    }

    /**
     * Notification modes: 0 off, 1 sound, 2 vibration. Prayers default to sound, sunrise to off.
     */
    public int getFajrNotificationMode() {
        return preferences.getInt(KEY_NOTIFICATION_MODE + "fajr", 1);
    }

    public void setFajrNotificationMode(int mode) {
        put(KEY_NOTIFICATION_MODE + "fajr", mode);
    }

    public int getSunriseNotificationMode() {
        return preferences.getInt(KEY_NOTIFICATION_MODE + "sunrise", 0);
    }

    public void setSunriseNotificationMode(int mode) {
        put(KEY_NOTIFICATION_MODE + "sunrise", mode);
    }

    public int getDohrNotificationMode() {
        return preferences.getInt(KEY_NOTIFICATION_MODE + "dohr", 1);
    }

    public void setDohrNotificationMode(int mode) {
        put(KEY_NOTIFICATION_MODE + "dohr", mode);
    }

    public int getAsrNotificationMode() {
        return preferences.getInt(KEY_NOTIFICATION_MODE + "asr", 1);
    }

    public void setAsrNotificationMode(int mode) {
        put(KEY_NOTIFICATION_MODE + "asr", mode);
    }

    public int getMaghribNotificationMode() {
        return preferences.getInt(KEY_NOTIFICATION_MODE + "maghrib", 1);
    }

    public void setMaghribNotificationMode(int mode) {
        put(KEY_NOTIFICATION_MODE + "maghrib", mode);
    }

    public int getIshaNotificationMode() {
        return preferences.getInt(KEY_NOTIFICATION_MODE + "isha", 1);
    }

    public void setIshaNotificationMode(int mode) {
        put(KEY_NOTIFICATION_MODE + "isha", mode);
    }

    /**
     * On by default, unlike the force-sound and before-x-minutes flags, which default to off.
     */
    public boolean isAthanEnabled() {
        return preferences.getBoolean(KEY_ATHAN_ENABLED, true);
    }

    public void setAthanEnabled(boolean enabled) {
        put(KEY_ATHAN_ENABLED, enabled);
    }

    public boolean isForceAthanSound() {
        return preferences.getBoolean(KEY_FORCE_ATHAN_SOUND, false);
    }

    public void setForceAthanSound(boolean force) {
        put(KEY_FORCE_ATHAN_SOUND, force);
    }

    public boolean isAthanBeforeXMinutes() {
        return preferences.getBoolean(KEY_ATHAN_BEFORE_X_MINUTES, false);
    }

    /**
     * Returns the commit result, like the adjustment setters.
     */
    public boolean setAthanBeforeXMinutes(boolean enabled) {
        return put(KEY_ATHAN_BEFORE_X_MINUTES, enabled);
    }

    public boolean isAthanJomoaBeforeXMinutes() {
        return preferences.getBoolean(KEY_ATHAN_JOMOA_BEFORE_X_MINUTES, false);
    }

    public boolean setAthanJomoaBeforeXMinutes(boolean enabled) {
        return put(KEY_ATHAN_JOMOA_BEFORE_X_MINUTES, enabled);
    }

    /**
     * The voice defaults to 1 and the singer to 0; both numbers are stored as given, with no range
     * checked here.
     */
    public int getAthanVoice() {
        return preferences.getInt(KEY_ATHAN_VOICE, 1);
    }

    public void setAthanVoice(int voice) {
        put(KEY_ATHAN_VOICE, voice);
    }

    public int getAthanSinger() {
        return preferences.getInt(KEY_ATHAN_SINGER, 0);
    }

    public void setAthanSinger(int singer) {
        put(KEY_ATHAN_SINGER, singer);
    }

    /**
     * Hours added to every prayer time: -1, 0 or 1.
     */
    public int getDaylightSavingTime() {
        return preferences.getInt(KEY_DAYLIGHT_SAVING_TIME, 0);
    }

    public void setDaylightSavingTime(int hours) {
        put(KEY_DAYLIGHT_SAVING_TIME, hours);
    }

    /**
     * Reads 0 when never saved; the long is stored as given.
     */
    public long getLastNotifierCheck() {
        return preferences.getLong(KEY_LAST_NOTIFIER_CHECK, 0L);
    }

    public void setLastNotifierCheck(long time) {
        // Each long setter uses its own editor and drops the commit result.
        preferences.edit().putLong(KEY_LAST_NOTIFIER_CHECK, time).commit();
    }

    /**
     * Reads the key that setLastAdTime writes, so the two methods pair despite their different
     * names.
     */
    public long lastInterstitialTime() {
        return preferences.getLong(KEY_LAST_AD_TIME, 0L);
    }

    public void setLastAdTime(long time) {
        preferences.edit().putLong(KEY_LAST_AD_TIME, time).commit();
    }
}
