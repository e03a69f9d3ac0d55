/*
 * Shows one category's movies as a three-column grid with poster, title and an optional rating.
 * Tapping a cell opens a detail screen chosen by the movie's videofrom. Tapping the badge hands
 * the category, movie and position to the registered listener. setMovies copies entries into the
 * adapter's own list, and cell sizes come from the screen width read once at construction.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.MovieItem;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.ClickUtils;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class MovieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private LayoutInflater inflater;
    private List<MovieItem> movies;
    /**
     * Passed unchanged to the listener so it can tell which grid a badge tap came from.
     */
    private int category;
    private final int screenWidth;
    private boolean showRatings = true;

    private ItemClickListener listener;

    public MovieAdapter(Activity activity, int category) {
        movies = new ArrayList<>();
        this.activity = activity;
        this.category = category;
        screenWidth = ScreenUtils.getScreenWidth(activity);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Replaces the contents by copying, without notifying; the caller must refresh the view.
     */
    public void setMovies(List<MovieItem> newList) {
        movies.clear();
        movies.addAll(newList);
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    private void bindMovie(MovieGridHolder holder, final int position) {
        final MovieItem movie = movies.get(position);

        // Visibility and scale type are reset on every bind, because a recycled holder may still
        // have the rating hidden from an earlier movie with no rate.
        holder.ratingLayout.setVisibility(View.VISIBLE);
        holder.rating.setVisibility(View.VISIBLE);
        holder.poster.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // An empty or null rate hides the rating block. A one-character rate such as "7" becomes
        // "7.0" on the MovieItem itself, so the padded value persists in the list, and because it
        // is then three characters long it is never padded twice.
        if (TextUtils.isEmpty(movie.rate)) {
            holder.ratingLayout.setVisibility(View.GONE);
        } else {
            if (movie.rate.length() == 1) {
                movie.rate += ".0";
            }
        }

        holder.rating.setText(movie.rate);
        holder.title.setText(movie.title);

        ImageLoader.loadPoster(AppContext.getContext(),
                holder.poster,
                movie.postUrl,
                R.mipmap.h18quick_backward);

        holder.itemView.setOnClickListener(v -> {
            // Ignores a tap that ClickUtils counts as a repeat.
            if (ClickUtils.isDoubleClick()) {
                return;
            }
            int videofrom = movie.videofrom;
            // videofrom 0 opens the movie detail screen. Any other value, including 2, opens the
            // video detail screen with identical arguments.
            if (videofrom == 0) {
                UIHelper.openMovieDetail(activity,
                        movie.movieId,
                        movie.title,
                        1,
                        5,
                        "", "");
                return;
            }
            if (movie.videofrom == 2) {
                UIHelper.openVideoDetail(activity, movie.movieId, "", "", 5, videofrom, movie.title, 4, "", "");
                return;
            }

            UIHelper.openVideoDetail(activity, movie.movieId, "", "", 5, videofrom, movie.title, 4, "", "");
        });

        holder.badge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Position is the value captured when the cell was bound, not looked up at tap
                    // time.
                    listener.onMovieClick(category, movie, position);
                }
            }
        });
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MovieGridHolder) {
            bindMovie((MovieGridHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        View view = inflater.inflate(R.layout.h20devotedly_mannered, parent, false);
        return new MovieGridHolder(view);
    }

    private class MovieGridHolder extends RecyclerView.ViewHolder {
        View container;
        RelativeLayout posterContainer;
        ImageView poster;
        LinearLayout infoLayout;
        TextView rating, title;
        AppCompatImageView badge;
        LinearLayout ratingLayout;

        public MovieGridHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ifkn);
            posterContainer = itemView.findViewById(R.id.iojr);
            poster = itemView.findViewById(R.id.iroo);
            rating = itemView.findViewById(R.id.icso);
            title = itemView.findViewById(R.id.ihwp);
            infoLayout = itemView.findViewById(R.id.iibg);
            badge = itemView.findViewById(R.id.iaxp);
            ratingLayout = itemView.findViewById(R.id.ijcv);

            // three posters per row, poster aspect ratio 182:268
            int imgWidth = (screenWidth - 160) / 3;

            // For example, on a 1080 px screen the width is (1080 - 160) / 3 = 306 px and the
            // height is 306 * 268 / 182 = 450 px after integer division.
            ViewGroup.LayoutParams imgLp = posterContainer.getLayoutParams();
            imgLp.width = imgWidth;
            imgLp.height = (imgWidth * 268) / 182;
            posterContainer.setLayoutParams(imgLp);


            // The info block matches the poster width so title and rating stay in the same column.
            ViewGroup.LayoutParams infoLp = infoLayout.getLayoutParams();
            infoLp.width = imgWidth;
            infoLp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            infoLayout.setLayoutParams(infoLp);

        }
    }

    public interface ItemClickListener {
        void onMovieClick(int category, MovieItem movie, int position);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

}
