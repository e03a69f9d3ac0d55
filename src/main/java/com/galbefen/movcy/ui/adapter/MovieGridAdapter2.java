/*
 * Shows movies as a grid of poster tiles with titles, four tiles across, each sized from the
 * screen width read once when the adapter is created. Tapping a tile sends a report event carrying
 * the page and id given to the constructor, opens the movie's detail screen, and then calls the
 * optional click listener. Movies arrive through setMovies, which copies them into the adapter's
 * own list.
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
import com.galbefen.movcy.data.bean.HomeFeedBean.SectionBean.ItemBean.Movies20Bean;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class MovieGridAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Created from the activity on the first onCreateViewHolder call and reused for later rows.
     */
    private LayoutInflater inflater;
    private List<Movies20Bean> movies = new ArrayList<>();
    private OnMovieClickListener listener;
    /**
     * Read once in the constructor, so later width changes don't resize the tiles.
     */
    private final int screenWidth;
    private Activity activity;
    private String fromPage,fromId;

    public MovieGridAdapter2(Activity activity, String fromPage,String fromId ) {
        this.activity = activity;
        screenWidth = ScreenUtils.getScreenWidth(activity);
        this.fromPage = fromPage;
        this.fromId = fromId;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        View view = inflater.inflate(R.layout.f25fetched_cancel, parent, false);
        return new MovieViewHolder(view);

    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MovieViewHolder) {
            bindMovie((MovieViewHolder) holder, position);
        }
    }


    @Override
    public int getItemCount() {
        return movies.size();
    }

    /**
     * Defers to the default, so every row has the same type and is built as a MovieViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);

    }

    /**
     * Replaces the contents in place, and no change notice is sent here, so the caller must
     * refresh the view. A null argument makes addAll throw NullPointerException.
     */
    public void setMovies(List<Movies20Bean> items) {
        movies.clear();
        movies.addAll(items);
    }


    public interface OnMovieClickListener {
        public void onClick();
    }

    public void setOnMovieClickListener(OnMovieClickListener listener) {
        this.listener = listener;
    }

    private class MovieViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView titleText;
        RelativeLayout container;
        LinearLayout info;
        View root;

        public MovieViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.iojr);
            cover = (ImageView) itemView.findViewById(R.id.iroo);
            titleText = (TextView) itemView.findViewById(R.id.ihwp);
            info = (LinearLayout) itemView.findViewById(R.id.iibg);
            this.root = itemView;


            // four columns across the screen width
            int width = (screenWidth - 160) / 4;
            // Example: a 1080-pixel screen gives a width of (1080 - 160) / 4 = 230 and a height of
            // 268 * 230 / 182 = 338; multiplying before the integer division keeps the 182:268
            // ratio precise.
            ViewGroup.LayoutParams params = container.getLayoutParams();
            params.width = width;
            params.height = 268 * width / 182;
            container.setLayoutParams(params);

            // The info block takes the same width as the tile and fills its parent's height.
            ViewGroup.LayoutParams infoParams = info.getLayoutParams();

            infoParams.width = width;
            infoParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            info.setLayoutParams(infoParams);
        }
    }

    /**
     * Called only for MovieViewHolder rows; the movie is final, so the click handler keeps the one
     * bound here.
     */
    private void bindMovie(MovieViewHolder holder, int position) {
        final Movies20Bean movie = movies.get(position);
        holder.titleText.setText(movie.getTitle());
        ImageLoader.loadImage(AppContext.getContext(), holder.cover, movie.getCover(), R.mipmap.h18quick_backward);
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report is sent before the detail screen opens, and the listener runs last,
                // only if one is set.
                PointReporter.setSource(3);
                PointReporter.reportEvent(14, fromPage+"", fromId, "", "", 3, "", "", movie.getId(), movie.getStar_name());
                UIHelper.openMovieDetail(activity, movie.getId(), movie.getTitle(), movie.getCover());
                if (listener != null) {
                    listener.onClick();
                }

            }
        });

    }


}
