/*
 * Adapter for a RecyclerView whose rows each inflate a layout with a title, a row container, a
 * visible header and a horizontal nested list backed by MovieGridAdapter. setEpisodes and
 * setListener only store their arguments. The item count is fixed at two, and binding leaves each
 * row's views as the holder built them.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.MovieSeriesDetail2;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;

import java.util.ArrayList;
import java.util.List;

public class EpisodeAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter owns this copy of the episodes. setEpisodes clears and refills it rather than
     * keeping the caller's list, so later changes to that list are not seen here.
     */
    private List<MovieSeriesDetail2.MovieTVSeriesMyflixerDetailEPSBean2> episodes = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private final int screenWidth;
    private EpisodeClickListener listener;

    /**
     * screenWidth is read once here and kept final, so it does not follow later changes to the
     * screen size.
     */
    public EpisodeAdapter2(Context context) {
        this.context = context;
        this.screenWidth = ScreenUtils.getScreenWidth(context);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Fixed at two rows whatever episodes holds, so the list size has no effect on how many
        // rows are shown.
        return 2;
    }

    /**
     * A null argument is ignored and keeps the previous episodes. No change notification is sent,
     * so the caller has to refresh the adapter itself.
     */
    public void setEpisodes(List<MovieSeriesDetail2.MovieTVSeriesMyflixerDetailEPSBean2> episodes) {
        if (episodes != null) {
            this.episodes.clear();
            this.episodes.addAll(episodes);
        }
    }

    public void setListener(EpisodeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only EpisodeHolder rows are bound. onCreateViewHolder returns nothing else, so this
        // check passes for every row it creates.
        if (holder instanceof EpisodeHolder) {
            bindEpisodes((EpisodeHolder) holder, position);
        }
    }

    private void bindEpisodes(EpisodeHolder holder, int position) {

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A null context is replaced by the parent's context before the inflater is made, and both
        // are cached for later rows. EpisodeHolder needs context to be set before its constructor
        // runs.
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View view = inflater.inflate(R.layout.g25contained_date, parent, false);
        return new EpisodeHolder(view);
    }

    private class EpisodeHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        LinearLayout rowContainer;
        TextView headerView;
        RecyclerView episodeList;
        MovieGridAdapter episodeAdapter;

        public EpisodeHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.ihwp);
            rowContainer = itemView.findViewById(R.id.ijoi);
            headerView = itemView.findViewById(R.id.iarh);
            headerView.setVisibility(View.VISIBLE);

            episodeList = itemView.findViewById(R.id.ikca);
            // The nested list scrolls sideways. Its layout manager and MovieGridAdapter use the
            // adapter's context, which onCreateViewHolder has already filled in by this point.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            episodeList.setLayoutManager(layoutManager);
            episodeAdapter = new MovieGridAdapter(context);
            episodeList.setAdapter(episodeAdapter);
            headerView.setText(StringResources.getInstance().getString(443));
        }

    }


    public interface EpisodeClickListener {
        void onEpisodeClick(MovieSeriesDetail2.MovieTVSeriesMyflixerDetailEPSBean2 episode, int position);
    }
}
