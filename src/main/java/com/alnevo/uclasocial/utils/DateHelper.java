/*
 * Converts between date strings, Date, Calendar and epoch millis for display and for server
 * traffic. Each formatter is a new Locale.US SimpleDateFormat built by format(), and the zone set
 * on it decides whether text is read or written as local, GMT or UTC. On bad text the parsing
 * helpers return the current time, the input string, false, 0 or null rather than throwing a
 * ParseException. The display helpers build relative labels from compareDate and from elapsed
 * minutes.
 */
package com.alnevo.uclasocial.utils;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date parsing, formatting and GMT/local conversions. Server dates are GMT strings in SERVER_FORMAT.
 */
public class DateHelper {

    /**
     * Return values of compareDate, whose loop counts i from TODAY up to EARLIER and steps one day
     * back on each pass, so their order matters.
     */
    public static final int TODAY = 0;
    public static final int YESTERDAY = 1;
    public static final int EARLIER = 2;

    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Locale.US keeps month names and digits English whatever the device locale, and a fresh
     * instance per call avoids sharing a SimpleDateFormat, which is not thread-safe.
     */
    private static SimpleDateFormat format(String pattern, TimeZone zone) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(zone);
        return f;
    }

    public static String parse(Date date, String pattern) {
        return format(pattern, TimeZone.getDefault()).format(date);
    }

    /**
     * Returns the current moment rather than throwing when the text does not match yyyy-MM-dd.
     */
    public static Date convertStringToDate(String date) {
        try {
            return format("yyyy-MM-dd", TimeZone.getDefault()).parse(date);
        } catch (ParseException e) {
            return new Date();
        }
    }

    /**
     * The calendar starts at now, so a failed parse, including null input, leaves the current time
     * in the result.
     */
    public static Calendar convertStringToCalendar(String date, String pattern) {
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(format(pattern, TimeZone.getDefault()).parse(date));
        } catch (ParseException | NullPointerException e) {
            LogUtils.logE("DateHelper", "convertStringToCalendar: " + date);
        }
        return cal;
    }

    public static String convertCalendarToString(Calendar cal, String pattern) {
        return parse(cal.getTime(), pattern);
    }

    /**
     * Returns the input unchanged when it does not fit fromPattern, so "abc" comes back as "abc".
     */
    public static String convertDateStringBaseOnFormat(String fromPattern, String toPattern, String date) {
        try {
            return parse(format(fromPattern, TimeZone.getDefault()).parse(date), toPattern);
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    /**
     * setLenient(false) rejects out-of-range fields such as month 13, which the lenient default
     * would roll into the following year.
     */
    public static boolean isThisDateValid(String date, String pattern) {
        if (TextUtils.isEmpty(date)) return false;
        SimpleDateFormat f = format(pattern, TimeZone.getDefault());
        f.setLenient(false);
        try {
            f.parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Subtracts the years, then removes one if this year's birthday is still ahead by month, or by
     * day within the same month. A difference of 30 with the birthday still to come gives 29;
     * invalid text gives 0.
     */
    public static int getAge(String birthDate, String pattern) {
        if (!isThisDateValid(birthDate, pattern)) return 0;
        Calendar birth = convertStringToCalendar(birthDate, pattern);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return age;
    }

    /** Parses a birthday given as MM/dd/yyyy (as Facebook sends it); null when it is not one. */
    public static Calendar getCalendar(String date) {
        // Validating first makes bad text return null instead of convertStringToCalendar's
        // fallback to the current time.
        if (!isThisDateValid(date, "MM/dd/yyyy")) return null;
        return convertStringToCalendar(date, "MM/dd/yyyy");
    }

    public static String getDateMessageFullMonth(Date date) {
        return parse(date, "MMMM dd, yyyy");
    }

    public static String getDateMessageFullMonth(Calendar cal) {
        return getDateMessageFullMonth(cal.getTime());
    }

    /** Reads a GMT server date into a local calendar; an unreadable date gives the current time. */
    public static Calendar convertGMTtoLocalFromString(String date) {
        Calendar cal = Calendar.getInstance();
        try {
            // The GMT zone on the parser makes the text count as GMT, while the Calendar itself is
            // in the default zone, so its fields read as local time.
            cal.setTime(format(SERVER_FORMAT, TimeZone.getTimeZone("GMT")).parse(date));
        } catch (ParseException | NullPointerException e) {
            LogUtils.logE("DateHelper", "convertGMTtoLocalFromString: " + date);
        }
        return cal;
    }

    /**
     * Writes SERVER_FORMAT text with GMT fields, the inverse of convertGMTtoLocalFromString.
     */
    public static String convertLocalToGMT(Calendar cal) {
        return format(SERVER_FORMAT, TimeZone.getTimeZone("GMT")).format(cal.getTime());
    }

    public static String convertLocalToUTC(Calendar cal, String pattern) {
        return format(pattern, TimeZone.getTimeZone("UTC")).format(cal.getTime());
    }

    /** Reads a UTC date string as written by convertLocalToUTC; the calendar holds its UTC fields. */
    public static Calendar stringDateToCalendar(String date) {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        try {
            cal.setTime(format(SERVER_FORMAT, TimeZone.getTimeZone("UTC")).parse(date));
        } catch (ParseException | NullPointerException e) {
            LogUtils.logE("DateHelper", "stringDateToCalendar: " + date);
        }
        return cal;
    }

    public static Calendar stringToCalendar(String date) {
        return convertGMTtoLocalFromString(date);
    }

    /**
     * Copies only the instant; the new calendar's fields are in the default zone, so one from
     * stringDateToCalendar then reads as local time.
     */
    public static Calendar convertUTCtoLocal(Calendar cal) {
        Calendar local = Calendar.getInstance();
        local.setTimeInMillis(cal.getTimeInMillis());
        return local;
    }

    public static String getCurrentDate2(Calendar cal) {
        return convertLocalToGMT(cal);
    }

    /**
     * Checks today, moves day back one, then checks yesterday. A calendar from yesterday fails at
     * i = 0 and matches at i = 1, giving YESTERDAY; anything older, or in the future, gives
     * EARLIER.
     */
    public static int compareDate(Calendar cal) {
        Calendar day = Calendar.getInstance();
        for (int i = TODAY; i < EARLIER; i++) {
            if (day.get(Calendar.YEAR) == cal.get(Calendar.YEAR)
                    && day.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR)) return i;
            day.add(Calendar.DAY_OF_YEAR, -1);
        }
        return EARLIER;
    }

    /** Short "time ago" text: just now, minutes, hours, days, then the date. */
    public static String getTimePastInMinute(Calendar cal) {
        if (cal == null) return "";
        // Integer division floors, so 59 999 ms gives 0 minutes and "Just now"; a future time
        // gives a negative count and lands there too.
        long minutes = (System.currentTimeMillis() - cal.getTimeInMillis()) / 60000;
        if (minutes < 1) return "Just now";
        if (minutes < 60) return minutes + (minutes == 1 ? " min ago" : " mins ago");
        // 150 minutes gives 150 / 60 = 2 and, being 120 or more, "2 hours ago"; 119 minutes gives
        // "1 hour ago".
        if (minutes < 24 * 60) return minutes / 60 + (minutes < 120 ? " hour ago" : " hours ago");
        // 1440 minutes make a day and anything under 2880 is singular; seven days or more fall
        // through to the plain date.
        if (minutes < 7 * 24 * 60) return minutes / 1440 + (minutes < 2880 ? " day ago" : " days ago");
        return parse(cal.getTime(), "MMM dd, yyyy");
    }

    public static String getTimeAnomationNotification(Calendar cal) {
        if (cal == null) return "";
        switch (compareDate(cal)) {
            case TODAY:
                return parse(cal.getTime(), "hh:mm a");
            case YESTERDAY:
                return "Yesterday";
            default:
                return parse(cal.getTime(), "MMM dd");
        }
    }

    public static String getTimeGameResult(Calendar cal) {
        return cal == null ? "" : parse(cal.getTime(), "MMM dd, yyyy - hh:mm a");
    }

    public static String getDateShortForGame(Calendar cal) {
        return cal == null ? "" : parse(cal.getTime(), "MM/dd/yy");
    }

    public static String getArticleDate(String date) {
        return parse(convertGMTtoLocalFromString(date).getTime(), "MMM dd, yyyy");
    }

    /**
     * clear() zeroes the time fields so the result is local midnight; month is zero-based, as
     * Calendar and DatePicker use it.
     */
    public static long getMillisFromDatePicker(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month, day);
        return cal.getTimeInMillis();
    }

    public static long getMillisFromTimePicker(int hour, int minute) {
        // A duration from midnight, not a timestamp: 9 and 30 give (540 + 30) * 60000 = 34 200
        // 000.
        return (hour * 60L + minute) * 60000L;
    }

    public static String getDateLongFormat(Context context, long millis) {
        return DateFormat.getLongDateFormat(context).format(new Date(millis));
    }

    public static String getTimeFromMillisecond(Context context, long millis) {
        return DateFormat.getTimeFormat(context).format(new Date(millis));
    }

    /** Local wall-clock millis to the same wall-clock time in UTC (the event times the server keeps). */
    public static long getTimeInMillisUTC(long localMillis) {
        // Adds the zone offset at that instant. With an offset of +2 hours (7 200 000 ms), the
        // epoch value of local 10:00 becomes millis that read 10:00 in UTC.
        return localMillis + TimeZone.getDefault().getOffset(localMillis);
    }

    public static long convertCurrentTimeToUTCTime(long localMillis) {
        return getTimeInMillisUTC(localMillis);
    }

    private static Date utcToLocal(long utcMillis) {
        // The inverse of getTimeInMillisUTC: subtracts the offset so UTC wall-clock millis display
        // as the same time of day locally.
        return new Date(utcMillis - TimeZone.getDefault().getOffset(utcMillis));
    }

    public static String convertUTCToLocalTime(long utcMillis) {
        return parse(utcToLocal(utcMillis), "MMM dd, yyyy hh:mm a");
    }

    public static String convertUTCToLocalTimeWithEventDay(long utcMillis) {
        // Zero or negative millis count as unset and give an empty string.
        return utcMillis <= 0 ? "" : parse(utcToLocal(utcMillis), "EEEE, MMM dd 'at' hh:mm a");
    }
}
