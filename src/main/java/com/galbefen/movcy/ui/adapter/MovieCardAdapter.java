/*
 * Shows movie cards (poster, rate and title) in three-column sizing worked out from the screen
 * width. setMovies replaces the list, onCreateViewHolder inflates a card whose poster and info
 * areas are sized once per holder, and bindMovie fills it. A tap reports the click and then opens
 * the movie detail screen for that movie.
 */
package com.galbefen.movcy.ui.adapter;

import android.app.Activity;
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
import com.galbefen.movcy.data.bean.MovieBean;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class MovieCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    /**
     * Read once in the constructor; every holder's size is worked out from it.
     */
    private final int screenWidth ;  // 设备屏幕宽度
    private LayoutInflater inflater;
    private List<MovieBean> movies = new ArrayList<>();

    public MovieCardAdapter(Activity activity) {
        this.activity = activity;
        screenWidth = ScreenUtils.getScreenWidth(activity);
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);
    }

    /**
     * Copies into the adapter's own list, so later changes to the caller's list don't reach the
     * adapter. No notify call is made here.
     */
    public void setMovies(List<MovieBean> movies) {
        this.movies.clear();
        this.movies.addAll(movies);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only MovieViewHolder is ever created, so every bound holder takes this branch.
        if (holder instanceof MovieViewHolder) {
            bindMovie((MovieViewHolder) holder, position);
        }
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created on first use and reused for every later card.
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }

        View view = inflater.inflate(R.layout.c15menu_gentlest, parent, false);
        return new MovieViewHolder(view);
    }

    private class MovieViewHolder extends RecyclerView.ViewHolder {
        View cardView;
        RelativeLayout coverLayout;
        ImageView posterView;
        TextView rateView;
        TextView titleView;
        LinearLayout infoLayout;

        public MovieViewHolder(View itemView) {
            super(itemView);

            cardView = itemView.findViewById(R.id.ifkn);
            coverLayout = (RelativeLayout) itemView.findViewById(R.id.iojr);
            posterView = (ImageView) itemView.findViewById(R.id.iroo);
            rateView = (TextView) itemView.findViewById(R.id.icso);
            titleView = (TextView) itemView.findViewById(R.id.ihwp);
            infoLayout = (LinearLayout)itemView.findViewById(R.id.iibg);

            // Subtracts 144 px of spacing and splits the rest into three, then keeps a 182:268
            // ratio. For a 1080 px screen: (1080-144)/3 = 312 wide, 312*268/182 = 459 tall.
            // Multiplying before dividing keeps integer truncation to one step.
            int posterWidth = (screenWidth - 144) / 3;
            int posterHeight = posterWidth * 268/182;
            ViewGroup.LayoutParams layoutParams = coverLayout.getLayoutParams();
            layoutParams.width = posterWidth;
            layoutParams.height = posterHeight;
            coverLayout.setLayoutParams(layoutParams);


            // The info area is as wide as the poster so the title lines up under it; its height
            // wraps the content.
            ViewGroup.LayoutParams params = infoLayout.getLayoutParams();
            params.width = posterWidth;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            infoLayout.setLayoutParams(params);
        }
    }

    private void bindMovie(MovieViewHolder holder, int position) {
        final MovieBean movie = movies.get(position);
        holder.rateView.setText(movie.rate);
        holder.titleView.setText(movie.title);

        // Loads with the application context rather than the activity, with a placeholder resource
        // while loading.
        ImageLoader.loadPoster(AppContext.getContext(), holder.posterView, movie.postUrl, R.mipmap.h18quick_backward);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The click is reported first and then the detail screen is opened, both with the
                // same movieId and title.
                PointReporter.reportMovieClick(4, movie.movieId,movie.title,"", "",1);

                UIHelper.openMovieDetail(activity, movie.movieId,movie.title,1, 1,"","");

            }
        });
    }
}
