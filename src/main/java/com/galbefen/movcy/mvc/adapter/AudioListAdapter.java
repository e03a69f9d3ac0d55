/*
 * Shows LocalVideo items as RecyclerView rows and turns taps into playback, download or favorite
 * actions. Binding and tap handling both read the DOWNLOAD_MODE preference and the
 * PRIORITY_SWITCH_STATUS cache flag: with either one on, the action area downloads and its icon
 * shows whether the row's ytbid is in downloadedIds; with both off, it toggles favorite. A tap on
 * the row body builds a PlayList from the whole list and starts playing at that row. The host sets
 * behaviour through setListType, setDownloadOptions, setDownloadedIds and setPlaylistInfo.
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
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.event.PlayListUpdatedEvent;
import com.galbefen.movcy.mvc.model.ListParams;
import com.galbefen.movcy.mvc.model.LocalVideo;
import com.galbefen.movcy.mvc.model.PlaylistDetail;
import com.galbefen.movcy.mvc.utils.grantor.PermissionCallback;
import com.galbefen.movcy.mvc.utils.grantor.PermissionsUtil;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.DialogHelper;
import com.galbefen.movcy.util.DownloadRecordHelper;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;
import com.galbefen.movcy.util.UIHelper;
import com.shapps.mintubeapp.event.RxBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AudioListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Compared against each row's ytbid in containsYtbId; setDownloadedIds copies entries in, so
     * later changes to the caller's list are not seen here.
     */
    private List<String> downloadedIds = new ArrayList<>();
    private Context context;
    /**
     * Held by reference from the constructor; getItemCount and every position lookup read it
     * directly, so the adapter must be notified after the caller changes it.
     */
    private List<LocalVideo> songs;
    private LayoutInflater inflater;
    private OnSongClickListener clickListener;
    /**
     * Only 0 and 1 lead to a PointReporter call on taps, each with its own first argument; any
     * other value skips reporting.
     */
    private int listType;
    private PlaylistDetail playlistInfo;
    /**
     * When true, downloadTrack records a new download at downloadPath directly instead of opening
     * the download dialog.
     */
    private boolean downloadMode = false;
    /**
     * Passed to DownloadRecordHelper.saveDownloadRecords; it keeps DownloadRecordHelper.audioExt
     * until setDownloadOptions replaces it.
     */
    private String downloadPath = DownloadRecordHelper.audioExt;

    private class SongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout itemLayout;
        ImageView thumbnail;
        TextView titleView;
        TextView subtitleView;
        ImageView favoriteIcon;
        RelativeLayout actionLayout;
        ImageView statusIcon;
        View selectionView;

        public SongViewHolder(View itemView) {
            super(itemView);

            itemLayout = (LinearLayout) itemView.findViewById(R.id.iqky);
            thumbnail = (ImageView) itemView.findViewById(R.id.ihoj);
            titleView = (TextView) itemView.findViewById(R.id.inwj);
            subtitleView = (TextView) itemView.findViewById(R.id.iqaz);
             actionLayout = (RelativeLayout) itemView.findViewById(R.id.igvg);
             statusIcon = (ImageView) itemView.findViewById(R.id.iroy);
             selectionView = itemView.findViewById(R.id.inxi);
             favoriteIcon = (ImageView) itemView.findViewById(R.id.ieyh);

            // Listeners are attached once per holder, and getLayoutPosition is read at click time,
            // so a recycled holder acts on the row it currently shows.
            setClickListeners();
        }

        private void setClickListeners() {
            itemLayout.setOnClickListener(this);
            actionLayout.setOnClickListener(this);
            favoriteIcon.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iqky:
                    if(listType == 0){
                        PointReporter.reportPageKid(1,6);
                    }else if(listType == 1){
                        PointReporter.reportPageKid(2,6);
                    }
                    playFromPosition(getLayoutPosition());
                    break;
                // The mode flags are read fresh on each tap, so a changed setting takes effect
                // without a rebind.
                case R.id.igvg:
                    if(listType == 0){
                        PointReporter.reportPageKid(1,7);
                    }else if(listType == 1){
                        PointReporter.reportPageKid(2,7);
                    }
                    boolean isDownloadMode = PrefUtils.getBoolean(context, "DOWNLOAD_MODE", false);
                    boolean isPriorityMode = (boolean) CacheUtils.getCache(context,"PRIORITY_SWITCH_STATUS",false);
                    if(isDownloadMode || isPriorityMode){
                        downloadTrack(getLayoutPosition());
                    }else {
                        toggleFavorite(getLayoutPosition());
                    }
                    break;
                // The favorite icon hands the tap to the host's listener instead of calling
                // toggleFavorite.
                case R.id.ieyh:
                    clickListener.onItemClick(view, getLayoutPosition());
                    break;
            }

        }
    }

    /**
     * Wraps the row's LocalVideo as a one-Song list and, once storage permissions are granted,
     * either records it or opens the download dialog, passing 9.
     */
    private void downloadTrack(final int position) {
        // The first download tap ever clears this one-time preference and rebinds every row.
        if (PrefUtils.getBoolean(this.context, "isFirstTopTrackDownClick", true)) {
            PrefUtils.putBoolean(this.context, "isFirstTopTrackDownClick", false);
            notifyDataSetChanged();
        }

        final LocalVideo song = songs.get(position);
        boolean isDownloadMode = PrefUtils.getBoolean(context, "DOWNLOAD_MODE", false);
        boolean isPriorityMode = (boolean) CacheUtils.getCache(context,"PRIORITY_SWITCH_STATUS",false);
        // With both mode flags off it returns before any permission request.
        if(!isDownloadMode && !isPriorityMode ){
            return;
        }
        PermissionsUtil.requestPermissions(this.context,
                new PermissionCallback() {
                    @Override
                    public void permissionGranted(@NonNull String[] permissions) {
                        Song t = new Song(song.title, "", "", song.artist, song.ytbid);
                        List<Song> list = new ArrayList<>();
                        list.add(t);
                        // In downloadMode, an id already in the audio or video records goes to the
                        // dialog instead of being recorded again; for example, an id with only a
                        // video record still opens the dialog.
                        if(downloadMode){
                            boolean aBoolean = DownloadRecordHelper.hasAudioDownload(list.get(0).youtube_id);
                            boolean aBoolean1 = DownloadRecordHelper.hasVideoDownload(list.get(0).youtube_id);
                            if(aBoolean || aBoolean1){ //已下载过
                                DialogHelper.showDownloadDialog(context, list,9);
                                return ;
                            }
                            DownloadRecordHelper.saveDownloadRecords(downloadPath, list);
                        }else {
                            DialogHelper.showDownloadDialog(context, list,9);
                        }
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permissions) {

                    }
                }, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, false, null);

    }

    /**
     * Every LocalVideo becomes a Song in list order, so a queue index equals the adapter position;
     * tapping row 2 of 5 queues all five and sets playingIndex 2, the third song.
     */
    private void playFromPosition(int position) {
        LocalVideo song = songs.get(position);
        List<Song> tracks = new ArrayList<>();
        for (int i = 0; i < songs.size(); i++) {
            song = songs.get(i);
            Song t = new Song(song.title, "", "", song.artist, song.ytbid);
            tracks.add(t);
        }

        PlayList playlist = new PlayList();
        playlist.addSong(tracks, 0);
        // A missing PlaylistDetail or a null playlist_name gives an empty name instead of null.
        if (playlistInfo == null || playlistInfo.playlist_name == null) {
            playlist.name = "";
        } else {
            playlist.name = playlistInfo.playlist_name;
        }
        playlist.playingIndex = position;
        playlist.prepare();

        UIHelper.playPlaylistSetup(context, playlist, 3, 103, 1, null);

    }

    /**
     * Linear scan using equals; a null id throws inside the loop, and the exception is caught and
     * printed, so the result is false.
     */
    private boolean containsYtbId(String id) {
        boolean flag = false;
        try {
            for (String n: downloadedIds) {
                if (id.equals(n)) {
                    return true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Asks the repository for the opposite of the row's current isFavoutite, running the work on
     * the io scheduler and handling the result on the main thread.
     */
    private void toggleFavorite(final int position) {
        final LocalVideo song = songs.get(position);
        Song track = new Song(song.title, "", "", song.artist, song.ytbid);
        List<Song> list = new ArrayList<>();
        list.add(track);
        PlayList playlist = new PlayList();
        playlist.addSong(list, 0);
        AppRepository.getInstance()
                .setSongAsFavorite(playlist, !song.isFavoutite)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PlayList>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Falls back to toString when the error has no message; isFavoutite is
                        // left as it was.
                        ToastUtil.showToast(context, e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString());
                    }

                    // The in-memory flag is flipped only after the repository emits; a matching
                    // message is shown, and PlayListUpdatedEvent carries the returned playlist to
                    // RxBus subscribers.
                    @Override
                    public void onNext(PlayList playList) {
                        if (!song.isFavoutite) {
                            song.isFavoutite = true;
                            ToastUtil.showToast(context, StringResources.getInstance().getString(147));
                        } else {
                            song.isFavoutite = false;
                            ToastUtil.showToast(context, StringResources.getInstance().getString(4));
                        }
                        RxBus.getDefault().post(new PlayListUpdatedEvent(playList));
                    }
                });
    }

    public interface OnSongClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The context may be null here; onCreateViewHolder then takes it from the parent view.
     */
    public AudioListAdapter(Context context, List<LocalVideo> items, OnSongClickListener listener) {
        this.context =  context;
        this.songs = items;
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        SongViewHolder songHolder = (SongViewHolder) holder;
        LocalVideo song = songs.get(position);
        songHolder.titleView.setText(song.title);
        // Resource 320 is used as a format string filled with size, video_type and date, in that
        // order.
        songHolder.subtitleView.setText(String.format(StringResources.getInstance().getString(320),song.size,song.video_type,song.date));
        File file = new File(song.path);
        if (file.exists()) {
            ImageLoader.loadImage(context, songHolder.thumbnail, song.path);
        } else {
            final String url = "https://i.ytimg.com/vi/"+song.ytbid+"/hqdefault.jpg";
            ImageLoader.loadImage(context, songHolder.thumbnail, url);
        }

        boolean isDownloadMode = PrefUtils.getBoolean(context, "DOWNLOAD_MODE", false);
        boolean isPriorityMode = (boolean) CacheUtils.getCache(context,"PRIORITY_SWITCH_STATUS",false);

        // selectionView is hidden in both branches; only this branch leaves actionLayout's
        // visibility untouched, while the other forces it visible.
        if (!isDownloadMode && !isPriorityMode) {
            songHolder.statusIcon.setImageResource(R.drawable.o19comers_bourbons);
            songHolder.selectionView.setVisibility(View.GONE);
        } else {
            songHolder.actionLayout.setVisibility(View.VISIBLE);
            songHolder.selectionView.setVisibility(View.GONE);
            boolean hasYtbId = containsYtbId(song.ytbid);

            if(hasYtbId){
                songHolder.statusIcon.setImageResource(R.drawable.e12label_host);
            }else{
                songHolder.statusIcon.setImageResource(R.drawable.j7cudgel_page);
            }

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // context and inflater are filled lazily from the first parent, so a null constructor
        // context is tolerated here.
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View itemView = inflater.inflate(R.layout.a7serial_insets, parent, false);
        return new SongViewHolder(itemView);
    }

    public void setListType(ListParams params) {
        // A null params keeps the current listType.
        if (params == null) {
            return;
        }
        listType = params.type;
    }

    public void setDownloadOptions(boolean downloadMode, String downloadPath) {
        this.downloadMode = downloadMode;
        this.downloadPath = downloadPath;
    }

    public void setDownloadedIds(List<String> ids) {
        try {
            // The list's contents are replaced, not its reference; a null ids makes addAll throw
            // after clear, and the catch leaves the list empty.
            downloadedIds.clear();
            downloadedIds.addAll(ids);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void setPlaylistInfo(PlaylistDetail playlistInfo) {
        this.playlistInfo = playlistInfo;
    }
}
