/*
 * Binds movies into poster tiles sized for three across. setMovies copies the given list and, if
 * it is not empty, appends a marker bean whose id is "-100". bindMovie checks for that marker
 * first and gives it a fixed image and its own click action, then returns early. Real movies get a
 * rating, title and poster, and their click action depends on videofrom. gridColumns picks the
 * report code and is passed to the list page.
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
import com.galbefen.movcy.data.bean.MovieBean;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.ClickUtils;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Watch history row of the home feed (HomeMovieAdapter), joined from a piece of MovieGridAdapter:
 * a movie grid that adds a tail tile after the real movies, and tapping that tile opens the full
 * list page.
 */
public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter owns this list: setMovies clears and refills it, so the marker is added here and
     * never to the caller's list.
     */
    private List<MovieBean> movies = new ArrayList<>();
    private boolean isFirstPage = true;
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Read once in the constructor; every holder sizes its tile from it.
     */
    private final int screenWidth;

    /**
     * A value of 0 makes the tail tile report code 3, and any other value makes it report code 4.
     * It is also passed as is to openMoreListPage.
     */
    private int gridColumns;
    public HistoryAdapter(Activity activity, int gridColumns) {
        this.activity = activity;
        screenWidth = ScreenUtils.getScreenWidth(activity);
        this.gridColumns=gridColumns;
    }

    private void bindMovie(MovieHolder holder, int position) {
        MovieBean item = movies.get(position);

        //列表末尾的占位item

        if (TextUtils.equals(item.getMovieId(), "-100")) {
            // The marker has no title or rating, so those fields are cleared or hidden. The return
            // at the end skips the normal binding, so no poster URL or rate is read from the empty
            // bean.
            holder.titleText.setText("");

            holder.ratingText.setVisibility(View.GONE);
            holder.ratingContainer.setVisibility(View.GONE);
            holder.coverImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.coverImage.setBackgroundColor(activity.getResources().getColor(R.color.cjp));
            ImageLoader.loadDrawable(AppContext.getContext(), holder.coverImage, R.drawable.r18headers_real);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Repeated taps caught by ClickUtils are ignored, so the list page is not
                    // opened twice.
                    if (ClickUtils.isDoubleClick()) return;
                    if (gridColumns==0){
                        PointReporter.reportMovieEpisode(5, "", "", "", "", 3);
                    }else{
                        PointReporter.reportMovieEpisode(5, "", "", "", "", 4);
                    }
                    UIHelper.openMoreListPage(activity,gridColumns,0);
                }
            });

            return;
        }

        if (!isFirstPage) {
            holder.badgeImage.setVisibility(View.VISIBLE);
        }

        // A recycled holder may have shown the marker, so visibility, scale type and background
        // are reset before a real movie is bound.
        holder.ratingContainer.setVisibility(View.VISIBLE);
        holder.ratingText.setVisibility(View.VISIBLE);

        holder.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.coverImage.setBackground(null);

        // An empty rate hides the rating box. A one-character rate such as "7" becomes "7.0", and
        // since the bean itself is changed, later binds see length 3 and leave it as it is.
        if (TextUtils.isEmpty(item.rate)) {
            holder.ratingContainer.setVisibility(View.GONE);
        } else if (item.rate.length() == 1) {
            item.rate = item.rate + ".0";
        }

        holder.ratingText.setText(item.rate);
        holder.titleText.setText(item.title);

        // Loads the poster from its URL into the cover, with a local mipmap as the placeholder.
        ImageLoader.loadUrl(AppContext.getContext(), holder.coverImage, item.postUrl, R.mipmap.h18quick_backward);

        holder.itemView.setOnClickListener(view -> {
            if (ClickUtils.isDoubleClick()) return;

            // A videofrom of 0 reports code 3 and opens ad play. Any other value reports code 4
            // and opens the setup page, passing videofrom through.
            if (item.videofrom == 0) {
                PointReporter.reportMovieEpisode(4, item.movieId, item.title, "", "", 3);
                UIHelper.showMovieAdPlay(activity, item.movieId, item.title, 1, 5, "", "");
            } else {
                PointReporter.reportMovieEpisode(4, item.movieId, item.title, "", "", 4);
                if (item.videofrom == 2) {
                    UIHelper.openMovieSetup(activity, item.movieId, "", "", 5, item.videofrom, item.title, 4, "", "");
                } else {
                    UIHelper.openMovieSetup(activity, item.movieId, "", "", 5, item.videofrom, item.title, 4, "", "");
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return movies.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void setMovies(List<MovieBean> movies) {
        this.movies.clear();
        this.movies.addAll(movies);

        // An empty input gives an empty adapter, not a lone tail tile. Three movies give a count
        // of 4. No notify is sent here, so the caller must refresh the adapter.
        if (movies.size() > 0) {//有数据时在末尾加一个占位item
            MovieBean bean = new MovieBean();
            bean.setMovieId("-100");
            this.movies.add(bean);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates MovieHolder, so every bind goes through bindMovie.
        if (holder instanceof MovieHolder) {
            bindMovie((MovieHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }

        View itemView = inflater.inflate(R.layout.c15menu_gentlest, parent, false);
        return new MovieHolder(itemView);
    }

    private class MovieHolder extends RecyclerView.ViewHolder {
        RelativeLayout coverLayout;
        ImageView coverImage;
        TextView ratingText;
        TextView titleText;
        LinearLayout ratingLayout;
        AppCompatImageView badgeImage;
        LinearLayout ratingContainer;
        View dividerView;

        public MovieHolder(View itemView) {
            super(itemView);
            dividerView = itemView.findViewById(R.id.ifkn);
            coverLayout = itemView.findViewById(R.id.iojr);
            coverImage = itemView.findViewById(R.id.iroo);
            ratingText = itemView.findViewById(R.id.icso);
            titleText = itemView.findViewById(R.id.ihwp);
            ratingLayout = itemView.findViewById(R.id.iibg);
            badgeImage = itemView.findViewById(R.id.iaxp);
            ratingContainer = itemView.findViewById(R.id.ijcv);

            // Width is the screen width minus 160 px of total gap, split three ways. Height keeps
            // a 182:268 ratio. On a 1080 px screen that is (1080-160)/3 = 306 wide and 306*268/182
            // = 450 tall, using integer division.
            int gap = 80 * 2;

            //每个item填满3列宽度
            int itemWidth = (screenWidth - gap) / 3;
            ViewGroup.LayoutParams layoutParams = coverLayout.getLayoutParams();
            layoutParams.width = itemWidth;

            layoutParams.height = itemWidth * 268 / 182;
            coverLayout.setLayoutParams(layoutParams);

            // The rating row below the cover gets the same width so it lines up with the poster,
            // and wraps its content in height.
            ViewGroup.LayoutParams layoutParams2 = ratingLayout.getLayoutParams();
            layoutParams2.width = itemWidth;
            layoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            ratingLayout.setLayoutParams(layoutParams2);
        }
    }


}
