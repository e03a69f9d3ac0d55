/*
 * Builds a "my library" screen with three areas: a favorite-songs summary row, a list of playlists
 * the user created, and a list of collected online playlists. Each area picks its data source by
 * login state: logged-in users read UserDataCache lists keyed by the stored "PERSONAL_UID", and
 * guests read PlaylistManager's local store. Every load reads on a pool thread through
 * ThreadUtils.runInPool, converts the records to PlayList or Song, then posts back with runOnMain
 * to fill adapters and labels. refreshData drives all three loads and a PlaylistSyncer sync whose
 * completion reloads them again. RxBus events, pull-to-refresh and local playlist creation all
 * lead back to refreshData, which needs onActivityCreated to have set up the activity and the
 * syncer first.
 */
package com.galbefen.movcy.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.cache.PlaylistManager;
import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.common.LogUtils;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.download.PlaylistSyncer;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.PlaylistEntity;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.event.FavoriteChangeEvent;
import com.galbefen.movcy.data.event.PlayListUpdatedEvent;
import com.galbefen.movcy.data.event.PodcastSubUpdatedEvent;
import com.galbefen.movcy.data.event.VotEvent;
import com.galbefen.movcy.mvc.model.PlaylistInfo;
import com.galbefen.movcy.mvc.model.SongInfo;
import com.galbefen.movcy.ui.activity.PlaylistDetailActivity3;
import com.galbefen.movcy.ui.activity.SongListActivity;
import com.galbefen.movcy.ui.adapter.AlbumAdapter;
import com.galbefen.movcy.ui.dialogs.LoadingDialog;
import com.galbefen.movcy.ui.widget.MyListView;
import com.galbefen.movcy.ui.widget.InputDialog;
import com.galbefen.movcy.util.UIHelper;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.PointReporter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shapps.mintubeapp.event.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Listens both to clicks on its header rows and to SmartRefreshLayout pulls; the view fields below
 * are bound from layout ids that onClick switches on.
 */
public class MyPlaylistFragment extends SubscriptionBaseFragment implements View.OnClickListener, OnRefreshListener {
    @BindView(R.id.iqns)
    ImageView favoritesIcon;
    @BindView(R.id.iecj)
    TextView favoritesSize;
    @BindView(R.id.iloq)
    TextView tvCreateSong;
    @BindView(R.id.ihny)
    TextView tvCreateSongNumber;
    @BindView(R.id.ibco)
    TextView tvFavoriteSong;
    @BindView(R.id.ijzf)
    TextView tvFavoriteSongNumber;
    @BindView(R.id.igsk)
    TextView title_create;
    @BindView(R.id.igzh)
    TextView title;

