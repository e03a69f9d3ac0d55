/*
 * Shows a bottom sheet that lets the user download a list of songs as audio or video, add them to
 * favorites, and add them to any number of playlists picked from a list. Construction inflates and
 * binds the layout, restores the last audio and video choice, and fills the playlist list. That
 * list comes from the user data cache when logged in and from local storage otherwise. Bus events,
 * handled on the main thread, reload it while the dialog is showing. The download button runs
 * confirmDownload, either directly or after a permission grant; it saves to playlists and
 * favorites, queues the downloads, stores the format choice, reports usage flags and dismisses.
 * The playlists list, its isChecked flags and two bus subscriptions are shared across these steps,
 * and dismiss releases both subscriptions.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;

import com.facebook.appevents.AppEventsLogger;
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
import com.galbefen.movcy.data.bean.PlaylistRefreshEvent;
import com.galbefen.movcy.data.bean.CreatePlaylistResponse;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.LocalSong;
import com.galbefen.movcy.data.bean.PlaylistEntity;
import com.galbefen.movcy.data.bean.PlaylistType;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.bean.StatusResponse;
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
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.DialogHelper;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.util.DownloadRecordHelper;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.LogUtil;
import com.galbefen.movcy.util.PermissionHelper2;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;
import com.galbefen.movcy.view.ListViewForScrollView;
import com.shapps.mintubeapp.event.RxBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SongDownloadDialog extends Dialog implements CompoundButton.OnCheckedChangeListener {

    private AppCompatImageView audioIcon;
    private AppCompatImageView videoIcon;
    private LinearLayout audioRow;
    private LinearLayout videoRow;
    private TextView audioLabel;
    private TextView videoLabel;
    private TextView cancelLabel;
    private TextView footerLabel;
    private TextView hintLabel;
    private CheckBox audioCheckBox;
    private CheckBox videoCheckBox;
    private TextView audioHintView;
    private TextView videoHintView;
    private ListViewForScrollView songListView;
    private PlaylistAdapter4 playlistAdapter;
    private ImageView newPlaylistButton;

    private CheckBox cellularCheckBox;
    private AppCompatImageView cellularIcon;
    private TextView cellularLabel;

    /**
     * Limits the favorites success toast to at most once per dialog instance, however many
     * favorite saves report back.
     */
    private boolean toastShown = false;
    /**
     * Limits the playlist success toast to once per dialog instance; the branch it guards is also
     * where a successful save closes the loading dialog.
     */
    private boolean playlistToastShown = false;
    private RelativeLayout downloadButton;
    private Context context;
    private RefreshListener refreshListener;
    /**
     * Backs the adapter and is cleared and refilled in place by both loaders, so the adapter's
     * reference stays valid. confirmDownload reads the isChecked flags of its entries to choose
     * which playlists receive the songs.
     */
    private List<PlayList> playlists;
    /**
     * Created at most once by showLoadingDialog and never set back to null, so later calls return
     * early while this instance is kept.
     */
    private LoadingDialog loadingDialog;
    /**
     * Listens for "dialog_permission_download" after a download click; it is replaced on each
     * click and released by dismiss.
     */
    private Subscription playlistSubscription;
    /**
     * Main bus subscription made by subscribeEvents; dismiss releases it and show renews it when
     * released.
     */
    private Subscription eventSubscription;
    private TextView titleView;
    private View rootView;
    /**
     * Set by the new-playlist button; every later reload then checks the first entry, which after
     * reversal is the one stored last. It is also sent as a flag in the usage report.
     */
    private boolean autoSelectFirst = false;
    /**
     * Counts taps on the new-playlist button and is passed to the usage report unchanged.
     */
    private int newPlaylistCount = 0;

    private DialogHelper.PosClickListener posClickListener;
    /**
     * Passed through to every PointReporter call from this dialog.
     */
    private int sourceType;
    private List<Song> songs;
    /**
     * Handed to the create-playlist dialog. On failure it shows a toast; on a response it only
     * defers to ICallback.
     */
    private ICallback<CreatePlaylistResponse> requestCallback = new ICallback<CreatePlaylistResponse>(){
        @Override
        public void onFailure(Call<CreatePlaylistResponse> call, Throwable t) {
            super.onFailure(call, t);
            ToastUtil.showToast(AppContext.getContext(), StringResources.getInstance().getString(121));
        }

        @Override
        public void onResponse(Call<CreatePlaylistResponse> call, retrofit2.Response<CreatePlaylistResponse> response) {
            super.onResponse(call, response);
        }
    };


    /**
     * Requires a non-null songs list, since bindViews reads its size. initWindow builds the views
     * and, for a non-empty list, the playlist adapter before subscribeEvents starts delivering bus
     * events that touch them.
     */
    public SongDownloadDialog(Context context, List<Song> songs, int sourceType) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        this.songs = songs;
        this.sourceType = sourceType;

        initWindow();
        subscribeEvents();
    }

    /**
     * Same setup as the other constructor; posClickListener is called after each batch that
     * downloadSongs queues.
     */
    public SongDownloadDialog(Context context, List<Song> songs, int sourceType, DialogHelper.PosClickListener posClickListener) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        this.songs = songs;
        this.sourceType = sourceType;
        this.posClickListener = posClickListener;

        initWindow();
        subscribeEvents();
    }

    /**
     * Bus events are observed on the Android main thread, so each branch may touch views and the
     * adapter directly. The subscription is kept, released in dismiss and renewed in show.
     */
    private void subscribeEvents() {
        eventSubscription = RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                // equals against a string literal matches only string posts; typed events fall
                // through to the instanceof checks below.
                if (o.equals("RETRY_GET_PLAYLIST")) {
                    loadLocalPlaylists();
                } else if (o instanceof PlayListUpdatedEvent) {
                    if (isShowing()) {
                        loadLocalPlaylists();
                        if (refreshListener != null) {
                            refreshListener.onRefresh(true);
                        }
                    }
                } else if (o instanceof PlaylistRefreshEvent) {
                    if (isShowing()) {
                        loadLocalPlaylists();
                    }
                } else if (o.equals("create_diy_PlayList")){
                    loadPersonalPlaylists();
                } else if (o.equals("addd_error_dismiss")){
                    if (isShowing()) {
                        dismiss();
                    }
                }
            }
        }).subscribe(RxBus.defaultSubscriber());
    }

    /**
     * Reads the stored PlaylistEntity rows on an io thread and maps them into PlayList objects on
     * the main thread. An error is ignored and leaves the current list unchanged.
     */
    private void loadLocalPlaylists() {
        AppRepository.getInstance().getLocalSongNewList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<PlaylistEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<PlaylistEntity> playlistEntityList) {
                        // The old entries are replaced by new PlayList objects, so every reload
                        // clears all checked states unless autoSelectFirst checks the first one
                        // again.
                        playlists.clear();
                        if (playlistEntityList != null && playlistEntityList.size() > 0) {
                            for (PlaylistEntity playlistEntity : playlistEntityList) {
                                PlayList playList = new PlayList();
                                playList.id = playlistEntity.getId();
                                playList.name = playlistEntity.getName();
                                playList.cover = playlistEntity.getCover();
                                playList.numOfSongs = playlistEntity.songNumber;
                                playlists.add(playList);
                            }
                        }
                        // Rows arrive oldest first and are shown newest first; for example rows
                        // [A, B, C] are listed C, B, A.
                        Collections.reverse(playlists);
                        if (autoSelectFirst && !playlists.isEmpty()) {
                            playlists.get(0).isChecked = true;
                        }
                        playlistAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    /**
     * Builds the list with its header row and loads it, choosing the source by login state.
     */
    private void initPlaylistList() {
        playlists = new ArrayList<>();
        playlistAdapter = new PlaylistAdapter4(context, playlists);

        // The header is added before setAdapter because older Android releases reject
        // addHeaderView after an adapter is set.
        initHeaderView();

        songListView.setAdapter(playlistAdapter);
        songListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // position is offset by one because of the list header
                if (position < 1) {
                    return;
                }
                // For example, a tap on position 3 toggles playlists[2]; the adapter redraws the
                // check state from the flag.
                playlists.get(position - 1).isChecked = !playlists.get(position - 1).isChecked;
                playlistAdapter.notifyDataSetChanged();
            }
        });
        if(UserDataCache.isLoggedIn()){
            loadPersonalPlaylists();
        }else {
            loadLocalPlaylists();
        }
    }

    /**
     * Reads the logged-in user's created playlists from UserDataCache, keyed by the uid stored in
     * preferences (empty when none). id takes the local auto-increment id and albumId the server
     * playlist id. The list is then reversed and auto-selected the same way as loadLocalPlaylists.
     */
    private void loadPersonalPlaylists(){
        String uid = PrefUtils.getString(App.getInstance(), "PERSONAL_UID", "");
        List<PlaylistInfo> playlistRecords = UserDataCache.getCreatedPlaylists(uid);

        playlists.clear();
        for(PlaylistInfo record: playlistRecords){
            PlayList playList = new PlayList();
            playList.id = record.id_auto_increment;
            playList.name = record.name;
            playList.cover = record.cover;
            playList.numOfSongs = record.songs_cnts;
            playList.albumId = record.playlist_id;
            playlists.add(playList);
        }

        Collections.reverse(playlists);
        if (autoSelectFirst && !playlists.isEmpty()) {
            playlists.get(0).isChecked = true;
        }
        playlistAdapter.notifyDataSetChanged();
    }

    /**
     * Builds one DownloadItem per song and queues them all in one call. The youtube id gets the
     * postfix appended directly; for example "abc" with "mp3" becomes "abcmp3". A song without
     * youtube_id still gets an item, but without an id.
     */
    private void downloadSongs(String postfix) {
        ArrayList<DownloadItem> items = new ArrayList<>();
        // Add items to download list
        for (int i = 0; i < songs.size(); i++) {
            Song song = songs.get(i);
            DownloadItem item = new DownloadItem();
            if (song.youtube_id != null && song.youtube_id.length() > 0) {
                item.setAudio(true);
                item.setYoutubeId(song.youtube_id + postfix);
            }
            item.setFileName(song.song_name);
            item.setIsfree(false);
            item.setVideofrom(0);
            // Only "mp3" and "mp4" set the format fields; any other postfix leaves the item's
            // defaults.
            if (postfix.equals("mp3")) {
                item.videoFormat = 0;
                item.isAudio = true;
            } else if (postfix.equals("mp4")) {
                item.videoFormat = 3;
                item.isAudio = false;
            }
            items.add(item);
        }
        DownloadManager2.getInstance().startDownload(items, AppContext.getContext());
        // With both formats checked this runs once per batch.
        if(posClickListener != null){
            posClickListener.onPosClickListener();
        }
    }

    /**
     * Finds every view in the inflated layout, sets the fixed texts and wires the click handlers.
     * It then sets the title and checkbox states for single or multiple songs and, for a non-empty
     * list, builds the playlist list.
     */
    private void bindViews(View rootView) {
        songListView = (ListViewForScrollView) rootView.findViewById(R.id.ikce);
        downloadButton = (RelativeLayout) rootView.findViewById(R.id.iloz);
        titleView = (TextView) rootView.findViewById(R.id.ihwp);
        cancelLabel = (TextView) rootView.findViewById(R.id.iagf);
        footerLabel = (TextView) rootView.findViewById(R.id.iflo);
        hintLabel = (TextView) rootView.findViewById(R.id.ikeb);

        audioRow = rootView.findViewById(R.id.ifwn);
        videoRow = rootView.findViewById(R.id.ikug);
        audioCheckBox = (CheckBox) rootView.findViewById(R.id.ijrn);
        videoCheckBox = (CheckBox) rootView.findViewById(R.id.ihcb);
        videoHintView = rootView.findViewById(R.id.icus);
        audioHintView = rootView.findViewById(R.id.icnu);
        audioLabel = rootView.findViewById(R.id.ihhu);
        videoLabel = rootView.findViewById(R.id.ifwx);
        audioIcon = rootView.findViewById(R.id.icyq);
        videoIcon = rootView.findViewById(R.id.ilau);
        newPlaylistButton = rootView.findViewById(R.id.ieay);

        // These texts are placeholders: the title is overwritten below once the song count is
        // known.
        titleView.setText(StringResources.getInstance().getString(159));
        audioLabel.setText(StringResources.getInstance().getString(142));
        videoLabel.setText(StringResources.getInstance().getString(106));
        cancelLabel.setText(StringResources.getInstance().getString(42));
        footerLabel.setText(StringResources.getInstance().getString(35));
        hintLabel.setText(StringResources.getInstance().getString(137));

        newPlaylistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoSelectFirst = true;
                newPlaylistCount++;
                // The current playlist count is passed to the create dialog, with 0 when the list
                // was never built.
                AppUtils.showCollectPlaylistDialog(false, context, playlists == null ? 0: playlists.size(), requestCallback);
            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A permission request (request code 2) is made only when a format is checked.
                // Playlist and favorite work alone runs confirmDownload without it.
                if (audioCheckBox.isChecked() || videoCheckBox.isChecked()) {
                    PermissionHelper2.requestSinglePermission((Activity) context,
                            2,
                            new PermissionHelper2.PermissionGrantedListener() {

                                @Override
                                public void onPermissionGranted(int requestCode) {
                                    confirmDownload();
                                }
                            });
                } else {
                    confirmDownload();
                }
                // A permission flow elsewhere can finish by posting "dialog_permission_download".
                // This subscription then repeats the confirm step. Each click releases the one
                // taken by the click before, and dismiss releases the latest.
                if (playlistSubscription != null) {
                    playlistSubscription.unsubscribe();
                }
                playlistSubscription = RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o.equals("dialog_permission_download")) {
                            confirmDownload();
                        }
                    }
                }).subscribe(RxBus.defaultSubscriber());
                // When confirmDownload has already run synchronously and dismissed the dialog,
                // dismiss ran before this subscription existed, so it is released here at once.
                if (!isShowing()) {
                    playlistSubscription.unsubscribe();
                }
            }
        });
        // A row tap toggles its checkbox, and checking audio clears video. onCheckedChanged
        // enforces the same exclusion when a box itself is tapped.
        audioRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(audioCheckBox.isChecked()){
                    audioCheckBox.setChecked(false);
                } else {
                    audioCheckBox.setChecked(true);
                    videoCheckBox.setChecked(false);
                }
            }
        });
        videoRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(videoCheckBox.isChecked()) {
                    videoCheckBox.setChecked(false);
                } else {
                    audioCheckBox.setChecked(false);
                    videoCheckBox.setChecked(true);
                }
            }
        });

        // Both format boxes report to onCheckedChanged, which swaps their icons and label colors.
        audioCheckBox.setOnCheckedChangeListener(this);
        videoCheckBox.setOnCheckedChangeListener(this);

        if(songs.size() > 1) { // 多首歌
            String albumLabel = StringResources.getInstance().getString(428);
            // The format string takes the song count as text, for example "3".
            albumLabel = String.format(albumLabel,"" + songs.size());
            titleView.setText(albumLabel);

            PointReporter.reportSourceButton(2, sourceType, 2);
            // multi
            boolean audio = (Boolean) CacheUtils.getCache(AppContext.getContext(), "MUSIC_DOWNLOAD_AUDIO", true);
            audioCheckBox.setChecked(audio);
            boolean video = (Boolean) CacheUtils.getCache(AppContext.getContext(), "MUSIC_DOWNLOAD_VIDEO", false);
            videoCheckBox.setChecked(video);
        } else if(songs != null && songs.size() != 0){
            // For a single song, a format it was already downloaded in shows a hint and its box is
            // not restored from the cache.
            boolean audio = DownloadRecordHelper.hasAudioDownload(songs.get(0).youtube_id);
            boolean video = DownloadRecordHelper.hasVideoDownload(songs.get(0).youtube_id);
            if (audio) {
                audioHintView.setText(StringResources.getInstance().getString(21));
            } else {
                audio = (Boolean) CacheUtils.getCache(AppContext.getContext(), "MUSIC_DOWNLOAD_AUDIO", true);
                audioCheckBox.setChecked(audio);
            }
            if (video) {
                videoHintView.setText(StringResources.getInstance().getString(21));
            } else {
                video = (Boolean) CacheUtils.getCache(AppContext.getContext(), "MUSIC_DOWNLOAD_VIDEO", false);
                videoCheckBox.setChecked(video);
            }
            // The last argument tells the report a single song (1) from several songs (2).
            PointReporter.reportSourceButton(2, sourceType, 1);
            titleView.setText(songs.get(0).artist_name + "-" + songs.get(0).song_name);
        } else {
            // An empty list stops here, so the playlist list, its header and cellularCheckBox are
            // never created.
            return;
        }

        initPlaylistList();
    }

    /**
     * Called on a pool thread by confirmDownload. It rewrites song_name in place on the shared
     * Song objects, and any exception while sanitizing is swallowed so the save still goes ahead.
     * Logged-in users sync through PlaylistSyncManager on the main thread; otherwise the songs are
     * marked favorite through AppRepository.
     */
    private void addSongsToFavorite(final List<Song> favoriteSongs) {
        if (favoriteSongs != null && favoriteSongs.size() != 0) {
            try {
                for (int i = 0; i < favoriteSongs.size(); i++) {
                    Song song = favoriteSongs.get(i);
                    song.song_name = FileUtil.sanitizeName(song.song_name);
                }
            } catch (Exception e) {

            }
            if (UserDataCache.isLoggedIn()) {
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        PlaylistSyncManager.saveSongsToPlaylist(context, 1, favoriteSongs);
                    }
                });
            } else {
                // The topic subscription is attempted until one succeeds, because subscribeTopic
                // caches the flag only on success.
                final boolean addSuccessTopic = (Boolean) CacheUtils.getCache(AppContext.getContext(), "ADD_MU_SUCCESS_TOPIC", false);
                if (!addSuccessTopic) {
                    subscribeTopic("behavs_addsucc");
                }

                PlayList favoriteList = new PlayList();
                // The songs go into a temporary PlayList at index 0, which is handed to
                // setSongAsFavorite.
                favoriteList.addSong(favoriteSongs, 0);
                AppRepository.getInstance().setSongAsFavorite(favoriteList, true)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<PlayList>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(PlayList playList) {
                                // On success the listener, bus subscribers and local broadcast
                                // receivers are all told, and then the favorite-count bucket is
                                // checked.
                                if (refreshListener != null) {
                                    refreshListener.onRefresh(true);
                                }
                                RxBus.getInstance().post(new PlayListUpdatedEvent(playList));
                                LocalBroadcastUtil.sendAction("RxReflesh");
                                refreshFavoriteCount(playList);


                                if(!toastShown) {
                                    toastShown = true;
                                    String toastText = StringResources.getInstance().getString(147);
                                    ToastUtil.showToast(AppContext.getContext(), toastText);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Inserts the songs at index 0 of the selected PlayList object itself, then persists them
     * through saveSongsToPlaylist. It is called from a pool thread.
     */
    private void addSongsToPlaylist(PlayList selectedPlaylist, List<Song> songsToAdd) {
        if (selectedPlaylist == null || songsToAdd == null || songsToAdd.size() <= 0) {
            return;
        }
        selectedPlaylist.addSong(songsToAdd, 0);
        saveSongsToPlaylist(context, selectedPlaylist);
    }

    /**
     * Returns without a request when no registration id is stored. Otherwise it sends the id with
     * the playlist and song fields through the RxJava 2 helper subscribeTask, and the outcome is
     * only logged.
     */
    private void saveRegIdAndPlaylist(int subType, String plid, String plName, String songId, String youtubeId) {
        String regid = PrefUtils.getString(AppContext.getContext(), "JPUSH_REGID", "");
        if (TextUtils.isEmpty(regid)) {
            return;
        }
        LogUtil.d("saveRegId", "=onSuccess=params=[regid:" + regid + "; pl_name="+ plName + "; pl_id=" + plid +
                "; songid=" + songId +"; youtubeId=" + youtubeId + "]");
        // The "" + prefix turns a null argument into the text "null" instead of passing null.
        this.subscribeTask(RequestSources.saveRagidAndPlaylist(subType, regid, "" + plName, "" + plid, "" + songId, "" + youtubeId),
                new ApiCallback2<StatusResponse>() {
                    @Override
                    public void onFailure(String reason) {
                        LogUtil.d("saveRegId", "=onFailure=" + reason);
                    }

                    @Override
                    public void onSuccess(StatusResponse model) {
                        LogUtil.d("saveRegId", "=onSuccess=" + model.getStatus() + "=" + model.getMsg());
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Uses subtype 2 and sends "0" as the playlist name.
     */
    private void saveRegIdForSong(String plid, String songId, String youtubeId) {
        this.saveRegIdAndPlaylist(2, plid, "0", songId, youtubeId);
    }

    /**
     * Applies the dialog flags, inflates the layout and binds it.
     */
    private void initWindow() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        rootView = LayoutInflater.from(context).inflate(R.layout.r17shovel_loop, null, false);
        // Android requires requestWindowFeature before setContentView, and bindViews needs the
        // content in place.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(rootView);
        bindViews(rootView);
    }

    /**
     * Stores the favorite count in buckets of five and calls checkPageStatus only when the bucket
     * changes. For example, 12 songs give bucket 2, so growing to 14 does nothing while reaching
     * 15 gives 3 and triggers the check. Fewer than 5 songs never store anything.
     */
    private void refreshFavoriteCount(PlayList playListInfo) {
        if (playListInfo != null && playListInfo.songs != null) {

            int it = playListInfo.songs.size();
            if(it > 0) {
                int size = it / 5;
                if (size > 0) {
                    int pSize = (Integer) CacheUtils.getCache(AppContext.getContext(), "FAV_SONG_SIZE_SINGLE", 0);
                    if (pSize != size) {
                        CacheUtils.putCache(AppContext.getContext(), "FAV_SONG_SIZE_SINGLE", size);
                        AppUtils.checkPageStatus(PlaylistType.FAV_SONGS);
                    }
                }
            }
        }
    }

    /**
     * Runs on the main thread, from a click or a bus event, and dismisses the dialog at the end.
     * The favorite and local playlist work it starts on pool threads keeps running after dismiss.
     */
    private void confirmDownload() {
        // cellularCheckBox exists only after initHeaderView, so an empty song list makes this a
        // no-op.
        if(cellularCheckBox == null || audioCheckBox == null || videoCheckBox == null) {
            return;
        }
        // A checked cellularCheckBox sends the songs to favorites.
        if(cellularCheckBox.isChecked()) {
            ThreadUtils.runInPool(new Runnable() {
                @Override
                public void run() {
                    addSongsToFavorite(songs);
                }
            });
        }
        // Logged-in users sync each checked playlist with PlaylistSyncManager; the others save
        // locally on a pool thread, with a loading dialog shown first if the adapter reports
        // checked items.
        if (UserDataCache.isLoggedIn()) {
            for (PlayList playList : playlists) {
                if (playList.isChecked) {
                    PlaylistSyncManager.saveAlbumPlaylist(AppContext.getContext(), playList, songs);
                }
            }
        } else {
            if (playlistAdapter != null && playlistAdapter.getCheckedItems().size() > 0) {
                this.showLoadingDialog(0);
            }
            ThreadUtils.runInPool(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < playlists.size(); i++) {
                        PlayList playList = playlists.get(i);
                        if (playList.isChecked) {
                            addSongsToPlaylist(playList, songs);
                        }
                    }
                }
            });
        }

        // The boxes normally exclude each other, but if both are checked two batches are queued.
        if (audioCheckBox.isChecked()) {
            downloadSongs("mp3");
        }
        if (videoCheckBox.isChecked()) {
            downloadSongs("mp4");
        }

        // The choice is stored only when a format is checked, so a playlist-only run keeps the
        // previous defaults.
        if(audioCheckBox.isChecked() || videoCheckBox.isChecked()) {
            CacheUtils.putCache(AppContext.getContext(), "MUSIC_DOWNLOAD_AUDIO", audioCheckBox.isChecked());
            CacheUtils.putCache(AppContext.getContext(), "MUSIC_DOWNLOAD_VIDEO", videoCheckBox.isChecked());
        }
        // Collected only for the report below, as a yes/no flag.
        List<PlayList> checkedItems = new ArrayList<>();
        for(int i=0;i<playlists.size();i++) {
            PlayList playList = playlists.get(i);
            if(playList.isChecked) {
                checkedItems.add(playList);
            }
        }

        // Each flag is 1 for yes and 2 for no; the third argument is 2 for several songs and 1 for
        // one song.
        if(songs.size() > 1) { // 多首歌
            PointReporter.reportTypeFlags(1, sourceType, 2,
                    audioCheckBox.isChecked() ? 1 : 2,
                    videoCheckBox.isChecked() ? 1 : 2,
                    cellularCheckBox.isChecked() ? 1 : 2,
                    (checkedItems.size() > 0) ? 1 : 2,
                    (autoSelectFirst ? 1 : 2),
                    newPlaylistCount, songs.size());
        } else {
            PointReporter.reportTypeFlags(1, sourceType, 1,
                    audioCheckBox.isChecked() ? 1 : 2,
                    videoCheckBox.isChecked() ? 1 : 2,
                    cellularCheckBox.isChecked() ? 1 : 2,
                    (checkedItems.size() > 0) ? 1 : 2,
                    (autoSelectFirst ? 1 : 2),
                    newPlaylistCount, songs.size());
        }
        AppEventsLogger logger = AppEventsLogger.newLogger(AppContext.getContext());
        logger.logEvent("down_music");
        // dismiss also releases both bus subscriptions.
        dismiss();
    }

    /**
     * Subscribes to the Firebase Messaging topic and caches ADD_MU_SUCCESS_TOPIC only on success;
     * the log line is written on every completion. An empty topic returns without a call.
     */
    private void subscribeTopic(String topic) {
        if(topic != null && topic.isEmpty()) {
            return;
        }
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful())
                            CacheUtils.putCache(AppContext.getContext(), "ADD_MU_SUCCESS_TOPIC", true);

                        Log.d("subscription_theme", "ADD_MU_SUCCESS_TOPIC");
                    }
                });
    }

    /**
     * Inflates the header row holding cellularCheckBox and adds it above the playlists, which is
     * why list positions are offset by one.
     */
    private void initHeaderView() {
        View headerView = LayoutInflater.from(context).inflate(R.layout.x11redirect_date, null, false);
        View newPlaylistBtn = headerView.findViewById(R.id.ieay);
        View cellularRowView = headerView.findViewById(R.id.ifvv);

        TextView cellularPromptView = (TextView) headerView.findViewById(R.id.ikpc);
        cellularPromptView.setText(StringResources.getInstance().getString(341));
        cellularIcon = headerView.findViewById(R.id.ifer);
        cellularLabel = headerView.findViewById(R.id.ifhn);
        cellularLabel.setText(StringResources.getInstance().getString(648));
        cellularCheckBox = headerView.findViewById(R.id.iqpp);
        cellularCheckBox.setOnCheckedChangeListener(this);

        newPlaylistBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        cellularRowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setChecked also fires onCheckedChanged, which applies the same icon and color,
                // so the two stay in step.
                cellularCheckBox.setChecked(!cellularCheckBox.isChecked());
                if(cellularCheckBox.isChecked()) {
                    cellularIcon.setImageDrawable(AppContext.getContext().getResources().getDrawable(R.drawable.a23cellular_storage));
                    cellularLabel.setTextColor(AppContext.getContext().getResources().getColor(R.color.ccx));
                } else {
                    cellularIcon.setImageDrawable(AppContext.getContext().getResources().getDrawable(R.drawable.k12screen_bottom));
                    cellularLabel.setTextColor(AppContext.getContext().getResources().getColor(R.color.cbc));
                }
            }
        });

        ListView listView = songListView;
        // songListView comes from bindViews and is checked before use.
        if (listView != null) {
            listView.addHeaderView(headerView);
        }
        // This text replaces the label set above.
        cellularLabel.setText(StringResources.getInstance().getString(269));
    }

    /**
     * Uses RxJava 2 types, apart from the RxJava 1 streams used elsewhere here: work runs on the
     * io scheduler and results reach the subscriber on the main thread.
     */
    public <T> void subscribeTask(io.reactivex.Flowable<T> source, org.reactivestreams.Subscriber<T> subscriber) {
        source.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * A resource id of 0 uses the default loading text; any other id is passed to the dialog.
     */
    public void showLoadingDialog(@StringRes int msgRes) {
        if (context == null) return;
        //防止重复创建对象
        if (loadingDialog != null) {
            return;
        }
        loadingDialog = new LoadingDialog(context);
        if (msgRes == 0) {
            loadingDialog.setMessageText(AppContext.getString(R.string.text_loading));
        } else {
            loadingDialog.setMessageRes(msgRes);
        }
        loadingDialog.show();
    }

    /**
     * Releases both bus subscriptions before closing, so no handler runs confirmDownload or
     * reloads the list afterwards.
     */
    @Override
    public void dismiss() {
        if (playlistSubscription != null && !playlistSubscription.isUnsubscribed()) {
            playlistSubscription.unsubscribe();
        }
        if (eventSubscription != null && !eventSubscription.isUnsubscribed()) {
            eventSubscription.unsubscribe();
        }
        super.dismiss();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch (compoundButton.getId()) {
            case R.id.ihcb: // video
                if (checked) {
                    audioIcon.setImageDrawable(AppContext.getContext().getResources().getDrawable(R.drawable.p21allow_tube));
                    videoIcon.setImageDrawable(AppContext.getContext().getResources().getDrawable(R.drawable.d20should_overlay));
                    audioCheckBox.setChecked(false);
                    audioLabel.setTextColor(AppContext.getContext().getResources().getColor(R.color.cbc));
                    videoLabel.setTextColor(AppContext.getContext().getResources().getColor(R.color.ccx));
                } else {
                    videoIcon.setImageDrawable(AppContext.getContext().getResources().getDrawable(R.drawable.u19logout_error));
                    videoLabel.setTextColor(AppContext.getContext().getResources().getColor(R.color.cbc));
                }
                break;
            case R.id.ijrn: // audio
                if (checked) {
                    audioIcon.setImageDrawable(AppContext.getContext().getResources().getDrawable(R.drawable.r24honore_conclude));
                    videoIcon.setImageDrawable(AppContext.getContext().getResources().getDrawable(R.drawable.u19logout_error));
                    audioLabel.setTextColor(AppContext.getContext().getResources().getColor(R.color.ccx));
                    videoCheckBox.setChecked(false);
                    videoLabel.setTextColor(AppContext.getContext().getResources().getColor(R.color.cbc));
                } else {
                    audioIcon.setImageDrawable(AppContext.getContext().getResources().getDrawable(R.drawable.p21allow_tube));
                    audioLabel.setTextColor(AppContext.getContext().getResources().getColor(R.color.cbc));
                }
                break;
            // The cellular case reads the box itself rather than the checked argument; both hold
            // the same value.
            case R.id.iqpp:
                if(cellularCheckBox.isChecked()) {
                    cellularIcon.setImageDrawable(AppContext.getContext().getResources().getDrawable(R.drawable.a23cellular_storage));
                    cellularLabel.setTextColor(AppContext.getContext().getResources().getColor(R.color.ccx));
                } else {
                    cellularIcon.setImageDrawable(AppContext.getContext().getResources().getDrawable(R.drawable.k12screen_bottom));
                    cellularLabel.setTextColor(AppContext.getContext().getResources().getColor(R.color.cbc));
                }
                break;
        }
    }

    /**
     * Renews the bus subscription when dismiss released it, so a dialog shown again still gets
     * events. It then sets a full-width, content-height window anchored at the bottom with the
     * slide animation.
     */
    @Override
    public void show() {
        super.show();
        if (eventSubscription == null || eventSubscription.isUnsubscribed()) {
            subscribeEvents();
        }
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Each song first removes any stored LocalSong row matching this playlist id (kept in the
     * songId column) and the song's youtube id, and then inserts a fresh row. Lookups and deletes
     * run on the calling thread, a pool thread from confirmDownload; inserts run on io with
     * results on the main thread.
     */
    public void saveSongsToPlaylist(Context context, final PlayList playListInfo) {

        final boolean addSuccessTopic = (Boolean) CacheUtils.getCache(AppContext.getContext(), "ADD_MU_SUCCESS_TOPIC", false);
        if (!addSuccessTopic) {
            subscribeTopic("behavs_addsucc");
        }

        if (playListInfo.songs != null) {
            // A one-element array so the anonymous subscribers can count down; every callback runs
            // on the main thread, so the updates do not race. For example, 3 songs start at 3 and
            // the third success reaches 0.
            final int[] pending = {playListInfo.songs.size()};
            for (int i = 0; i < playListInfo.songs.size(); i++) {
                final Song song = playListInfo.songs.get(i);
                // A favorite playlist marks each song favorite before it is saved.
                if (playListInfo.favorite) {
                    song.favorite = true;
                }
                ArrayList<LocalSong> searchOldSong = LiteOrmHelper.getInstance().query(QueryBuilder.create(LocalSong.class)
                        .whereEquals("songId", playListInfo.id)
                        .whereAppendAnd()
                        .whereEquals("youtubeId", song.getYoutube_id()));
                if (searchOldSong != null && searchOldSong.size() > 0) {
                    LiteOrmHelper.getInstance().delete(WhereBuilder.create(LocalSong.class)
                            .andEquals("id", searchOldSong.get(0).id));
                }
                LocalSong localSong = new LocalSong();
                String songName = FileUtil.sanitizeName(song.getSong_name());
                localSong.setTitle(songName);
                localSong.setType(1);
                localSong.setYoutubeId(song.getYoutube_id());
                localSong.setSongId(playListInfo.id);
                localSong.setArtistName(song.getArtist_name());

                AppRepository.getInstance().createLocalSongList(localSong).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<LocalSong>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed insert still counts down, closes the loading dialog and
                                // announces a refresh.
                                pending[0]--;
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                RxBus.getInstance().post(new PlayListUpdatedEvent(null));
                                LocalBroadcastUtil.sendAction("RxReflesh");
                            }

                            @Override
                            public void onNext(LocalSong localSong) {
                                // only the last save to finish refreshes the playlist
                                if (--pending[0] == 0) {

                                    RxBus.getInstance().post(new PlayListUpdatedEvent(null));
                                    LocalBroadcastUtil.sendAction("RxReflesh");

                                    // Recounts the playlist's stored songs and sets the cover from
                                    // the thumbnail of the last row returned, then writes the
                                    // entity back with ConflictAlgorithm.Abort.
                                    ArrayList<PlaylistEntity> playLists = LiteOrmHelper.getInstance().query(QueryBuilder.create(PlaylistEntity.class)
                                            .whereIn("id", playListInfo.id));
                                    if (playLists != null && playLists.size() > 0) {
                                        PlaylistEntity playlistEntity = playLists.get(0);
                                        ArrayList<LocalSong> list = LiteOrmHelper.getInstance().query(QueryBuilder.create(LocalSong.class)
                                                .whereIn("songId", playListInfo.id));
                                        if (list != null && list.size() > 0) {
                                            playlistEntity.setSongNumber(list.size());
                                            if (list.get(list.size() - 1) != null && list.get(list.size() - 1).getYoutubeId() != null) {
                                                String coverUrl = "https://i.ytimg.com/vi/" + list.get(list.size() - 1).getYoutubeId() + "/hqdefault.jpg";
                                                playlistEntity.setCover(coverUrl);
                                            }
                                        }
                                        LiteOrmHelper.getInstance().update(playlistEntity, ConflictAlgorithm.Abort);
                                    }
                                    if (!TextUtils.isEmpty(playListInfo.name)) {
                                        String.format(StringResources.getInstance().getString(562), playListInfo.name);
                                    }
                                    if(!playlistToastShown) {
                                        playlistToastShown = true;
                                        // Only the first success toast closes the loading dialog
                                        // here.
                                        if (loadingDialog != null && loadingDialog.isShowing()) {
                                            loadingDialog.dismiss();
                                        }
                                        String toastMessage = StringResources.getInstance().getString(67);
                                        ToastUtil.showToast(AppContext.getContext(), toastMessage);
                                    }
                                }
                            }

                            @Override
                            public void onStart() {
                                // Runs once per song as its insert is subscribed, before any
                                // result arrives.
                                AppUtils.insertRedPointPlaylist("" + playListInfo.id, "" + playListInfo.name, false, true);
                            }
                        });
            }
        }
    }

    /**
     * Called with true after a favorites save and on each PlayListUpdatedEvent while the dialog is
     * showing.
     */
    public interface RefreshListener {
        void onRefresh(boolean show);
    }

}
