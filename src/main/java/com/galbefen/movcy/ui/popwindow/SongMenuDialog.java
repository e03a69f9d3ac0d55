/*
 * Shows a bottom-anchored, full-width list of actions for one song: queue it next, share its link,
 * queue an audio download, or hand it back to the caller. The constructor builds everything
 * through initDialog, which runs bindViews, loadSong, buildMenu and setupList in that order, so
 * the menu reflects the song and stored flags at construction time. A click is dispatched by the
 * item's drawable id and may change the shared DataSource.playList, start a background enqueue, or
 * call the MenuCallback. A second download path listens on the global RxBus for the
 * "dialog_permission_download" event. onStart, onStop and the downloadRequested flag decide how
 * long that subscription lives.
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
import com.galbefen.movcy.data.bean.MenuItem2;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.bean.SongListResponse;
import com.galbefen.movcy.newplayer.SyncBeans;
import com.galbefen.movcy.newplayer.playlist.PlayQueue;
import com.galbefen.movcy.ui.adapter.IconTextAdapter;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.PermissionHelper2;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.ServiceUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;
import com.galbefen.movcy.util.UIHelper;
import com.shapps.mintubeapp.event.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 选择歌曲后弹出的对话框
 */
public class SongMenuDialog extends Dialog {

    private static final int REQUEST_CODE = 67;
    /**
     * songIndex selects an entry of response's song list in loadSong; when response is null the
     * song passed to the constructor is kept.
     */
    private int songIndex;
    private SongListResponse response;
    Song song;

    /**
     * Set by loadSong to the entry after songIndex when one exists, otherwise stays null.
     */
    Song nextSong;
    TextView titleView;
    ListView listView;
    ArrayList<MenuItem2> menuItems;
    private IconTextAdapter adapter;
    private Activity activity;
    List<Song> songs;

    CallbackManager callbackManager;
    /**
     * Forwarded to queueAudioDownloadTyped by both download paths; it is read when the download is
     * triggered, so setSourceType only needs to run before that.
     */
    private int sourceType = 0;
    private final int layoutMode;
    private final int sourceId;
    /**
     * Used as the key for DataHolder.getSearchPoint counters and passed along with downloads;
     * stays the empty string until setSearchKey is called.
     */
    private String searchKey = "";

    /**
     * Read at click time, so setListener may be called after construction; the share and
     * queue-next actions call it directly and expect it to be set by then.
     */
    private MenuCallback listener;

    private PopupWindow popupWindow;

    private Subscription permissionSubscription;
    /**
     * Set when the download item is clicked so that onStop keeps the bus subscription alive after
     * the dialog is dismissed; onStart clears it when it subscribes again.
     */
    private boolean downloadRequested = false;


    /**
     * All views and the menu are built here, before any setter can run, so sourceType, searchKey
     * and listener only affect what happens on a click.
     */
    public SongMenuDialog(Activity  activity, final CallbackManager callbackManager, Song song, int sourceId, int layoutMode) {
        super(activity, R.style.NoBackGroundDialog);
        this.activity = activity;
        this.song = song;
        this.callbackManager = callbackManager;
        this.sourceId = sourceId;
        this.layoutMode = layoutMode;
        initDialog();
    }

