/*
 * Shows a list of SongInfo2 rows, each with a YouTube thumbnail, title, album and artist, plus a
 * row tap, a favorite-or-download button and a more button. The same button downloads when the
 * DOWNLOAD_MODE preference or the PRIORITY_SWITCH_STATUS cache flag is set, and toggles the
 * favorite otherwise; binding and each tap read both flags again. Tapping a row builds a PlayList
 * of every song and starts playback at that row. Favorite changes go through AppRepository on an
 * IO thread and are posted on RxBus, while the favorite icon state comes from the id list given to
 * setFavoriteIds.
 */
package com.galbefen.movcy.mvc.adapter;

import android.Manifest;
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
import com.galbefen.movcy.data.bean.TrackItem;
import com.galbefen.movcy.data.event.PlayListUpdatedEvent;
import com.galbefen.movcy.mvc.model.PlaylistDetail;
import com.galbefen.movcy.mvc.model.SongInfo2;
import com.galbefen.movcy.mvc.utils.grantor.PermissionCallback;
import com.galbefen.movcy.mvc.utils.grantor.PermissionsUtil;
import com.galbefen.movcy.util.UIHelper;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;
import com.galbefen.movcy.util.DialogHelper;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.CacheUtils;
import com.shapps.mintubeapp.event.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SongListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Created lazily in onCreateViewHolder.
     */
    private LayoutInflater inflater;
    /**
     * Ids that isFavorite compares with each song's yid; null until setFavoriteIds is called.
     */
    private List<String> favoriteIds;
    /**
     * Receives taps on each row's more button.
     */
    private OnSongActionListener listener;
    private List<SongInfo2> songs;
    /**
     * Optional; supplies the name of the PlayList built in playFrom, which is empty when this is
     * unset.
     */
    private PlaylistDetail playlist;
    /**
     * May be null from the constructor; onCreateViewHolder then takes the parent's context.
     */
    private Context context;

    public SongListAdapter2(Context context, List<SongInfo2> data, OnSongActionListener listener) {
        this.context = context;
        songs = data;
        this.listener = listener;
    }

    /**
     * The first download tap clears isFirstNewDownClick and redraws every row, which hides the
     * badge that onBindViewHolder shows until then.
     */
    private void downloadSong(int position) {
        //将isFirstNewDownClick赋值false，标识已点击过此下载按钮
        boolean isFirstNewDownClick = PrefUtils.getBoolean(context, "isFirstNewDownClick", true);
        if (isFirstNewDownClick) {
            PrefUtils.putBoolean(context, "isFirstNewDownClick", false);
            notifyDataSetChanged();
        }

        final SongInfo2 song = songs.get(position);
        boolean downMode = PrefUtils.getBoolean(context, "DOWNLOAD_MODE", false);
        // Checks the mode flags again; when neither is set no dialog opens, but the report at the
        // end still runs.
        if (downMode || (Boolean) CacheUtils.getCache(context, "PRIORITY_SWITCH_STATUS", false)) {
            // Storage read and write permissions are requested first; only a grant opens the
            // download dialog with a one-song list, and a denial does nothing.
            PermissionsUtil.requestPermissions(context, new PermissionCallback() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    List<TrackItem> playList = new ArrayList<>();
                    TrackItem trackItem = new TrackItem(song.song_name, song.album_name, song.order + "", song.artist_name, song.yid);
                    playList.add(trackItem);
                    DialogHelper.showDownloadDialog(context, playList, 9);
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {

                }
            }, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, false, null);
        }

        //上报执行的操作
        PointReporter.reportChartMusic(42, "", "", false, song.yid);
    }

    /**
     * 从某首歌开始播放，列表中的所有歌曲都进入播放列表
     */
    private void playFrom(int index) {
        // Every song is converted, not only those after index; for example, tapping row 2 of 5
        // yields a five-track list with playingIndex 2.
        PointReporter.reportChartMusic(14, "", "", false, songs.get(index).yid);
        List<TrackItem> playList = new ArrayList<>();
        for (int i = 0; i < songs.size(); i++) {
            SongInfo2 song = songs.get(i);
            TrackItem item = new TrackItem(song.song_name, song.album_name, song.order + "", song.artist_name, song.yid);
            playList.add(item);
        }

        PlayList playList2 = new PlayList();
        playList2.addSong(playList, 0);
        if (playlist != null && playlist.playlist_name != null) {
            playList2.name = playlist.playlist_name;
        } else {
            playList2.name = "";
        }

        //播放列表从index开始
        playList2.playingIndex = index;
        playList2.prepare();
        UIHelper.playPlaylistSetup(context, playList2, 3, 103, 1, null);
    }

    //判断歌曲是否收藏过
    private boolean isFavorite(String yid) {
        // A null favoriteIds, before setFavoriteIds is called, throws inside the loop and is
        // caught, so the song counts as not a favorite; a null yid with a non-empty list ends the
        // same way.
        try {
            boolean state = false;
            for (String id : favoriteIds) {
                if (yid.equals(id)) {
                    state = true;
                    break;
                }
            }
            return state;
        } catch (Exception e) {
            return false;
        }
    }

    //点击后取消收藏或者添加收藏
    private void toggleFavorite(int position) {
        // Wraps the one song in a PlayList and asks the repository for the opposite of
        // song.isFavoutite. The flag flips only in onNext, so a failed write leaves it unchanged
        // and shows the error text instead.
        final SongInfo2 song = songs.get(position);
        TrackItem trackItem = new TrackItem(song.song_name, song.album_name, song.order + "", song.artist_name, song.yid);
        List<TrackItem> chartMusics = new ArrayList<>();
        chartMusics.add(trackItem);
        PlayList playList = new PlayList();
        playList.addSong(chartMusics, 0);
        AppRepository.getInstance().setSongAsFavorite(playList, !song.isFavoutite)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PlayList>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Falls back to toString when the exception has no localized message.
                        ToastUtil.showToast(context, e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString());
                    }

                    @Override
                    public void onNext(PlayList playList) {
                        if (!song.isFavoutite) {
                            song.isFavoutite = true;
                            ToastUtil.showToast(context, StringResources.getInstance().getString(147));
                        } else {
                            song.isFavoutite = false;
                            ToastUtil.showToast(context, StringResources.getInstance().getString(4));
                        }

                        // Posts the playlist returned by the repository on the default RxBus after
                        // the local flag has changed.
                        RxBus.getDefault().post(new PlayListUpdatedEvent(playList));
                    }
                });
    }

    @Override
    public int getItemCount() {
        return songs.size();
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
        View view = inflater.inflate(R.layout.a7serial_insets, parent, false);
        return new SongHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The thumbnail is the mqdefault image on the YouTube image host for song.yid, and album
        // and artist share one line separated by a space.
        final SongInfo2 song = songs.get(position);

        final SongHolder songHolder = (SongHolder) holder;
        songHolder.titleView.setText(song.song_name.trim());
        songHolder.artistView.setText(song.album_name.trim() + " " + song.artist_name.trim());
        String thumbnailUrl = "https://i.ytimg.com/vi/" + song.yid + "/mqdefault.jpg";
        ImageLoader.display(context, songHolder.thumbnail, thumbnailUrl);

        boolean downMode = PrefUtils.getBoolean(context, "DOWNLOAD_MODE", false);
        Boolean mPriority = (Boolean) CacheUtils.getCache(context, "PRIORITY_SWITCH_STATUS", false);
        // In download mode the button is made visible, the badge follows isFirstNewDownClick and
        // the icon shows whether isFavorite matches; otherwise a fixed icon is used and the badge
        // is hidden.
        if (downMode || mPriority) {
            songHolder.favoriteButton.setVisibility(View.VISIBLE);
            //并且如果是第一次点击下载的话展示出小红点
            boolean isFirstNewDownClick = PrefUtils.getBoolean(context, "isFirstNewDownClick", true);
            if (isFirstNewDownClick) {
                songHolder.downloadBadge.setVisibility(View.VISIBLE);
            } else {
                songHolder.downloadBadge.setVisibility(View.GONE);
            }
            if (isFavorite(song.yid)) {
                songHolder.favoriteIcon.setImageResource(R.drawable.e12label_host);
            } else {
                songHolder.favoriteIcon.setImageResource(R.drawable.j7cudgel_page);
            }
        } else {
            songHolder.favoriteIcon.setImageResource(R.drawable.o19comers_bourbons);
            songHolder.downloadBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Called with the tapped more button and the row's layout position.
     */
    public interface OnSongActionListener {
        void onSongAction(View view, int position);
    }

    /**
     * Handles all three clickable parts itself, routing by view id to the listener, to
     * downloadSong or toggleFavorite, or to playFrom.
     */
    private class SongHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView thumbnail;
        TextView titleView;
        TextView artistView;
        RelativeLayout favoriteButton;
        ImageView favoriteIcon;
        ImageView moreButton;
        LinearLayout root;
        View downloadBadge;

        public SongHolder(View view) {
            super(view);
            root = (LinearLayout) view.findViewById(R.id.iqky);
            thumbnail = (ImageView) view.findViewById(R.id.ihoj);
            titleView = (TextView) view.findViewById(R.id.inwj);
            artistView = (TextView) view.findViewById(R.id.iqaz);
            favoriteButton = (RelativeLayout) view.findViewById(R.id.igvg);
            favoriteIcon = (ImageView) view.findViewById(R.id.iroy);
            downloadBadge = view.findViewById(R.id.inxi);
            moreButton = (ImageView) view.findViewById(R.id.ieyh);
            setClickListeners();
        }

        private void setClickListeners() {
            root.setOnClickListener(this);
            favoriteButton.setOnClickListener(this);
            moreButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition is read at tap time, so the index matches the row as it is laid
            // out now rather than when it was bound.
            switch (v.getId()) {
                case R.id.ieyh: // more btn
                    listener.onSongAction(v, getLayoutPosition());
                    break;
                case R.id.igvg: // favorite container
                    boolean downMode = PrefUtils.getBoolean(context, "DOWNLOAD_MODE", false);
                    Boolean mPriority = (Boolean) CacheUtils.getCache(context, "PRIORITY_SWITCH_STATUS", false);
                    // The flags are read again on each tap, so a mode switch takes effect without
                    // rebinding.
                    if (downMode || mPriority) {
                        //下载
                        downloadSong(getLayoutPosition());
                    } else {
                        toggleFavorite(getLayoutPosition());
                    }
                    break;
                case R.id.iqky: //播放
                    playFrom(getLayoutPosition());
                    break;
            }
        }
    }

    /**
     * Keeps the caller's list by reference; rows show the new favorite state only when they are
     * bound again.
     */
    public void setFavoriteIds(List<String> names) {
        try {
            favoriteIds = names;
        } catch (Exception e) {

        }
    }

    /**
     * Only playlist_name is read, in playFrom.
     */
    public void setPlaylist(PlaylistDetail playlist) {
        this.playlist = playlist;
    }
}
