/*
 * Computes one day's prayer times with the adhan library and wraps each in a Calendar in the
 * device's zone, shifted by the saved daylight saving hours. All the work happens in the
 * constructor. It derives the UTC offset and checks it against the longitude, builds the
 * calculation parameters from preferences, and retries the library at lower latitudes until a
 * Maghrib exists. It then computes tomorrow's Fajr and the end of today. The fields never change
 * afterwards, but the getters return the stored Calendars themselves, so a caller that modifies
 * one changes this object.
 */
package com.galredor.athan_adan_azan.model;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.HighLatitudeRule;
import com.batoulapps.adhan.PrayerAdjustments;
import com.batoulapps.adhan.data.DateComponents;
import com.batoulapps.adhan.internal.SolarTime;
import com.galredor.athan_adan_azan.utils.AppPreferences;

import java.util.Calendar;
import java.util.Date;

/**
 * The day's prayer times for the saved location, calculation method, per-prayer adjustments and
 * daylight saving hours, in the device's time zone. The astronomy is the adhan library's.
 * <p>
 * Error rules: the time zone is in error when the device's UTC offset is more than
 * {@link #MAX_TIMEZONE_GAP_HOURS} hours away from the location's solar offset (longitude / 15);
 * Maghrib is in error when the sun does not set at this latitude today, and the times of the
 * nearest latitude where it sets are used; Isha is in error when the method's angle is not reached
 * tonight, so the middle of the night is used; Isha 24 when Isha falls after midnight.
 */
public class PrayerTimes {

    /**
     * Gap in hours. Example: a device at UTC+1 with a saved longitude of -60 has a solar offset of
     * -4, a gap of 5, so the time zone is flagged.
     */
    public static final int MAX_TIMEZONE_GAP_HOURS = 3;

    private final Calendar now;
    private final int timezoneOffset;
    private final boolean timezoneError;
    private final boolean maghribError;
    private final boolean ishaError;
    private final Calendar fajr;
    private final Calendar sunrise;
    private final Calendar dohr;
    private final Calendar asr;
    private final Calendar maghrib;
    private final Calendar isha;
    private final Calendar ishaEnd;
    private final Calendar fajrTomorrow;

