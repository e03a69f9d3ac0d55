/*
 * The plain YouTube video id of a link ("...watch?v=ID&...", "youtu.be/ID") or of an id.
 */
package com.galbefen.movcy.util;

public class VideoIdConverter {

    private static final VideoIdConverter INSTANCE = new VideoIdConverter();

    public static VideoIdConverter getInstance() {
        return INSTANCE;
    }

    public String convert(String link) {
        if (link == null) {
            return null;
        }
        String id = link;
        int v = id.indexOf("v=");
        int be = id.indexOf("youtu.be/");
        if (v >= 0) {
            id = id.substring(v + 2);
        } else if (be >= 0) {
            id = id.substring(be + 9);
        }
        int end = id.indexOf('&');
        return end >= 0 ? id.substring(0, end) : id;
    }
}
