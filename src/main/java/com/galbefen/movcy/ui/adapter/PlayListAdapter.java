/*
 * Lists songs in a play queue, one "artist - title" row each, with the playing song marked by an
 * indicator and a different text style. Playback state lives in a PlayController set through
 * setListener. Each row asks it for the current song, a tap on the title asks it to play that row,
 * and the remove button asks it to remove the song. The songs list is kept by reference and read
 * live by getItemCount, so changes made to that shared list show up after the matching notify
 * calls.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.Song;

import java.util.List;

public class PlayListAdapter extends RecyclerView.Adapter<PlayListAdapter.ViewHolder> {

    private Context context;
    /*
     * data list
     * */
    private List<Song> songs;

    /**
     * Must be set before rows are bound or clicked: binding sets the text only when it is present,
     * and both click handlers call it without a check.
     */
    private PlayController listener;

    public PlayListAdapter(Context context, List<Song> songs) {
        this.songs = songs;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return songs == null ? 0 : songs.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (holder == null) {
            return;
        }
        String title = "" + songs.get(position).getSong_name();
        String artist = "" + songs.get(position).getArtist_name();
        // Picks the display text: "artist - title" when both are present, the artist alone, the
        // title alone, or "nothing" when both are empty.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(artist)) {
            title = artist + " - " + title;
        } else if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(artist)) {
            title = artist;
        } else if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(artist)) {
            // only the title is known, it is shown as is
        } else {
            title = "nothing";
        }
        if (null != listener) {
            // The current song is matched by reference, so an equal but distinct Song object is
            // not marked as playing.
            if (listener.getCurrentSong() == songs.get(position)) {
                holder.indicator.setVisibility(View.VISIBLE);
                SpannableString builder = new SpannableString(title);
                // The spans split the text at artist.length(). For artist "A" and title "B", the
                // text "A - B" gets style2 on 0..1 and style1 on 1..5. With no artist the first
                // span is empty and style1 covers the whole text.
                builder.setSpan(
                        new TextAppearanceSpan(context, R.style.style2),
                        0,
                        artist.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(
                        new TextAppearanceSpan(context, R.style.style1),
                        artist.length(),
                        title.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.titleText.setText(builder, TextView.BufferType.SPANNABLE);
            } else {
                // Rows that are not playing use style0 for the artist part instead of style2.
                holder.indicator.setVisibility(View.GONE);
                SpannableString builder = new SpannableString(title);
                builder.setSpan(
                        new TextAppearanceSpan(context, R.style.style0),
                        0,
                        artist.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(
                        new TextAppearanceSpan(context, R.style.style1),
                        artist.length(),
                        title.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.titleText.setText(builder, TextView.BufferType.SPANNABLE);
            }
        }


        // The position is read from the holder at click time, so it follows inserts and removals
        // made without a rebind.
        holder.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (null != songs && pos >= 0 && songs.size() > pos) {
                    // The old index is read before playSong so both rows get rebound afterwards:
                    // the previous row drops its indicator and the tapped row gains it.
                    int currentIndex = listener.getCurrentIndex();
                    listener.playSong(pos, songs.get(pos));
                    notifyItemChanged(pos);
                    notifyItemChanged(currentIndex);
                }
            }
        });

        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (null != songs && pos >= 0 && songs.size() > pos) {
                    // The adapter never changes songs itself. It animates a removal only when the
                    // controller returns true, so by then the shared list must already be one
                    // entry shorter.
                    boolean needNotify = listener.removeSong(pos, songs.get(pos));
                    if (needNotify) {
                        notifyItemRemoved(pos);
                    }
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.l9frontiers_middle, viewGroup, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView indicator, removeButton;
        public TextView titleText;

        public ViewHolder(View itemView) {
            super(itemView);
            if (null != itemView) {
                indicator = itemView.findViewById(R.id.ioob);
                titleText = itemView.findViewById(R.id.ioae);
                removeButton = itemView.findViewById(R.id.iavb);
            }
        }
    }

    /**
     * Supplies the playback state the adapter depends on. getCurrentSong decides which row is
     * highlighted, getCurrentIndex decides which row to refresh after a switch, and the result of
     * removeSong decides whether a removal is animated.
     */
    public interface PlayController {
        void playSong(int position, Song song);

        boolean removeSong(int position, Song song);

        int getCurrentIndex();

        Song getCurrentSong();
    }

    public void setListener(PlayController listener) {
        this.listener = listener;
    }
}
