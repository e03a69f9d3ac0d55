/*
 * Shows movies as poster cards with a title and an optional rating, sized so three fit across the
 * screen. setMovies replaces the list, and onCreateViewHolder builds a single card type whose
 * poster and info widths are fixed from the screen width when the holder is made. bindMovie fills
 * a card and wires its click to report an event and open the movie's detail page.
 */
package com.galbefen.movcy.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.MovieHomeResponse;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class MovieHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private LayoutInflater inflater;
    private List<MovieHomeResponse.MovieHomeBean2> movies;
    private final int screenWidth;

    private int columnCount;

    public MovieHomeAdapter(Activity activity) {
        movies = new ArrayList<>();
        this.activity = activity;
        screenWidth = ScreenUtils.getScreenWidth(activity);
    }

    /**
     * Only one view type is used, so every position gets the default type.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Copies into the adapter's own list and ignores null. It sends no notification, so the caller
     * must refresh the view.
     */
    public void setMovies(List<MovieHomeResponse.MovieHomeBean2> newList) {
        if (newList != null) {
            movies.clear();
            movies.addAll(newList);
        }
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    private void bindMovie(final MovieViewHolder holder, int position) {
        final MovieHomeResponse.MovieHomeBean2 movie = movies.get(position);

        // With no rate the extra layout is hidden; a rated movie makes it visible again.
        if (TextUtils.isEmpty(movie.rate)) {
            holder.extraLayout.setVisibility(View.GONE);
        } else {
            holder.extraLayout.setVisibility(View.VISIBLE);
            // A one-character rate such as "8" becomes "8.0". The bean itself is changed, so a
            // later bind sees a length of 3 and does not append again.
            if (movie.rate.length() == 1) {
                movie.rate += ".0";
            }
        }

        holder.rating.setText(movie.rate);
        holder.title.setText(movie.title);

        ImageLoader.loadPoster(AppContext.getContext(),
                holder.poster,
                movie.cover,
                R.mipmap.h18quick_backward);

        // A new listener is set on every bind, so a recycled card's click always uses the movie
        // bound to it last.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PointReporter.report(1, movie.id, movie.title,
                        "", "", 1);
                UIHelper.openMovieDetail(activity, movie.id, movie.title, 1, 1, "", "");
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MovieViewHolder) {
            bindMovie((MovieViewHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        View view = inflater.inflate(R.layout.d2label_image, parent, false);
        return new MovieViewHolder(view);
    }

    private class PlaceholderHolder extends RecyclerView.ViewHolder {

        public PlaceholderHolder(View itemView) {
            super(itemView);
        }
    }

    private class MovieViewHolder extends RecyclerView.ViewHolder {
        View container;
        RelativeLayout posterContainer;
        ImageView poster;
        LinearLayout infoLayout;
        TextView rating, title;
        LinearLayout extraLayout;

        public MovieViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ifkn);
            posterContainer = itemView.findViewById(R.id.iojr);
            poster = itemView.findViewById(R.id.iroo);
            rating = itemView.findViewById(R.id.icso);
            title = itemView.findViewById(R.id.ihwp);
            infoLayout = itemView.findViewById(R.id.iibg);
            extraLayout = itemView.findViewById(R.id.ijcv);

            // three posters per row, poster aspect ratio 182:268
            int imgWidth = (screenWidth - 64) / 3;

            ViewGroup.LayoutParams imgLp = posterContainer.getLayoutParams();
            imgLp.width = imgWidth;
            imgLp.height = (imgWidth * 268) / 182;
            posterContainer.setLayoutParams(imgLp);


            // The info block under the poster gets the same width so the title and rating line up
            // with the image. Its height follows its content.
            ViewGroup.LayoutParams infoLp = infoLayout.getLayoutParams();
            infoLp.width = imgWidth;
            infoLp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            infoLayout.setLayoutParams(infoLp);

        }
    }
}
