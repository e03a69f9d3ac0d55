/*
 * Nests the trailer item shape read by TrailerAdapter.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean MovieListData, read by TrailerAdapter. */
public class MovieListData implements Serializable {
    /**
     * A different type from the top-level MovieItem class in this package. Inside this file, the
     * name MovieItem means this nested class.
     */
    public static class MovieItem implements Serializable {
        public String cover;
        public String description;
        public String genres;
        public String release;
        public String title;
        public String video_link;
    }
}