    public PrayerTimes(AppPreferences prefs, Calendar now) {
        this.now = now;
        int daylightSaving = prefs.getDaylightSavingTime();
        // getOffset gives milliseconds, so dividing by 3600000 gives hours including any half-hour
        // part; UTC+5:30 gives 5.5, and the saved daylight saving hours are added on top.
        double offsetHours = now.getTimeZone().getOffset(now.getTimeInMillis()) / 3600000.0 + daylightSaving;
        // The cast truncates toward zero, so 5.5 becomes 5 and -3.5 becomes -3; the error check
        // below still uses the unrounded value.
        timezoneOffset = (int) offsetHours;
        timezoneError = Math.abs(offsetHours - prefs.getLongitude() / 15.0) > MAX_TIMEZONE_GAP_HOURS;

        // The saved method is an index into the library's CalculationMethod values, so the saved
        // number must stay within that enum's range, or the lookup throws
        // ArrayIndexOutOfBoundsException.
        CalculationParameters parameters = CalculationMethod.values()[prefs.getCalculationMethod()].getParameters();
        // Per-prayer offsets from preferences, passed in the library's order: fajr, sunrise,
        // dhuhr, asr, maghrib, isha.
        parameters.adjustments = new PrayerAdjustments(prefs.getFajrAdjustment(), prefs.getSunriseAdjustment(),
                prefs.getDohrAdjustment(), prefs.getAsrAdjustment(), prefs.getMaghribAdjustment(), prefs.getIshaAdjustment());
        // Where a twilight angle is not reached, the library falls back to the middle of the night
        // rule for that time.
        parameters.highLatitudeRule = HighLatitudeRule.MIDDLE_OF_THE_NIGHT;
        DateComponents today = DateComponents.from(now.getTime());

        double latitude = prefs.getLatitude();
        Coordinates coordinates = new Coordinates(latitude, prefs.getLongitude());
        com.batoulapps.adhan.PrayerTimes times = new com.batoulapps.adhan.PrayerTimes(coordinates, today, parameters);
        // The library gives no times where the sun does not set; step one degree towards the
        // equator until it does.
        while (times.maghrib == null) {
            // Math.signum lowers northern latitudes and raises southern ones by one degree on each
            // pass; for example, 70 becomes 69, then 68, until a sunset exists.
            latitude -= Math.signum(latitude);
            coordinates = new Coordinates(latitude, prefs.getLongitude());
            times = new com.batoulapps.adhan.PrayerTimes(coordinates, today, parameters);
        }
        // If any step was taken, Maghrib and every other time below come from the nearer latitude,
        // not the saved one.
        maghribError = latitude != prefs.getLatitude();

        fajr = toCalendar(times.fajr, daylightSaving);
        sunrise = toCalendar(times.sunrise, daylightSaving);
        dohr = toCalendar(times.dhuhr, daylightSaving);
        asr = toCalendar(times.asr, daylightSaving);
        maghrib = toCalendar(times.maghrib, daylightSaving);
        isha = toCalendar(times.isha, daylightSaving);

        // The sun never reaches the method's Isha angle tonight; interval methods always have an Isha.
        ishaError = parameters.ishaInterval == 0
                && Double.isNaN(new SolarTime(today, coordinates).hourAngle(-parameters.ishaAngle, true));

        // Cloned so that adding a day leaves now unchanged, since getNow and hasIsha24Error still
        // read it.
        Calendar tomorrow = (Calendar) now.clone();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        // Uses the same coordinates and parameters as today, so a latitude stepped for today's
        // Maghrib is also used for tomorrow's Fajr.
        fajrTomorrow = toCalendar(new com.batoulapps.adhan.PrayerTimes(coordinates,
                DateComponents.from(tomorrow.getTime()), parameters).fajr, daylightSaving);

        // The last millisecond of now's calendar day in now's zone, 23:59:59.999; the daylight
        // saving shift is not applied to it.
        ishaEnd = (Calendar) now.clone();
        ishaEnd.set(Calendar.HOUR_OF_DAY, 23);
        ishaEnd.set(Calendar.MINUTE, 59);
        ishaEnd.set(Calendar.SECOND, 59);
        ishaEnd.set(Calendar.MILLISECOND, 999);
    }

    private Calendar toCalendar(Date date, int daylightSaving) {
        // Each time gets a new Calendar in now's zone, so the returned values are independent of
        // each other and of now.
        Calendar calendar = Calendar.getInstance(now.getTimeZone());
        calendar.setTime(date);
        // Adding whole hours after setTime moves the instant itself; a negative setting moves it
        // earlier.
        calendar.add(Calendar.HOUR_OF_DAY, daylightSaving);
        return calendar;
    }

    public Calendar getNow() {
        return now;
    }

    /**
     * The device's UTC offset plus the daylight saving setting, in whole hours.
     */
    public int getTimezoneOffset() {
        return timezoneOffset;
    }

    public boolean hasTimezoneError() {
        return timezoneError;
    }

    public boolean hasIsha24Error() {
        // Compares only the day of year with now's, so an Isha shifted to 00:20 of the next day
        // counts as an error.
        return isha.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR);
    }

    public boolean hasIshaError() {
        return ishaError;
    }

    /**
     * Returns the same Calendar as getIsha; use it when hasIshaError is true.
     */
    public Calendar getIshaErrorTime() {
        return isha;
    }

    public boolean hasMaghribError() {
        return maghribError;
    }

    public Calendar getMaghribErrorTime() {
        return maghrib;
    }

    public Calendar getFajr() {
        return fajr;
    }

    public Calendar getSunrise() {
        return sunrise;
    }

    public Calendar getDohr() {
        return dohr;
    }

    public Calendar getAsr() {
        return asr;
    }

    public Calendar getMaghrib() {
        return maghrib;
    }

    public Calendar getIsha() {
        return isha;
    }

    /**
     * The end of the day of now.
     */
    public Calendar getIshaEnd() {
        return ishaEnd;
    }

    public Calendar getFajrTomorrow() {
        return fajrTomorrow;
    }
}
