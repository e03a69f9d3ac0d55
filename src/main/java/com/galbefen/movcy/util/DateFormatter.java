/*
 * Dates and durations as text, and the hour/minute/millisecond conversions that the coin, VIP and
 * sleep-timer code uses.
 */
package com.galbefen.movcy.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {

    /** The day of a time, "yyyy-MM-dd" (the daily coin reset compares these). */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    public static String recordTime(long millis) {
        return formatDate(millis);
    }

    /** Date and time of a file, "yyyy-MM-dd HH:mm". */
    public static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(millis));
    }

    /** A play position or length, "mm:ss", or "h:mm:ss" from an hour up. */
    public static String formatTime(long millis) {
        return formatSeconds(millis / 1000);
    }

    public static String formatMillis(long millis) {
        return formatTime(millis);
    }

    public static String formatDuration(long millis) {
        return formatTime(millis);
    }

    public static String formatProgress(long millis) {
        return formatTime(millis);
    }

    public static String formatSeconds(long seconds) {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static long hoursToMillis(long hours) {
        return hours * 3600000L;
    }

    public static long minutesToMillis(long minutes) {
        return minutes * 60000L;
    }

    public static long hoursToSeconds(long hours) {
        return hours * 3600L;
    }

    public static long minutesToSeconds(long minutes) {
        return minutes * 60L;
    }

    /** Whole hours in a span of milliseconds. */
    public static long millisToHours(long millis) {
        return millis / 3600000L;
    }

    public static long toHours(long millis) {
        return millisToHours(millis);
    }
}
