package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean MovieSearchResponse, read by SearchMovieAdapter, HomeSectionData, MovieScreenResponse. */
public class MovieSearchResponse implements Serializable {
    /** The same search movie item as SearchMovieResponse's. */
    public static class SearchMovieDetailBean2 extends SearchMovieResponse.SearchMovieDetailBean2 implements Serializable {
    }
}
