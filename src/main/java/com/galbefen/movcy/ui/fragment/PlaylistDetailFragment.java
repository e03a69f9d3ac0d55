/*
 * Shows one remote playlist as a song list, with a header for play, favorite, selection mode and
 * bulk add-to-playlist. onCreate reads the playlist id, the header type and the source code from
 * the arguments, and onViewCreated inflates the header and restores the local favorite flag.
 * loadData fetches the playlist, and onDataLoaded, given that response, marks songs already in the
 * local favorites list, builds the playable PlayList and attaches the header. onClick flips the
 * favorite flag before toggleFavorite or the server calls run, and those calls flip it back when
 * the server rejects the change. The banner ad is removed while the song menu dialog is open and
 * shown again on dismiss and on resume.
 */
package com.galbefen.movcy.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.CallbackManager;
import com.google.android.gms.ads.AdRequest;
import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.ads.BannerAdManager;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.PlaylistResponse;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.bean.StatusResponse;
import com.galbefen.movcy.data.event.FavoriteChangeEvent;
import com.galbefen.movcy.data.event.ICallback;
import com.galbefen.movcy.data.event.PlayListUpdatedEvent;
import com.galbefen.movcy.ui.adapter.SongListAdapter3;
import com.galbefen.movcy.ui.popwindow.AddToPlaylistDialog;
import com.galbefen.movcy.ui.popwindow.PlayOptionsDialog;
import com.galbefen.movcy.util.UIHelper;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.DebugLog;
import com.galbefen.movcy.util.ToastUtil;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.CacheUtils;
import com.shapps.mintubeapp.event.RxBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PlaylistDetailFragment extends BaseListFragment<PlaylistResponse> implements
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {

    /**
     * Argument keys read in onCreate; when KEY_SOURCE_FROM is absent the source defaults to 4.
     */
    public final static String KEY_ID = "key_id";
    public final static String KEY_TYPE = "KEY_type";
    public static final String KEY_SOURCE_FROM = "SOURCE_FROM";
    /**
     * Header selector: 3 picks one header layout and any other value picks the other; it is also
     * passed to the adapter when the header is bound.
     */
    public int type;
    private View headerView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView actionText;
    private CheckBox favoriteCheck;
    private View contentView;
    private String playlistId;
    /**
     * Playable copy of the loaded songs, built only in onDataLoaded after the local favorites
     * lookup; the play button and row taps set its playingIndex.
     */
    private PlayList playlist;
    /**
     * Source code sent as a string with every analytics event this fragment reports.
     */
    public int sourceFrom;
    @BindView(R.id.ifgn)
    LinearLayout adContainer;
    @BindView(R.id.iloz)
    RelativeLayout rl_add_to_playlist;
    /**
     * Looked up in the activity's view in onCreate, not in this fragment's layout, so it may be
     * null; every use checks for that.
     */
    CheckBox selectAllBox;

    private SongListAdapter3 adapter;
    PlaylistResponse playlistData;
    /**
     * Favorite state of the playlist. onClick flips it before the change is sent, so
     * toggleFavorite and the server callbacks already see the requested state.
     */
    private boolean favorite = false;
    /**
     * Tracks whether selection mode is on; the header selection button toggles it.
     */
    boolean allSelected = false;
    /**
     * Toggled by the header checkbox and passed to adapter.selectAll, so it acts as a select-all
     * flag.
     */
    boolean shuffleEnabled = false;
    /**
     * Read once in onViewCreated from the IS_LOGIN preference. It decides whether favorites go to
     * the server or only to the local cache and repository.
     */
    boolean loggedIn;
    /**
     * Created in onViewCreated, handed to the song menu dialog and fed every activity result.
     */
    CallbackManager callbackManager;

    private BannerAdManager adManager;


    //设置模式/////////////////////////////////////////////

    private void updateSelectionUi(boolean enabled) {
        if (enabled) {
            PointReporter.reportPlaylistEvent(sourceFrom + "", "3", "", playlistId, "");
        } else {
            PointReporter.reportPlaylistEvent(sourceFrom + "", "7", "", playlistId, "");
        }
        actionText.setText(enabled ? StringResources.getInstance().getString(589) : StringResources.getInstance().getString(345));
        rl_add_to_playlist.setVisibility(enabled ? View.VISIBLE : View.GONE);
        if (selectAllBox != null) {
            if (!enabled) {
                selectAllBox.setChecked(false);
            }
            selectAllBox.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    //加载广告//////////////////////////////////////////////////////////////

    private void loadAd() {
        try {
            new AdRequest.Builder().build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //////收藏相关////////////////////////////////////////////////
    private void toggleFavorite() {

        if (!loggedIn) {
            CacheUtils.put(getActivity(), "FAVORITE_ALBUM" + playlistId, favorite);
            ImageView album_flag = (ImageView) headerView.findViewById(R.id.iohc);
            album_flag.setImageResource(favorite ? R.drawable.c17contained_pages : R.drawable.g17longest_status);//是否收藏
            if (favorite) {
                // Favoriting stores the playlist and posts PlayListUpdatedEvent with the stored
                // copy, so listeners on the bus can refresh.
                ToastUtil.showToast(getActivity(), StringResources.getInstance().getString(368));
                AppRepository.getInstance()
                        .create(playlist)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<PlayList>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                DebugLog.logDebug(e.getLocalizedMessage());
                            }

                            @Override
                            public void onNext(PlayList playList) {
                                RxBus.getDefault().post(new PlayListUpdatedEvent(playList));
                            }

                            @Override
                            public void onStart() {

                            }
                        });

            } else {
                ToastUtil.showToast(getActivity(), StringResources.getInstance().getString(579));
                // Unfavoriting runs create first and starts delete only from create's onNext, so
                // the delete follows the write; the event carries what delete emits, and errors
                // from delete are dropped.
                AppRepository.getInstance()
                        .create(playlist)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<PlayList>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                DebugLog.logDebug(e.getLocalizedMessage());
                            }

                            @Override
                            public void onNext(PlayList playList) {
                                AppRepository.getInstance()
                                        .delete(playlist)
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
                                                RxBus.getDefault().post(new PlayListUpdatedEvent(playList));
                                            }

                                            @Override
                                            public void onStart() {

                                            }
                                        });
                            }

                            @Override
                            public void onStart() {

                            }
                        });

            }

        } else {
            // Both server calls flip favorite back themselves when the request fails.
            if (favorite) {
                addPlaylistToFavorites(playlistId);
            } else {
                removeFromFavorites(playlistId);
            }

        }
    }

    //往本地添加歌曲播单/////////////////////////////////////////////////////
    private void showAddToPlaylistDialog(Song song, PlayList playlist) {

        // The bulk add bar calls this with a null song and passes every song through playlist
        // instead.
        AddToPlaylistDialog addToPlaylistDialog = new AddToPlaylistDialog(getActivity(), song, playlist);
        if (!addToPlaylistDialog.isShowing()) {
            addToPlaylistDialog.show();
        }
    }

    /**
     * Places the shared banner into the bound ad container; onResume calls it, and so does the
     * song menu's dismiss listener.
     */
    private void showAd() {
        BannerAdManager.getInstance().showBanner(adContainer);
    }

    /**
     * Opens the options dialog for one song. The banner is destroyed first, and the dismiss
     * listener restores it through showAd, which keeps the ad off screen while the dialog is open.
     */
    public void showSongMenu(final Song song) {
        BannerAdManager.getInstance().destroyBanner();
        PlayOptionsDialog playOptionsDialog = new PlayOptionsDialog(getActivity(), callbackManager, song, 111, 3);
        // The callback needs a final reference so it can dismiss this same dialog.
        final PlayOptionsDialog finalPlayOptionsDialog = playOptionsDialog;
        playOptionsDialog.setCallback(new PlayOptionsDialog.PlayOptionsCallback() {
            @Override
            public void onAddedToPlaylist() {
                PlaylistDetailFragment.this.onPlaylistAdded();
            }

            @Override
            public void onPlayNext() {
                PlaylistDetailFragment.this.onPlaylistRemoved();
            }

            @Override
            public void onPlaylistDismissed(boolean success) {
                if (finalPlayOptionsDialog.isShowing()) {
                    finalPlayOptionsDialog.dismiss();
                }
            }

            @Override
            public void onDownload() {

            }
        });
        playOptionsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showAd();
            }
        });
        if (!finalPlayOptionsDialog.isShowing()) {

            finalPlayOptionsDialog.show();
        }
    }

    /**
     * Empty hooks that the song menu calls after its add and play-next actions; subclasses can
     * override them.
     */
    public void onPlaylistAdded() {
    }

    public void onPlaylistRemoved() {
    }


    //添加播单到收藏/////////////////////////////////////////////////
    public void addPlaylistToFavorites(String playlistid) {
        DataSource.userAddCollections(playlistid, new ICallback<StatusResponse>() {
            @Override
            public void onFailure(Call<StatusResponse> call, Throwable t) {
                super.onFailure(call, t);
                favorite = !favorite;
                ToastUtil.showToast(getActivity(), StringResources.getInstance().getString(585));
            }

            @Override
            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                super.onResponse(call, response);
                if (response == null || response.body() == null) {
                    return;
                }
                StatusResponse stateModel = response.body();
                if (stateModel.getStatus() == 200) {
                    ToastUtil.showToast(getActivity(), StringResources.getInstance().getString(368));
                    ImageView album_flag = (ImageView) headerView.findViewById(R.id.iohc);
                    album_flag.setImageResource(favorite ? R.drawable.c17contained_pages : R.drawable.g17longest_status);//是否收藏
                    RxBus.getDefault().post("FAV_OR_UNFAV_PLAYLIST");
                } else {

                    ToastUtil.showToast(getActivity(), StringResources.getInstance().getString(585));
                    favorite = !favorite;
                }
            }
        });
    }

    //从收藏移除播单/////////////////////////////////////////////////
    public void removeFromFavorites(String playlistid) {

        // Same flow as addPlaylistToFavorites but for removal, using message 579 on success and
        // 543 on failure; both failure paths flip favorite back.
        DataSource.userDelCollections(playlistid, new ICallback<StatusResponse>() {
            @Override
            public void onFailure(Call<StatusResponse> call, Throwable t) {
                super.onFailure(call, t);
                favorite = !favorite;
                ToastUtil.showToast(getActivity(), StringResources.getInstance().getString(543));
            }

            @Override
            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                super.onResponse(call, response);
                if (response == null || response.body() == null) {
                    return;
                }
                StatusResponse stateModel = response.body();
                if (stateModel.getStatus() == 200) {
                    ToastUtil.showToast(getActivity(), StringResources.getInstance().getString(579));
                    ImageView album_flag = (ImageView) headerView.findViewById(R.id.iohc);
                    album_flag.setImageResource(favorite ? R.drawable.c17contained_pages : R.drawable.g17longest_status);//是否收藏
                    RxBus.getDefault().post("FAV_OR_UNFAV_PLAYLIST");
                } else {
                    favorite = !favorite;
                    ToastUtil.showToast(getActivity(), StringResources.getInstance().getString(543));
                }
            }
        });
    }

    @Override
    protected Subscription createSubscription() {
        // Listens on the shared RxBus on the main thread. For each FavoriteChangeEvent it copies
        // the song's favorite flag onto the first list entry with the same youtube_id, so this
        // list follows favorite changes made elsewhere. Other event types pass through untouched.
        return RxBus.getDefault().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof FavoriteChangeEvent) {
                            Song song = ((FavoriteChangeEvent) o).song;
                            // update adapter's data set
                            for (Song s : adapter.getData()) {
                                if (s.youtube_id.equals(song.youtube_id)) {
                                    // found it!
                                    s.favorite = song.favorite;
                                    break;
                                }
                            }
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // The adapter starts empty, and this fragment handles both row and child-view clicks; the
        // typed field is kept for selection and header calls.
        adapter = new SongListAdapter3(new ArrayList<Song>());
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        return adapter;
    }

    @Override
    protected void loadData(final Callback2 callback) {

        // With no id, nothing is fetched and the callback is never invoked.
        if (playlistId == null) {
            return;
        }
        DataSource.getPlayList(playlistId, new ICallback<PlaylistResponse>() {
            @Override
            public void onFailure(Call<PlaylistResponse> call, Throwable t) {
                super.onFailure(call, t);
                callback.onFailed(t.getMessage());
            }

            @Override
            public void onResponse(Call<PlaylistResponse> call, Response<PlaylistResponse> response) {
                super.onResponse(call, response);
                // The body is passed as is and may be null; onDataLoaded checks for that.
                callback.onSuccess(response.body());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The song menu dialog was given this CallbackManager, so it receives every result routed
        // here.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Dispatches header and bar clicks by view id: favorite, selection mode, bulk add, play from
     * the first song, and the select-all checkbox.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.icgf) {
            // Reports 6 when removing and 2 when adding, judged on the state before the flip.
            if (favorite) {
                PointReporter.reportPlaylistEvent(sourceFrom + "", "6", "", playlistId, "");
            } else {
                PointReporter.reportPlaylistEvent(sourceFrom + "", "2", "", playlistId, "");
            }
            // The flip must come first because toggleFavorite reads the new value; for example,
            // false becomes true and the playlist is favorited.
            favorite = !favorite;
            toggleFavorite();

        } else if (v.getId() == R.id.inob) {   //进入选择模式///////////////////////////////////////////////////////
            allSelected = !allSelected;
            adapter.setSelectionMode(allSelected);
            updateSelectionUi(allSelected);

        } else if (v.getId() == R.id.iloz) {
            PlayList list = new PlayList();
            // Copies every adapter song into a fresh PlayList from index 0; a missing or empty
            // list shows message 15 instead of opening the dialog.
            if (adapter != null && adapter.getSongList() != null && adapter.getSongList().size() > 0) {
                list.addSong(adapter.getSongList(), 0);
                showAddToPlaylistDialog(null, list);
            } else {
                ToastUtil.showToast(getActivity(), StringResources.getInstance().getString(15));
            }

        } else if (v.getId() == R.id.irnj) {
            PointReporter.reportPlaylistEvent(sourceFrom + "", "1", "", playlistId, "");
            // playlist is only set once onDataLoaded's local lookup finishes, so a tap on play
            // before then would hit a null.
            playlist.playingIndex = 0;

            UIHelper.showAdForPlaylistPlay(getContext(), playlist, 0, sourceFrom, true, 111, 1, null);
        } else if (v.getId() == R.id.ipeo) {

            // adapter.selectAll receives the new value, so one tap selects every row and the next
            // tap clears them.
            shuffleEnabled = !shuffleEnabled;
            adapter.selectAll(shuffleEnabled);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is dereferenced directly, so arguments must be set; a missing id leaves
        // playlistId null and loadData then fetches nothing.
        playlistId = getArguments().getString(KEY_ID, null);
        type = getArguments().getInt(KEY_TYPE);
        sourceFrom = getArguments().getInt(KEY_SOURCE_FROM, 4);
        // Reports the source and the playlist before any view exists.
        PointReporter.reportSourcePlaylist("" + sourceFrom, playlistId);
        selectAllBox = (CheckBox) getActivity().findViewById(R.id.inaz);
        if (selectAllBox != null) {
            selectAllBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The adapter may not exist yet when the box changes, hence the null check.
                    if (adapter != null) {
                        adapter.selectAll(isChecked);
                    }
                }
            });
        }
    }

    /**
     * Songs whose row checkbox is ticked, updated on each tap; removal matches with equals.
     */
    List<Song> selectedSongs = new ArrayList<>();


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        // Items that are not songs are ignored. The more button reports event 5 with the song id
        // and position and opens the song menu. The row checkbox adds the song to selectedSongs or
        // removes it, according to its new checked state.
        Object ditem = adapter.getData().get(position);
        if (ditem instanceof Song) {
            switch (view.getId()) {
                case R.id.iinq:
                    PointReporter.reportPlaylistEvent(sourceFrom + "", "5", ((Song) ditem).getYoutube_id(), "", position + "");
                    showSongMenu(((Song) ditem));
                    break;
                case R.id.ipxx:

                    CheckBox check = (CheckBox) view;
                    if (check.isChecked()) {
                        selectedSongs.add(((Song) ditem));
                    } else {
                        selectedSongs.remove(ditem);
                    }
                    break;
            }
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Song song = null;
        if (adapter.getItem(position) instanceof Song) {
            song = ((Song) adapter.getItem(position));
        }
        if (song == null) {
            return;
        }
        PointReporter.reportPlaylistEvent(sourceFrom + "", "4", song.getYoutube_id(), playlistId, position + "");

        playlist.playingIndex = position;
        UIHelper.playPlaylistSetup(getContext(), playlist, sourceFrom, 111, 1, null);
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // callbackManager and the login flag are set here, before any header click can reach them.
        callbackManager = CallbackManager.Factory.create();
        loggedIn = App.prefs.getBoolean("IS_LOGIN", false);

        //初始化信息
        if (type == 3) {
            headerView = LayoutInflater.from(getActivity()).inflate(R.layout.n18disable_invalid, null);
        } else {
            headerView = LayoutInflater.from(getActivity()).inflate(R.layout.e8days_shadow, null);
        }

        // The header's play, favorite, selection and checkbox controls, and the bound add bar, all
        // route to onClick; the header is attached to the list later, in onDataLoaded.
        headerView.findViewById(R.id.icgf).setOnClickListener(this);
        headerView.findViewById(R.id.inob).setOnClickListener(this);
        headerView.findViewById(R.id.irnj).setOnClickListener(this);
        contentView = headerView.findViewById(R.id.ibgc);

        titleView = (TextView) headerView.findViewById(R.id.ifbs);
        subtitleView = (TextView) headerView.findViewById(R.id.ifvg);

        favoriteCheck = (CheckBox) headerView.findViewById(R.id.ipeo);
        favoriteCheck.setOnClickListener(this);
//////////////////////////////播单添加歌曲////////////////////////////////////////////////////////
        rl_add_to_playlist.setOnClickListener(this);
        actionText = (TextView) headerView.findViewById(R.id.insx);

        // When logged out, the favorite icon is restored from the cache. When logged in, it waits
        // for fav_flag in onDataLoaded.
        if (!loggedIn) {
            this.favorite = (boolean) CacheUtils.get(getActivity(), "FAVORITE_ALBUM" + playlistId, false);
            ImageView album_flag = (ImageView) headerView.findViewById(R.id.iohc);
            album_flag.setImageResource(favorite ? R.drawable.c17contained_pages : R.drawable.g17longest_status);//是否收藏
        }
        titleView.setText(StringResources.getInstance().getString(358));
        subtitleView.setText(StringResources.getInstance().getString(615));
        actionText.setText(StringResources.getInstance().getString(345));
    }

    @Override
    protected void onLoadFailed(String query) {

    }

    @Override
    protected void onDataLoaded(final PlaylistResponse data) {
        // When logged in, the favorite state comes from fav_flag, where 1 means favorited; this is
        // applied even if the response has no songs and the method stops below.
        playlistData = data;
        if (loggedIn && data != null && data.getData() != null) {
            favorite = data.getData().getFav_flag() == 1 ? true : false;
            ImageView album_flag = (ImageView) headerView.findViewById(R.id.iohc);
            album_flag.setImageResource(favorite ? R.drawable.c17contained_pages : R.drawable.g17longest_status);//是否收藏
        }
        if (data == null || data.getData() == null || data.getData().getSongs_info() == null) {
            return;
        }
        try {
            // The playlist name goes into a title view in the activity; the try block covers an
            // activity that lacks that view.
            TextView textView = (TextView) getActivity().findViewById(R.id.ikur);
            if (data.getData().getPlaylist_name() != null) {
                textView.setText(data.getData().getPlaylist_name() + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //将收藏播单中已有的歌曲将favorite改为true
        AppRepository.getInstance()
                .playLists()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<PlayList>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<PlayList> playLists) {
                        // Looks for the local playlist named _KEY_FAVORITE; if none is found, no
                        // song is marked.
                        PlayList favoritePlayList = null;
                        if (playLists != null && playLists.size() > 0) {
                            for (PlayList playList : playLists) {
                                if (playList.name.equals("_KEY_FAVORITE")) {
                                    favoritePlayList = playList;
                                    break;
                                }
                            }
                        }
                        if (favoritePlayList != null && favoritePlayList.songs.size() > 0) {
                            // Compares every favorite with every loaded song; for example, 20
                            // favorites and 50 songs give 1000 id comparisons, and a song matched
                            // twice is simply set true again.
                            for (int i = 0; i < favoritePlayList.songs.size(); i++) {
                                for (int j = 0; j < data.getData().getSongs_info().size(); j++) {
                                    if (favoritePlayList.songs.get(i).youtube_id.equals(data.getData().getSongs_info().get(j).youtube_id)) {
                                        data.getData().getSongs_info().get(j).favorite = true;
                                    }
                                }
                            }
                        }
                        // The playable list and the header are created only after the lookup above
                        // emits; albumId carries the remote playlist id, and prepare() runs before
                        // the header is bound.
                        playlist = new PlayList();
                        playlist.name = data.getData().getPlaylist_name();
                        playlist.albumId = playlistId;
                        playlist.cover = data.getData().getPlaylist_cover();

                        playlist.addSong(data.getData().getSongs_info(), 0);
                        playlist.prepare();
                        adapter.addHeaderView(headerView);
                        adapter.bindPlaylistHeader(getContext(), data, type);
                    }
                });

    }


    /**
     * Paging is not used; the whole playlist arrives in one response.
     */
    @Override
    public void onLoadMoreRequested() {
    }


    @Override
    public void onResume() {
        // The banner is shown before super.onResume runs.
        showAd();
        super.onResume();
    }
}
