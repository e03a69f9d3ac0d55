/*
 * Binds a list of songs to rows showing a title, a subtitle, a thumbnail and a status area. The
 * status area depends on two download switches, the checked-id list and any stored download
 * record. When either switch is on, the right-hand button starts a download after a storage
 * permission request; otherwise it toggles favourite. Tapping the row plays the whole list from
 * that song, and the more button is passed on to the ItemClickListener. setCheckedIds, setSource
 * and setPlaylist hold state that later binds and clicks read, so they should be called before the
 * rows are shown or tapped. A stored flag keeps the divider visible until the first download click
 * clears it and redraws every row.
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
import com.galbefen.movcy.data.bean.Song;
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
import com.shapps.mintubeapp.event.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SongListAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ItemClickListener listener;
    Context context;
    private List<SongInfo2> songs;
    /**
     * Ids held here are drawn with the same icon as a record in status 8, and they are checked
     * before any database lookup.
     */
    private List<String> checkedIds = new ArrayList<>();

    private LayoutInflater inflater;
    private String source;
    private PlaylistDetail playlist;

    public SongListAdapter3(Context context, List<SongInfo2> songs, ItemClickListener listener) {
        this.context = context;
        this.songs = songs;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final SongInfo2 song = songs.get(position);
        SongViewHolder viewHolder = (SongViewHolder) holder;
        // Blank album names are not shown: in that case the subtitle is only the trimmed artist
        // name; otherwise it is "album artist".
        viewHolder.title.setText(song.song_name.trim());
        if (song.album_name.trim() != null && song.album_name.trim().length() > 0) {
            viewHolder.subtitle.setText(song.album_name.trim() + " " + song.artist_name.trim());
        } else {
            viewHolder.subtitle.setText(song.artist_name.trim());
        }

        // The thumbnail address is built only from the video id, so no image field is needed on
        // the song.
        String thumbUrl = "https://i.ytimg.com/vi/" + song.yid + "/mqdefault.jpg";
        ImageLoader.loadImage(context, viewHolder.thumbnail, thumbUrl);

        // The same two switches are read again in onClick and downloadSong, so all three places
        // agree unless the values change between the bind and the click.
        boolean newDown = PrefUtils.getBoolean(context, "DOWNLOAD_MODE", false);
        boolean priority = (boolean) CacheUtils.getCache(context, "PRIORITY_SWITCH_STATUS", false);
        boolean isFirstNewDownClick = PrefUtils.getBoolean(context, "isFirstNewDownClick", true);

        if (newDown || priority) {
            viewHolder.downloadButton.setVisibility(View.VISIBLE);
            if (isFirstNewDownClick) {
                viewHolder.divider.setVisibility(View.VISIBLE);
            } else {
                viewHolder.divider.setVisibility(View.GONE);
            }
            // Checked ids win over everything below, so they never cost a database query.
            if (this.containsCheckedId(song.yid)) {
                viewHolder.statusIcon.setVisibility(View.VISIBLE);
                viewHolder.statusIcon.setImageResource(R.drawable.e12label_host);
                viewHolder.sectorProgress.setVisibility(View.GONE);
                viewHolder.progressBar.setVisibility(View.GONE);
            } else {
                long size = song.getTotalSize();
                // Runs on every bind of an unchecked row while a switch is on, with up to two
                // queries each time.
                DownloadItem record = findDownloadRecord(song.yid);
                if (record == null) {
                    viewHolder.progressBar.setVisibility(View.GONE);
                    viewHolder.sectorProgress.setVisibility(View.GONE);
                    viewHolder.statusIcon.setVisibility(View.VISIBLE);
                    viewHolder.statusIcon.setImageResource(R.drawable.j7cudgel_page);
                } else {
                    // The record's status is checked first, then its type; only when none of these
                    // match does the song's own download fields decide what is shown.
                    if (record.getDownStatus() == 8) {
                        viewHolder.sectorProgress.setVisibility(View.GONE);
                        viewHolder.progressBar.setVisibility(View.GONE);
                        viewHolder.statusIcon.setVisibility(View.VISIBLE);
                        viewHolder.statusIcon.setImageResource(R.drawable.e12label_host);
                    } else if (record.getDownStatus() == 1) {
                        viewHolder.sectorProgress.setVisibility(View.GONE);
                        viewHolder.progressBar.setVisibility(View.VISIBLE);
                        viewHolder.statusIcon.setVisibility(View.GONE);
                    } else if (record.getDownStatus() == 300) {
                        viewHolder.sectorProgress.setVisibility(View.GONE);
                        viewHolder.progressBar.setVisibility(View.GONE);
                        viewHolder.statusIcon.setVisibility(View.VISIBLE);
                        viewHolder.statusIcon.setImageResource(R.drawable.l7crash_week);
                    } else if (record.type == 7) {
                        viewHolder.progressBar.setVisibility(View.GONE);
                        viewHolder.statusIcon.setVisibility(View.VISIBLE);
                        viewHolder.sectorProgress.setVisibility(View.GONE);
                        viewHolder.statusIcon.setImageResource(R.drawable.l7crash_week);
                    } else {
                        // Every branch below sets all three status views, because recycled rows
                        // may still carry the visibility a different song left behind.
                        if (song.getDownStatus() == 8) {
                            viewHolder.statusIcon.setVisibility(View.VISIBLE);
                            viewHolder.progressBar.setVisibility(View.GONE);
                            viewHolder.sectorProgress.setVisibility(View.GONE);
                            viewHolder.statusIcon.setImageResource(R.drawable.e12label_host);
                        } else if (song.getDownType() == 3) {
                            if (song.getDownStatus() == 2 && size > 0) {
                                viewHolder.statusIcon.setVisibility(View.GONE);
                                viewHolder.progressBar.setVisibility(View.GONE);
                                viewHolder.sectorProgress.setVisibility(View.VISIBLE);
                                // Turns a 0 to 100 percentage into degrees using integer division;
                                // for example, progress 33 gives 11880 / 100 = 118.
                                viewHolder.sectorProgress.setProgress(360 * song.getProgress() / 100);
                            } else if (song.getDownStatus() == 8) {
                                viewHolder.statusIcon.setVisibility(View.VISIBLE);
                                viewHolder.progressBar.setVisibility(View.GONE);
                                viewHolder.sectorProgress.setVisibility(View.GONE);
                                viewHolder.statusIcon.setImageResource(R.drawable.e12label_host);
                            } else {
                                viewHolder.progressBar.setVisibility(View.VISIBLE);
                                viewHolder.sectorProgress.setVisibility(View.GONE);
                                viewHolder.statusIcon.setVisibility(View.GONE);
                            }
                        } else {
                            viewHolder.progressBar.setVisibility(View.VISIBLE);
                            viewHolder.sectorProgress.setVisibility(View.GONE);
                            viewHolder.statusIcon.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else {
            // With both switches off, the button shows a single fixed icon and the divider stays
            // hidden whatever the first-click flag says.
            viewHolder.statusIcon.setVisibility(View.VISIBLE);
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.sectorProgress.setVisibility(View.GONE);
            viewHolder.statusIcon.setImageResource(R.drawable.o19comers_bourbons);
            viewHolder.divider.setVisibility(View.GONE);
        }


    }

    // Download records are stored under the video id with an "mp3" or "mp4" suffix
    private DownloadItem findDownloadRecord(String youtubeId) {
        List<DownloadItem> records = LiteOrmHelper.getInstance().query(
                QueryBuilder.create(DownloadItem.class).whereIn("youtube_id", youtubeId + "mp3")
        );
        if (records != null && records.size() > 0) {
            return records.get(0);
        } else {
            List<DownloadItem> tempRecords = LiteOrmHelper.getInstance().query(
                    QueryBuilder.create(DownloadItem.class).whereIn("youtube_id", youtubeId + "mp4")
            );
            if (tempRecords != null && tempRecords.size() > 0) {
                return tempRecords.get(0);
            }
        }
        return null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View rootView = inflater.inflate(R.layout.a7serial_insets, parent, false);

        return new SongViewHolder(rootView);
    }

    public void setCheckedIds(List<String> checkedIds) {
        try {
            // Copies into the adapter's own list, so the caller can change its list afterwards
            // without affecting this one. A null argument clears the list first and then fails
            // inside the try, which leaves the list empty.
            this.checkedIds.clear();
            this.checkedIds.addAll(checkedIds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear scan over the checked ids; a null id throws inside the try and ends up returning
     * false.
     */
    private boolean containsCheckedId(String youtubeId) {
        try {
            for (String tempId : this.checkedIds) {
                if (youtubeId.equals(tempId)) {
                    return true;
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    private class SongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView thumbnail;
        TextView title;
        TextView subtitle;
        RelativeLayout downloadButton;
        ImageView moreButton;
        LinearLayout root;
        ImageView statusIcon;
        ProgressBar progressBar;
        SectorProgressView sectorProgress;
        View divider;

        public SongViewHolder(View itemView) {
            super(itemView);
            root = (LinearLayout) itemView.findViewById(R.id.iqky);
            thumbnail = (ImageView) itemView.findViewById(R.id.ihoj);
            title = (TextView) itemView.findViewById(R.id.inwj);
            subtitle = (TextView) itemView.findViewById(R.id.iqaz);
            downloadButton = (RelativeLayout) itemView.findViewById(R.id.igvg);
            statusIcon = (ImageView) itemView.findViewById(R.id.iroy);
            progressBar = (ProgressBar) itemView.findViewById(R.id.ilsh);
            sectorProgress = (SectorProgressView) itemView.findViewById(R.id.iach);
            divider = itemView.findViewById(R.id.inxi);
            moreButton = (ImageView) itemView.findViewById(R.id.ieyh);
            // One listener object serves all three views, and onClick tells them apart by view id.
            setClickListeners();
        }

        private void setClickListeners() {
            root.setOnClickListener(this);
            downloadButton.setOnClickListener(this);
            moreButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iqky:
                    // getLayoutPosition gives the position as currently drawn, and that index is
                    // used directly on the songs list.
                    playSong(getLayoutPosition());
                    break;
                case R.id.igvg:
                    boolean newDown = PrefUtils.getBoolean(context, "DOWNLOAD_MODE", false);
                    boolean priority = (boolean) CacheUtils.getCache(context, "PRIORITY_SWITCH_STATUS", false);

                    // The switches are read when the click happens, so the button downloads or
                    // toggles favourite according to the current settings.
                    if (newDown || priority) {
                        downloadSong(getLayoutPosition());
                    } else {
                        toggleFavorite(getLayoutPosition());
                    }
                    break;
                case R.id.ieyh:
                    listener.onItemClick(v, getLayoutPosition());
                    break;
            }
        }
    }

    /**
     * Wraps the song in a one-entry playlist and asks the repository to set the opposite of its
     * current favourite flag.
     */
    private void toggleFavorite(int position) {
        final SongInfo2 song = songs.get(position);
        Song playlistSong = new Song(song.song_name,
                song.album_name, song.order + "", song.artist_name, song.yid);
        List<Song> movs = new ArrayList<>();
        movs.add(playlistSong);
        PlayList playlist = new PlayList();
        playlist.addSong(movs, 0);

        AppRepository.getInstance().setSongAsFavorite(playlist, !song.isFavoutite)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PlayList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Falls back to toString when the error has no localized message, so the toast
                // never gets null text.
                ToastUtil.showToast(context, e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString());
            }

            @Override
            public void onNext(PlayList updatedPlaylist) {
                // The local flag flips only once the repository reports success, so the next tap
                // sends the reverse request. The updated playlist is then posted on the bus.
                if (!song.isFavoutite) {
                    song.isFavoutite = true;
                    ToastUtil.showToast(context, StringResources.getInstance().getString(147));
                } else {
                    song.isFavoutite = false;
                    ToastUtil.showToast(context, StringResources.getInstance().getString(4));
                }
                RxBus.getInstance().post(new PlayListUpdatedEvent(updatedPlaylist));
            }
        });
    }

    private void downloadSong(int position) {
        boolean isFirstNewDownClick = PrefUtils.getBoolean(context, "isFirstNewDownClick", true);
        // The first download click clears the flag and redraws every row, which hides the divider
        // that onBindViewHolder shows until then.
        if (isFirstNewDownClick == true) {
            PrefUtils.putBoolean(context, "isFirstNewDownClick", false);
            notifyDataSetChanged();
        }
        final SongInfo2 song = songs.get(position);
        boolean newDown = PrefUtils.getBoolean(context, "DOWNLOAD_MODE", false);
        boolean priority = (boolean) CacheUtils.getCache(context, "PRIORITY_SWITCH_STATUS", false);
        // Checked again here even though onClick already checked; if both switches are off, the
        // method only sends the report below.
        if (newDown || priority) {
            PermissionsUtil.requestPermission(context, new PermissionCallback() {

                @Override
                public void permissionGranted(String[] permissions) {

                    Song playlistSong = new Song(song.song_name,
                            song.album_name, song.order + "", song.artist_name, song.yid);
                    List<Song> playlistSongs = new ArrayList<>();
                    playlistSongs.add(playlistSong);
                    DialogHelper.showDownloadDialog(context, playlistSongs, 9,
                            new DialogHelper.PosClickListener() {
                                @Override
                                public void onPosClickListener() {
                                    // After the dialog's positive button, only this row is
                                    // redrawn, which picks up any new download record.
                                    notifyItemChanged(position);
                                }
                            });
                }

                @Override
                public void permissionDenied(String[] permissions) {

                }
            }, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
                    .WRITE_EXTERNAL_STORAGE}, false, null);
        }
        // This report is sent whether or not the mode is on and whatever the permission outcome.
        PointReporter.reportChartMusic(42, this.source, "", false, song.yid);
    }

    private void playSong(int position) {
        final SongInfo2 song = songs.get(position);

        PointReporter.reportChartMusic(14, this.source, "", false, song.yid);

        // The whole list is turned into Song objects and playback starts at the tapped index; for
        // example, tapping row 2 of 10 queues all 10 songs with playingIndex 2.
        List<Song> playlistSongs = new ArrayList<Song>();
        for (int i = 0; i < songs.size(); i++) {
            SongInfo2 songs2 = songs.get(i);
            playlistSongs.add(new Song(songs2.song_name,
                    songs2.album_name, songs2.order + "", songs2.artist_name, songs2.yid));
        }
        PlayList playList = new PlayList();
        playList.addSong(playlistSongs, 0);
        // An unset playlist or one without a name gives an empty name rather than null.
        if (this.playlist != null && this.playlist.playlist_name != null) {
            playList.name = this.playlist.playlist_name;
        } else {
            playList.name = "";
        }
        playList.playingIndex = position;
        // prepare is called after playingIndex is set and before the list is passed to UIHelper.
        playList.prepare();
        UIHelper.playPlaylistSetup(context, playList, 3, 103, 1, null);
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setPlaylist(PlaylistDetail playlist) {
        this.playlist = playlist;
    }
}
