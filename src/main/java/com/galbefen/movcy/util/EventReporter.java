/*
 * Reports of the movie download and history lists, sent as PointReporter data points.
 */
package com.galbefen.movcy.util;

public class EventReporter {

    public static void reportAction(int action, int source) {
        PointReporter.sendPoint(PointName.MOVIE_ACTION, "action", action, "source", source);
    }

    public static void reportClick(int kid, String id, String title, String p4, String p5, int type, String p7, String p8, String p9, String p10) {
        PointReporter.sendPoint(PointName.MOVIE_CLICK, "kid", kid, "id", id, "title", title, "p4", p4, "p5", p5,
                "type", type, "p7", p7, "p8", p8, "p9", p9, "p10", p10);
    }
}
