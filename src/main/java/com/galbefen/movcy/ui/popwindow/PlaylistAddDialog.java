/*
 * Shows a bottom dialog that adds a list of songs to a user's playlists, to favorites through the
 * checkbox in the list header, and to the download queue as mp3 or mp4. The constructor inflates
 * the layout and binds the views, builds the playlist list with its header, and subscribes to
 * RxBus events that reload that list. Playlists come from UserDataCache when logged in, or from
 * AppRepository otherwise, and item clicks flip isChecked on entries of the shared playlists list.
 * Clicking headerRow runs onConfirm, after a permission request when a download box is checked.
 * onConfirm reads the three checkboxes and the checked playlists, starts the matching saves and
 * downloads, reports the choices and dismisses the dialog.
 */
package com.galbefen.movcy.ui.popwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.download.PlaylistSyncManager;
import com.galbefen.movcy.manager.LocalBroadcastUtil;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.bean.StatusResponse;
import com.galbefen.movcy.data.bean.CreatePlaylistResponse;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.LocalSong;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.PlaylistChangeEvent;
import com.galbefen.movcy.data.bean.PlaylistEntity;
import com.galbefen.movcy.data.bean.PlaylistType;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.data.event.ICallback;
import com.galbefen.movcy.data.event.PlayListUpdatedEvent;
import com.galbefen.movcy.data.newnet.ApiCallback2;
import com.galbefen.movcy.data.newnet.RequestSources;
import com.galbefen.movcy.mvc.model.PlaylistInfo;
import com.galbefen.movcy.ui.adapter.PlaylistAdapter4;
import com.galbefen.movcy.ui.dialogs.LoadingDialog;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.util.DownloadRecordHelper;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.LogUtil;
import com.galbefen.movcy.util.PermissionHelper2;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.view.ListViewForScrollView;
import com.shapps.mintubeapp.event.RxBus;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 添加视频音乐到播放列表
 */
public class PlaylistAddDialog extends Dialog implements CompoundButton.OnCheckedChangeListener{

    /**
     * Wraps the same playlists instance that both loaders clear and refill in place, so each
     * reload ends with notifyDataSetChanged instead of a new adapter.
     */
    PlaylistAdapter4 playlistAdapter;
    /**
     * Shown below one header view, so list position p maps to playlists.get(p - 1). Each entry's
     * isChecked flag is the only record of which playlists the user picked.
     */
    List<PlayList> playlists;
    ListViewForScrollView playlistListView;
    View contentView;
    private AppCompatImageView audioIcon;
    private ImageView downloadButton;
    private TextView videoHintText;
    private TextView audioHintText;
    private CheckBox videoCheck;
    private TextView videoLabel;
    private LinearLayout videoRow;
    private AppCompatImageView videoIcon;
    private TextView audioLabel;
    private CheckBox audioCheck;
    private LinearLayout audioRow;
    private TextView hintText;
    private TextView subtitleText;
    private TextView titleText;
    private RelativeLayout headerRow;
    /**
     * Set through setRefreshListener and called with true after favorites are saved or after a
     * PlayListUpdatedEvent arrives while the dialog is showing.
     */
    private SongDownloadDialog.RefreshListener refreshListener;
    private Context context;
    private TextView messageText;
    /**
     * Counts clicks on either create-playlist button, and is sent as-is in the onConfirm report.
     */
    private int clickCount;
    /**
     * Not read by any logic here; it is only passed through to the PointReporter calls.
     */
    private int mode;
    /**
     * Keeps the favorites success toast to one per dialog, even if setSongAsFavorite emits more
     * than once.
     */
    private boolean addSucceeded = false;
    /**
     * Set when the user opens the create-playlist dialog, so the next reload checks the first
     * entry, and reported as a 1/2 flag in onConfirm.
     */
    private boolean hasNewSong = false;
    private List<Song> songs;
    /**
     * RxBus subscription to playlist events; dropped in dismiss and recreated in show if it was
     * unsubscribed.
     */
    private Subscription eventSubscription;
    /**
     * Listens for the download-permission event raised after a headerRow click; only one is kept
     * at a time.
     */
    private Subscription permissionSubscription;


    public interface RefreshListener {
        void onRefresh(boolean isPlaylist);
    }

