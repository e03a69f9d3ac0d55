/*
 * Another name the callers use for VideoIdConverter.
 */
package com.galbefen.movcy.util;

public class YoutubeIdUtils {

    private static final YoutubeIdUtils INSTANCE = new YoutubeIdUtils();

    public static YoutubeIdUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Passes the link unchanged to the VideoIdConverter singleton and returns whatever id that
     * produces, adding no checks of its own.
     */
    public String convertId(String link) {
        return VideoIdConverter.getInstance().convert(link);
    }
}
