package com.galbefen.movcy.data.event;

import java.io.Serializable;

/** Data bean MovieRemove, read by HomeMovieFragment, HomeFeedFragment, HomeSectionAdapter.2. */
public class MovieRemove implements Serializable {
    public int position;
    public MovieRemove() {
    }
    public MovieRemove(int position) {
        this.position = position;
    }
}
