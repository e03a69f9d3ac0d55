/*
 * Binds a list of SongInfo2 records to RecyclerView rows, each showing the title, the album and
 * artist, and a YouTube thumbnail taken from the song's yid. Every tap goes to one click handler
 * in the holder. The content area plays the whole list from the tapped row. The download area
 * toggles the favorite flag, but only when neither download-mode setting is on. The more button is
 * passed on to the ItemMenuListener. Download mode is read from PrefUtils and CacheUtils on every
 * bind and every click, so a change to either setting takes effect on the next rebind.
 */
package com.galbefen.movcy.mvc.adapter;

import android.content.Context;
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
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.PlaySong;
import com.galbefen.movcy.data.event.PlayListUpdatedEvent;
import com.galbefen.movcy.mvc.model.PlaylistDetail;
import com.galbefen.movcy.mvc.model.SongInfo2;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;
import com.galbefen.movcy.util.UIHelper;
import com.shapps.mintubeapp.event.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DownloadSongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ItemMenuListener listener;
    /**
     * Kept by reference, not copied, so a caller that changes this list must notify the adapter
     * itself.
     */
    private List<SongInfo2> songs;
    private Context context;
    private LayoutInflater inflater;

    /**
     * Optional. Only playlist_name is read, to name the queue built in playSong. A null value or a
     * null name gives an empty queue name.
     */
    private PlaylistDetail playlist;

    public void setPlaylist(PlaylistDetail playlist) {
        this.playlist = playlist;
    }

    /**
     * context may be null here. onCreateViewHolder then fills it from the parent ViewGroup, and
     * RecyclerView creates a holder before it binds one.
     */
    public DownloadSongAdapter(Context context, List<SongInfo2> songs, ItemMenuListener listener) {
        this.context = context;
        this.songs = songs;
        this.listener = listener;
    }

    public interface ItemMenuListener {

        void onItemButtonClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        final SongInfo2 song = songs.get(i);
        DownloadViewHolder holder = (DownloadViewHolder) viewHolder;
        // trim() is called on song_name, album_name and artist_name, so each of these must be
        // non-null.
        holder.title.setText(song.song_name.trim());
        holder.subtitle.setText(song.album_name.trim() + " " + song.artist_name.trim());
        // The cover is the mqdefault thumbnail under the vi path for this song's yid.
        String coverUrl = "https://i.ytimg.com/vi/" + song.yid + "/mqdefault.jpg";
        ImageLoader.loadImage(context, holder.cover, coverUrl);
        boolean downloadModel = PrefUtils.getBoolean(context, "DOWNLOAD_MODE", false);
        boolean downloadPriority = (boolean) CacheUtils.get(context, "PRIORITY_SWITCH_STATUS", false);
        // Either setting alone turns on download mode. Both default to false when the key is
        // missing.
        if (downloadModel || downloadPriority) {
            holder.downloadLayout.setVisibility(View.VISIBLE);
            // The new mark shows while isFirstNewDownClick reads true, and true is also the
            // default when the key is absent.
            boolean newFlag = PrefUtils.getBoolean(context, "isFirstNewDownClick", true);
            if (newFlag) {
                holder.newMark.setVisibility(View.VISIBLE);
            } else {
                holder.newMark.setVisibility(View.GONE);
            }
        } else {
            // Outside download mode, the mark is hidden and the status icon is set to the
            // o19comers_bourbons drawable.
            holder.newMark.setVisibility(View.GONE);
            holder.statusIcon.setImageResource(R.drawable.o19comers_bourbons);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Context and inflater are filled lazily, so an adapter built with a null context still
        // inflates rows.
        if (context == null)
            context = viewGroup.getContext();
        if (inflater == null)
            inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View v = inflater.inflate(R.layout.a7serial_insets, viewGroup, false);
        return new DownloadViewHolder(v);
    }


    /**
     * Caches the row's child views and sends clicks from the content area, the download area and
     * the more button to one onClick, which tells them apart by view id.
     */
    private class DownloadViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        ImageView cover;
        TextView title;
        TextView subtitle;
        ImageView moreButton;
        LinearLayout contentLayout;
        RelativeLayout downloadLayout;
        ImageView statusIcon;
        View newMark;

        public DownloadViewHolder(View itemView) {
            super(itemView);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.iqky);
            cover = (ImageView) itemView.findViewById(R.id.ihoj);
            title = (TextView) itemView.findViewById(R.id.inwj);
            subtitle = (TextView) itemView.findViewById(R.id.iqaz);
            downloadLayout = (RelativeLayout) itemView.findViewById(R.id.igvg);
            statusIcon = (ImageView) itemView.findViewById(R.id.iroy);
            newMark = itemView.findViewById(R.id.inxi);
            moreButton = (ImageView) itemView.findViewById(R.id.ieyh);
            bindClickListeners();
        }

        private void bindClickListeners() {
            contentLayout.setOnClickListener(this);
            downloadLayout.setOnClickListener(this);
            moreButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.iqky) {
                // getLayoutPosition is read at click time, so it matches the row's current place
                // even if rows moved after binding.
                playSong(getLayoutPosition());
            } else if (id == R.id.igvg) {
                boolean downloadModel = PrefUtils.getBoolean(context, "DOWNLOAD_MODE", false);
                boolean downloadPriority = (boolean) CacheUtils.get(context, "PRIORITY_SWITCH_STATUS", false);
                // In download mode a tap on the download area does nothing in this adapter. The
                // favorite toggle is reached only outside that mode.
                if (!(downloadModel || downloadPriority)) {
                    toggleFavorite(getLayoutPosition());
                }
            } else if (id == R.id.ieyh) {
                // The listener gets the tapped more button and the row's current position.
                listener.onItemButtonClick(view, getLayoutPosition());
            }
        }
    }


    /**
     * Puts every song in the queue, not just the tapped one, and sets playingIndex to the tapped
     * row. For example, tapping row 2 of five rows queues all five with playingIndex 2.
     */
    private void playSong(int position) {
        SongInfo2 song = songs.get(position);
        PointReporter.reportChartMusic(47, "", "", false, song.yid);
        List<PlaySong> playSongs = new ArrayList<>();
        for (int i = 0; i < songs.size(); i++) {
            SongInfo2 song2 = songs.get(i);
            // order becomes a String by concatenation with an empty string.
            PlaySong playSong = new PlaySong(song2.song_name, song2.album_name, song2.order + "", song2.artist_name, song2.yid);
            playSongs.add(playSong);
        }
        PlayList playlist = new PlayList();
        playlist.addSong(playSongs, 0);
        if (this.playlist != null && null != this.playlist.playlist_name) {
            playlist.name = this.playlist.playlist_name;
        } else {
            playlist.name = "";
        }
        playlist.playingIndex = position;
        playlist.prepare();
        UIHelper.playPlaylistSetup(context, playlist, 3, 103, 1, null);
    }


    /**
     * Wraps the one song in a single-item PlayList and asks AppRepository to set its favorite
     * state to the opposite of isFavoutite. The work runs on the io scheduler and the callbacks
     * run on the main thread.
     */
    private void toggleFavorite(int position) {
        final SongInfo2 song = songs.get(position);
        PlaySong playSong = new PlaySong(song.song_name, song.album_name, song.order + "", song.artist_name, song.yid);
        List<PlaySong> playSongs = new ArrayList<>();
        playSongs.add(playSong);
        PlayList playlist = new PlayList();
        playlist.addSong(playSongs, 0);
        boolean isFav = !song.isFavoutite;
        AppRepository.getInstance().setSongAsFavorite(playlist, isFav)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PlayList>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Falls back to toString() when the exception has no localized message.
                ToastUtil.showToast(context, e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString());
            }

            @Override
            public void onNext(PlayList playlist) {
                // Flips the flag from its value when the result arrives, not from isFav, and shows
                // a different string resource for each direction. The row is not rebound here.
                if (!song.isFavoutite) {
                    song.isFavoutite = true;
                    ToastUtil.showToast(context, StringResources.getInstance().getString(147));
                } else {
                    song.isFavoutite = false;
                    ToastUtil.showToast(context, StringResources.getInstance().getString(4));
                }
                // Other subscribers learn of the change through a PlayListUpdatedEvent that
                // carries the repository's result.
                RxBus.getInstance().post(new PlayListUpdatedEvent(playlist));
            }
        });
    }
}
