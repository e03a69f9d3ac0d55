/*
 * Shows a list of Song rows, each with a title, a YouTube thumbnail as the cover, a progress bar,
 * and download and delete buttons. A full bind fills every view and installs fresh click handlers.
 * Each handler reports the song and its current adapter position to the optional listener. A
 * partial bind with the "tag" payload touches only the progress bar, so the title and cover are
 * not reloaded during download updates.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * LibraryActivity's row of recently played songs. A tap on the card plays, the download button and
 * the delete button go to the listener; a "tag" payload redraws only the download progress.
 */
public class SongAdapter extends RecyclerView.Adapter<SongAdapter.ViewHolder> {

    private final Context context;
    /**
     * Starts as an empty list. setData can replace it with null, which getItemCount reports as
     * zero rows.
     */
    private List<Song> data = new ArrayList<>();
    /**
     * Optional. Every click handler reads this field when the click happens, so a listener set
     * after binding still receives clicks from rows already on screen.
     */
    private OnSongActionListener listener;

    public SongAdapter(Context context) {
        this.context = context;
    }

    /** The list is kept, not copied, so the caller's later changes show after a notify. */
    public void setData(List<Song> data) {
        this.data = data;
    }

    public void setListener(OnSongActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_library_song, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // contains compares with equals, so only a payload equal to the String "tag" takes the
        // partial path. An empty payload list, or one without "tag", falls through to the full
        // bind.
        if (payloads.contains("tag")) {
            bindProgress(holder, data.get(position));
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Listeners are rebuilt on each full bind, so a recycled holder's handlers always capture
        // the song now shown in it.
        final Song song = data.get(position);
        holder.title.setText(song.getSong_name());
        ImageLoader.load(context, holder.cover, AppUtils.getYoutubeThumbnail(song.getYoutube_id()));
        bindProgress(holder, song);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time rather than bind time, so it follows
                    // later moves. It can be RecyclerView.NO_POSITION (-1) if the row is no longer
                    // in the adapter.
                    listener.onItemClick(v, song, holder.getAdapterPosition());
                }
            }
        });
        holder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSearchClick(v, song, holder.getAdapterPosition());
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDownloadClick(song, holder.getAdapterPosition());
                }
            }
        });
    }

    /** The bar shows while a download runs (status 2). */
    private void bindProgress(ViewHolder holder, Song song) {
        // Any status other than 2 hides the bar. The progress value is still applied, so the bar
        // is current if the status later changes to 2.
        holder.progress.setVisibility(song.getDownStatus() == 2 ? View.VISIBLE : View.GONE);
        holder.progress.setProgress(song.getProgress());
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;
        final ProgressBar progress;
        final ImageView download;
        final ImageView delete;

        ViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.library_song_cover);
            title = itemView.findViewById(R.id.library_song_title);
            progress = itemView.findViewById(R.id.library_song_progress);
            download = itemView.findViewById(R.id.library_song_download);
            delete = itemView.findViewById(R.id.library_song_delete);
        }
    }

    /** onSearchClick is the download button; onDownloadClick deletes the song from the list. */
    public interface OnSongActionListener {
        void onItemClick(View view, Song music, int pos);

        void onSearchClick(View view, Song music, int pos);

        void onDownloadClick(Song music, int pos);
    }
}
