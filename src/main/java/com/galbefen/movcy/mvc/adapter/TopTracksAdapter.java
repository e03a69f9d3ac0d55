/*
 * Shows a list of SongInfo2 rows with title, subtitle and YouTube thumbnail. In download mode each
 * row also gets a status area, driven by the selected ids, the local DownloadItem records and the
 * song's own download fields. Every tap goes to one click handler. The content area plays the
 * whole list from the tapped row. The download area either starts the download flow or toggles
 * favorite, depending on the download-mode settings. The more button is passed to the
 * OnItemButtonClickListener. A download click first requests storage permissions. When they are
 * granted, PermissionAddToPlaylist opens the download dialog, and its positive click refreshes
 * just that row through ItemChangedCallback.
 */
package com.galbefen.movcy.mvc.adapter;

import android.Manifest;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.galbefen.movcy.R;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.PlaySong;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.data.event.PlayListUpdatedEvent;
import com.galbefen.movcy.mvc.model.PlaylistDetail;
import com.galbefen.movcy.mvc.model.SongInfo2;
import com.galbefen.movcy.mvc.utils.grantor.PermissionCallback;
import com.galbefen.movcy.mvc.utils.grantor.PermissionsUtil;
import com.galbefen.movcy.ui.widget.SectorProgressView;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.DialogHelper;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;
import com.galbefen.movcy.util.UIHelper;
import com.galbefen.movcy.util.DialogHelper.PosClickListener;
import com.shapps.mintubeapp.event.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TopTracksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnItemButtonClickListener listener;
    /**
     * Kept by reference, so a caller that changes this list must notify the adapter.
     */
    private List<SongInfo2> songs;
    /**
     * Package-private. It may start null, and onCreateViewHolder then fills it from the parent
     * view.
     */
    Context context;
    private LayoutInflater inflater;
    /**
     * Song yids that show the e12label_host icon whatever their stored download state.
     * setSelectedIds replaces the whole list.
     */
    private List<String> selectedIds = new ArrayList<>();
    private PlaylistDetail playlist;

    /**
     * Sent to PointReporter with play and download events. It stays null until setSource is
     * called.
     */
    private String source;

    public TopTracksAdapter(Context context, List<SongInfo2> songs, OnItemButtonClickListener listener) {
        this.context = context;
        this.songs = songs;
        this.listener = listener;
    }

    public void setPlaylist(PlaylistDetail playlist) {
        this.playlist = playlist;
    }
    public void setSource(String source){
        this.source=source;
    }
    public interface OnItemButtonClickListener {

        void onItemButtonClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        SongViewHolder holder = (SongViewHolder) viewHolder;
        final SongInfo2 song = songs.get(i);
        holder.title.setText(song.song_name.trim());

        // A blank album leaves only the artist. For example, album "  " and artist "X" give "X"
        // rather than " X".
        if (song.album_name.trim() != null && song.album_name.trim().length() > 0) {
            holder.subtitle.setText(song.album_name.trim() + " " + song.artist_name.trim());
        } else {
            holder.subtitle.setText(song.artist_name.trim());
        }
        String coverUrl = "https://i.ytimg.com/vi/" + song.yid + "/mqdefault.jpg";
        ImageLoader.loadImage(context, holder.cover, coverUrl);
        boolean downloadModel = PrefUtils.getBoolean(context, "DOWNLOAD_MODE", false);
        boolean downloadPriority = (boolean) CacheUtils.get(context, "PRIORITY_SWITCH_STATUS", false);


        // The final else resets all three status views and the new mark, so a recycled row does
        // not keep download state outside download mode.
        if (downloadModel || downloadPriority) {
            holder.downloadLayout.setVisibility(View.VISIBLE);
            // The mark stays until downloadSong writes false to isFirstTopTrackDownClick.
            if( PrefUtils.getBoolean(context, "isFirstTopTrackDownClick", true)){
                holder.newMark.setVisibility(View.VISIBLE);
            }else{
                holder.newMark.setVisibility(View.GONE);
            }
            // Selection is checked before any stored record: a selected yid shows the
            // e12label_host icon with both progress views hidden.
            if (containsId(song.yid)) {
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.statusIcon.setImageResource(R.drawable.e12label_host);
                holder.sectorProgress.setVisibility(View.GONE);
                holder.progressSpinner.setVisibility(View.GONE);
            } else {
                // Read only by the sector-progress case below, which needs a positive total.
                long totalSize = song.getTotalSize();
                // the stored download record decides the status icon
                DownloadItem localSong = findLocalSong(song.yid);
                // Checks run in this order, and the first match sets all three views. Stored
                // status 8 shows e12label_host. Status 1 shows the spinner alone. Status 300, or
                // stored type 7, shows l7crash_week. Any other record falls back to the song's own
                // fields.
                if (localSong != null) {
                    if (localSong.getDownStatus() == 8) {
                        holder.sectorProgress.setVisibility(View.GONE);
                        holder.progressSpinner.setVisibility(View.GONE);
                        holder.statusIcon.setVisibility(View.VISIBLE);
                        holder.statusIcon.setImageResource(R.drawable.e12label_host);
                    } else if (localSong.getDownStatus() == 1) {
                        holder.sectorProgress.setVisibility(View.GONE);
                        holder.progressSpinner.setVisibility(View.VISIBLE);
                        holder.statusIcon.setVisibility(View.GONE);
                    } else if (localSong.getDownStatus() == 300) {
                        holder.sectorProgress.setVisibility(View.GONE);
                        holder.progressSpinner.setVisibility(View.GONE);
                        holder.statusIcon.setVisibility(View.VISIBLE);
                        holder.statusIcon.setImageResource(R.drawable.l7crash_week);
                    } else if (localSong.type == 7) {
                        holder.progressSpinner.setVisibility(View.GONE);
                        holder.statusIcon.setVisibility(View.VISIBLE);
                        holder.sectorProgress.setVisibility(View.GONE);
                        holder.statusIcon.setImageResource(R.drawable.l7crash_week);
                    } else {
                        // With no deciding stored record, the SongInfo2's own status and type are
                        // used.
                        if (song.getDownStatus() == 8) {
                            holder.statusIcon.setVisibility(View.VISIBLE);
                            holder.progressSpinner.setVisibility(View.GONE);
                            holder.sectorProgress.setVisibility(View.GONE);
                            holder.statusIcon.setImageResource(R.drawable.e12label_host);
                        } else {
                            // Only download type 3 can show sector progress. Any other type gets
                            // the spinner.
                            if (song.getDownType() == 3) {
                                // Status 2 with a positive total shows the sector view, and a zero
                                // total falls through to the spinner. Integer division applies:
                                // progress 50 gives 180, and progress 33 gives 33*360/100 = 118.
                                if (song.getDownStatus() == 2 && totalSize > 0) {
                                    holder.statusIcon.setVisibility(View.GONE);
                                    holder.progressSpinner.setVisibility(View.GONE);
                                    holder.sectorProgress.setVisibility(View.VISIBLE);
                                    // scale the percentage to 0..360
                                    holder.sectorProgress.setProgress(song.getProgress() * 360 / 100);
                                } else if (song.getDownStatus() == 8) {
                                    holder.statusIcon.setVisibility(View.VISIBLE);
                                    holder.progressSpinner.setVisibility(View.GONE);
                                    holder.sectorProgress.setVisibility(View.GONE);
                                    holder.statusIcon.setImageResource(R.drawable.e12label_host);
                                } else {
                                    holder.progressSpinner.setVisibility(View.VISIBLE);
                                    holder.sectorProgress.setVisibility(View.GONE);
                                    holder.statusIcon.setVisibility(View.GONE);
                                }
                            } else {
                                holder.progressSpinner.setVisibility(View.VISIBLE);
                                holder.sectorProgress.setVisibility(View.GONE);
                                holder.statusIcon.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    // No mp3 or mp4 record exists for this yid, so the j7cudgel_page icon shows
                    // and both progress views are hidden.
                    holder.progressSpinner.setVisibility(View.GONE);
                    holder.sectorProgress.setVisibility(View.GONE);
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    holder.statusIcon.setImageResource(R.drawable.j7cudgel_page);
                }

            }
        } else {
            holder.progressSpinner.setVisibility(View.GONE);
            holder.sectorProgress.setVisibility(View.GONE);
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusIcon.setImageResource(R.drawable.o19comers_bourbons);
            holder.newMark.setVisibility(View.GONE);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Context and inflater are filled lazily, so an adapter built with a null context can
        // still bind.
        if (context == null)
            context = viewGroup.getContext();
        if (inflater == null)
            inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = inflater.inflate(R.layout.a7serial_insets, viewGroup, false);
        return new SongViewHolder(v);
    }

    /**
     * Copies the ids into the adapter's own list instead of keeping the caller's list. A null
     * argument makes addAll throw; the exception is caught and printed, and the list is left
     * empty. Callers must notify the adapter before rows show the new selection.
     */
    public void setSelectedIds(List<String> ids) {
        try {
            selectedIds.clear();
            selectedIds.addAll(ids);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches the row's views, including the spinner and sector progress view, and sends clicks
     * from the content area, the download area and the more button to one onClick, which tells
     * them apart by view id.
     */
    private class SongViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        ImageView cover;
        TextView title;
        TextView subtitle;
        ImageView moreButton;
        LinearLayout contentLayout;
        RelativeLayout downloadLayout;
        ImageView statusIcon;
        SectorProgressView sectorProgress;
        ProgressBar progressSpinner;
        View newMark;

        public SongViewHolder(View itemView) {
            super(itemView);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.iqky);
            cover = (ImageView) itemView.findViewById(R.id.ihoj);
            title = (TextView) itemView.findViewById(R.id.inwj);
            progressSpinner = (ProgressBar) itemView.findViewById(R.id.ilsh);
            sectorProgress = (SectorProgressView) itemView.findViewById(R.id.iach);
            subtitle = (TextView) itemView.findViewById(R.id.iqaz);
            downloadLayout = (RelativeLayout) itemView.findViewById(R.id.igvg);
            statusIcon = (ImageView) itemView.findViewById(R.id.iroy);
            newMark=itemView.findViewById(R.id.inxi);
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
                // getLayoutPosition is read at click time, so it reflects any moves made after
                // binding.
                playSong(getLayoutPosition());
            } else if (id == R.id.igvg) {
                boolean downloadModel = PrefUtils.getBoolean(context, "DOWNLOAD_MODE", false);
                boolean downloadPriority = (boolean) CacheUtils.get(context, "PRIORITY_SWITCH_STATUS", false);
                // The same download-mode test used in binding chooses between the download flow
                // and the favorite toggle.
                if (downloadModel || downloadPriority) {
                    downloadSong(getLayoutPosition());
                } else {
                    toggleFavorite(getLayoutPosition());
                }
            } else if (id == R.id.ieyh) {
                listener.onItemButtonClick(view, getLayoutPosition());

            }
        }
    }


    /**
     * Queues the whole list with playingIndex at the tapped row and reports the play together with
     * source. A null playlist or a null name leaves the queue name empty.
     */
    private void playSong(int position) {
        SongInfo2 song = songs.get(position);
        PointReporter.reportChartMusic(8, source, "", false, song.yid);
        List<PlaySong> playSongs = new ArrayList<>();
        for (int i = 0; i < songs.size(); i++) {
            SongInfo2 song2 = songs.get(i);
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
     * Looks up a DownloadItem whose youtube_id is the yid with mp3 appended, then with mp4
     * appended, and returns the first hit. An mp3 record therefore wins when both exist. For
     * example, yid abc is searched as abcmp3 and then as abcmp4. Returns null when neither query
     * finds a row. It is called from onBindViewHolder, so both queries run during binding.
     */
    private DownloadItem findLocalSong(String ytid) {
        String key = ytid + "mp3";
        // whereIn with a single value matches youtube_id exactly.
        ArrayList<DownloadItem> downs = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownloadItem.class).whereIn("youtube_id", key));
        if (downs != null && downs.size() > 0) {
            return downs.get(0);
        }
        String v_key = ytid + "mp4";
        ArrayList<DownloadItem> v_downs = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownloadItem.class).whereIn("youtube_id", v_key));
        if (v_downs != null && v_downs.size() > 0) {
            return v_downs.get(0);
        }
        return null;
    }

    /**
     * A linear scan of selectedIds using equals. A null id with a non-empty list throws; the
     * exception is caught and printed, and the method returns false.
     */
    private boolean containsId(String id) {
        try {
            for (String sid : selectedIds){
                if (id.equals(sid))
                    return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The first download click turns the new mark off and rebinds every row. After that, in
     * download mode, storage read and write permissions are requested and PermissionAddToPlaylist
     * carries the flow on. The download report is sent on every call, whatever the permission
     * result.
     */
    private void downloadSong(int position) {
        boolean newFlag = PrefUtils.getBoolean(context, "isFirstTopTrackDownClick", true);
        if (newFlag) {
            // hide new mark
            PrefUtils.putBoolean(context, "isFirstTopTrackDownClick", false);
            notifyDataSetChanged();
        }
        SongInfo2 song = songs.get(position);
        boolean downloadModel = PrefUtils.getBoolean(context, "DOWNLOAD_MODE", false);
        boolean downloadPriority = (boolean) CacheUtils.get(context, "PRIORITY_SWITCH_STATUS", false);
        if (downloadModel || downloadPriority) {
            PermissionsUtil.requestPermissions(context, new PermissionAddToPlaylist(song, position),
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, false, null);
        }
        PointReporter.reportChartMusic(27, source, "", false, song.yid);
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
                // The flag is flipped from its value when the result arrives, and one of two
                // string resources is shown. The row is not rebound here, so the icon changes only
                // at a later bind.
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


    /**
     * Holds the song and the position taken at click time. When permission is granted, it builds a
     * one-song list and opens the download dialog with it. A denial does nothing.
     */
    private class PermissionAddToPlaylist implements PermissionCallback {
        SongInfo2 song;
        int position;

        PermissionAddToPlaylist(SongInfo2 song, int position) {
            this.song = song;
            this.position = position;
        }

        @Override
        public void permissionGranted(@NonNull String[] permissions) {
            PlaySong playSong = new PlaySong(song.song_name, song.album_name, song.order + "", song.artist_name, song.yid);
            List<PlaySong> playSongs = new ArrayList<>();
            playSongs.add(playSong);
            // Passes this adapter and the click-time position, so the dialog's positive click
            // refreshes only that row.
            DialogHelper.showDownloadDialog(context, playSongs, 9, new ItemChangedCallback(TopTracksAdapter.this, position));
        }

        @Override
        public void permissionDenied(@NonNull String[] permissions) {
        }

        /**
         * Keeps its own adapter reference and position. onPosClickListener calls
         * notifyItemChanged, and the rebind then reads the stored download state for that row
         * again.
         */
        private class ItemChangedCallback implements PosClickListener {

            int position;
            TopTracksAdapter adapter;

            ItemChangedCallback(TopTracksAdapter adapter, int position) {
                this.adapter = adapter;
                this.position = position;
            }

            @Override
            public void onPosClickListener() {
                adapter.notifyItemChanged(position);
            }
        }
    }
}
