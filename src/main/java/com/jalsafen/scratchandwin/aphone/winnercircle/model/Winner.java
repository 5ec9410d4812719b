package com.jalsafen.scratchandwin.aphone.winnercircle.model;

import com.google.gson.annotations.SerializedName;
import com.jalsafen.util.PerkLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Used to parse the winner object received from the server
 */
public class Winner {

    /**
     * The three unit constants let getReadableTimeString peel each larger unit off the smaller
     * one, so each field stays in range: hours 0..23, minutes 0..59, seconds 0..59.
     */
    private static final int ONE_HOUR_MINS = 60;
    private static final int ONE_MIN_SECS = 60;
    private static final int ONE_DAY_HOURS = 24;
    @SerializedName("name")
    private String mName;
    @SerializedName("profile_image")
    private String mImage;
    @SerializedName("prize")
    private Prize mPrize;

    @SerializedName("date")
    private String mWinningDate;

    public String getName() {
        // The suffix is part of the returned name, so callers show the result as is; a null mName
        // gives "null won a".
        return mName + " won a";
    }

    public String getImage() {
        return mImage;
    }

    public Prize getPrize() {
        return mPrize;
    }

    /**
     * Provide the readable string of the winning date
     *
     * @return the string containing the winning date
     */
    public String getWinningDate() {
        // The "HH" pattern is 24-hour, so "2020-01-01 13:00:00" parses as 13:00 and hour 12 as
        // noon.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date cDate = null;
        try {
            // The formatter uses the device time zone, while getCurrentDate shifts now to GMT-5;
            // the difference is only right if the server date is also GMT-5 wall time. A null or
            // unparseable date leaves cDate null.
            cDate = sdf.parse(mWinningDate);

        } catch (ParseException e) {
            PerkLogger.e(getClass().getSimpleName(), "Parse Exception", e);
        }
        if (cDate != null) {
            final long diff = getCurrentDate().getTime() - cDate.getTime();
            return getReadableTimeString(diff);
        }
        // An empty string is the fallback for any date that cannot be parsed.
        return "";
    }

    /**
     * Example: 90061000 ms is 90061 s, so day 1, hours 1, minutes 1, seconds 1, and the result is
     * "1 Day ago". Only the largest nonzero unit is reported. A negative difference falls through
     * to the seconds branch and gives a negative count.
     */
    private String getReadableTimeString(long millis) {
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
        int day = (int) TimeUnit.SECONDS.toDays(seconds);
        long hours = TimeUnit.SECONDS.toHours(seconds) - (day * ONE_DAY_HOURS);
        long minute = TimeUnit.SECONDS.toMinutes(seconds)
                - (TimeUnit.SECONDS.toHours(seconds) * ONE_HOUR_MINS);
        long second = TimeUnit.SECONDS.toSeconds(seconds)
                - (TimeUnit.SECONDS.toMinutes(seconds) * ONE_MIN_SECS);

        PerkLogger.d("xyz", "getReadableTimeString: Got " + millis + " millis as: day: " + day + " hours: " + hours + " mins: " + minute + " sec: " + second);
        if (day > 0)
            return day + (day > 1 ? " Days" : " Day") + " ago";
        else if (hours > 0)
            return hours + (hours > 1 ? " Hours" : " Hour") + " ago";
        else if (minute > 0)
            return minute + (minute > 1 ? " Minutes" : " Minute") + " ago";
        else
            return second + " Seconds ago";
    }

    /**
     * Returns now, moved from the device zone's wall clock to that of GMT-5. The Date is still
     * read as epoch millis, so it is now plus (GMT-5 offset minus local offset), which matches a
     * date parsed in the local zone from a GMT-5 string.
     */
    private Date getCurrentDate() {
        Calendar cal = Calendar.getInstance();
        TimeZone tz = cal.getTimeZone();

        /* target time zone */
        TimeZone desiredTimeZone = TimeZone.getTimeZone("GMT-5");
        // This sets the zone the Calendar already has.
        cal.setTimeZone(tz);

        // "undo" the time zone offset from local to GMT (subtract if +ve, add if -ve)
        cal.add(Calendar.MILLISECOND, -1 * tz.getRawOffset());

        // "undo" any DST
        if (tz.inDaylightTime(cal.getTime()))
            cal.add(Calendar.MILLISECOND, -1 * cal.getTimeZone().getDSTSavings());

        // apply new time zone offset
        cal.add(Calendar.MILLISECOND, desiredTimeZone.getRawOffset());

        // apply DST if required
        if (desiredTimeZone.inDaylightTime(cal.getTime()))
            cal.add(Calendar.MILLISECOND, desiredTimeZone.getDSTSavings());

        return cal.getTime();
    }

}
