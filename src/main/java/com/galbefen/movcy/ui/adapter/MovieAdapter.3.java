/*
 * Shows a flat list of movies as fixed-size cards with rate, title and poster, and opens the movie
 * screen when a card is tapped. setItems copies the entries into the adapter's own list without
 * notifying, so the caller must refresh the view afterwards. Card size comes from the screen width
 * read once at construction and is applied when each holder is created.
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

public class MovieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    /**
     * Owned by the adapter; setItems copies elements into it, so later changes to the caller's
     * list are not seen.
     */
    private List<MovieBean> items = new ArrayList<>();

    private final int itemWidth;

    private LayoutInflater inflater;

    public MovieAdapter(Activity activity) {
        this.activity = activity;
        // Holds the full screen width; the holder divides it into three columns.
        itemWidth = ScreenUtils.getScreenWidth(activity);
    }

    @Override
    public int getItemViewType(int position) {

        // Only the default view type is used, so onCreateViewHolder inflates one layout.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<MovieBean> list) {
        // Clears before adding, so each call replaces the previous entries rather than appending.
        items.clear();
        items.addAll(list);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MovieViewHolder) {

            bindItem((MovieViewHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        View view = inflater.inflate(R.layout.c15menu_gentlest, parent, false);

        return new MovieViewHolder(view);
    }

    private void bindItem(MovieViewHolder holder, int position) {
        MovieBean item = items.get(position);
        holder.rateText.setText(item.rate);
        holder.titleText.setText(item.title);

        // Shows the fallback image when the poster cannot be loaded.
        ImageLoader.loadImageWithError(AppContext.getInstance(),holder.coverImage,item.postUrl,R.mipmap.h18quick_backward);
        // Hidden on every bind, so a recycled card never keeps the shadow visible.
        holder.shadowView.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only videofrom 2 changes the last argument of both the report and the open call
                // to 3; every other value uses 2.
                if(item.videofrom==2)
                {
                    PointReporter.reportMovieEpisode(4,item.movieId, item.title, "", "" 	, 3);
                    UIHelper.openMovieSetup(activity, item.movieId, "", "", 5,item.videofrom,item.title,3,"","");
                }
                else
                {
                    PointReporter.reportMovieEpisode(4,item.movieId, item.title, "", "" 	, 2);
                    UIHelper.openMovieSetup(activity, item.movieId, "", "", 5,item.videofrom,
                            item.title,2,"","");
                }

            }
        });
    }

    private class MovieViewHolder extends RecyclerView.ViewHolder {
        View checkContainer;
        RelativeLayout cardLayout;
        ImageView coverImage;
        TextView rateText;
        TextView titleText;
        LinearLayout infoLayout;
        View shadowView;

        public MovieViewHolder(View v) {
            super(v);
            checkContainer = v.findViewById(R.id.ifkn);

            cardLayout = v.findViewById(R.id.iojr);
            coverImage = v.findViewById(R.id.iroo);
            rateText = v.findViewById(R.id.icso);
            titleText = v.findViewById(R.id.ihwp);
            infoLayout = v.findViewById(R.id.iibg);
            shadowView = v.findViewById(R.id.ijcv);

            // Removes 48 px per column and splits the rest into three, then sets the height at the
            // 268:182 ratio. For example, on a 1080 px screen the width is (1080 - 144) / 3 = 312
            // px and the height is 312 * 268 / 182 = 459 px after integer division.
            int width = (itemWidth - 48 * 3) / 3;
            ViewGroup.LayoutParams imageParams = cardLayout.getLayoutParams();
            imageParams.width = width;
            imageParams.height = width * 268 / 182;
            cardLayout.setLayoutParams(imageParams);

            // The info area takes the card's width so the text lines up under the poster, and it
            // wraps its height.
            ViewGroup.LayoutParams infoParams = infoLayout.getLayoutParams();
            infoParams.width = width;
            infoParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            infoLayout.setLayoutParams(infoParams);

        }
    }
}
