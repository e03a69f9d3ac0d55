/*
 * Shows three horizontal rows of the user's library: downloaded movies from DownloadManager2,
 * downloads from TvDownloadManager converted to MovieItem, and the songs of the shared recent
 * playlist in DataSource. initView binds the adapters to the movies, tvShows and songs lists and
 * starts loadLibraryData, which reads the sources on a pool thread, then fills the lists and calls
 * refreshLists on the main thread. refreshLists hides any row whose list is empty. Per-item and
 * per-row dialogs delete entries through the managers or by saving the trimmed recent playlist
 * through AppRepository, while EventBus messages from the download side update a song's download
 * state in place while the screen is resumed.
 */
package com.galbefen.movcy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.BaseActivity;
import com.galbefen.movcy.ads.BannerAdManager;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.DownloadRequest;
import com.galbefen.movcy.data.bean.MediaItem;
import com.galbefen.movcy.data.bean.MovieItem;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.downservice.FileInfo;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.downservice.movieservice.TvDownloadManager;
import com.galbefen.movcy.permission.PermissionCallback;
import com.galbefen.movcy.ui.adapter.MovieAdapter;
import com.galbefen.movcy.ui.adapter.SongAdapter;
import com.galbefen.movcy.ui.dialogs.NotificationDialog;
import com.galbefen.movcy.ui.dialogs.DeleteDialog;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.DialogHelper;
import com.galbefen.movcy.util.DownloadUtils;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.UIHelper;
import com.galbefen.movcy.util.YoutubeIdUtils;
import com.shapps.mintubeapp.event.RxBus;
import com.shapps.mintubeapp.event.RefreshEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as listener for both adapter types: SongAdapter sends play, search and delete taps, and
 * MovieAdapter sends item taps, which here open a delete dialog rather than playback.
 */
public class LibraryActivity extends BaseActivity implements SongAdapter.OnSongActionListener, MovieAdapter.ItemClickListener {
    @BindView(R.id.ifgn)
    LinearLayout adContainer;
    private MovieAdapter movieAdapter;
    /**
     * Same adapter class as movieAdapter but built with 1 instead of 0; onMovieClick deletes
     * through TvDownloadManager when it receives type 1.
     */
    private MovieAdapter tvAdapter;
    private SongAdapter songAdapter;
    @BindView(R.id.ifsg)
    ImageView ivBack;
    @BindView(R.id.ikur)
    TextView toolbarTitle;
    @BindView(R.id.ilij)
    ImageView ivIconPlay;
    @BindView(R.id.ifof)
    TextView redPoint;

    @BindView(R.id.iheg)
    LinearLayout lyHeaderAll;
    @BindView(R.id.ilyl)
    TextView tvTitleMovie;
    @BindView(R.id.ijsh)
    TextView tvTitleMovieDelete;
    @BindView(R.id.ifvf)
    RecyclerView rvMovies;
    @BindView(R.id.ijun)
    RelativeLayout rlMovies;
    @BindView(R.id.icho)
    TextView tvTitleTv;
    @BindView(R.id.ilaq)
    TextView tvTitleTvDelete;
    @BindView(R.id.ifry)
    RecyclerView rvTv;
    @BindView(R.id.inna)
    RelativeLayout rlTvs;
    @BindView(R.id.ikrc)
    TextView tvTitleMusic;
    @BindView(R.id.ijpq)
    TextView tvTitleMusicDelete;
    @BindView(R.id.inai)
    RecyclerView rvMusic;
    @BindView(R.id.iplc)
    RelativeLayout rlMusic;
    @Override
    protected String pageName() {
        return null;
    }

    /**
     * Texts come from the StringResources table by numeric key rather than from Android string
     * resources; all three delete labels use key 707, which confirmDelete also passes as its
     * dialog's button text.
     */
    @Override
    protected void setViewText() {
        toolbarTitle.setText(StringResources.getInstance().getString(101));

        tvTitleMovie.setText(StringResources.getInstance().getString(124));
        tvTitleTv.setText(StringResources.getInstance().getString(204));
        tvTitleMusic.setText(StringResources.getInstance().getString(461));

        tvTitleMovieDelete.setText(StringResources.getInstance().getString(707));
        tvTitleMovieDelete.setText(StringResources.getInstance().getString(707));
        tvTitleTvDelete.setText(StringResources.getInstance().getString(707));
        tvTitleMusicDelete.setText(StringResources.getInstance().getString(707));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e24refresh_rendered;
    }

    /**
     * These three lists are the backing data handed to the adapters. They are loaded off the main
     * thread in loadLibraryData but changed and read only on the main thread, so every change
     * should be followed by refreshLists.
     */
    private List<MovieItem> movies = new ArrayList<>();
    private List<MovieItem> tvShows = new ArrayList<>();
    private List<Song> songs = new ArrayList<>();

