/*
 * Shows movie search results as a three-column grid of cards, each with a cover, a rate, a title
 * and a subtitle. The card size is worked out from the screen width, which is read once in the
 * constructor. Each movie's data_type sets how its subtitle and badge look and which screen a tap
 * opens. On a tap, the adapter calls an optional listener first, then reports the tap with the
 * source string and SearchContainerFragment.searchType, then navigates.
 */
package com.galbefen.movcy.ui.adapter;

import android.app.Activity;
import android.graphics.Typeface;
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
import com.galbefen.movcy.data.bean.SearchMovieResponse;
import com.galbefen.movcy.ui.fragment.SearchContainerFragment;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchMovieGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter owns this list. setMovies copies entries into it, and the list is never null.
     */
    private List<SearchMovieResponse.SearchMovieDetailBean2> movies = new ArrayList<>();
    private LayoutInflater inflater;
    private OnMovieClickListener listener;
    private String source;
    private Activity activity;
    private final int screenWidth;
    public SearchMovieGridAdapter(Activity activity){
        this.activity = activity;
        this.screenWidth = ScreenUtils.getScreenWidth(activity);
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void setMovies(List<SearchMovieResponse.SearchMovieDetailBean2> movies){
        // A null list is ignored and the current results stay. The method does not notify the
        // adapter, so the caller must trigger the redraw.
        if(movies != null) {
            this.movies.clear();
            this.movies.addAll(movies);
        }
    }

    public void setOnMovieClickListener(OnMovieClickListener listener) {
        this.listener = listener;
    }

    /**
     * The source is read when a tap happens, so it should be set before the user can tap a card.
     */
    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This check always passes, because onCreateViewHolder only builds MovieViewHolder.
        if(holder instanceof MovieViewHolder){
            bindMovie((MovieViewHolder) holder,position);
        }
    }

    private void bindMovie(MovieViewHolder holder, int position) {
        SearchMovieResponse.SearchMovieDetailBean2 movie = movies.get(position);
        // The subtitle is made visible first, so a recycled view that hid it is shown again.
        holder.subtitle.setVisibility(View.VISIBLE);
        holder.rateText.setText(movie.rate);
        holder.titleText.setText(movie.title);
        ImageLoader.loadImageWithPlaceholder(AppContext.getContext(), holder.cover, movie.cover,R.mipmap.h18quick_backward);

        // Type 1 shows the publish date and the badge; all other types hide the badge so that
        // recycled views are reset.
        if(movie.data_type == 1){
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.subtitle.setTextColor(activity.getResources().getColor(R.color.cia));
            holder.subtitle.setTypeface(Typeface.DEFAULT);
            holder.subtitle.setText(movie.pub_date);
            holder.badgeLayout.setVisibility(View.VISIBLE);
        }else{
            holder.badgeLayout.setVisibility(View.GONE);
            // Without a new_flag the subtitle is the episode text in plain cia. With one, string
            // 444 and a dot are put before it, in bold cgf.
            if(TextUtils.isEmpty(movie.new_flag)) {
                holder.subtitle.setTextColor(activity.getResources().getColor(R.color.cia));
                holder.subtitle.setTypeface(Typeface.DEFAULT);
                holder.subtitle.setText(movie.ss_eps);
            }else{
                holder.subtitle.setTextColor(activity.getResources().getColor(R.color.cgf));
                holder.subtitle.setTypeface(Typeface.DEFAULT_BOLD);
                holder.subtitle.setText(StringResources.getInstance().getString(444)+" · "+movie.ss_eps);
            }

        }

        // The listener is called before the report and the navigation, and navigation happens
        // whether or not a listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMovieClick(movie);
                }
                // Type 1 opens ad playback and reports 1. Every other type reports 2 and opens the
                // setup screen.
                if(movie.data_type == 1){
                    PointReporter.reportMovieSearch(5,movie.id,source, SearchContainerFragment.searchType,1,movie.title);
                    UIHelper.showMovieAdPlay(activity,movie.id,movie.title,1,4,"","");
                }else{
                    PointReporter.reportMovieSearch(5,movie.id,source, SearchContainerFragment.searchType,2,movie.title);

                    // Type 3 opens setup with the arguments 2 and 3. Any other non-1 type uses 1
                    // and 2.
                    if(movie.data_type == 3){
                        UIHelper.openMovieSetup(activity,movie.id,"","",4,2,movie.title,3,"","");
                    }else{
                        UIHelper.openMovieSetup(activity,movie.id,"","",4,1,movie.title,2,"","");
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(inflater == null){
            inflater = LayoutInflater.from(activity);
        }
        MovieViewHolder viewHolder = null;
        // Every row uses this one layout, whatever the viewType.
        View itemView = inflater.inflate(R.layout.d2label_image,parent,false);
        viewHolder = new MovieViewHolder(itemView);
        return viewHolder;
    }


    private class MovieViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout container;
        ImageView cover;
        TextView subtitle;
        TextView rateText;
        TextView titleText;
        LinearLayout contentLayout;
        LinearLayout badgeLayout;
        View rootView;
        TextView infoText;
        public MovieViewHolder(View view){
            super(view);
            rootView = view.findViewById(R.id.ifkn);
            container = view.findViewById(R.id.iojr);
            cover = view.findViewById(R.id.iroo);
            // This holder's subtitle is the ikcn view, while iqii is kept separately as infoText.
            subtitle = view.findViewById(R.id.ikcn);
            infoText = view.findViewById(R.id.iqii);
            rateText = view.findViewById(R.id.icso);
            titleText = view.findViewById(R.id.ihwp);

            contentLayout = view.findViewById(R.id.iibg);
            badgeLayout = view.findViewById(R.id.ijcv);

            // Three columns share the screen width after 64 is taken off. For example, a width of
            // 1080 gives 338, and the height is 338 * 268 / 182 = 497 with integer division.
            int realItemWidth = (screenWidth - 64) / 3;

            ViewGroup.LayoutParams containerParams = container.getLayoutParams();
            containerParams.width = realItemWidth;
            containerParams.height = (realItemWidth * 268) / 182;
            container.setLayoutParams(containerParams);

            ViewGroup.LayoutParams contentLayoutparams = contentLayout.getLayoutParams();
            contentLayoutparams.width = realItemWidth;
            contentLayoutparams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            contentLayout.setLayoutParams(contentLayoutparams);
        }
    }

    /**
     * This is called on each card tap, before the report and the navigation.
     */
    public interface OnMovieClickListener {
        void onMovieClick(SearchMovieResponse.SearchMovieDetailBean2 movie);
    }
}
