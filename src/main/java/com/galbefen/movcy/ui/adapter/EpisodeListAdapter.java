/*
 * Shows a list of episode buttons numbered from 1 and marks the episode whose isPlaying flag is
 * set with a different background. setItems fills the adapter's own list, onCreateViewHolder
 * inflates a row whose whole view is the tap target, and bindEpisode draws the number and the
 * playing state. Tapping a row clears isPlaying on every item, reports the episode and its
 * position to the registered OnEpisodeClickListener, marks the tapped episode as playing and
 * rebinds all rows. After a tap, only the tapped episode shows as playing.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.MovieSeriesDetail2;
import com.galbefen.movcy.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 集数列表
 */
public class EpisodeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<MovieSeriesDetail2.MovieTVSeriesMyflixerDetailEPSBean2> items = new ArrayList<>();
    private OnEpisodeClickListener listener;
    private LayoutInflater inflater;
    private final int itemWidth;

    public EpisodeListAdapter(Context context) {
        this.context = context;
        itemWidth = ScreenUtils.getItemWidth(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Copies the given list into the adapter's own list. Null is ignored and the old items stay.
     * It does not notify the adapter, so the caller refreshes the view afterwards.
     */
    public void setItems(List<MovieSeriesDetail2.MovieTVSeriesMyflixerDetailEPSBean2> list) {
        if (list != null) {
            items.clear();
            items.addAll(list);
        }
    }

    public interface OnEpisodeClickListener {
        void onEpisodeClick(MovieSeriesDetail2.MovieTVSeriesMyflixerDetailEPSBean2 bean, int position);
    }

    public void setOnEpisodeClickListener(OnEpisodeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EpisodeViewHolder) {
            bindEpisode((EpisodeViewHolder) holder, position);
        }
    }

    private void bindEpisode(EpisodeViewHolder holder, int pos) {
        // Rows are labelled by position, not by any field of the episode, so position 0 shows "1"
        // and position 9 shows "10".
        holder.numberText.setText((pos + 1) + "");
        MovieSeriesDetail2.MovieTVSeriesMyflixerDetailEPSBean2 episode = items.get(pos);
        // Only the background tells the playing episode from the others; both branches set the
        // same text color.
        if (episode.isPlaying) {
            holder.container.setBackgroundResource(R.drawable.x15show_settings);
            holder.numberText.setTextColor(context.getResources().getColor(R.color.ckz));
        } else {
            holder.container.setBackgroundResource(R.drawable.e8hubbub_blur);
            holder.numberText.setTextColor(context.getResources().getColor(R.color.ckz));
        }
        // The handler uses the pos and episode captured at this bind; the notifyDataSetChanged
        // below rebinds every row, so every handler is set again.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).isPlaying = false;
                }
                // The listener runs after all flags are cleared but before the tapped episode is
                // marked, so inside the callback every item, including bean, still has isPlaying
                // false.
                if (listener != null) {
                    listener.onEpisodeClick(episode, pos);
                }
                episode.isPlaying = true;
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Falls back to the parent's context if none was given, then builds the inflater once and
        // reuses it for every row.
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View view = inflater.inflate(R.layout.q9corrals_positions, parent, false);
        return new EpisodeViewHolder(view);
    }

    /**
     * Uses the whole row view as container, so a tap anywhere on the row selects the episode.
     */
    private class EpisodeViewHolder extends RecyclerView.ViewHolder {
        TextView numberText;
        View container;

        public EpisodeViewHolder(View itemView) {
            super(itemView);
            container = itemView;
            numberText = itemView.findViewById(R.id.ifrp);
        }
    }
}
