/*
 * A watch position in seconds as "h:mm:ss" or "mm:ss".
 */
package com.galbefen.movcy.util;

public class TvUtil {

    public static String toString(long seconds) {
        return DateFormatter.formatSeconds(seconds);
    }
}
