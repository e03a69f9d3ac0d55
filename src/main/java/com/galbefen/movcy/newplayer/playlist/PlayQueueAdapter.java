package com.galbefen.movcy.newplayer.playlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * List adapter over a play queue: one row with the title of each item, in queue order; a tapped
 * row tells the selected listener its item.
 */
public class PlayQueueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final PlayQueue playQueue;
    private SelectedListener selectedListener;

    /** Told which item a tapped row holds. */
    public interface SelectedListener {
        void selected(PlayQueueItem item);
    }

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
        final PlayQueueItem item = playQueue.getItem(position);
        ((TextView) holder.itemView).setText(item.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedListener != null) selectedListener.selected(item);
            }
        });
    }

    public void setSelectedListener(SelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    @Override
    public int getItemCount() {
        return playQueue.size();
    }
}