    @BindView(R.id.iaxg)
    ImageView iv_create_song_select_type;
    @BindView(R.id.ibpf)
    MyListView lv_create;
    @BindView(R.id.ingf)
    ImageView iv_favorite_song_select_type;
    @BindView(R.id.ikru)
    MyListView lv_onlineFav;
    @BindView(R.id.iibs)
    RelativeLayout rl_favorites;
    @BindView(R.id.iepj)
    RelativeLayout rl_me_create_song;
    @BindView(R.id.ifpe)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.iqrf)
    LinearLayout ll_my_playlist_head;
    @BindView(R.id.ielq)
    LinearLayout ll_online_fav_playlist;

    /**
     * Host activity, captured in onActivityCreated and used as the context for adapters, image
     * loading and preference reads, so it is null before that callback.
     */
    private FragmentActivity activity;
    /**
     * Created in onActivityCreated; refreshData calls sync on it from a pool thread, and its
     * completion callback reloads every area.
     */
    private PlaylistSyncer playlistLoader;

    /**
     * Set to true in onResume and back to false in onStop, so it tracks whether the fragment is
     * between those two callbacks.
     */
    private boolean resumed = false;
    /**
     * Logged-in favorite songs, replaced on the main thread by refreshFavoritesCount and read by
     * openFavoriteSongs; it stays empty until the first refresh posts its result, so an earlier
     * tap opens an empty list.
     */
    private List<SongInfo> favoriteSongs = new ArrayList<>();
    /**
     * create a new instance of fragment
     *
     * @return return fragment
     */
    public static MyPlaylistFragment newInstance(String param) {
        // The argument is stored in the fragment's arguments bundle under "param", which Android
        // keeps when it recreates the fragment.
        MyPlaylistFragment fragment = new MyPlaylistFragment();
        Bundle args = new Bundle();
        args.putString("param", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.s6mine_inactive;
    }

    @Override
    protected void initViews() {
        // Header labels come from StringResources by numeric index rather than from Android string
        // resources.
        title_create.setText(StringResources.getInstance().getString(46));
        tvCreateSong.setText(StringResources.getInstance().getString(96));
        tvFavoriteSong.setText(StringResources.getInstance().getString(150));
        title.setText(StringResources.getInstance().getString(648));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Captured here rather than in initViews so that later posted callbacks have a context
        // even if they run off the main thread.
        activity = this.getActivity();

        // On sync completion the three areas reload; each of those methods does its own
        // pool-thread read and main-thread update, so the callback thread does not matter for the
        // UI work.
        playlistLoader = new PlaylistSyncer(new PlaylistSyncer.SyncCallback() {
            @Override
            public void onComplete() {
                refreshFavoritesCount();
                loadCreatedPlaylists();
                loadFavoritePlaylists();
            }
        });

        // The event subscription is handed to the base class through addSubscription, which holds
        // it together with any other subscriptions.
        this.addSubscription(subscribeToEvents());

        setupListeners();
        // Listeners are attached before the first load so the rows respond as soon as data
        // appears.
        refreshData();
    }

    /// setting click listener
    private void setupListeners() {
        rl_favorites.setOnClickListener(this);
        rl_me_create_song.setOnClickListener(this);
        // The arrow icon's selected state is the expand flag for each section; both sections start
        // expanded, and the toggle methods flip it.
        iv_create_song_select_type.setSelected(true);
        ll_my_playlist_head.setOnClickListener(this);
        iv_favorite_song_select_type.setSelected(true);
        ll_online_fav_playlist.setOnClickListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View v) {
        // The ids match rl_favorites, rl_me_create_song, ll_my_playlist_head and
        // ll_online_fav_playlist, the only views given this listener.
        switch (v.getId()) {
            case R.id.iibs:
                openFavoriteSongs();
                break;
            case R.id.iepj:
                // The first argument to reportLoginStatus is 2 when logged in and 1 otherwise, a
                // pattern repeated throughout, with the second number set per action.
                if (UserDataCache.isLoggedIn()) {
                    PointReporter.reportLoginStatus(2, 11);
                } else {
                    PointReporter.reportLoginStatus(1, 11);
                }

                showCreatePlaylistDialog();
                break;
            case R.id.iqrf:
                toggleCreateSection();
                break;
            case R.id.ielq:
                toggleFavoriteSection();
                break;
        }
    }

    /**
     * Builds a Song list from whichever favorites source matches the login state and opens it in
     * SongListActivity; it is skipped when the fragment is detached, because getContext would have
     * no host.
     */
    private void openFavoriteSongs() {
        if (!this.isAdded()) {
            return;
        }

        // Both favorite entries go through the same insertRedPointPlaylist call, with both flags
        // false, that the playlist click handlers make before opening an item.
        AppUtils.insertRedPointPlaylist("favorite", "favorite", false, false);
        AppUtils.insertRedPointPlaylist("", "column_fav_video", false, false);

        ArrayList<Song> list = new ArrayList<>();
        if (UserDataCache.isLoggedIn()) {
            PointReporter.reportLoginStatus(2, 7);

            for (SongInfo songInfo : favoriteSongs) {
                // Each SongInfo is turned into a Song, and its numeric order becomes a string by
                // concatenation, so order 3 becomes "3".
                Song song = new Song(songInfo.song_name, songInfo.album_name, "" + songInfo.order, songInfo.artist_name, songInfo.youtube_id);
                list.add(song);
            }
        } else {
            PointReporter.reportLoginStatus(1, 7);

            // Guests read the copy that refreshFavoritesCount or refreshData last stored in
            // DataSource; a null playlist or song list gives an empty list instead of a crash.
            PlayList playList = DataSource.favoritePlayList;
            if (playList != null && playList.songs != null) {
                list.addAll(playList.songs);
            }
        }

        String title = StringResources.getInstance().getString(229);
        openSongList(getContext(), title, list, 7, 1, "");
    }

    /**
     * Packs the extras SongListActivity reads: the playlist id, the media type and the title, with
     * the bold app name as the title when none is given.
     */
    private void openSongList(Context context, String title, ArrayList<Song> list, int type, int mediaType, String playlistId) {
        if (title == null) {
            title = AppContext.getString(R.string.app_name_bold);
        }

        Intent intent = new Intent(context, SongListActivity.class);
        intent.putExtra("key_id", playlistId);
        intent.putExtra("KEY_type", mediaType);
        intent.putExtra("title", title);

        // An empty or null list adds neither the song list nor a cover, so the activity gets only
        // the id, type and title.
        if (list != null && list.size() > 0) {
            intent.putExtra("KEY_PLAY_LIST", list);
            // The cover is a video thumbnail URL built from the last song's youtube_id; with three
            // songs that is index 2.
            intent.putExtra("COVER_IMG", "https://i.ytimg.com/vi/" + list.get(list.size()-1).youtube_id + "/mqdefault.jpg");
        }

        context.startActivity(intent);
    }

    /**
     * Collapsing hides the created list together with the create row and the favorites row, and
     * expanding shows all three again.
     */
    private void toggleCreateSection() {
        boolean isSelect = !iv_create_song_select_type.isSelected();
        iv_create_song_select_type.setSelected(isSelect);
        if (isSelect) {
            lv_create.setVisibility(View.VISIBLE);
            rl_me_create_song.setVisibility(View.VISIBLE);
            rl_favorites.setVisibility(View.VISIBLE);
        } else {
            lv_create.setVisibility(View.GONE);
            rl_me_create_song.setVisibility(View.GONE);
            rl_favorites.setVisibility(View.GONE);
        }
    }

    /**
     * Only the collected-playlist list is shown or hidden here; its header row stays visible so it
     * can be tapped again.
     */
    private void toggleFavoriteSection() {
        if (UserDataCache.isLoggedIn()) {
            PointReporter.reportLoginStatus(2, 12);
        } else {
            PointReporter.reportLoginStatus(1, 12);
        }

        boolean isSelect = !iv_favorite_song_select_type.isSelected();
        iv_favorite_song_select_type.setSelected(isSelect);
        if (isSelect) {
            lv_onlineFav.setVisibility(View.VISIBLE);
        } else {
            lv_onlineFav.setVisibility(View.GONE);
        }
    }

    /**
     * Returns early when the fragment is detached or the views are not bound, since the posted
     * update writes to both views without further checks.
     */
    private void refreshFavoritesCount() {
        if (!isAdded()) {
            return;
        }

        if (favoritesIcon == null || favoritesSize == null) {
            return;
        }

        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                int count = 0;
                List<SongInfo> songs = null;
                PlayList favorite = null;
                if (UserDataCache.isLoggedIn()) {
                    // A missing uid reads as the empty-string default and is passed to the cache
                    // as is.
                    String uid = PrefUtils.getString(App.getContext(), "PERSONAL_UID", "");

                    // A new list is built here and handed to the main thread, where the click
                    // handler reads it.
                    songs = new ArrayList<>(UserDataCache.getUniqueSongCacheItems(uid));
                    count = songs.size();
                } else {
                    // The guest path also stores the playlist in DataSource.favoritePlayList,
                    // which openFavoriteSongs later reads.
                    favorite = PlaylistManager.getFavoritePlaylist();
                    DataSource.favoritePlayList = favorite;
                    if (favorite != null && favorite.songs != null) {
                        count = favorite.songs.size();
                    }
                }
                final List<SongInfo> finalSongs = songs;
                final PlayList finalFavorite = favorite;

                // Copied into a final local so the main-thread Runnable can capture it.
                int finalCount = count;
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // Only the logged-in path yields a list, so the guest path leaves
                        // favoriteSongs as it was.
                        if (finalSongs != null) {
                            favoriteSongs = finalSongs;
                        }
                        // The count is put as a string into the template at index 403, the same
                        // template the created-playlists count uses.
                        favoritesSize.setText(String.format(StringResources.getInstance().getString(403), "" + finalCount));
                        // A zero count leaves the icon unchanged, so it keeps whatever cover it
                        // last showed.
                        if (finalCount != 0) {
                            String cover;
                            if (finalSongs != null) {
                                // The last song gives the cover: a count of 5 uses index 4. In the
                                // guest branch finalFavorite and its songs are non-null here,
                                // because only then can the count be above zero.
                                cover = "https://i.ytimg.com/vi/" + finalSongs.get(finalCount - 1).youtube_id + "/mqdefault.jpg";
                            } else {
                                cover = "https://i.ytimg.com/vi/" + finalFavorite.songs.get(finalCount - 1).getYoutube_id() + "/mqdefault.jpg";
                            }
                            ImageLoader.loadImage(activity, favoritesIcon, cover);
                        }
                    }
                });
            }
        });
    }

    /**
     * Reads the three areas from the current caches right away, while a pool task runs the sync;
     * when the sync completes its callback reloads them, so the UI can update twice per call.
     */
    public void refreshData() {
        if (!isAdded()) {
            return;
        }

        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                // The sync and the two DataSource assignments run in sequence on one pool thread,
                // so the recent and favorite reads happen after sync returns.
                playlistLoader.sync();
                DataSource.recentPlayList = PlaylistManager.getRecentlyPlaylist();
                DataSource.favoritePlayList = PlaylistManager.getFavoritePlaylist();
            }
        });

        refreshFavoritesCount();

        loadCreatedPlaylists();

        loadFavoritePlaylists();
    }

    /**
     * Collected playlists come from the user cache when logged in and from PlaylistManager's album
     * playlists for guests, and both end in showFavoritePlaylists on the main thread.
     */
    private void loadFavoritePlaylists() {
        if (!isAdded()) {
            return;
        }

        if (tvFavoriteSongNumber == null) {
            return;
        }

        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                if (UserDataCache.isLoggedIn()) {
                    String uid = PrefUtils.getString(App.getContext(), "PERSONAL_UID", "");

                    List<PlaylistInfo> tempPlaylist = UserDataCache.getCollectedPlaylists(uid);

                    List<PlayList> playlists = new ArrayList<>();

                    for (PlaylistInfo playlist : tempPlaylist) {
                        PlayList temp = new PlayList();
                        // id takes the row's auto-increment value while albumId takes playlist_id,
                        // which is the value the click handler opens.
                        temp.id = playlist.id_auto_increment;
                        temp.numOfSongs = playlist.songs_cnts;
                        temp.name = playlist.name;
                        temp.cover = playlist.cover;
                        temp.albumId = playlist.playlist_id;
                        playlists.add(temp);
                    }

                    ThreadUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            showFavoritePlaylists(playlists);
                        }
                    });

                } else {
                    List<PlayList> playList = PlaylistManager.getAlbumPlaylists();

                    ThreadUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            showFavoritePlaylists(playList);
                        }
                    });
                }
            }
        });
    }

    /**
     * A new AlbumAdapter is built on each call, so the list always shows the latest load and the
     * click listener closes over that same list.
     */
    private void showFavoritePlaylists(List<PlayList> playList) {
        if (!isAdded()) {
            return;
        }

        // The raw size is shown in parentheses, so three playlists read "( 3 )".
        tvFavoriteSongNumber.setText("( " + playList.size() + " )");

        final AlbumAdapter adapter = new AlbumAdapter(activity, AlbumAdapter.MODE_ONLINE_FAV, playList);
        lv_onlineFav.setAdapter(adapter);
        lv_onlineFav.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only positions 0 to size-1 are valid; with three items, position 3 is logged and
                // ignored.
                if (position < 0 || position > playList.size() - 1) {
                    LogUtils.error("My Library --> 在线fav条目点击， 出现异常！" + "position:" + position + ", onlineFavPlayList.size():" + playList.size());
                    return;
                }

                PlayList playlist = playList.get(position);
                AppUtils.insertRedPointPlaylist(playlist.albumId, playlist.name, false, false);

                // Redraws the rows after insertRedPointPlaylist so the adapter shows the change
                // for the tapped entry.
                adapter.notifyDataSetChanged();

                // An empty cover opens the playlist without one, otherwise the stored cover is
                // passed along; both calls use source value 4.
                if (TextUtils.isEmpty(playlist.cover)) {
                    UIHelper.openPlaylist(getActivity(), playlist.name, playlist.albumId, 0, 4);
                } else {
                    UIHelper.openPlaylistWithCover(getActivity(), playlist.name, playlist.albumId, 0, playlist.cover, 4);
                }
            }
        });
    }

    /**
     * Like loadFavoritePlaylists, it checks that the fragment is attached and the count label
     * bound, then reads on the pool and binds on the main thread.
     */
    final void loadCreatedPlaylists() {
        if (!isAdded()) {
            return;
        }

        if (tvCreateSongNumber == null) {
            return;
        }


        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                if (UserDataCache.isLoggedIn()) {
                    String uid = PrefUtils.getString(App.getContext(), "PERSONAL_UID", "");

                    List<PlaylistInfo> tempPlaylist = UserDataCache.getCreatedPlaylists(uid);

                    List<PlayList> playlists = new ArrayList<>();

                    for (PlaylistInfo playlist : tempPlaylist) {
                        PlayList temp = new PlayList();
                        temp.id = playlist.id_auto_increment;
                        temp.numOfSongs = playlist.songs_cnts;
                        temp.name = playlist.name;
                        // With no server cover, the cover is a thumbnail URL built from the value
                        // saved in preferences under "saveList_" plus the playlist id, read with
                        // an empty default.
                        if (TextUtils.isEmpty(playlist.cover)) {
                            temp.cover = "https://i.ytimg.com/vi/" + PrefUtils.getString(activity, "saveList_" + playlist.playlist_id, "") + "/mqdefault.jpg";
                        } else {
                            temp.cover = playlist.cover;
                        }
                        temp.albumId = playlist.playlist_id;
                        playlists.add(temp);
                    }

                    ThreadUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            showCreatedPlaylists(true, playlists);
                        }
                    });

                } else {
                    // Guest playlists come from local PlaylistEntity rows; albumId is the numeric
                    // id as text, so the detail screen receives the local id.
                    List<PlaylistEntity> tempPlaylist = PlaylistManager.getPlaylistEntityList();

                    List<PlayList> playlists = new ArrayList<>();

                    for (PlaylistEntity playlist : tempPlaylist) {
                        PlayList temp = new PlayList();
                        temp.id = playlist.getId();
                        temp.numOfSongs = playlist.getSongNumber();
                        temp.name = playlist.getName();
                        temp.cover = playlist.getCover();
                        temp.albumId = playlist.getId() + "";
                        playlists.add(temp);
                    }

                    ThreadUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            showCreatedPlaylists(false, playlists);
                        }
                    });
                }
            }
        });
    }

    /**
     * isLogin is captured so that item clicks report the login state that was true when the list
     * was built.
     */
    private void showCreatedPlaylists(boolean isLogin, List<PlayList> createPlayList) {
        if (!isAdded()) {
            return;
        }

        // One is added to the list size, so two created playlists display 3.
        int playListCount = createPlayList.size() + 1;
        tvCreateSongNumber.setText(String.format(StringResources.getInstance().getString(403), "" + playListCount));

        final AlbumAdapter adapter = new AlbumAdapter(activity, AlbumAdapter.MODE_CREATE, createPlayList);
        adapter.setSelectMode(true);

        lv_create.setAdapter(adapter);
        lv_create.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions outside 0 to size-1 are logged and ignored, which guards against the
                // list view reporting a position with no backing item.
                if (position < 0 || position > createPlayList.size() - 1) {
                    LogUtils.error("My Library --> 自建条目点击， 出现异常！" + "position:" + position + ", createPlayList.size():" + createPlayList.size());
                    return;
                }
                if (isLogin) {
                    PointReporter.reportLoginStatus(2, 8);
                } else {
                    PointReporter.reportLoginStatus(1, 8);
                }

                PlayList pl = createPlayList.get(position);
                // The red-point key here is pl.id, which equals albumId for guests but is the
                // auto-increment id when logged in.
                AppUtils.insertRedPointPlaylist(pl.id + "", pl.name + "", false, false);

                adapter.notifyDataSetChanged();

                openPlaylist(getContext(), pl.name, 9, pl.cover, pl.albumId + "");
            }
        });
    }

    /**
     * Starts PlaylistDetailActivity3 with the playlist id, the title and the cover as extras; the
     * type argument is not put into the intent.
     */
    private void openPlaylist(Context context, String title, int type, String cover, String playlist_id) {
        Intent intent = new Intent(context, PlaylistDetailActivity3.class);
        intent.putExtra("key_id", playlist_id);
        intent.putExtra("title", title);
        intent.putExtra("COVER_IMG", cover);

        context.startActivity(intent);
    }

    /**
     * create custom playlist
     */
    private void showCreatePlaylistDialog() {
        // Clicking confirm trims the input; empty text shows a toast and keeps the dialog open,
        // while a name creates a server playlist when logged in or a local one otherwise, then
        // closes the dialog.
        final InputDialog in = new InputDialog(getActivity());
        in.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String playlistName = ((EditText) in.getInputView()).getText().toString().trim();
                if (TextUtils.isEmpty(playlistName)) {
                    PointReporter.reportListResult("2", "1", "1", playlistName);

                    ToastUtils.showLong("input is empty");
                    return;
                }

                if (UserDataCache.isLoggedIn()) {
                    collectPlaylist(playlistName);
                } else {
                    // A non-favorite PlayList carries only the name; its numOfSongs keeps the
                    // PlayList default and is copied into the new entity.
                    PlayList favPlayList = new PlayList();
                    favPlayList.favorite = false;
                    favPlayList.name = playlistName;
                    createLocalPlaylist(favPlayList);

                    PointReporter.reportListResult("2", "1", "2", playlistName);
                }

                in.dismiss();
            }
        });

        in.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PointReporter.reportListResult("2", "2", "1", "");
                in.dismiss();
            }
        });

        in.show();

        // The source report is sent once the dialog is shown, before the user confirms or cancels.
        PointReporter.reportSourceOnly("1");
    }

    private void collectPlaylist(String playlistName) {
        // The loading dialog is passed to CollectPlaylistCallback along with the name and uid;
        // this method keeps no reference to it after that.
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setMessageText(AppContext.getString(R.string.text_loading));
        dialog.show();

        String uid = PrefUtils.getString(App.getContext(), "PERSONAL_UID", "");
        MovieDataManager.createPlaylist(uid, playlistName, new CollectPlaylistCallback(this, playlistName, uid, dialog));
    }

    /**
     * Inserts a local PlaylistEntity off the main thread; onNext arrives on the main thread and
     * calls refreshData so the new playlist appears in the created list.
     */
    private void createLocalPlaylist(PlayList playlist) {
        PlaylistEntity pe = new PlaylistEntity();
        pe.setName(playlist.name);
        pe.setSongNumber(playlist.numOfSongs);
        // A new local playlist starts with an empty cover, and the guest branch of
        // loadCreatedPlaylists copies it through unchanged.
        pe.setCover("");

        AppRepository.getInstance().createLocalSongNew(pe).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PlaylistEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(PlaylistEntity pe) {
                        MyPlaylistFragment.this.refreshData();
                    }

                    @Override
                    public void onStart() {

                    }
                });
    }

    /**
     * Every RxBus object is handled on the main thread; playlist updates, VotEvent and the "my_aa"
     * string reload everything, favorite changes refresh only the favorites row, and podcast
     * updates are ignored.
     */
    private Subscription subscribeToEvents() {
        return RxBus.getDefault().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof PlayListUpdatedEvent) {
                            refreshData();
                        } else if (o instanceof PodcastSubUpdatedEvent) {
                            // podcast subscription updates need no refresh here
                        } else if (o instanceof FavoriteChangeEvent) {
                            refreshFavoritesCount();
                        } else if (o instanceof VotEvent) {
                            refreshData();
                        } else if (o.equals("my_aa")) {
                            refreshData();
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

    @Override
    public void onResume() {
        super.onResume();

        resumed = true;
    }

    @Override
    public void onStop() {
        super.onStop();

        resumed = false;
    }

    /**
     * Pulls personal data from the server and stops the refresh spinner on both outcomes, then
     * reloads the areas only on success.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        UserDataCache.syncPersonalData(new ApiCallback3() {
            @Override
            public void onFailed(int code, String msg) {
                // The layout is null-checked because the callback can arrive after the views have
                // been unbound.
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onSuccess(int code, String msg) {
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }

                refreshData();
            }
        });
    }
}
