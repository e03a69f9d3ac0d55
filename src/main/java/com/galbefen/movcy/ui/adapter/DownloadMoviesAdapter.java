/*
 * Turns a list of HomeSection3 entries into section rows, and onBindViewHolder picks each row's
 * nested list from the section's type and whether its data is non-empty. One MovieDownloadAdapter
 * is made in the constructor and reused for the download section, so updateItem can redraw a
 * single download without rebinding the outer row. Favorites and bookmarks are first converted to
 * MovieItem through toMovie and then shown by a new MovieAdapter on each bind. setItems replaces
 * the sections without notifying, so new sections appear only after the caller signals a change.
 */
package com.galbefen.movcy.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.DownMovieBean;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.HomeSection3;
import com.galbefen.movcy.data.bean.MovieFavoriteBean;
import com.galbefen.movcy.data.bean.MovieItem;
import com.galbefen.movcy.downservice.movieservice.TvDownloadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * DownloadMoviesActivity's list: one row per HomeSection3, a title over its own list. Type 0 holds
 * the downloaded movies in a MovieDownloadAdapter grid, type 1 the favorites and type 3 the
 * bookmarks in a horizontal MovieAdapter; any other type (the closing section) shows nothing.
 * updateItem and updateItemProgress redraw one download of section 0.
 */
public class DownloadMoviesAdapter extends RecyclerView.Adapter<DownloadMoviesAdapter.SectionHolder> {

    private final Activity activity;
    /**
     * setItems clears and refills this list from the caller's list, so later changes to the
     * caller's list do not reach the adapter.
     */
    private final List<HomeSection3> sections = new ArrayList<>();
    private final MovieDownloadAdapter downloadAdapter;

    public DownloadMoviesAdapter(Activity activity) {
        this.activity = activity;
        // Kept for the adapter's lifetime. Each type-0 bind swaps its data, and updateItem reads
        // it.
        this.downloadAdapter = new MovieDownloadAdapter(activity);
    }

    public void setItems(List<HomeSection3> items) {
        sections.clear();
        sections.addAll(items);
    }

    public void updateItem(int section, DownMovieBean model) {
        // indexOf compares through DownMovieBean's equals. A model not in the current download
        // data gives -1, and nothing is redrawn.
        int index = downloadAdapter.getData().indexOf(model);
        if (index >= 0) {
            downloadAdapter.notifyItemChanged(index);
        }
    }

    public void updateItemProgress(int section, DownMovieBean model) {
        // Progress changes redraw the whole download item, the same as any other update.
        updateItem(section, model);
    }

    @NonNull
    @Override
    public SectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SectionHolder(LayoutInflater.from(activity).inflate(R.layout.item_download_movies_section, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SectionHolder holder, int position) {
        HomeSection3 section = sections.get(position);
        // Reset first because a recycled holder may have been hidden by the last branch, which
        // handles an empty or unknown section.
        holder.itemView.setVisibility(View.VISIBLE);
        // A type-0 section with null or empty download data falls to the hidden branch, like any
        // other type.
        if (section.type == 0 && section.downloadData != null && !section.downloadData.isEmpty()) {
            holder.title.setText(R.string.download_movies_downloads);
            downloadAdapter.setData(section.downloadData);
            // The layout manager is set again on each bind because a reused holder may still hold
            // a horizontal one from a favorites or bookmarks row.
            holder.list.setLayoutManager(new GridLayoutManager(activity, 3));
            holder.list.setAdapter(downloadAdapter);
            downloadAdapter.notifyDataSetChanged();
        } else if (section.type == 1 && section.favoriteData != null && !section.favoriteData.isEmpty()) {
            holder.title.setText(R.string.download_movies_favorites);
            List<MovieItem> movies = new ArrayList<>();
            for (MovieFavoriteBean bean : section.favoriteData) {
                // a series favourite is keyed "<id>TV<videofrom>"; its screen takes the bare id
                String id = bean.getVideofrom() == 0 ? bean.movieId : TvDownloadManager.getInstance().trimLastThree(bean.movieId);
                movies.add(toMovie(id, bean.title, bean.postUrl, bean.getVideofrom()));
            }
            showMovies(holder, movies, 1);
        } else if (section.type == 3 && section.trailerData != null && !section.trailerData.isEmpty()) {
            holder.title.setText(R.string.download_movies_bookmarks);
            List<MovieItem> movies = new ArrayList<>();
            for (DownloadItem item : section.trailerData) {
                movies.add(toMovie(item.movieId, item.title, item.postUrl, item.videofrom));
            }
            showMovies(holder, movies, 3);
        } else {
            holder.itemView.setVisibility(View.GONE);
        }
    }

    private void showMovies(SectionHolder holder, List<MovieItem> movies, int category) {
        // category carries the section type to MovieAdapter: 1 for favorites and 3 for bookmarks.
        MovieAdapter adapter = new MovieAdapter(activity, category);
        adapter.setMovies(movies);
        holder.list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        holder.list.setAdapter(adapter);
    }

    /**
     * Only these four fields are filled, and the other MovieItem fields keep their defaults.
     */
    private static MovieItem toMovie(String movieId, String title, String postUrl, int videofrom) {
        MovieItem movie = new MovieItem();
        movie.movieId = movieId;
        movie.title = title;
        movie.postUrl = postUrl;
        movie.videofrom = videofrom;
        return movie;
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    static class SectionHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final RecyclerView list;

        SectionHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.download_movies_section_title);
            list = itemView.findViewById(R.id.download_movies_section_list);
        }
    }
}
