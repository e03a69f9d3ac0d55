/*
 * Shows a bottom-anchored, full-width list of actions for a song the caller already holds: share
 * and delete always, plus queue-next and add-to-playlist when a download flag is set. The
 * constructor builds the views and the menu through initDialog, bindViews, loadSong and buildMenu.
 * Clicks are dispatched by list position, so the case numbers in setupList depend on the order in
 * which buildMenu adds items. Deletion and result handling are left to the OptionsCallback.
 * initDialog builds one RxBus observable that queues an audio download on
 * "dialog_permission_download", and onStart and onStop subscribe to it and release it.
 */
package com.galbefen.movcy.ui.popwindow;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.data.DataHolder;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.MenuItem2;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.bean.SongListResponse;
import com.galbefen.movcy.newplayer.SyncBeans;
import com.galbefen.movcy.newplayer.playlist.PlayQueue;
import com.galbefen.movcy.ui.adapter.IconTextAdapter;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.DownloadHelper;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.ServiceUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;
import com.galbefen.movcy.util.UIHelper;
import com.shapps.mintubeapp.event.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SongOptionsDialog2 extends Dialog {

    private static final int REQUEST_CODE = 67;
    /**
     * songIndex selects an entry of response's song list in loadSong; when response is null the
     * constructor's song is kept.
     */
    private int songIndex;
    private SongListResponse response;
    Song song;

    Song nextSong;
    TextView titleView;
    ListView listView;
    ArrayList<MenuItem2> menuItems;
    private IconTextAdapter adapter;
    private Activity activity;
    List<Song> songs;

    CallbackManager callbackManager;
    private int sourceType = 0;
    private final int layoutMode;
    /**
     * Passed as the last argument of AppUtils.shareLink when sharing.
     */
    private final int songSource;
    private final int sourceId;
    private String searchKey = "";

    /**
     * Read at click time; share, delete and queue-next call it directly, so it should be set
     * before the dialog is used.
     */
    private OptionsCallback listener;
    private PopupWindow popupWindow;
    /**
     * Kept so onStart can subscribe to the same pipeline again after onStop released it.
     */
    private Observable<?> busEvents;
    private Subscription busSubscription;


    /**
     * Views and menu are built here, so the menu reflects the stored download flags at
     * construction time.
     */
    public SongOptionsDialog2(Activity  activity, final CallbackManager callbackManager, Song song, int sourceId, int layoutMode, int songSource) {
        super(activity, R.style.NoBackGroundDialog);
        this.activity = activity;
        this.song = song;
        this.callbackManager = callbackManager;
        this.sourceId = sourceId;
        this.layoutMode = layoutMode;
        this.songSource = songSource;
        initDialog();
    }

    private void setupList() {
        adapter = new IconTextAdapter(activity, menuItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // Positions follow buildMenu's order: 0 share, 1 delete, 2 queue-next, 3
                // add-to-playlist. Positions 2 and 3 exist only when a download flag was set, so
                // adding or reordering items requires matching changes here.
                switch (position){
                    // Sharing leaves the dialog open.
                    case 0:
                        listener.onShare();
                        AppUtils.shareLink(activity, "song", song.getYoutube_id(),songSource);

                        break;
                    // The removal itself is done by the listener; this dialog only closes.
                    case 1:

                        listener.delete();
                        dismiss();
                        break;

                    case 2:
                        listener.onQueueNext();
                        DataHolder.getInstance().getSearchPoint(searchKey).setNext_music_numAdd();
                        if(DataSource.playList != null&&DataSource.playList.songs!=null&& DataSource.playList.songs.size()>0){
                            // Example: playingIndex 0 in a 4-song list gives 1, inserting right
                            // after the current song; index equal to the size appends, and
                            // anything larger is rejected.
                            int index = DataSource.playList.playingIndex + 1;
                            if(DataSource.playList.songs!=null&&index>=0&&index<=DataSource.playList.songs.size()) {
                                DataSource.playList.addSong(song, index);
                                playInBackground(song);
                                ToastUtil.showToast(activity, StringResources.getInstance().getString(681));
                            }else {
                                // On rejection this returns before dismiss, so the dialog stays
                                // open.
                                ToastUtil.showToast(activity,StringResources.getInstance().getString(211));
                                return;
                            }
                        }else{
                            String id_ = song.getYoutube_id();
                            // A fresh Song is built from only the name and id. The name fills
                            // three of the fields and one is empty, so no other metadata of the
                            // chosen song reaches the new playlist.
                            Song newSong = new Song(song.getSong_name(), song.getSong_name(),"", song.getSong_name(), id_);
                            PlayList playlist1 = new PlayList(newSong);
                            playlist1.prepare();
                            ToastUtil.showToast(activity, StringResources.getInstance().getString(681));
                            // Unlike the rest of this dialog, the new playlist starts with layout
                            // mode 1 rather than the layoutMode field.
                            UIHelper.playPlaylistSetup(activity, playlist1, -2,  sourceId,1,null);
                        }
                        dismiss();
                        break;
                    // This dialog closes right away, and the picker opened by showAddToPlaylist
                    // stays on screen on its own.
                    case 3:
                        DataHolder.getInstance().getSearchPoint(searchKey).setPlaylist_music_numAdd();
                        showAddToPlaylist();
                        dismiss();
                        break;
                }
            }
        });
    }


    /**
     * Builds the entry handed to DownloadManager2; it returns null when the song has no id.
     */
    private DownloadItem buildDownloadInfo(int videoFormat) {
        DownloadItem info = new DownloadItem();
        String fName = song.getSong_name();
        String id = song.getYoutube_id();
        if(id==null)
            return null;
        String type= "";
        // Format 0 marks the entry as audio with suffix "mp3". Format 3 marks it as video with
        // suffix "mp4" and changes "mp3" in the file name to "mp4". Any other format adds no
        // suffix and leaves the audio flag at its default.
        if(videoFormat == 0) {
            info.setAudio(true);
            type = "mp3";
        }
        else if (videoFormat == 3) {
            type = "mp4";
            info.setAudio(false);
            if(fName.contains("mp3"))
                fName=fName.replace("mp3","mp4");
        }
        // Example: id "abc" with format 0 stores "abcmp3", so the same song in different formats
        // gets different ids.
        info.setYoutubeId(id+type);
        // A missing name becomes an empty file name.
        if(fName!=null){
            info.setFileName(fName);
        }
        else {
            info.setFileName("");
        }
        info.setIsfree(false);
        info.setVideofrom(0);
        info.videoFormat = videoFormat;

        return info;
    }
    /**
     * Share and delete are always positions 0 and 1; queue-next and add-to-playlist follow only
     * when the DOWNLOAD_MODE preference or the cached PRIORITY_SWITCH_STATUS is true.
     */
    private void buildMenu(){

        if(song!=null)
        {
            // The title is filled from string resource 587 formatted with the song name, and left
            // unchanged when song is null.
            titleView.setText(String.format(StringResources.getInstance().getString(587),song.getSong_name()));

        }
        menuItems = new ArrayList<>(5);


        MenuItem2 item1 = new MenuItem2();
        item1.setResId(R.drawable.u7decreases_devilry);
        String text ="";
        text = StringResources.getInstance().getString(408);
        item1.setText(text);
        menuItems.add(item1);


        MenuItem2 item4 = new MenuItem2();
        item4.setResId(R.drawable.g0completed_commuted);
        text = StringResources.getInstance().getString(661);
        item4.setText(text);
        menuItems.add(item4);

        boolean dmMode = PrefUtils.getBoolean(activity,"DOWNLOAD_MODE",false);

        boolean downMode = (Boolean) CacheUtils.getCache(activity, "PRIORITY_SWITCH_STATUS", false);
        if (dmMode||downMode) {

            MenuItem2 item3 = new MenuItem2();
            item3.setResId(R.drawable.g25display_more);
            text = StringResources.getInstance().getString(476);
            item3.setText(text);
            menuItems.add(item3);

            MenuItem2 item5 = new MenuItem2();
            // This item shows text 159 and is handled as position 3 in setupList.
            item5.setResId(R.drawable.f3meta_danser);
            text = StringResources.getInstance().getString(159);
            item5.setText(text);
            menuItems.add(item5);
        }
        boolean downloadMode = PrefUtils.getBoolean(activity,"DOWNLOAD_MODE",false);
        boolean downloadSwitch = (Boolean) CacheUtils.getCache(activity, "PRIORITY_SWITCH_STATUS", false);

        setupList();
    }
    /**
     * Replaces song and nextSong from response only when its list is longer than songIndex, then
     * always builds the menu.
     */
    private void loadSong() {
        if(response!=null)
        {

            if(response.getData()!=null)
            {
                if(response.getData().getSongs_info()!=null) {
                    if (response.getData().getSongs_info().size() > songIndex) {
                        songs = response.getData().getSongs_info();
                        song = songs.get(songIndex);
                        if (songs.size() > songIndex + 1) {
                            nextSong = songs.get(songIndex + 1);
                        }
                    }

                }

            }

        }
        buildMenu();
    }
    /**
     * Must run after setContentView so the views resolve.
     */
    private void bindViews(View view) {
       titleView =  view.findViewById(R.id.ipnq);
        listView = view.findViewById(R.id.ijsg);
        loadSong();
    }
    /**
     * Acts only when the song has an id and the background player service is running: it stores a
     * one-song queue under "play_queue_youtube" and enqueues it next.
     */
    private void playInBackground(Song song) {
        if (song == null ||TextUtils.isEmpty(song.getYoutube_id())) {
            return;
        }
        String tag = "com.galbefen.movcy.newplayer.player.BackgroundPlayer";
        if (ServiceUtils.isServiceRunning(activity,tag)) {
            PlayQueue playQueue = SyncBeans.initPlayList(new PlayList(song));
            DataHolder.getInstance().save("play_queue_youtube",playQueue);
            UIHelper.enqueueNextInBackground(activity,playQueue);
        }
    }

    private void initDialog() {


        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(activity).inflate(R.layout.k8active_actions, null, false);
        // Window features must be requested before content is set, so this call stays ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        bindViews(view);

        // start the download once the permission dialog reports back
        final RxBus _rxBus=RxBus.getInstance();
        // Every dialog instance subscribes to the global bus; the subscription is released in
        // onStop and taken again in onStart, so only live dialogs queue a download.
        busEvents = _rxBus.toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object event) {

                // Only this exact string starts a download; other bus events pass through unused.
                if(event.equals("dialog_permission_download")){
                    if(song!=null) {
                        PrefUtils.putString(App.getInstance(), "DOWN_CLICK_YOUTUBE_SOURCE","1");
                        UIHelper.queueAudioDownloadTyped(activity,
                                song.getYoutube_id(),
                                song.getSong_name(), callbackManager,
                                sourceType, searchKey);
                    }


                }
            }
        });
        // The first subscription is taken here, so onStart on the first show finds it live and
        // does not subscribe twice.
        busSubscription = busEvents.subscribe(RxBus.defaultSubscriber());

    }
    /**
     * When DownloadHelper.shouldUseDownloadManager is true, a PlaylistAddDialog gets a one-song
     * list and no result reaches the listener. Otherwise AddToPlaylistDialog is used, and its
     * result closes this dialog and passes the modified flag on to the listener.
     */
    private void showAddToPlaylist() {
        if(DownloadHelper.shouldUseDownloadManager(activity)) {
            ArrayList<Song> pList = new ArrayList<>();
            pList.add(song);
            PlaylistAddDialog addDialog = new PlaylistAddDialog(activity, pList,layoutMode);
            if (!addDialog.isShowing()) {
                addDialog.show();
            }
            return;
        }
        final AddToPlaylistDialog dialog = new AddToPlaylistDialog(activity, song, null);
        dialog.setResultListener(new AddToPlaylistDialog.ResultListener() {
            @Override
            public void onResult(boolean modified) {
                dismiss();
                if (listener != null) {
                    listener.onResult(modified);
                }
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Builds the entry for the given format and hands it to the shared DownloadManager2 together
     * with the activity.
     */
    private void downloadSong(int videoFormat) {

        DownloadItem info = buildDownloadInfo(videoFormat);
        DownloadManager2 dm = DownloadManager2.getInstance();
        dm.addDownload(info,activity);
    }
    public void setListener(OptionsCallback listener) {
        this.listener = listener;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * set the search keyword
     */
    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    /**
     * onResult carries whether the playlist picker changed a playlist; delete leaves the actual
     * removal to the implementer.
     */
    public interface OptionsCallback {

        void onShare();
        void delete();

        void onResult(boolean modified);
        void onQueueNext();
    }



    /**
     * Once the window is shown it gets the full screen width, bottom-centre gravity and the
     * mypopwindow_anim_style animation.
     */
    @Override
    public void show() {

        super.show();
        Window wind = getWindow();
        wind.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams params = wind.getAttributes();
        params.width =ScreenUtils.getScreenWidth(activity);//全屏宽度
        wind.setAttributes(params);
        wind.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Subscribes again only when the previous subscription is missing or released, so repeated
     * starts never stack subscriptions.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (busEvents != null && (busSubscription == null || busSubscription.isUnsubscribed())) {
            busSubscription = busEvents.subscribe(RxBus.defaultSubscriber());
        }
    }

    /**
     * After this, a bus event that arrives while the dialog is hidden queues no download.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (busSubscription != null && !busSubscription.isUnsubscribed()) {
            busSubscription.unsubscribe();
        }
    }
}
