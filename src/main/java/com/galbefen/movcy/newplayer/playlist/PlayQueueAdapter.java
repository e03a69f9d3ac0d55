package com.galbefen.movcy.newplayer.playlist;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * List adapter over a play queue: one row with the title of each item, in queue order.
 */
public class PlayQueueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final PlayQueue playQueue;

    public PlayQueueAdapter(PlayQueue playQueue) {
        this.playQueue = playQueue;
    }

    public List<PlayQueueItem> getItems() {
        return playQueue.getStreams();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(playQueue.getItem(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return playQueue.size();
    }
}
