/*
 * Report of a tap in a song's menu, sent as a PointReporter data point.
 */
package com.galbefen.movcy.util;

public class EventUtils {

    public static void logSongMenuClick(int item, int source) {
        PointReporter.sendPoint(PointName.SONG_MENU_CLICK, "item", item, "source", source);
    }
}
