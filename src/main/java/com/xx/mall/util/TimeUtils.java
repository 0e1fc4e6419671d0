package com.xx.mall.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date conversions. Server dates are strings in DEFAULT_PATTERN ("yyyy-MM-dd HH:mm:ss").
 */
public class TimeUtils {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private TimeUtils() {
    }

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    /** Parses a server date; null when it is empty or not in DEFAULT_PATTERN. */
    public static Date string2Date(String time) {
        if (time == null) {
            return null;
        }
        try {
            return format(DEFAULT_PATTERN).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Milliseconds of a server date; -1 when it cannot be parsed. */
    public static long string2Millis(String time) {
        Date date = string2Date(time);
        return date == null ? -1 : date.getTime();
    }

    public static String date2String(Date date, String pattern) {
        return format(pattern).format(date);
    }

    public static String millis2String(long millis, String pattern) {
        return format(pattern).format(new Date(millis));
    }

    public static long getNowTimeMills() {
        return System.currentTimeMillis();
    }

    public static String getNowTimeString() {
        return millis2String(getNowTimeMills(), DEFAULT_PATTERN);
    }

    /** True when the server date lies before now (false when it cannot be parsed). */
    public static boolean isPastDate(String time) {
        Date date = string2Date(time);
        return date != null && date.getTime() < getNowTimeMills();
    }
}