    /**
     * Reads the bound views, so it must run after binding; onCreate calls it right after
     * super.onCreate. The adapters receive the same list objects this activity later mutates, so
     * loading and deleting only have to change those lists and call refreshLists.
     */
    protected void initView() {
        ivIconPlay.setVisibility(View.GONE);
        movieAdapter = new MovieAdapter(this, 0);
        tvAdapter = new MovieAdapter(this, 1);
        songAdapter = new SongAdapter(this);

        // Each RecyclerView needs its own LayoutManager, because RecyclerView rejects a
        // LayoutManager that is already attached to another one.
        LinearLayoutManager moviesLm = new LinearLayoutManager(this);
        moviesLm.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager tvsLm = new LinearLayoutManager(this);
        tvsLm.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager songsLm = new LinearLayoutManager(this);
        songsLm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvMovies.setLayoutManager(moviesLm);
        rvTv.setLayoutManager(tvsLm);
        rvMusic.setLayoutManager(songsLm);

        movieAdapter.setMovies(movies);
        movieAdapter.setListener(this);
        tvAdapter.setMovies(tvShows);
        tvAdapter.setListener(this);
        songAdapter.setData(songs);
        songAdapter.setListener(this);
        rvMovies.setAdapter(movieAdapter);
        rvTv.setAdapter(tvAdapter);


        rvMusic.setAdapter(songAdapter);
        // Started last so the adapters and listeners are in place before the pool thread posts its
        // results.
        loadLibraryData();
    }