    /**
     * Binds menuItems to the list; it must run after buildMenu has filled menuItems.
     */
    private void setupList() {
        adapter = new IconTextAdapter(activity, menuItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,final int position, long id) {
                if(menuItems.get(position)==null)
                    return;
                // Dispatch uses the item's drawable id rather than its position, because share,
                // download and choose are left out for some songs and the positions would shift.
                switch (menuItems.get(position).getResId()) {

                    // Counts the action against the search key, then opens the playlist picker;
                    // this dialog stays open until the picker reports a result.
                    case R.drawable.f3meta_danser:
                        DataHolder.getInstance().getSearchPoint(searchKey).setPlaylist_music_numAdd();
                        showAddToPlaylist();

                        break;

                    case R.drawable.g0completed_commuted:
                        if (listener != null) {
                            listener.onSongChosen(song);
                        }
                        break;

                    // The granted callback queues the download directly, and the bus handler
                    // covers the case where the permission dialog reports back through RxBus
                    // instead.
                    case R.drawable.s0contained_table:
                        downloadRequested = true;
                        PermissionHelper2.requestSinglePermission(activity, 2, new PermissionHelper2.PermissionGrantedListener() {
                            @Override
                            public void onPermissionGranted(int requestCode) {
                                if (song != null) {
                                    PrefUtils.putString(App.getInstance(), "DOWN_CLICK_YOUTUBE_SOURCE","1");
                                    UIHelper.queueAudioDownloadTyped(activity,
                                            song.getYoutube_id(),
                                            song.getSong_name(), callbackManager,
                                            sourceType, searchKey);
                                }
                                if (permissionSubscription != null) {
                                    permissionSubscription.unsubscribe();
                                }
                            }

                        });

                        // Dismissed right after the request; because downloadRequested is already
                        // true, onStop leaves the bus subscription running for the pending result.
                        dismiss();
                        break;

                    // With a current playlist the song is inserted right after the playing one;
                    // otherwise a new one-song playlist is started.
                    case R.drawable.g25display_more:
                        listener.onQueueNext();
                        DataHolder.getInstance().getSearchPoint(searchKey).setNext_music_numAdd();
                        if(DataSource.playList != null&&DataSource.playList.songs!=null&& DataSource.playList.songs.size()>0){
                            // Example: playingIndex 2 with 5 songs gives 3, inserting after the
                            // current song; index may equal size, which appends, while
                            // playingIndex 5 in that list gives 6 and is rejected.
                            int index = DataSource.playList.playingIndex + 1;
                            if(DataSource.playList.songs!=null&&index>=0&&index<=DataSource.playList.songs.size()) {
                                DataSource.playList.addSong(song, index);
                                playInBackground(song);
                                ToastUtil.showToast(activity, StringResources.getInstance().getString(681));
                            }else {
                                // This rejection returns before dismiss, so the dialog stays open.
                                ToastUtil.showToast(activity,StringResources.getInstance().getString(211));
                                return;
                            }
                        }else{
                            String id_ = song.getYoutube_id();
                            // The rebuilt Song carries only the name, repeated in three fields,
                            // plus an empty field and the id.
                            Song ke = new Song(song.getSong_name(), song.getSong_name(),"", song.getSong_name(), id_);
                            PlayList playlist = new PlayList(ke);
                            playlist.prepare();
                            ToastUtil.showToast(activity,StringResources.getInstance().getString(681));
                            // Starts the new playlist with index -2 and this dialog's sourceId and
                            // layoutMode.
                            UIHelper.playPlaylistSetup(activity, playlist, -2,  sourceId,layoutMode,null);
                        }
                        dismiss();
                        break;

                    // Sharing leaves the dialog open; the final argument 1 is passed unchanged to
                    // shareLink.
                    case R.drawable.u7decreases_devilry:
                        listener.onShare();
                        AppUtils.shareLink(activity, "song", song.getYoutube_id(),1);
                        break;
                }
            }
        });
    }

    /**
     * Queue-next is added first in every case; share, download and choose need a song with a
     * non-empty id, and download also needs one of two stored flags.
     */
    private void buildMenu(){

        if(song!=null)
        {
            // The title is filled from string resource 587 formatted with the song name, and left
            // unchanged when song is null.
            titleView.setText(String.format(StringResources.getInstance().getString(587),song.getSong_name()));

        }
        menuItems = new ArrayList<>(5);
        MenuItem2 item3 = new MenuItem2();
        item3.setResId(R.drawable.g25display_more);
        String text = StringResources.getInstance().getString(476);
        item3.setText(text);
        menuItems.add(item3);

        if(song!=null&&song.getYoutube_id()!=null&&song.getYoutube_id().length()>0) {
            MenuItem2 item1 = new MenuItem2();
            item1.setResId(R.drawable.u7decreases_devilry);
            text = StringResources.getInstance().getString(408);
            item1.setText(text);
            menuItems.add(item1);

            boolean dmMode = PrefUtils.getBoolean(activity,"DOWNLOAD_MODE",false);

            // Download appears when either the DOWNLOAD_MODE preference or the cached
            // PRIORITY_SWITCH_STATUS is true; the cache lookup defaults to false.
            boolean downMode = (Boolean) CacheUtils.getCache(activity, "PRIORITY_SWITCH_STATUS", false);
            if (downMode||dmMode) {

                MenuItem2 item2 = new MenuItem2();
                item2.setResId(R.drawable.s0contained_table);
                text = StringResources.getInstance().getString(142);
                item2.setText(text);
                menuItems.add(item2);
            }
            MenuItem2 item4 = new MenuItem2();
            item4.setResId(R.drawable.g0completed_commuted);
            text = StringResources.getInstance().getString(661);
            item4.setText(text);
            menuItems.add(item4);
        }

        setupList();
    }
    /**
     * Takes the song from response only when the list is long enough. Example: 3 songs with
     * songIndex 2 picks the third song and leaves nextSong null, since 3 is not greater than 3. It
     * always ends by building the menu.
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
     * Must run after setContentView so findViewById finds the inflated views; it then continues
     * into loadSong.
     */
    private void bindViews(View view) {
       titleView =  view.findViewById(R.id.ipnq);
        listView = view.findViewById(R.id.ijsg);
        loadSong();
    }
    /**
     * Does nothing unless the song has an id and the background player service is running. In that
     * case it wraps the song in a one-song queue, stores the queue under "play_queue_youtube" and
     * asks that player to play it next.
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

    /**
     * Cancelable by back press and by touching outside the dialog.
     */
    private void initDialog() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(activity).inflate(R.layout.k8active_actions, null, false);
        // Android requires window features to be requested before content is set, so this call
        // must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        bindViews(view);
        // Subscribes once here; onStart only subscribes again after the subscription has been
        // released.
        subscribePermissionDownload();
    }

    private void subscribePermissionDownload() {
        // start the download once the permission dialog reports back
        final RxBus _rxBus=RxBus.getInstance();
        // Same global bus subscription as the other dialog. It is released when the dialog stops,
        // unless a download is pending, in which case it is released once the event is handled.
        permissionSubscription = _rxBus.toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object event) {

                // Only the exact string event triggers a download; every other bus event is
                // ignored.
                if(event.equals("dialog_permission_download")){
                    if(song!=null){
                        PrefUtils.putString(App.getInstance(), "DOWN_CLICK_YOUTUBE_SOURCE","1");
                        UIHelper.queueAudioDownloadTyped(activity,
                                song.getYoutube_id(),
                                song.getSong_name(), callbackManager,
                                sourceType, searchKey);
                    }
                    // When the dialog is already closed, onStop kept this subscription only
                    // because a download was pending, so it is released here once that download
                    // has been queued.
                    if (!isShowing() && permissionSubscription != null) {
                        permissionSubscription.unsubscribe();
                    }

                }
            }
        }).subscribe(RxBus.defaultSubscriber());

    }

    /**
     * On the first start the subscription from initDialog is still live and is reused; after a
     * release, a new one is taken and the pending-download flag is reset.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (permissionSubscription == null || permissionSubscription.isUnsubscribed()) {
            downloadRequested = false;
            subscribePermissionDownload();
        }
    }

    /**
     * Releases the bus subscription unless a download click is waiting for its permission result.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (!downloadRequested && permissionSubscription != null) {
            permissionSubscription.unsubscribe();
        }
    }
    /**
     * This dialog is dismissed only when the picker reports a result, whether or not the playlist
     * was modified.
     */
    private void showAddToPlaylist() {
        final AddToPlaylistDialog dialog = new AddToPlaylistDialog(activity, song, null);
        dialog.setResultListener(new AddToPlaylistDialog.ResultListener() {
            @Override
            public void onResult(boolean modified) {
                dismiss();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void setListener(MenuCallback listener) {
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
     * onSongChosen receives this dialog's song; onShare and onQueueNext are called before the
     * dialog does its own sharing or queue work.
     */
    public interface MenuCallback {
        void onSongChosen(Song item);
        void onShare();
        void onQueueNext();
    }



    /**
     * Once the window is shown it is set to the full screen width, anchored to the bottom centre,
     * and given the mypopwindow_anim_style animation.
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
}