    /**
     * context and songs must be stored before initWindow, because bindViews reads songs to build
     * the title and context to inflate the header. Passing an empty songs list would make
     * songs.get(0) throw in bindViews.
     */
    public PlaylistAddDialog(Context context,List<Song> songs,int mode) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        this.songs = songs;
        this.mode = mode;
        initWindow();
        subscribeEvents();
    }


    /**
     * The header is added in initHeaderView before setAdapter, which older ListView versions
     * require for headers to show.
     */
    private void initPlaylistList() {
        playlists = new ArrayList<>();
        playlistAdapter = new PlaylistAdapter4(context,playlists);
        initHeaderView();
        playlistListView.setAdapter(playlistAdapter);
        playlistListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view
                if (position < 1) {
                    return;
                }
                // Only the model flag changes; the adapter reads isChecked when it redraws, so a
                // second click on the same row unchecks it.
                playlists.get(position - 1).isChecked = !playlists.get(position - 1).isChecked;
                playlistAdapter.notifyDataSetChanged();
            }
        });

        // The login state at build time picks the source. Later RxBus events may still call either
        // loader.
        if(UserDataCache.isLoggedIn()){
            loadUserPlaylists();
        }else {
            loadLocalPlaylists();
        }
    }

    /**
     * Maps each cached PlaylistInfo to a PlayList, with id taken from id_auto_increment and
     * albumId from playlist_id. The list is then reversed, so a cache of [A, B, C] shows as [C, B,
     * A]. If the user just opened the create dialog, C, the last cached entry, is checked. It runs
     * on the caller's thread.
     */
    private void loadUserPlaylists(){
        List<PlaylistInfo> userplaylists = UserDataCache.getCreatedPlaylists(PrefUtils.getString(App.getInstance(), "PERSONAL_UID", ""));
        playlists.clear();
        for(PlaylistInfo userPlaylist: userplaylists){
            PlayList playList = new PlayList();
            playList.id = userPlaylist.id_auto_increment;
            playList.name = userPlaylist.name;
            playList.cover = userPlaylist.cover;
            playList.numOfSongs = userPlaylist.songs_cnts;
            playList.albumId = userPlaylist.playlist_id;
            playlists.add(playList);
        }
        Collections.reverse(playlists);
        if(hasNewSong && !playlists.isEmpty()){
            playlists.get(0).isChecked = true;
        }
        playlistAdapter.notifyDataSetChanged();
    }

    /**
     * Builds one DownloadItem per song and queues them all in one addDownloads call. "mp3" gives
     * videoFormat 0 with isAudio true, and "mp4" gives videoFormat 3 with isAudio false. The
     * extension is added straight onto the youtube id, with no separator, when the id is
     * non-empty: "abc" with "mp3" becomes "abcmp3".
     */
    private void addDownloadTasks(String extension){
        ArrayList<DownloadItem> downloadSongs = new ArrayList<DownloadItem>();

        for (int i = 0;i < songs.size();i++){
            Song song = songs.get(i);
            DownloadItem downloadSong = new DownloadItem();
            if (song.youtube_id != null && song.youtube_id.length() > 0) {
                downloadSong.setAudio(true);
                downloadSong.setYoutubeId(song.youtube_id+extension);
            }

            downloadSong.setFileName(song.song_name);
            downloadSong.setIsfree(false);
            downloadSong.setVideofrom(0);
            if(extension.equals("mp3")){
                downloadSong.videoFormat = 0;
                downloadSong.isAudio = true;
            }else if(extension.equals("mp4")){
                downloadSong.videoFormat = 3;
                downloadSong.isAudio = false;
            }
            downloadSongs.add(downloadSong);
        }

        DownloadManager2.getInstance().addDownloads(downloadSongs,context);
    }

    /**
     * Binds every view of the inflated layout and fills the texts from StringResources by index.
     * It then wires the listeners and sets the title from the song count. initPlaylistList runs
     * last because it needs playlistListView and the song-dependent setup before it.
     */
    private void bindViews(View view){
        playlistListView = (ListViewForScrollView)view.findViewById(R.id.ikce);
        headerRow = (RelativeLayout)view.findViewById(R.id.iloz);
        titleText = (TextView)view.findViewById(R.id.ihwp);
        subtitleText = (TextView)view.findViewById(R.id.ibsu);
        hintText = (TextView)view.findViewById(R.id.iflo);
        audioRow = (LinearLayout) view.findViewById(R.id.ifwn);
        videoRow = (LinearLayout) view.findViewById(R.id.ikug);
        audioCheck = (CheckBox) view.findViewById(R.id.ijrn);
        videoCheck = (CheckBox) view.findViewById(R.id.ihcb);
        audioHintText = (TextView) view.findViewById(R.id.icus);
        videoHintText = (TextView) view.findViewById(R.id.icnu);
        messageText = (TextView)view.findViewById(R.id.ikeb);
        audioLabel = (TextView)view.findViewById(R.id.ihhu);
        videoLabel = (TextView)view.findViewById(R.id.ifwx);
        audioIcon = (AppCompatImageView)view.findViewById(R.id.icyq);
        videoIcon = (AppCompatImageView)view.findViewById(R.id.ilau);
        downloadButton = (ImageView) view.findViewById(R.id.ieay);

        titleText.setText(StringResources.getInstance().getString(159));
        subtitleText.setText(StringResources.getInstance().getString(73));
        audioLabel.setText(StringResources.getInstance().getString(142));
        videoLabel.setText(StringResources.getInstance().getString(106));
        hintText.setText(StringResources.getInstance().getString(35));
        messageText.setText(StringResources.getInstance().getString(137));

        // Opens the same create-playlist dialog as the header's create button and passes the
        // current playlist count. The new playlist arrives later through an RxBus reload.
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hasNewSong = true;
                clickCount ++;
                AppUtils.showCollectPlaylistDialog(false, context,playlists == null ? 0 : playlists.size(), refreshCallback);
            }
        });
        headerRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no download box checked, onConfirm runs at once. Otherwise it waits for the
                // permission grant callback, using request code 2.
                if(!(audioCheck.isChecked()||videoCheck.isChecked())){
                    onConfirm();
                }else{
                    PermissionHelper2.requestSinglePermission((Activity) context, 2, new PermissionHelper2.PermissionGrantedListener() {
                        @Override
                        public void onPermissionGranted(int REQUEST_CODE) {
                            onConfirm();
                        }
                    });
                }

                // The old subscription is dropped first, so repeated clicks keep only one
                // listener. A "dialog_permission_download" string on the bus also runs onConfirm.
                if(permissionSubscription != null){
                    permissionSubscription.unsubscribe();
                }
                permissionSubscription = RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if(o.equals("dialog_permission_download")){
                            onConfirm();
                        }
                    }
                }).subscribe(RxBus.defaultSubscriber());
                // If onConfirm already ran during the permission call and dismissed the dialog,
                // the new subscription is dropped here too.
                if(!isShowing()){
                    permissionSubscription.unsubscribe();
                }
            }
        });
        // Tapping the row toggles audio. Checking audio also clears video, so at most one download
        // format is chosen. onCheckedChanged enforces the same rule for taps on the box itself.
        audioRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(audioCheck.isChecked()){
                    audioCheck.setChecked(false);
                }else{
                    audioCheck.setChecked(true);
                    videoCheck.setChecked(false);
                }
            }
        });
        videoRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(videoCheck.isChecked()){
                    videoCheck.setChecked(false);
                }else{
                    audioCheck.setChecked(false);
                    videoCheck.setChecked(true);
                }
            }
        });
        audioCheck.setOnCheckedChangeListener(this);
        videoCheck.setOnCheckedChangeListener(this);
        // With several songs, the title shows the song count and the last reportSourceButton
        // argument is 2. With one song, it is 1 and the title shows artist and song name.
        if (songs.size()> 1){
            String downloadCount = String.format(StringResources.getInstance().getString(428),""+songs.size());
            titleText.setText(downloadCount);
            PointReporter.reportSourceButton(1,mode,2);
        }else{
            boolean isAudioDownloaded = DownloadRecordHelper.hasAudioDownload(songs.get(0).youtube_id);
            boolean isVideoDownloaded = DownloadRecordHelper.hasVideoDownload(songs.get(0).youtube_id);
            if(isAudioDownloaded){
                videoHintText.setText(StringResources.getInstance().getString(21));
            }
            if(isVideoDownloaded){
                audioHintText.setText(StringResources.getInstance().getString(21));
            }
            PointReporter.reportSourceButton(1,mode,1);
            titleText.setText(songs.get(0).artist_name+"-"+songs.get(0).song_name);

        }
        initPlaylistList();
    }


    /**
     * On failure a toast is shown. On success only the base handling runs, and the list refresh
     * comes from RxBus events such as "create_diy_PlayList".
     */
    private ICallback<CreatePlaylistResponse> refreshCallback = new ICallback<CreatePlaylistResponse>() {
        @Override
        public void onFailure(Call<CreatePlaylistResponse> call, Throwable t) {
            super.onFailure(call, t);
            ToastUtil.showToast(context,StringResources.getInstance().getString(121));
        }

        @Override
        public void onResponse(Call<CreatePlaylistResponse> call, Response<CreatePlaylistResponse> response) {
            super.onResponse(call, response);
        }
    };

    /**
     * Runs on a pool thread from onConfirm. It returns at once for null or empty input, so no
     * topic subscription happens then.
     */
    private void addSongsToFavorites(final List<Song> songs) {
        if(songs == null||songs.size() == 0){
            return;
        }
        //订阅点
        Boolean subTopic = (Boolean) CacheUtils.getCache(AppContext.getContext(), "ADD_MU_SUCCESS_TOPIC", false);
        // The cached flag is set only after a successful topic subscription, so a failed attempt
        // is tried again on the next add.
        if (!subTopic) {
            subscribeTopic("behavs_addsucc");
        }
        // Cleans the names in place on the caller's Song objects, so the later playlist and
        // download steps see the cleaned names. A failure here is ignored and the save still goes
        // ahead.
        try {
            for (int i = 0; i < songs.size(); i++) {
                Song song= songs.get(i);
                song.song_name = FileUtil.cleanName(song.song_name);
            }
        } catch (Exception e) {
        }

        // Logged-in users save through PlaylistSyncManager with type 1 on the main thread.
        // Otherwise a temporary PlayList holding the songs is marked favorite through the
        // repository on the io scheduler.
        if(UserDataCache.isLoggedIn()){
            ThreadUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    PlaylistSyncManager.saveSongsToPlaylist(context,1,songs);
                }
            });
        }else {
            PlayList collectList = new PlayList();
            collectList.addSong(songs,0);
            AppRepository.getInstance().setSongAsFavorite(collectList,true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new rx.Subscriber<PlayList>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        // Each emission refreshes the listener, the bus and a local broadcast, and
                        // recomputes the favorite-count bucket. Only the first one shows the
                        // toast.
                        @Override
                        public void onNext(PlayList playlist) {
                            if(refreshListener != null){
                                refreshListener.onRefresh(true);
                            }
                            RxBus.getInstance().post(new PlayListUpdatedEvent(playlist));
                            LocalBroadcastUtil.sendAction("RxReflesh");
                            updateFavoriteCount(playlist);
                            if (!addSucceeded) {
                                addSucceeded = true;
                                ToastUtil.showToast(context,StringResources.getInstance().getString(147));
                            }
                        }
                    });
        }
    }

    /**
     * Returns without action for a null playlist or no songs. Otherwise it adds the songs through
     * addSong and writes them to the local database. It is called on a pool thread for each
     * checked playlist.
     */
    private void addSongsToPlaylist(PlayList playlist,List<Song> songs){
        if (playlist == null||songs == null||songs.size()<= 0) {
            return;
        }
        playlist.addSong(songs, 0);
        addSongsToLocalPlaylist(context,playlist);
    }


    /**
     * Does nothing when no registration id is stored. Otherwise it sends the id with the playlist
     * and song fields, each turned into a string so a null becomes "null". Results are only
     * logged.
     */
    private void saveRegIdAndPlaylist(final int type,final String playlist_id,final String pl_name,final String songId,final String youtubeId) {
        String regid = PrefUtils.getString(context, "JPUSH_REGID", "");
        if (TextUtils.isEmpty(regid))
            return;

        LogUtil.log("saveRegId", "=onSuccess=params=[regid:" + regid + "; pl_name=" + pl_name + "; pl_id=" + playlist_id  + "; songid=" + songId + "; youtubeId=" + youtubeId + "]");

        subscribeWithScheduler(RequestSources.saveRagidAndPlaylist(type,regid, "" + pl_name, "" + playlist_id, "" + songId, "" + youtubeId), new ApiCallback2<StatusResponse>() {
            @Override
            public void onFailure(String s) {
                LogUtil.log("saveRegId", "=onFailure=" + s);
            }

            @Override
            public void onSuccess(StatusResponse baseResult) {
                LogUtil.log("saveRegId", "=onSuccess=" + baseResult.getStatus() + "=" + baseResult.getMsg());
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Uses type 2 and "0" for the playlist name, for a song-level registration.
     */
    private void saveRegIdForSong(final String playlist_id,final String songId,final String youtubeId){
        saveRegIdAndPlaylist(2,playlist_id,"0",songId,youtubeId);
    }



    /**
     * requestWindowFeature must come before setContentView, or Android throws. bindViews must come
     * after it, because it looks up views in contentView.
     */
    private void initWindow() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        contentView = LayoutInflater.from(context).inflate(R.layout.i8welcomed_command, null, false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        bindViews(contentView);
    }

    /**
     * Stores the favorites size in buckets of five and calls checkPageStatus only when the bucket
     * changes. With 12 songs the bucket is 12 / 5 = 2. If 2 is cached, nothing happens. At 15
     * songs it becomes 3, which is cached and triggers the check. Below 5 songs the bucket is 0
     * and nothing is stored.
     */
    private void updateFavoriteCount(PlayList collectList) {
        if (collectList == null || collectList.songs == null)
            return;
        int totalCount = collectList.songs.size();
        if (totalCount > 0) {
            int newCount = totalCount / 5;
            if (newCount > 0) {
                int oldCount = (int) CacheUtils.getCache(context, "FAV_SONG_SIZE_SINGLE", 0);
                if (oldCount != newCount) {
                    CacheUtils.putCache(context, "FAV_SONG_SIZE_SINGLE", newCount);
                    AppUtils.checkPageStatus(PlaylistType.FAV_SONGS);
                }
            }
        }
    }


    /**
     * cellularCheck is created in initHeaderView, so the null guard keeps a confirm before setup
     * from doing anything. The favorites, playlist and download steps are independent and may all
     * run in one confirm.
     */
    private void onConfirm() {
        if(cellularCheck == null||audioCheck == null|| videoCheck == null){
            return;
        }
        if(cellularCheck.isChecked()){
            ThreadUtils.runInPool(new Runnable() {
                @Override
                public void run() {
                    addSongsToFavorites(songs);
                }
            });
        }
        // Logged-in users sync each checked playlist through PlaylistSyncManager. Guests get a
        // loading dialog, but only when the adapter reports checked items, and local inserts on a
        // pool thread.
        if(UserDataCache.isLoggedIn()){
            for(PlayList playlist: playlists){
                if(playlist.isChecked){
                    PlaylistSyncManager.saveAlbumPlaylist(context,playlist,songs);
                }
            }
        }else {
            if(playlistAdapter != null&& playlistAdapter.getCheckedItems().size()>0){
                showLoadingDialog(0);
            }

            ThreadUtils.runInPool(new Runnable() {
                @Override
                public void run() {
                    for(int i = 0; i < playlists.size(); i++){
                        PlayList playlist = playlists.get(i);
                        if(playlist.isChecked ){
                            addSongsToPlaylist(playlist,songs);
                        }
                    }
                }
            });
        }

        // Audio and video are kept exclusive by the row and checkbox handlers, so at most one of
        // these normally runs.
        if(audioCheck.isChecked()){
            addDownloadTasks("mp3");
        }

        if(videoCheck.isChecked()){
            addDownloadTasks("mp4");
        }

        // Only the count of selected playlists matters here; it becomes the 1/2 "any playlist"
        // flag in the report.
        ArrayList<PlayList> selectedItems = new ArrayList<>();

        for (int i = 0;i < playlists.size(); i++){
            PlayList playlist = playlists.get(i);

            if(playlist.isChecked){
                selectedItems.add(playlist);
            }
        }

        // The third argument is 2 for several songs and 1 for one, and each boolean is sent as 1
        // for yes and 2 for no.
        if(songs.size()> 1){
            PointReporter.reportTypeFlags(2,mode,2,audioCheck.isChecked()?1:2,videoCheck.isChecked()?1:2,cellularCheck.isChecked()?1:2,selectedItems.size()>0?1:2,hasNewSong?1:2,clickCount,songs.size());
        }else{
            PointReporter.reportTypeFlags(2,mode,1,audioCheck.isChecked()?1:2,videoCheck.isChecked()?1:2,cellularCheck.isChecked()?1:2,selectedItems.size()>0?1:2,hasNewSong?1:2,clickCount,songs.size());
        }

        // dismiss also drops the RxBus subscriptions, so events raised by the saves started above
        // no longer reload this dialog.
        dismiss();
    }

    /**
     * Subscribes to the Firebase Messaging topic and caches ADD_MU_SUCCESS_TOPIC as true only when
     * the task succeeds. The log line is written whether or not it succeeded.
     */
    private void subscribeTopic(String topic) {
        if (topic != null && topic.isEmpty()) {
            return;
        }
        //订阅点
        FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    CacheUtils.putCache(AppContext.getContext(), "ADD_MU_SUCCESS_TOPIC", true);
                }
                Log.d("subscription_theme", "ADD_MU_SUCCESS_TOPIC");
            }
        });
    }

    /**
     * Created in initHeaderView, which runs later than bindViews, so these are null until
     * initPlaylistList has run.
     */
    private AppCompatImageView cellularIcon;
    private TextView cellularLabel;
    private CheckBox cellularCheck;


    /**
     * Inflates the list header holding the create-playlist button and the favorites checkbox, and
     * wires both. It is added to the list only if playlistListView is already bound.
     */
    private void initHeaderView(){
        View headerView = LayoutInflater.from(context).inflate(R.layout.x11redirect_date,null,false);
        View createButton = headerView.findViewById(R.id.ieay);
        View cellularRow = headerView.findViewById(R.id.ifvv);
        TextView titleText = (TextView)headerView.findViewById(R.id.ikpc);
        titleText.setText(StringResources.getInstance().getString(341));
        cellularIcon =  (AppCompatImageView)headerView.findViewById(R.id.ifer);
        cellularLabel = (TextView)headerView.findViewById(R.id.ifhn);
        cellularLabel.setText(StringResources.getInstance().getString(648));
        cellularCheck = (CheckBox)headerView.findViewById(R.id.iqpp);
        cellularCheck.setOnCheckedChangeListener(this);

        createButton.setVisibility(View.VISIBLE);

        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //创建列表
                hasNewSong = true;
                clickCount ++;
                AppUtils.showCollectPlaylistDialog(false, context, playlists == null ? 0 : playlists.size(), refreshCallback);
            }
        });
        //修改选择
        cellularRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling the box also fires onCheckedChanged, which sets the same icon and color
                // again. The update here repeats that result.
                cellularCheck.setChecked(!cellularCheck.isChecked());
                if(cellularCheck.isChecked()){
                    cellularIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.a23cellular_storage));
                    cellularLabel.setTextColor(context.getResources().getColor(R.color.ccx));
                }else {
                    cellularIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.k12screen_bottom));
                    cellularLabel.setTextColor(context.getResources().getColor(R.color.cbc));
                }
            }
        });

        if(playlistListView != null){
            playlistListView.addHeaderView(headerView);
        }
    }

    /**
     * Handles both string and typed bus events on the main thread. Local reloads from
     * PlayListUpdatedEvent and PlaylistChangeEvent happen only while the dialog is showing, but
     * "RETRY_GET_PLAYLIST" reloads regardless. "create_diy_PlayList" reloads from the user cache
     * instead.
     */
    private void subscribeEvents(){
        eventSubscription = RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if(o.equals("RETRY_GET_PLAYLIST")){
                    loadLocalPlaylists();
                }else if(o instanceof PlayListUpdatedEvent){
                    if(PlaylistAddDialog.this.isShowing()){
                        loadLocalPlaylists();
                        if (refreshListener != null){
                            refreshListener.onRefresh(true);
                        }
                    }
                }else if(o instanceof PlaylistChangeEvent){
                    if(PlaylistAddDialog.this.isShowing()){
                        loadLocalPlaylists();
                    }
                }else if(o.equals("create_diy_PlayList")){
                    loadUserPlaylists();
                }else if(o.equals("addd_error_dismiss")){
                    if(PlaylistAddDialog.this.isShowing()){
                        dismiss();
                    }
                }
            }
        }).subscribe(RxBus.defaultSubscriber());
    }


    /**
     * Reads the local playlists on the io scheduler and rebuilds the shared list on the main
     * thread, reversed so the last returned entry comes first. That entry is checked if a create
     * was started. Errors are ignored and leave the current list unchanged.
     */
    private void loadLocalPlaylists(){
        AppRepository.getInstance().getLocalSongNewList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<List<PlaylistEntity>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<PlaylistEntity> playlistEntityList) {
                        playlists.clear();
                        if(playlistEntityList != null&& playlistEntityList.size()>0){
                            for(PlaylistEntity playlistEntity: playlistEntityList){
                                PlayList playList = new PlayList();
                                playList.id = playlistEntity.getId();
                                playList.name = playlistEntity.getName();
                                playList.cover = playlistEntity.getCover();
                                playList.numOfSongs = playlistEntity.songNumber;
                                playlists.add(playList);
                            }
                        }
                        Collections.reverse(playlists);
                        if(hasNewSong && !playlists.isEmpty()){
                            playlists.get(0).isChecked = true;
                        }
                        playlistAdapter.notifyDataSetChanged();
                    }
                });
    }


    /**
     * The listener type is SongDownloadDialog.RefreshListener, not the nested interface above.
     */
    public void setRefreshListener(SongDownloadDialog.RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Does nothing without a context or when a loading dialog already exists. A message of 0 falls
     * back to the standard loading text.
     */
    public void showLoadingDialog(@StringRes int message) {
        if(context == null)
            return;
        if(loadingDialog != null)
            return;
        loadingDialog = new LoadingDialog(context);
        if (message == 0) {
            loadingDialog.setMessageText(AppContext.getString(R.string.text_loading));
        } else {
            loadingDialog.setMessageRes(message);
        }
        loadingDialog.show();
    }
    private LoadingDialog loadingDialog;
    /**
     * Shared across every addSongsToLocalPlaylist call, so with several checked playlists the
     * loading dialog is closed and the success toast shown only once.
     */
    boolean localAddDone = false;
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch (compoundButton.getId()){
            case R.id.ijrn:

                if (checked){
                    audioIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.r24honore_conclude));
                    videoIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.u19logout_error));
                    audioLabel.setTextColor(context.getResources().getColor(R.color.ccx));
                    videoCheck.setChecked(false);
                    videoLabel.setTextColor(context.getResources().getColor(R.color.cbc));
                }else {
                    audioIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.p21allow_tube));
                    audioLabel.setTextColor(context.getResources().getColor(R.color.cbc));
                }
                break;

            case R.id.ihcb:

                if (checked){

                    audioIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.p21allow_tube));
                    videoIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.d20should_overlay));
                    audioCheck.setChecked(false);
                    audioLabel.setTextColor(context.getResources().getColor(R.color.cbc));
                    videoLabel.setTextColor(context.getResources().getColor(R.color.ccx));
                }else {
                    videoIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.u19logout_error));
                    videoLabel.setTextColor(context.getResources().getColor(R.color.cbc));
                }
                break;
            case R.id.iqpp:
                if (checked){
                    cellularIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.a23cellular_storage));
                    cellularLabel.setTextColor(context.getResources().getColor(R.color.ccx));
                }else {
                    cellularIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.k12screen_bottom));
                    cellularLabel.setTextColor(context.getResources().getColor(R.color.cbc));
                }
                break;
        }
    }



    /**
     * Both subscriptions are dropped before the window closes, so no bus event reaches the dialog
     * after it is gone.
     */
    @Override
    public void dismiss() {
        if(permissionSubscription != null){
            permissionSubscription.unsubscribe();
        }
        if(eventSubscription != null){
            eventSubscription.unsubscribe();
        }
        super.dismiss();
    }

    /**
     * Resubscribes if an earlier dismiss dropped the subscription, so a dialog shown again still
     * reacts to playlist events. The window attributes are set after super.show, to full width and
     * wrapped height at the bottom.
     */
    @Override
    public void show() {
        super.show();
        if(eventSubscription == null || eventSubscription.isUnsubscribed()){
            subscribeEvents();
        }

        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Runs on a pool thread. For each song it removes the first LocalSong already stored under
     * this playlist id with the same youtube id, then inserts a fresh row, so re-adding a song
     * leaves one row with a new lastModify. The lookup and delete run on the calling thread, and
     * each insert is async.
     */
    public void addSongsToLocalPlaylist(final Context context,final PlayList playlist){
        Boolean subTopic = (Boolean) CacheUtils.getCache(AppContext.getContext(), "ADD_MU_SUCCESS_TOPIC", false);
        if(!subTopic){
            subscribeTopic("behavs_addsucc");
        }

        // Each song is written with its own async insert. Completion is detected by counting the
        // inserts that have finished.
        if (playlist.songs != null && playlist.songs.size() > 0){
            // A one-element array, so the anonymous subscribers can change the count. Every update
            // happens in callbacks observed on the main thread.
            final int[] pending = {playlist.songs.size()};
            for (int i = 0;i < playlist.songs.size(); i++){
                final Song song = playlist.songs.get(i);

                // A favorite playlist also marks each Song object itself as favorite.
                if(playlist.favorite){
                    song.favorite = true;
                }

                List<LocalSong> list = LiteOrmHelper.getInstance().query(QueryBuilder.create(
                        LocalSong.class).whereEquals("songId",playlist.id).whereAppendAnd().whereEquals("youtubeId",song.getYoutube_id()));
                // query repeated
                if (null != list && list.size() > 0) {
                    //  delete local songs
                    LiteOrmHelper.getInstance().delete(WhereBuilder.create(LocalSong.class).andEquals("id", list.get(0).id));
                }
                LocalSong localSong = new LocalSong();
                localSong.setTitle(FileUtil.cleanName(song.getSong_name()));
                localSong.setType(1);
                localSong.setYoutubeId(song.getYoutube_id());
                localSong.setSongId(playlist.id);
                localSong.setArtistName(song.getArtist_name());
                localSong.setLastModify(System.currentTimeMillis());
                AppRepository.getInstance().createLocalSongList(localSong).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<LocalSong>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed insert still counts down and closes the loading dialog. If the
                        // last insert to finish fails, the recount in onNext does not run.
                        pending[0]--;
                        if (loadingDialog != null && loadingDialog.isShowing())
                            loadingDialog.dismiss();
                        RxBus.getInstance().post(new PlayListUpdatedEvent(null));
                        LocalBroadcastUtil.sendAction("RxReflesh");
                    }

                    @Override
                    public void onNext(LocalSong localSong) {
                        // Only the last insert to finish runs the refresh, recount and toast;
                        // earlier inserts just finish. localAddDone keeps the toast and dialog
                        // dismissal to a single time when several playlists are saved.
                        if (--pending[0] == 0) {
                            RxBus.getInstance().post(new PlayListUpdatedEvent(null));
                            LocalBroadcastUtil.sendAction("RxReflesh");
                            // Recounts this playlist's LocalSong rows to set songNumber. It sets
                            // the cover to an image URL built from the youtube id of the last row
                            // returned, then writes the entity with ConflictAlgorithm.Abort.
                            List<PlaylistEntity> playlistEntityList = LiteOrmHelper.getInstance().query(QueryBuilder.create(
                                    PlaylistEntity.class).whereIn("id", playlist.id));
                            if (null != playlistEntityList && playlistEntityList.size() > 0) {
                                PlaylistEntity playlistEntity = playlistEntityList.get(0);
                                List<LocalSong> songList = LiteOrmHelper.getInstance().query(QueryBuilder.create(
                                        LocalSong.class).whereIn("songId", playlist.id));
                                if (null != songList && songList.size() > 0) {
                                    playlistEntity.setSongNumber(songList.size());
                                    if (songList.get(songList.size() - 1) != null && songList.get(songList.size() - 1).getYoutubeId() != null)
                                        playlistEntity.setCover("https://i.ytimg.com/vi/" + songList.get(songList.size() - 1).getYoutubeId() + "/hqdefault.jpg");
                                }
                                LiteOrmHelper.getInstance().update(playlistEntity, ConflictAlgorithm.Abort);
                            }

                            if(!TextUtils.isEmpty(playlist.name)){
                                String.format(StringResources.getInstance().getString(562),playlist.name);
                            }

                            if(!localAddDone){
                                localAddDone = true;
                                if(loadingDialog != null && loadingDialog.isShowing()){
                                    loadingDialog.dismiss();
                                }

                                ToastUtil.showToast(context, StringResources.getInstance().getString(67));
                            }

                        }
                    }

                    @Override
                    public void onStart() {
                        // onStart runs when each insert is subscribed, so the red-point marker is
                        // inserted once per song, before any insert finishes.
                        AppUtils.insertRedPointPlaylist(playlist.id+"",playlist.name+"",false,true);
                    }

                });
            }

        }
    }

    /**
     * Uses RxJava 2 types, unlike the RxJava 1 chains elsewhere here, and subscribes on the io
     * scheduler with results delivered on the Android main thread.
     */
    public <T> void subscribeWithScheduler(io.reactivex.Flowable<T> function, org.reactivestreams.Subscriber<T> subscriber) {
        function.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

}
