/*
 * Formats a millisecond position as a clock text with two-digit minutes and seconds, and adds
 * hours only from one hour up.
 */
package com.galbefen.movcy.newplayer.player.helper;

import java.util.Locale;

/**
 * Formatting for the player's time texts.
 */
public class PlayerHelper {

    /** 65000 ms gives "01:05", 3725000 ms gives "1:02:05". */
    public static String getTimeString(int milliSeconds) {
        // Negative input counts as zero, and the division truncates, so 65999 ms still reads
        // 01:05.
        int seconds = Math.max(0, milliSeconds) / 1000;
        int hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60 % 60, seconds % 60);
    }
}
