/*
 * Bundles downloaded movies, favourites and trailer download items as separate lists alongside a
 * type number.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;

/** Data bean HomeSection3, read by DownloadMoviesActivity. */
public class HomeSection3 implements Serializable {
    public List<DownMovieBean> downloadData;
    public ArrayList<MovieFavoriteBean> favoriteData;
    public ArrayList<DownloadItem> trailerData;
    public int type;
}
