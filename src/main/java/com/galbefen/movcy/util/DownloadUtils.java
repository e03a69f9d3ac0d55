/*
 * The conversions between the movie records that the library, download-list and home screens
 * show: saved movies (MovieItem), TV downloads and play history (DownloadRequest), local
 * downloads (DownloadItem) and home history rows (HistoryMovieBean); and their order, newest
 * first.
 */
package com.galbefen.movcy.util;

import com.galbefen.movcy.data.bean.HomeFeedBean;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.DownloadRequest;
import com.galbefen.movcy.data.bean.HistoryMovieBean;
import com.galbefen.movcy.data.bean.MovieBean;
import com.galbefen.movcy.data.bean.MovieItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DownloadUtils {

    /** Movies are stored oldest first and carry no date, so newest first is the reverse order. */
    public static void sortList(List<MovieItem> movies) {
        Collections.reverse(movies);
    }

    public static DownloadRequest toDownloadRequest(MovieItem movie) {
        DownloadRequest request = new DownloadRequest();
        request.movieId = movie.movieId;
        request.postUrl = movie.postUrl;
        request.rate = movie.rate;
        request.title = movie.title;
        request.videofrom = movie.videofrom;
        return request;
    }

    public static DownloadRequest toDownloadRequest(DownloadItem item) {
        DownloadRequest request = new DownloadRequest();
        request.movieId = item.movieId;
        request.postUrl = item.postUrl;
        request.rate = item.rate;
        request.title = item.title;
        request.videofrom = item.videofrom;
        request.savedate = item.savedate;
        return request;
    }

    /** Null for a null list. */
    public static ArrayList<MovieItem> toMovieList(List<DownloadRequest> requests) {
        if (requests == null) {
            return null;
        }
        ArrayList<MovieItem> movies = new ArrayList<>();
        for (DownloadRequest request : requests) {
            MovieItem movie = new MovieItem();
            movie.movieId = request.movieId;
            movie.postUrl = request.postUrl;
            movie.rate = request.rate;
            movie.title = request.title;
            movie.videofrom = request.videofrom;
            movies.add(movie);
        }
        return movies;
    }

    /** Null for a null list. */
    public static ArrayList<DownloadItem> toLocalItems(List<DownloadRequest> requests) {
        if (requests == null) {
            return null;
        }
        ArrayList<DownloadItem> items = new ArrayList<>();
        for (DownloadRequest request : requests) {
            DownloadItem item = new DownloadItem();
            item.movieId = request.movieId;
            item.postUrl = request.postUrl;
            item.rate = request.rate;
            item.title = request.title;
            item.videofrom = request.videofrom;
            item.savedate = request.savedate;
            items.add(item);
        }
        return items;
    }

    /** Null for a null list. */
    public static ArrayList<HistoryMovieBean> toHistoryList(List<DownloadRequest> requests) {
        if (requests == null) {
            return null;
        }
        sortRequests(requests);
        ArrayList<HistoryMovieBean> history = new ArrayList<>();
        for (DownloadRequest request : requests) {
            HistoryMovieBean bean = new HistoryMovieBean();
            bean.movieId = request.movieId;
            bean.postUrl = request.postUrl;
            bean.title = request.title;
            bean.videofrom = request.videofrom;
            history.add(bean);
        }
        return history;
    }

    /** Keeps one row per movie, its newest (the rows come newest first from toHistoryList). */
    public static void prepareHistoryList(List<HistoryMovieBean> history) {
        Set<String> seen = new HashSet<>();
        for (Iterator<HistoryMovieBean> it = history.iterator(); it.hasNext(); ) {
            if (!seen.add(it.next().movieId)) {
                it.remove();
            }
        }
    }

    /** Newest first by save date; undated records go last. */
    public static void normalize(List<DownloadItem> items) {
        Collections.sort(items, new Comparator<DownloadItem>() {
            @Override
            public int compare(DownloadItem a, DownloadItem b) {
                return compareDates(a.savedate, b.savedate);
            }
        });
    }

    /** Newest first, each play record turned into the MovieBean that the home history row shows. */
    @SuppressWarnings("unchecked")
    public static void normalizeList(List items) {
        normalize(items);
        for (int i = 0; i < items.size(); i++) {
            DownloadItem record = (DownloadItem) items.get(i);
            MovieBean movie = new MovieBean();
            movie.movieId = record.movieId;
            movie.postUrl = record.postUrl;
            movie.rate = record.rate;
            movie.title = record.title;
            movie.videofrom = record.videofrom;
            items.set(i, movie);
        }
    }

    /** A page of "more stars" as rows of the home star section: id, cover and name. */
    public static List<HomeFeedBean.SectionBean.ItemBean> convertList(List<HomeFeedBean.SectionBean.ItemBean.Movies20Bean> stars) {
        List<HomeFeedBean.SectionBean.ItemBean> items = new ArrayList<>();
        for (HomeFeedBean.SectionBean.ItemBean.Movies20Bean star : stars) {
            HomeFeedBean.SectionBean.ItemBean item = new HomeFeedBean.SectionBean.ItemBean();
            item.setId(star.getId());
            item.setCover(star.getCover());
            item.setStar_name(star.getStar_name());
            items.add(item);
        }
        return items;
    }

    private static void sortRequests(List<DownloadRequest> requests) {
        Collections.sort(requests, new Comparator<DownloadRequest>() {
            @Override
            public int compare(DownloadRequest a, DownloadRequest b) {
                return compareDates(a.savedate, b.savedate);
            }
        });
    }

    private static int compareDates(Date a, Date b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : 1) : -1;
        }
        return b.compareTo(a);
    }
}
