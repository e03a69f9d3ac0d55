package com.galbefen.movcy.newplayer.util;

import java.util.Locale;

/**
 * Time texts of the video players' progress bars.
 */
public class Localization {

    /** 65 seconds gives "1:05", 3725 gives "1:02:05". */
    public static String getDurationString(long duration) {
        if (duration < 0) duration = 0;
        long hours = duration / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, duration / 60 % 60, duration % 60);
        }
        return String.format(Locale.US, "%d:%02d", duration / 60, duration % 60);
    }
}