    /**
     * Sorts each movie list with DownloadUtils.sortList off the main thread. The recent songs are
     * copied into a new ArrayList, so the list handed to the main thread is not the shared
     * playlist list itself.
     */
    private void loadLibraryData() {
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                // May return null, hence the guard before sorting and before copying into movies.
                final ArrayList<MovieItem> cdn = DownloadManager2.getInstance().getDownloadedMovies();
                if (cdn != null) {
                    DownloadUtils.sortList(cdn);
                }

                final ArrayList<MovieItem> cdn2 = DownloadUtils.toMovieList(TvDownloadManager.getInstance().getDownloads());
                if (cdn2 != null) {
                    DownloadUtils.sortList(cdn2);
                }

                List<Song> recent = null;
                if (DataSource.recentPlayList != null && DataSource.recentPlayList.songs != null) {
                    recent = new ArrayList<Song>(FileUtil.toSongList(DataSource.recentPlayList.songs));
                }
                // Copied into a final local because recent is reassigned above, and the anonymous
                // Runnable may only capture effectively final variables.
                final List<Song> recentSongs = recent;
                // The lists and views are updated on the main thread, where the adapters read
                // them.
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // A null source leaves that list and its row unchanged instead of emptying
                        // it; refreshLists still runs for all three rows.
                        if (cdn != null) {
                            movies.clear();
                            movies.addAll(cdn);
                        }
                        if (cdn2 != null) {
                            tvShows.clear();
                            tvShows.addAll(cdn2);
                        }
                        if (recentSongs != null) {
                            songs.clear();
                            songs.addAll(recentSongs);
                        }
                        refreshLists();
                    }
                });
            }
        });
    }

    /**
     * A row is shown only when its list has items. Each adapter is handed the same list object it
     * already holds, then notifyDataSetChanged rebinds the whole row. For an empty list the
     * adapter is not notified; the row is simply hidden.
     */
    private void refreshLists() {
        if (movies.size() > 0) {
            rlMovies.setVisibility(View.VISIBLE);
            movieAdapter.setMovies(movies);

            movieAdapter.notifyDataSetChanged();
        } else {
            rlMovies.setVisibility(View.GONE);
        }
        if (tvShows.size() > 0) {
            rlTvs.setVisibility(View.VISIBLE);
            tvAdapter.setMovies(tvShows);

            tvAdapter.notifyDataSetChanged();
        } else {
            rlTvs.setVisibility(View.GONE);
        }
        if (songs.size() > 0) {
            rlMusic.setVisibility(View.VISIBLE);
            songAdapter.setData(songs);

            songAdapter.notifyDataSetChanged();
        } else {
            rlMusic.setVisibility(View.GONE);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LibraryActivity.class);
        context.startActivity(intent);
    }

    //播放列表点击事件
    @Override
    public void onItemClick(View view, Song music, int pos) {
        PlayList playList = new PlayList();
        playList.addSong(songs, 0);
        playList.prepare();
        playList.playingIndex = pos;
        UIHelper.playPlaylistSetup(this, playList, 0, 103, 1, "0");
    }

    @Override
    public void onSearchClick(View view, Song music, int pos) {
        BannerAdManager.getInstance().destroyBanner();
        boolean switchDownloaded = PrefUtils.getBoolean(this, "DOWNLOAD_MODE", false);
        boolean sw = (Boolean) CacheUtils.getCache(this, "PRIORITY_SWITCH_STATUS", Boolean.FALSE);
        if (switchDownloaded || sw) {
            requestWriteStorage(new PermissionCallback() {
                @Override
                public void onSucceed(int requestCode) {
                    List<Song> download = new ArrayList<>();
                    download.add(music);
                    DialogHelper.showDownloadDialog(LibraryActivity.this, download, 3, new DialogHelper.PosClickListener() {
                        @Override
                        public void onPosClickListener() {
                            // Rebinds every song row once the dialog's positive action has run.
                            if (songAdapter != null)
                                songAdapter.notifyDataSetChanged();
                        }
                    });
                }
            });
        }
    }

    //删除音乐
    @Override
    public void onDownloadClick(final Song music, final int pos) {
        // onDelete acts only when the shared recent playlist and its song list exist; otherwise
        // confirming changes nothing on this screen.
        final DeleteDialog deleteDialog = new DeleteDialog(LibraryActivity.this, music.youtube_id, music.song_name, 0, 0);
        deleteDialog.setCallback(new DeleteDialog.DeleteCallback() {
            public void onCancel(MediaItem media) {

            }

            @Override
            public void onDelete() {
                if (DataSource.recentPlayList != null && DataSource.recentPlayList.songs != null) {
                    final List<Song> temp = new ArrayList<>();
                    temp.add(music);
                    final List<Song> shared = DataSource.recentPlayList.songs;
                    // The shared list is changed in place before saving, so this snapshot is what
                    // onError puts back. removeAll with a one-item list drops every entry equal to
                    // music, so a song listed twice loses both copies.
                    final List<Song> before = new ArrayList<>(shared);
                    DataSource.recentPlayList.songs.removeAll(temp);
                    // The save runs on the io scheduler, and its callbacks come back on the main
                    // thread, where songs and the views may be touched.
                    AppRepository.getInstance().update(DataSource.recentPlayList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PlayList>() {
                        @Override
                        public void onCompleted() {
                            // The row is found by the song itself, since the adapter position
                            // captured when the dialog opened may no longer match the list.
                            songs.remove(music);
                            refreshLists();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // songs itself is changed only in onCompleted, so after a failed save
                            // only the shared playlist needs restoring and the row stays as it
                            // was.
                            shared.clear();
                            shared.addAll(before);
                        }

                        @Override
                        public void onNext(PlayList playList) {
                            // Lets RxBus subscribers know the recent playlist was saved.
                            RxBus.getInstance().post(new RefreshEvent());
                        }
                    });
                }
            }
        });
        deleteDialog.show();

    }

    /**
     * True from onResume until onStop. Download messages that arrive while it is false are
     * dropped, so a stopped screen does not write progress into songs.
     */
    private boolean isResumed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber is registered twice, hence the isRegistered
        // check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no further messages reach this activity as it is
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(Message m) {
        if (m == null || m.arg1 != 1001) {
            return;
        }
        switch (m.what) {
            case 5:
            case 6:
            case 7:
                updateSongDownloadStatus((FileInfo) m.obj);
                break;
            case 16:
                updateSongDownloadProgress((FileInfo) m.obj);
                break;
        }
    }

    @Override
    protected void onResume() {
        isResumed = true;
        super.onResume();
        BannerAdManager.getInstance().showBanner(adContainer);
    }

    @Override
    protected void onStop() {
        isResumed = false;
        super.onStop();
    }

    private void updateSongDownloadStatus(final FileInfo info) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked inside the Runnable so songs and isResumed are read on the main thread,
                // where they are written.
                if (info == null || songs.size() <= 0) {
                    return;
                }
                if (!isResumed) {
                    return;
                }
                for (int i = 0; i < songs.size(); i++) {
                    Song download = songs.get(i);
                    if (TextUtils.equals(download.getYoutube_id(), YoutubeIdUtils.getInstance().convertId(info.youtubeId))) {
                        download.setDownType(3);
                        download.setDownStatus(info.status);
                        songAdapter.notifyItemChanged(i, "tag");
                        break;
                    }
                }

            }
        });
    }

    /**
     * Same matching as updateSongDownloadStatus, but copies total size and progress and sets the
     * status to 2 whatever info.status holds.
     */
    private void updateSongDownloadProgress(final FileInfo info) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (info == null || songs.size() <= 0) {
                    return;
                }
                if (!isResumed) {
                    return;
                }
                for (int i = 0; i < songs.size(); i++) {
                    Song download = songs.get(i);
                    if (TextUtils.equals(download.getYoutube_id(), YoutubeIdUtils.getInstance().convertId(info.youtubeId))) {
                        download.setDownType(3);
                        download.setTotalSize(info.totalSize);
                        download.setProgress(info.progress);
                        download.setDownStatus(2);
                        songAdapter.notifyItemChanged(i, "tag");
                        break;
                    }
                }

            }
        });
    }

    @Override
    public void onMovieClick(final int type, final MovieItem movie, final int pos) {
        final DeleteDialog deleteDialog = new DeleteDialog(LibraryActivity.this, movie.movieId, movie.title, 0, 0);
        deleteDialog.setCallback(new DeleteDialog.DeleteCallback() {
            @Override
            public void onDelete() {
                if (type == 1) {
                    List<DownloadRequest> movies = new ArrayList<>();
                    movies.add(DownloadUtils.toDownloadRequest(movie));
                    TvDownloadManager.getInstance().deleteDownloads(movies);
                    tvShows.remove(pos);
                } else {
                    ArrayList<MovieItem> movies = new ArrayList<>();
                    movies.add(movie);
                    DownloadManager2.getInstance().deleteMovies(movies);
                    // The local list named movies hides the field, so the field is reached through
                    // LibraryActivity.this.
                    LibraryActivity.this.movies.remove(pos);
                }
                refreshLists();
            }

            public void onCancel(MediaItem media) {

            }
        });
        deleteDialog.show();
    }

    /**
     * Wired by the generated binding to the back icon and the three delete labels. Each label
     * passes the index that confirmDelete maps to its row: 0 movies, 1 TV, 2 music.
     */
    @OnClick({R.id.ifsg, R.id.ijsh, R.id.ilaq, R.id.ijpq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ifsg:
                onBackPressed();
                break;
            case R.id.ijsh:
                confirmDelete(0);
                break;
            case R.id.ilaq:
                confirmDelete(1);
                break;
            case R.id.ijpq:
                confirmDelete(2);
                break;
        }
    }

    /**
     * The confirmation text formats key 711 with the row's name; an unknown type leaves the name
     * empty. Confirming clears one whole row. Type 1 deletes every download TvDownloadManager
     * reports, not only the ones shown, and empty movie or TV rows skip the manager call entirely.
     */
    private void confirmDelete(final int type) {
        String name = "";
        switch (type) {
            case 0:
                name = StringResources.getInstance().getString(124);
                break;
            case 1:
                name = StringResources.getInstance().getString(187);
                break;
            case 2:
                name = StringResources.getInstance().getString(461);
                break;
        }
        String format = String.format(StringResources.getInstance().getString(711), name);
        final NotificationDialog confirmDeleteDialog = new NotificationDialog(LibraryActivity.this, "", format, StringResources.getInstance().getString(707));
        confirmDeleteDialog.show();
        confirmDeleteDialog.setListener(new NotificationDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (type == 0) {
                    if (movies.size() > 0) {
                        // The movies list itself is passed in, so it is cleared only after the
                        // call; clearing first would hand over an empty list.
                        DownloadManager2.getInstance().deleteMovies(movies);
                        movies.clear();
                    }
                } else if (type == 1) {
                    if (tvShows.size() > 0) {
                        TvDownloadManager.getInstance().deleteDownloads(TvDownloadManager.getInstance().getDownloads());
                        tvShows.clear();
                    }
                } else if (type == 2) {
                    // clearRecentSongs reads songs synchronously for removeAll, so it must run
                    // before songs.clear().
                    clearRecentSongs();
                    songs.clear();
                }
                refreshLists();
            }

            @Override
            public void onCancel() {
            }
        });

    }

    /**
     * Removes the shown songs from the shared recent playlist in place, then saves it. A failed
     * save puts the songs back in the playlist and reloads the lists.
     */
    private void clearRecentSongs() {
        if (DataSource.recentPlayList != null && DataSource.recentPlayList.songs != null) {
            final List<Song> temp = DataSource.recentPlayList.songs;
            final List<Song> before = new ArrayList<>(temp);
            // Relies on Song equality to find the shown songs in the playlist. With an empty songs
            // list nothing is removed, but the playlist is still saved.
            temp.removeAll(songs);
            AppRepository.getInstance().update(DataSource.recentPlayList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PlayList>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    temp.clear();
                    temp.addAll(before);
                    // confirmDelete has already cleared songs, so reloading rebuilds the music row
                    // from the restored playlist.
                    loadLibraryData();
                }

                @Override
                public void onNext(PlayList playList) {
                    RxBus.getInstance().post(new RefreshEvent());
                }
            });
        }
    }
}
