/*
 * Describes one movie card: id, poster URL, rating, title and a source code.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean MovieBean, read by MovieGridAdapter.5, MovieAdapter, MovieCardAdapter. */
public class MovieBean implements Serializable {
    /**
     * movieId is public yet also has a getter and setter. The remaining fields are public only.
     */
    public String movieId;
    public String postUrl;
    public String rate;
    public String title;
    /**
     * videofrom defaults to 0 when never set.
     */
    public int videofrom;
    public String getMovieId() {
        return movieId;
    }
    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }
}
