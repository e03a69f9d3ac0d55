/*
 * Drives a library screen that shows counts and lists for downloads, playlists, favorites, radio
 * and cloud songs, and opens the matching page when a row is tapped. Refreshes start from onResume
 * through refreshAll, from RxBus events, from local broadcasts and from the playlist syncer's
 * completion callback. Most of them read either the logged-in account cache or local
 * PlaylistManager storage on a pool thread, then post view updates back to the main thread. The
 * bound views, the Context saved in onAttach, the repository and syncer built in
 * onActivityCreated, and the isResumed flag are shared by all these paths, which is why most
 * refreshers return early when the fragment is not added or not resumed. Download counts and the
 * per-type red-dot flags are updated through updateDownloadCounts. All row taps go through one
 * onClick switch, and many of its cases also send a login-status report.
 */
package com.galbefen.movcy.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.cache.PlaylistManager;
import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.common.LogUtils;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.download.PlaylistSyncer;
import com.galbefen.movcy.manager.LocalBroadcastUtil;
import com.galbefen.movcy.ads.BannerAdManager;
import com.galbefen.movcy.core.manager.config.WhiteBinList;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.PlaylistEntity;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.RadioBean;
import com.galbefen.movcy.data.bean.RadioFavResponse;
import com.galbefen.movcy.data.bean.RedPointBean;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.event.FavoriteChangeEvent;
import com.galbefen.movcy.data.event.PlayListUpdatedEvent;
import com.galbefen.movcy.data.event.PodcastSubUpdatedEvent;
import com.galbefen.movcy.data.event.VotEvent;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.localplayer.LocalMusic;
import com.galbefen.movcy.mvc.activity.DownloadActivity;
import com.galbefen.movcy.mvc.activity.DownloadPageActivity;
import com.galbefen.movcy.mvc.model.PlaylistModel;
import com.galbefen.movcy.mvc.model.PlaylistInfo;
import com.galbefen.movcy.mvc.model.SongInfo;
import com.galbefen.movcy.mvc.model.UserInfo;
import com.galbefen.movcy.ui.activity.MediaTabActivity;
import com.galbefen.movcy.ui.activity.DownloadMoviesActivity;
import com.galbefen.movcy.ui.activity.PageHostActivity;
import com.galbefen.movcy.ui.activity.PageType;
import com.galbefen.movcy.ui.activity.SongListActivity;
import com.galbefen.movcy.ui.activity.PlaylistDetailActivity3;
import com.galbefen.movcy.ui.activity.SongSearchActivity;
import com.galbefen.movcy.ui.activity.LibraryActivity;
import com.galbefen.movcy.ui.adapter.PlaylistListAdapter;
import com.galbefen.movcy.ui.dialogs.LoadingDialog;
import com.galbefen.movcy.ui.dialogs.NotificationDialog;
import com.galbefen.movcy.ui.widget.InputDialog;
import com.galbefen.movcy.ui.widget.MyListView;
import com.galbefen.movcy.ui.widget.MyScrollView;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.NotificationUtil;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.TrackUtils;
import com.galbefen.movcy.util.UIHelper;
import com.galbefen.movcy.view.CircleImageView;
import com.shapps.mintubeapp.event.RxBus;
import com.shapps.mintubeapp.event.RefreshEvent;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Library screen: shows counts for downloads, playlists, favorites, radio and cloud songs,
 * switching data source on UserDataCache.isLoggedIn() (account cache keyed by the "PERSONAL_UID"
 * pref) versus local PlaylistManager storage.
 */
public class MineFragment extends SubscriptionBaseFragment implements View.OnClickListener {
    public static final String ALBUM_ID_KEY = "ALBUMID";
    /**
     * Saved in onAttach and used for prefs, caches, image loads and startActivity calls. It is the
     * attaching Context, even where a local copy is named applicationContext.
     */
    private Context context;
    /**
     * Assigned in onActivityCreated, and createLocalPlaylist reads it, so a local playlist can
     * only be created after that callback has run.
     */
    private AppRepository repository;

    /**
     * Set true in onResume and false in onStop; most refresh methods return early while it is
     * false, so counts only update while the screen is running.
     */
    private boolean isResumed = false;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Per-type flags for the "all downloaded" red dot: a click hides it until new unfinished items
     * appear, and the first-run flag suppresses it until a full refresh has seen unfinished items
     * once.
     */
    private boolean audioClicked = false;
    private boolean videoClicked = false;
    private boolean audioFirstRun = true;
    private boolean videoFirstRun = true;
    /**
     * Read by nothing in the shown code; the notification tip throttle uses the
     * "NOTIFICATIONSTIPS" pref instead.
     */
    private long lastTipTime = 0;
    /**
     * Set on each visible-hint pass and sent as 1 or 0 in the library counts report.
     */
    private boolean notifyTipShown;

    /**
     * Supplies the layout id that the base class asks for.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.v16final_mode;
    }

    /**
     * Fills fixed label text from StringResources by index. The count labels are written later by
     * the refresh methods.
     */
    @Override
    protected void initViews() {
        // The movies row label depends on the MTT switch, so it is chosen here rather than in the
        // layout.
        if (WhiteBinList.getInstance().isEnableMTT()) {
            tv_down_my_movies_name.setText(StringResources.getInstance().getString(9));
        } else {
            tv_down_my_movies_name.setText(StringResources.getInstance().getString(124));
        }
        tv_play_list.setText(StringResources.getInstance().getString(185));
        textView_radio.setText(StringResources.getInstance().getString(123));
        tv_me_favorite_song_tip.setText(StringResources.getInstance().getString(150));
        tv_cloud_m.setText(StringResources.getInstance().getString(24));
        tv_my_title.setText(StringResources.getInstance().getString(44));
        tvCreateSong.setText(StringResources.getInstance().getString(96));
        title_create.setText(StringResources.getInstance().getString(46));
        tv_last_play.setText(StringResources.getInstance().getString(101));
    }

    /*  更新本地播放列表数量  */
    public void refreshPlaylistCounts() {
        // Two bail-outs: not attached, then not resumed. Either one skips the sync, both list
        // loads and the totals, so a call after onStop does nothing until the next onResume.
        if (!isAdded()) {
            return;
        }

        if (!isResumed) {
            return;
        }
        // Runs in the pool, so the recent and favorite fields in DataSource may still hold old
        // values when the lines below run.
        ThreadUtils.runInPool(new Runnable() {
                 @Override
                 public void run() {

                     // Starts a sync through the syncer built in onActivityCreated. That syncer's
                     // completion callback calls this method again on the main thread.
                     changeNotifier.sync();
                     // Refreshes the shared DataSource caches. openFavorites reads the favorite
                     // one for guests, and the RxBus RefreshEvent handler saves the recent one.
                     DataSource.recentPlayList = PlaylistManager.getRecentlyPlaylist();
                     DataSource.favoritePlayList = PlaylistManager.getFavoritePlaylist();
                 }
             }
        );

        // refreshRecentSize loads the recent playlist again on its own thread; it does not wait
        // for the task above.
        refreshRecentSize();
        // Each list loader runs its own pool task and posts to the main thread, so the created
        // list and the collected list may appear in either order.
        loadCreatePlaylists();
        loadOnlineFavPlaylists();
        // The download total is read on the main thread and shown as "( n )". Example: 4 downloads
        // show "( 4 )".
        tv_down_my_movies_size.setText("( " + DownloadManager2.getInstance().getTotalCount() + " )");
        // The playlist total is computed in a separate pool task. The branch follows the login
        // state when the task runs, not when this method was called.
        ThreadUtils.runInPool(new Runnable() {
                 @Override
                 public void run() {
                     if (UserDataCache.isLoggedIn()) {
                         List<PlaylistInfo> collectPlaylists;
                         collectPlaylists = UserDataCache.getCollectedPlaylists(PrefUtils.getString(App.getAppContext(), "PERSONAL_UID", ""));
                         List<PlaylistInfo> createPlaylists = UserDataCache.getCreatedPlaylists(PrefUtils.getString(App.getAppContext(), "PERSONAL_UID", ""));

                         // Starts at 1, not 0, so the count includes one playlist beyond the
                         // collected and created lists. Example: 2 collected and 3 created show "(
                         // 6 )". Null lists add nothing.
                         int count = 1;
                         if (null != collectPlaylists) {
                             count += collectPlaylists.size();
                         }
                         if (null != createPlaylists) {
                             count += createPlaylists.size();
                         }
                         // Written on a pool thread and read on the main thread by the Runnable
                         // below.
                         playlistCount = count;
                         // The Runnable reads the playlistCount field rather than the local count,
                         // so it shows whatever value the field holds when it runs.
                         ThreadUtils.runOnMain(new Runnable() {
                                                   @Override
                                                   public void run() {
                                                       textView_playlist.setText("( " + playlistCount + " )");
                                                   }
                                               }
                         );

                     } else {
                         List<PlayList> collectPlaylists;
                         // For guests, album playlists take the place of the collected list and
                         // local PlaylistEntity rows take the place of the created list, mirroring
                         // the account branch.
                         collectPlaylists = PlaylistManager.getAlbumPlaylists();
                         List<PlaylistEntity> createPlaylists = PlaylistManager.getPlaylistEntityList();
                         // Uses the same start of 1 as the account branch. Example: 0 album
                         // playlists and 0 entities still show "( 1 )".
                         int count = 1;
                         if (null != collectPlaylists) {
                             count += collectPlaylists.size();
                         }
                         if (null != createPlaylists) {
                             count += createPlaylists.size();
                         }
                         playlistCount = count;
                         ThreadUtils.runOnMain(new Runnable() {
                                                   @Override
                                                   public void run() {
                                                       textView_playlist.setText("( " + playlistCount + " )");
                                                   }
                                               }
                         );
                     }
                 }
             }
        );
    }


    /**
     * Main refresh entry. isShow is forwarded to the download refresh and also gates the stats
     * report; onResume passes false, so resuming alone never reports.
     */
    public void refreshAll(boolean isShow) {
        // Only the attach check is made here. Most of the refreshers called below repeat it and
        // add their own isResumed and view checks.
        if (!isAdded()) {
            return;
        }
        // isShow is passed on to RefreshTask together with this fragment.
        refreshDownloadStatus(isShow);
        refreshFavoritesSize();
        refreshDownloadTitle();
        refreshRadioFavSize();
        refreshUserInfo();
        refreshCloudMusicSize();
        refreshPlaylistCounts();
        // The movies red dot depends only on a pref, so it needs no background work.
        refreshDownloadRedDot();
        if (isShow) {
            placeholderSync();
            reportStats(isShow);
        }
    }

    private void placeholderSync() {
    }

    private void placeholderCount() {
    }

    /*  上报我的页面各列表数量  */
    private void reportStats(boolean isShow) {
        if (!isAdded()) {
            return;
        }

        if (!isResumed) {
            return;
        }

        // Checked again even though refreshAll already gates on isShow, so any direct caller that
        // passes false also skips the report.
        if (!isShow) {
            return;
        }

        // The counts are gathered in the pool and sent as one report. The first argument is 2 in
        // the account branch and 1 in the guest branch, the same values the login-status reports
        // use.
        ThreadUtils.runInPool(new Runnable() {
                 @Override
                 public void run() {
                     if (UserDataCache.isLoggedIn()) {
                         String userId = PrefUtils.getString(App.getAppContext(), "PERSONAL_UID", "");
                         // These size() calls assume the UserDataCache getters return non-null
                         // lists here, unlike refreshPlaylistCounts, which null-checks them.
                         int collectCount = UserDataCache.getCollectedPlaylists(userId).size();
                         int historyCount = UserDataCache.getRecentSongs(userId).size();
                         int favoriteCount = UserDataCache.getUniqueSongCacheItems(userId).size();
                         // Both branches pass arguments in the same order: the source, collected,
                         // created, history and favorite counts, two further counts, then the tip
                         // flag.
                         PointReporter.reportLibraryCounts(2, collectCount, UserDataCache.getCreatedPlaylists(userId).size(),
                                 historyCount, favoriteCount, UserDataCache.getCachedMp3Files(userId).size(),
                                 UserDataCache.getCachedMp4Files(userId).size(), notifyTipShown ? 1 : 0);
                     } else {
                         // For guests, PlaylistManager count methods are used instead of list
                         // sizes, so no lists are built here.
                         int collectCount = PlaylistManager.getAlbumPlaylistCount();
                         int historyCount = PlaylistManager.getRecentlySongCount();
                         int favoriteCount = PlaylistManager.getFavoriteSongCount();
                         PointReporter.reportLibraryCounts(1, collectCount, PlaylistManager.getPlaylistEntityCount(),
                                 historyCount, favoriteCount, PlaylistManager.getLocalSongCount(),
                                 PlaylistManager.getOnlineSongCount(), notifyTipShown ? 1 : 0);
                     }
                 }
             }
        );
    }


    /*  显示播放数字 ,并更新UI  */
    private void refreshRadioFavSize() {
        if (UserDataCache.isLoggedIn()) {
            // No isAdded check here; this method runs from setupViews before resume as well as
            // from refreshAll.
            MovieDataManager.fetchShowFavRadioList(UserDataCache.getCurrentUid(), new ApiCallback3() {
                // On failure the label keeps its previous text.
                @Override
                public void onFailed(int i, String s) {
                }

                @Override
                public void onSuccess(int i, String s) {
                    // A response that fails to parse gives null, and the label shows 0. This
                    // matches the result for an empty or missing data list.
                    RadioFavResponse result = JsonUtils.fromJson2(s, RadioFavResponse.class);
                    if (result != null) {
                        List<RadioBean> favRadios = result.data;
                        if (favRadios != null && favRadios.size() > 0) {
                            // The count is filled into the same StringResources template that
                            // every count label on this screen uses.
                            radio_fav_size.setText(String.format(StringResources.getInstance().getString(403), "" + result.data.size()));
                        } else {
                            radio_fav_size.setText(String.format(StringResources.getInstance().getString(403), "0"));
                        }
                    } else {
                        radio_fav_size.setText(String.format(StringResources.getInstance().getString(403), "0"));
                    }
                }
            });
        } else {
            // For guests, the count comes from radios saved through TrackUtils, read on the
            // calling thread.
            ArrayList radios = TrackUtils.getSavedRadios();
            if (radios != null && radios.size() > 0) {
                radio_fav_size.setText(String.format(StringResources.getInstance().getString(403), "" + radios.size()));
            } else {
                radio_fav_size.setText(String.format(StringResources.getInstance().getString(403), "0"));
            }
        }
    }


    /**
     * Only logs when the "SCAN_SIZE" pref is positive; -1 is the default when it is unset.
     */
    private void checkScanSize() {
        if (PrefUtils.getInt(App.getInstance().getApplicationContext(), "SCAN_SIZE", -1) > 0) {
            Log.d("Other", " 222222   true");
        }
    }

    /**
     * Shows the count of music in local playlist 1 and hides the label when it is empty. The
     * subscription is added through addSubscription.
     */
    public void refreshDownloadTitle() {
        if (!isAdded()) {
            return;
        }

        if (!isResumed) {
            return;
        }

        // A null label means the views are not bound, so the query is never started.
        if (tvDownloadTitle == null) {
            return;
        }
        tvDownloadTitle.setText(StringResources.getInstance().getString(567));
        // The query runs on the io scheduler and results arrive on the main thread.
        addSubscription(AppRepository.getInstance().queryPlayListMusic(1L).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Subscriber<List<LocalMusic>>() {
                    // Completion and errors are only logged. On an error the label keeps its last
                    // count.
                    @Override
                    public void onCompleted() {
                        LogUtils.infoWithTag("dlj-", "=onCompleted=");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.infoWithTag("dlj-", "=onError=" + e.getMessage());
                    }

                    @Override
                    public void onNext(List<LocalMusic> localMusicList) {
                        if (tvDownsize != null) {
                            // Example: a list of 3 makes the label visible with 3 filled into the
                            // count template.
                            if (localMusicList.size() == 0) {
                                tvDownsize.setVisibility(View.GONE);
                            } else if (localMusicList.size() > 0) {
                                tvDownsize.setVisibility(View.VISIBLE);
                                tvDownsize.setText(String.format(StringResources.getInstance().getString(403), "" + localMusicList.size()));
                            }
                        }
                    }
                }));
    }

    /* 显示下载图标  */
    private void refreshDownloadStatus(final boolean isShow) {
        if (!isAdded()) {
            return;
        }

        if (!isResumed) {
            return;
        }
        // The labels are set only when both are bound. The background refresh below runs either
        // way.
        if (tv_down_audio_name != null && tv_down_video_name != null) {
            Context applicationContext = context;
            boolean onlyAudio = PrefUtils.getBoolean(applicationContext, "DOWNLOAD_MODE", false);
            // The cached value is cast to Boolean, so anything else stored under this key would
            // throw a ClassCastException here.
            boolean isPrivatePlus = (Boolean) CacheUtils.getCache(applicationContext, "PRIORITY_SWITCH_STATUS", false);
            // Both branches end with the same audio and video labels, because the second setText
            // in the first branch replaces the first one.
            if (onlyAudio || isPrivatePlus) {
                tv_down_audio_name.setText(StringResources.getInstance().getString(149));
                tv_down_audio_name.setText(StringResources.getInstance().getString(52));
                tv_down_video_name.setText(StringResources.getInstance().getString(74));
            } else {
                tv_down_audio_name.setText(StringResources.getInstance().getString(52));
                tv_down_video_name.setText(StringResources.getInstance().getString(74));
            }
        }

        // Runs RefreshTask in the pool with this fragment and isShow. The label setup above does
        // not wait for it.
        ThreadUtils.runInPool(new RefreshTask(this, isShow));
    }

    /**
     * Only logged-in users get a value; for guests the label is left as it is.
     */
    private void refreshCloudMusicSize() {
        if (!isAdded()) {
            return;
        }

        if (!isResumed) {
            return;
        }
        if (tv_cloud_music_size == null) {
            return;
        }
        if (UserDataCache.isLoggedIn()) {
            // This count is read on the main thread, unlike the playlist and favorite counts,
            // which load in the pool.
            int cloudSongCount = UserDataCache.getCachedMediaFiles(PrefUtils.getString(App.getAppContext(), "PERSONAL_UID", "")).size();
            tv_cloud_music_size.setText(String.format(StringResources.getInstance().getString(403), "" + cloudSongCount));
        }
    }

    /**
     * Loads favorite songs off the main thread, shows the count, and uses the last song's YouTube
     * thumbnail as the cover. With zero songs no image is loaded.
     */
    private void refreshFavoritesSize() {
        if (!isAdded()) {
            return;
        }

        if (!isResumed) {
            return;
        }

        // Both views must be bound, because the main-thread step writes the count and then loads
        // the cover.
        if (favoritesIcon == null || favoritesSize == null) {
            return;
        }

        ThreadUtils.runInPool(new Runnable() {
                 @Override
                 public void run() {
                     int count = 0;
                     PlayList favPlaylist = null;
                     // A non-null list marks the account branch for the rest of this task and
                     // inside the main-thread Runnable. Null means the guest branch.
                     List<SongInfo> loadedSongs = UserDataCache.isLoggedIn() ? new ArrayList<SongInfo>() : null;
                     if (loadedSongs != null) {
                         List<SongInfo> accountBeans = UserDataCache.getUniqueSongCacheItems(PrefUtils.getString(App.getAppContext(), "PERSONAL_UID", ""));
                         // A fresh list is filled on the pool thread and swapped into
                         // favoriteSongs on the main thread, where openFavorites reads it.
                         loadedSongs.addAll(accountBeans);
                         count = loadedSongs.size();
                     } else {
                         // The guest branch also refreshes DataSource.favoritePlayList, which
                         // openFavorites reads for guests.
                         favPlaylist = PlaylistManager.getFavoritePlaylist();
                         DataSource.favoritePlayList = favPlaylist;
                         if (null != favPlaylist && null != favPlaylist.songs) {
                             count = favPlaylist.songs.size();
                         }
                     }
                     // An effectively final copy so the Runnable can capture it. It stays null in
                     // the account branch.
                     PlayList loadedPlaylist = favPlaylist;
                     // Copied into an effectively final local so the main-thread Runnable can
                     // capture it.
                     int finalCount = count;
                     ThreadUtils.runOnMain(new Runnable() {
                                               @Override
                                               public void run() {
                                                   // favoriteSongs is replaced only in the account
                                                   // branch. For guests it keeps its old contents.
                                                   if (loadedSongs != null) {
                                                       favoriteSongs = loadedSongs;
                                                   }
                                                   favoritesSize.setText(String.format(StringResources.getInstance().getString(403), "" + finalCount));
                                                   if (finalCount != 0) {
                                                       String url;
                                                       if (loadedSongs != null) {
                                                           // Index finalCount - 1 picks the last entry.
                                                           // Example: 5 songs use index 4.
                                                           url = "https://i.ytimg.com/vi/" + loadedSongs.get(finalCount - 1).youtube_id + "/hqdefault.jpg";
                                                       } else {
                                                           // The guest cover uses the last song of the favorite
                                                           // playlist, the same rule as the account branch.
                                                           url = "https://i.ytimg.com/vi/" + loadedPlaylist.songs.get(finalCount - 1).getYoutube_id() + "/hqdefault.jpg";
                                                       }
                                                       // Loads through the attaching Context into
                                                       // favoritesIcon, replacing any earlier cover.
                                                       ImageLoader.load(context, favoritesIcon, url);
                                                   }
                                               }
                                           }
                     );
                 }
             }
        );
    }

    /**
     * Loads the recent playlist into DataSource.recentPlayList and shows its song count. A null
     * playlist or null song list counts as 0.
     */
    private void refreshRecentSize() {
        if (!isAdded()) {
            return;
        }

        if (!isResumed) {
            return;
        }

        // This method only writes the recent label, so only that view is checked.
        if (recent_size == null) {
            return;
        }

        ThreadUtils.runInPool(new Runnable() {
                 @Override
                 public void run() {
                     PlayList recentlyPlaylist = PlaylistManager.getRecentlyPlaylist();
                     DataSource.recentPlayList = recentlyPlaylist;
                     // Example: a playlist with 12 songs gives 12.
                     int count = null != recentlyPlaylist && null != recentlyPlaylist.songs ? recentlyPlaylist.songs.size() : 0;
                     ThreadUtils.runOnMain(new Runnable() {
                                               @Override
                                               public void run() {
                                                   // Checked again here because the fragment may have
                                                   // been detached while the pool task ran.
                                                   if (!isAdded()) {
                                                       return;
                                                   }
                                                   recent_size.setText(String.format(StringResources.getInstance().getString(403), "" + count));
                                               }
                                           }
                     );
                 }
             }
        );
    }


    /**
     * With audio-only mode or the priority switch on, shows the avatar and name when a user
     * exists. Otherwise hides the login, profile and cloud rows.
     */
    private void refreshUserInfo() {
        if (!isAdded()) {
            return;
        }

        if (!isResumed) {
            return;
        }

        // All five views must be bound, because either branch below touches some of them.
        if (ll_login == null
                || rl_pro_info == null
                || civ_user_head == null
                || tv_user_name == null
                || rl_cloud_music == null) {
            return;
        }

        Context applicationContext = context;
        // Read before the mode check. If the user is null in the first branch, the avatar and name
        // keep their old values.
        UserInfo user = UserDataCache.getCurrentUser();
        boolean onlyAudio = PrefUtils.getBoolean(applicationContext, "DOWNLOAD_MODE", false);
        boolean isPrivatePlus = (Boolean) CacheUtils.getCache(applicationContext, "PRIORITY_SWITCH_STATUS", false);
        // The branch is chosen by the same two flags that refreshDownloadStatus reads.
        if (onlyAudio || isPrivatePlus) {
            if (user != null) {
                ImageLoader.loadWithPlaceholder(civ_user_head, user.user_face, R.drawable.b12solemnly_counter);
                tv_user_name.setText(user.user_name);
            }
        } else {
            ll_login.setVisibility(View.GONE);
            rl_pro_info.setVisibility(View.GONE);
            rl_cloud_music.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the counts to 0 and installs empty adapters. Used on login, sign-up and sign-out before
     * real data reloads.
     */
    private void resetCounts() {
        if (!isAdded()) {
            return;
        }
        // Each label is null-checked before "0" is written into the count template.
        if (tv_cloud_music_size != null) {
            tv_cloud_music_size.setText(String.format(StringResources.getInstance().getString(403), "0"));
        }
        if (favoritesSize != null) {
            favoritesSize.setText(String.format(StringResources.getInstance().getString(403), "0"));
        }
        if (tvCreateSongNumber != null) {
            tvCreateSongNumber.setText(String.format(StringResources.getInstance().getString(403), "0"));
        }
        // New empty adapters replace both lists, so the old rows disappear before the loaders post
        // fresh data.
        PlaylistListAdapter createAdapter = new PlaylistListAdapter(context, new ArrayList<>());
        lv_create.setAdapter(createAdapter);
        if (tvFavoriteSongNumber != null) {
            tvFavoriteSongNumber.setText(String.format(StringResources.getInstance().getString(403), "0"));
        }
        PlaylistListAdapter collectAdapter = new PlaylistListAdapter(context, new ArrayList<>());
        lv_onlineFav.setAdapter(collectAdapter);
    }


    /**
     * Local broadcast actions registered in onActivityCreated. Every action handled in onBroadcast
     * must appear in this list.
     */
    private String[] eventNames = {"User_Login_Success", "User_SignUp_Success",
            "SaveToDb_Mydl", "SaveToDb_CollectFavorate", "RxReflesh",
            "User_Head_info", "SaveToDb_CollectOnlineFavAndCreate", "User_SignOut",
            "CollectCreatePlaylist", "CollectOnlineFavPlaylist"};

    /**
     * Created in onActivityCreated. refreshPlaylistCounts calls sync() on it, so calling that
     * method earlier would throw.
     */
    private PlaylistSyncer changeNotifier;


    /**
     * Called from onViewCreated, which runs before onActivityCreated. It also requests the radio
     * count once.
     */
    private void setupViews(View view) {
        // Lite mode keeps the space for recent_size but hides its text. refreshRecentSize still
        // writes to it.
        if (WhiteBinList.getInstance().isLiteMode()) {
            recent_size.setVisibility(View.INVISIBLE);
        }
        // These rows share onClick with the rows bound in bindClickListeners. Together the two
        // sets cover every case in the switch.
        tv_login.setOnClickListener(this);
        rl_down_audio.setOnClickListener(this);
        rl_down_video.setOnClickListener(this);
        rl_down_my_movies.setOnClickListener(this);
        rl_last_playlists.setOnClickListener(this);
        rl_pro_info.setOnClickListener(this);
        rl_cloud_music.setOnClickListener(this);
        // The "MOVIE_TYPE" cache defaults to true, so the movies row shows until it is turned off.
        if ((Boolean) CacheUtils.getCache(context, "MOVIE_TYPE", true)) {
            rl_down_my_movies.setVisibility(View.VISIBLE);
        } else {
            rl_down_my_movies.setVisibility(View.GONE);
        }
        // Called here and also from refreshAll, so the radio count is requested when the view is
        // created and again on each resume.
        refreshRadioFavSize();
    }

    /**
     * Called from onActivityCreated. The attach check keeps a detached fragment from touching its
     * views.
     */
    private void bindClickListeners() {
        if (!isAdded()) {
            return;
        }

        rl_last_played.setOnClickListener(this);
        rl_device_music.setOnClickListener(this);
        rl_favorites.setOnClickListener(this);
        rl_radio_fav.setOnClickListener(this);
        rl_me_create_song.setOnClickListener(this);//自己创建的歌单点击按钮

        // Both arrow icons start selected, and the toggles treat selected as expanded, so the
        // first tap collapses each section.
        iv_create_song_select_type.setSelected(true);//自己创建的歌单收缩按钮
        ll_my_playlist_head.setOnClickListener(this);

        iv_favorite_song_select_type.setSelected(true);//在线收藏歌曲收缩按钮
        ll_online_fav_playlist.setOnClickListener(this);
    }

    private void refreshDownloadRedDot() {
        // Cleared when the downloaded-movies page is opened.
        if (PrefUtils.getBoolean(context, "TV_DOWN_SAVE_RED_DOT", false)) {
            tv_dot_down_my_movies.setVisibility(View.VISIBLE);
        } else {
            tv_dot_down_my_movies.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set before any view callback runs, so the view setup and refresh methods can use it.
        this.context = context;
    }

    /**
     * Read by nothing in the shown code.
     */
    private boolean initialized = true;

    /*   跳转页面 */
    @Override
    public void onClick(View view) {
        // Dispatches on the tapped view's id. Most cases send reportLoginStatus with 2 when logged
        // in or 1 for a guest, plus a code for that row, and open a page.
        switch (view.getId()) {
            case R.id.iaax: {
                Intent intent = new Intent(getActivity(), PageHostActivity.class);
                intent.putExtra("BUNDLE_KEY_PAGE",
                        PageType.PROFILE.getValue());
                context.startActivity(intent);
                if (UserDataCache.isLoggedIn()) {
                    PointReporter.reportLoginStatus(2, 2);
                } else {
                    PointReporter.reportLoginStatus(1, 2);
                }
                break;
            }
            //云端歌曲
            case R.id.ieeh:
                context.startActivity(new Intent(context, MediaTabActivity.class));
                if (UserDataCache.isLoggedIn()) {
                    PointReporter.reportLoginStatus(2, 3);
                } else {
                    PointReporter.reportLoginStatus(1, 3);
                }
                break;
            //最近
            case R.id.icse:
                openLastPlayed();
                break;
            //下载音频
            case R.id.iejw:
                openDownloadAudio();
                break;
            //下载视频
            case R.id.iczv:
                openDownloadVideo();
                break;
            //收藏的歌曲
            case R.id.iibs:
                openFavorites();
                break;
            //我的播放列表
            case R.id.iqnb:
                openSavedPlaylists();
                break;
            //设备音乐
            case R.id.ihzi:
                openDeviceMusic();
                break;
            //在线收藏列表展开按钮
            case R.id.ielq:
                toggleOnlineFavList();
                break;
            //自建列表展开按钮
            case R.id.iqrf:
                toggleCreateList();
                break;
            //自建列表添加
            case R.id.iepj:
                // This report is sent when the dialog opens. The dialog then reports its own
                // confirm or cancel result.
                if (UserDataCache.isLoggedIn()) {
                    PointReporter.reportLoginStatus(2, 11);
                } else {
                    PointReporter.reportLoginStatus(1, 11);
                }
                showCreatePlaylistDialog();
                break;
            case R.id.iono:  //下载的视频
                openDownloadedMovies();
                break;
            case R.id.ijof://电台
                openRadioFavorites();
                break;
            case R.id.ihll://登录
                if (UserDataCache.isLoggedIn()) {
                    PointReporter.reportLoginStatus(2, 1);
                } else {
                    PointReporter.reportLoginStatus(1, 1);
                }
                UIHelper.openSourcePage(context, "2");
                break;
        }
    }

    /**
     * Opening the page clears the saved-playlist red dot, both on screen and in the "saveplaylist"
     * cache.
     */
    private void openSavedPlaylists() {
        // The dot is cleared only when its view is bound. The page opens either way.
        if (tv_dot_down_my_connect != null){
            tv_dot_down_my_connect.setVisibility(View.GONE);
            CacheUtils.putCache(context, "saveplaylist", false);
        }
        UIHelper.openCollectionPage(context);
    }

    /*  进入本地音乐 */
    private void openDeviceMusic() {
        if (UserDataCache.isLoggedIn()) {
            PointReporter.reportLoginStatus(2, 13);
        } else {
            PointReporter.reportLoginStatus(1, 13);
        }
        UIHelper.openLocalMusic(context);
        PointReporter.reportPageType("2", "2");
    }

    /*  在线收藏歌曲展开和收起  */
    private void toggleOnlineFavList() {
        if (UserDataCache.isLoggedIn()) {
            PointReporter.reportLoginStatus(2, 12);
        } else {
            PointReporter.reportLoginStatus(1, 12);
        }
        // Flips the arrow's selected state, where selected means the list is shown. Example:
        // starting selected, the first tap hides lv_onlineFav.
        boolean isSelected = !iv_favorite_song_select_type.isSelected();
        iv_favorite_song_select_type.setSelected(isSelected);
        if (isSelected) {
            //展开在线播放列表
            lv_onlineFav.setVisibility(View.VISIBLE);
        } else {
            //关闭在线播放列表
            lv_onlineFav.setVisibility(View.GONE);
        }
    }

    /**
     * Collapsing also hides the create row and the favorites row, not just the list.
     */
    private void toggleCreateList() {
        // Follows the same selected-means-expanded rule as toggleOnlineFavList, and starts
        // selected from bindClickListeners.
        boolean isSelected = !iv_create_song_select_type.isSelected();
        iv_create_song_select_type.setSelected(isSelected);
        if (isSelected) {
            //展开自建播放列表
            lv_create.setVisibility(View.VISIBLE);
            rl_me_create_song.setVisibility(View.VISIBLE);
            rl_favorites.setVisibility(View.VISIBLE);
        } else {
            //关闭自建播放列表
            lv_create.setVisibility(View.GONE);
            rl_me_create_song.setVisibility(View.GONE);
            rl_favorites.setVisibility(View.GONE);
        }
    }

    /*  自建列表开始  */
    private void showCreatePlaylistDialog() {
        // The confirm listener reads the dialog's input view, which it casts to EditText.
        InputDialog dialog = new InputDialog(getActivity());
        dialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The input is trimmed, so a name made only of spaces counts as empty.
                String userInput = ((EditText) dialog.getInputView()).getText().toString().trim();
                // Empty input reports and shows a toast, then returns before dismiss, so the
                // dialog stays open for another try.
                if (TextUtils.isEmpty(userInput)) {
                    PointReporter.reportListResult("2", "1", "1", userInput);
                    ToastUtils.showLong("input is empty");
                    return;
                }
                // Logged-in users create the playlist through createOnlinePlaylist. Only the local
                // branch reports its result here.
                if (UserDataCache.isLoggedIn()) {
                    createOnlinePlaylist(userInput);
                } else {
                    // Only favorite and name are set, so numOfSongs keeps the PlayList default
                    // when it is copied into the entity.
                    PlayList createList = new PlayList();
                    createList.favorite = false;
                    createList.name = userInput;
                    createLocalPlaylist(createList);
                    PointReporter.reportListResult("2", "1", "2", userInput);
                }
                // Dismissed right after the create starts. The online path shows its own loading
                // dialog.
                dialog.dismiss();
            }
        });
        dialog.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PointReporter.reportListResult("2", "2", "1", "");
                dialog.dismiss();
            }
        });
        dialog.show();
        // Reported when the dialog is shown, separately from the confirm and cancel results.
        PointReporter.reportSourceOnly("1");
    }

    /**
     * Saves a local playlist with an empty cover on io and refreshes the playlist counts on
     * success. Errors are ignored.
     */
    private void createLocalPlaylist(PlayList playlist) {
        // Copies the name and song count from the PlayList into a new entity.
        PlaylistEntity list = new PlaylistEntity();
        list.setName(playlist.name);
        list.setSongNumber(playlist.numOfSongs);
        list.setCover("");
        addSubscription(repository.createLocalSongNew(list).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Subscriber<PlaylistEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    // Each emitted entity triggers a full playlist refresh, which also reloads the
                    // created list through loadCreatePlaylists.
                    @Override
                    public void onNext(PlaylistEntity s) {
                        //更新歌单数据
                        refreshPlaylistCounts();
                    }

                    @Override
                    public void onStart() {
                    }
                }));
    }

    /**
     * The loading dialog is dismissed by CreatePlaylistCallback on both success and failure.
     */
    private void createOnlinePlaylist(String listName) {
        // Shown before the request is sent. CreatePlaylistCallback receives the dialog so it can
        // dismiss it later.
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setMessageText(AppContext.getString(R.string.text_loading));
        dialog.show();
        String userId = PrefUtils.getString(App.getAppContext(), "PERSONAL_UID", "");
        // The callback is given this fragment, the dialog, the name and the uid.
        MovieDataManager.createPlaylist(userId, listName, new CreatePlaylistCallback(this, dialog, listName, userId));
    }

    /**
     * Safe to call with null or an already dismissed dialog.
     */
    final void dismissDialog(LoadingDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /*  自建列表结束  */


    /*  显示本地列表 */
    private void showCreatePlaylists(boolean fromCloud, final List<PlayList> localStorage) {
        // Called on the main thread from loadCreatePlaylists. fromCloud only changes the first
        // reportLoginStatus argument when an item is clicked.
        if (!isAdded()) {
            return;
        }
        // The +1 matches the playlist totals in refreshPlaylistCounts. Example: 3 playlists show
        // "( 4 )".
        int total = localStorage.size() + 1;//用来更新自建的总数量
        tvCreateSongNumber.setText("( " + total + " )");
        // The adapter and click listener are rebuilt on every load. The listener captures this
        // list, so a click always indexes the list that is shown.
        final PlaylistListAdapter localAdapter = new PlaylistListAdapter(context, localStorage);
        lv_create.setAdapter(localAdapter);
        lv_create.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions outside the list, such as header or footer rows, are only logged.
                if (position >= 0 && position <= localStorage.size() - 1) {
                    //执行自建条目的点击事件
                    if (fromCloud) {
                        PointReporter.reportLoginStatus(2, 8);
                    } else {
                        PointReporter.reportLoginStatus(1, 8);
                    }
                    PlayList playList = localStorage.get(position);
                    // Records the playlist by its numeric id, then notifies the adapter so the row
                    // redraws.
                    AppUtils.insertRedPointPlaylist(String.valueOf(playList.id),
                            String.valueOf(playList.name), false, false);
                    localAdapter.notifyDataSetChanged();
                    // albumTypeUserCreate (9) is not used by openAlbum.
                    openAlbum(getContext(), playList.name, 9, playList.cover, String.valueOf(playList.albumId));
                } else {
                    LogUtils.error("My Library --> 自建条目点击， "
                            + "出现异常！position:" + position + ", createPlayList.size():" + localStorage.size());
                }
            }
        });
    }

    private List<PlaylistModel> createPlaylists = new ArrayList<>();
    /**
     * Replaced by refreshFavoritesSize for logged-in users and read by openFavorites. It starts
     * empty.
     */
    private List<SongInfo> favoriteSongs = new ArrayList<>();

    /**
     * Maps account records or local playlists to PlaylistBean off the main thread. For local
     * playlists the row id is used as albumId.
     */
    private void loadCreatePlaylists() {
        if (!isAdded()) {
            return;
        }

        if (!isResumed) {
            return;
        }

        if (tvCreateSongNumber == null) {
            return;
        }

        // Builds PlayList items in the pool and passes them to showCreatePlaylists on the main
        // thread, which checks isAdded again.
        ThreadUtils.runInPool(new Runnable() {
                 @Override
                 public void run() {
                     if (UserDataCache.isLoggedIn()) {
                         List<PlaylistInfo> songs = UserDataCache.getCreatedPlaylists(PrefUtils.getString(App.getAppContext(), "PERSONAL_UID", ""));
                         List<PlayList> local = new ArrayList<>();
                         // Each account record maps id_auto_increment to id and playlist_id to
                         // albumId.
                         for (PlaylistInfo record : songs) {
                             PlayList song = new PlayList();
                             song.id = record.id_auto_increment;
                             song.numOfSongs = record.songs_cnts;
                             song.name = record.name;
                             song.cover = record.cover;
                             song.albumId = record.playlist_id;
                             local.add(song);
                         }
                         ThreadUtils.runOnMain(new Runnable() {
                                                   @Override
                                                   public void run() {
                                                       showCreatePlaylists(true, local);
                                                   }
                                               }
                         );
                     } else {
                         List<PlaylistEntity> list = PlaylistManager.getPlaylistEntityList();
                         List<PlayList> playLists = new ArrayList<>();
                         for (PlaylistEntity localPlaylist : list) {
                             PlayList song = new PlayList();
                             song.id = localPlaylist.getId();
                             song.numOfSongs = localPlaylist.getSongNumber();
                             song.name = localPlaylist.getName();
                             song.cover = localPlaylist.getCover();
                             song.albumId = "" + localPlaylist.getId();

                             playLists.add(song);
                         }

                         ThreadUtils.runOnMain(new Runnable() {
                                                   @Override
                                                   public void run() {
                                                       showCreatePlaylists(false, playLists);
                                                   }
                                               }
                         );
                     }
                 }
             }
        );
    }


    //展示在线收藏列表
    private void showOnlineFavPlaylists(final List<PlayList> onlineFavPlaylist) {
        // Unlike showCreatePlaylists, this count is the list size with no +1. Example: 3 playlists
        // show "( 3 )".
        if (!isAdded()) {
            return;
        }

        tvFavoriteSongNumber.setText("( " + onlineFavPlaylist.size() + " )");

        final PlaylistListAdapter onlineAdapter = new PlaylistListAdapter(context, onlineFavPlaylist);
        lv_onlineFav.setAdapter(onlineAdapter);
        lv_onlineFav.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the same bounds rule as the created list. For an empty list size() - 1 is
                // -1, so no position passes.
                if (position >= 0 && position <= onlineFavPlaylist.size() - 1) {
                    //执行在线收藏条目的点击事件
                    PlayList playList = onlineFavPlaylist.get(position);
                    // This list records by albumId, while the created list records by the numeric
                    // id.
                    AppUtils.insertRedPointPlaylist(playList.albumId,
                            playList.name, false, false);
                    onlineAdapter.notifyDataSetChanged();
                    // An empty cover picks the page variant that takes no cover.
                    if (TextUtils.isEmpty(playList.cover)) {
                        UIHelper.openPlaylistPage(getActivity(), playList.name, playList.albumId, 0, 4);
                    } else {
                        UIHelper.openPlaylistPageWithCover(getActivity(), playList.name, playList.albumId, 0, playList.cover, 4);
                    }
                } else {
                    LogUtils.error("My Library --> 在线fav条目点击， 出现异常！position:"
                            + position + ", onlineFavPlayList.size():" + onlineFavPlaylist.size());
                }
            }
        });
    }

    private void loadOnlineFavPlaylists() {
        if (!isAdded()) {
            return;
        }

        if (!isResumed) {
            return;
        }

        if (tvFavoriteSongNumber == null) {
            return;
        }

        // The account branch maps collected records the same way loadCreatePlaylists does. For
        // guests, PlaylistManager's album playlists are passed on unchanged.
        ThreadUtils.runInPool(new Runnable() {
                 @Override
                 public void run() {
                     if (UserDataCache.isLoggedIn()) {
                         List<PlaylistInfo> songs = UserDataCache.getCollectedPlaylists(PrefUtils.getString(App.getAppContext(), "PERSONAL_UID", ""));
                         List<PlayList> local = new ArrayList<>();

                         for (PlaylistInfo record : songs) {
                             PlayList song = new PlayList();
                             song.id = record.id_auto_increment;
                             song.numOfSongs = record.songs_cnts;
                             song.name = record.name;
                             song.cover = record.cover;
                             song.albumId = record.playlist_id;
                             local.add(song);
                         }
                         ThreadUtils.runOnMain(new Runnable() {
                                                   @Override
                                                   public void run() {
                                                       showOnlineFavPlaylists(local);
                                                   }
                                               }
                         );
                     } else {
                         List<PlayList> list = PlaylistManager.getAlbumPlaylists();
                         ThreadUtils.runOnMain(new Runnable() {
                                                   @Override
                                                   public void run() {
                                                       showOnlineFavPlaylists(list);
                                                   }
                                               }
                         );
                     }
                 }
             }
        );


    }


    /*  播放最近的列表  */
    private void openLastPlayed() {
        if (!isAdded()) {
            return;
        }
        // Lite mode opens the library screen instead of the recent playlist page.
        if (WhiteBinList.getInstance().isLiteMode()) {
            LibraryActivity.start(getActivity());
        } else {
            UIHelper.openRecentPlaylist(getActivity());
        }
    }

    /*  下载音频  */
    private void openDownloadAudio() {
        // Marks audio as seen. updateDownloadCounts keeps the done dot hidden until unfinished
        // audio shows up and resets this flag.
        audioClicked = true;
        tv_dot_down_audio.setVisibility(View.GONE);
        Context context = this.context;
        context.startActivity(new Intent(context, DownloadActivity.class));
        PointReporter.reportPageType("4", "2");
        if (UserDataCache.isLoggedIn()) {
            PointReporter.reportLoginStatus(2, 4);
        } else {
            PointReporter.reportLoginStatus(1, 4);
        }
    }

    /*   下载视频 */
    private void openDownloadVideo() {
        // Same flag handling as openDownloadAudio, applied to video.
        videoClicked = true;
        tv_dot_down_video.setVisibility(View.GONE);
        Context context = this.context;
        context.startActivity(new Intent(context, DownloadPageActivity.class));
        PointReporter.reportPageType("5", "2");
        if (UserDataCache.isLoggedIn()) {
            PointReporter.reportLoginStatus(2, 5);
        } else {
            PointReporter.reportLoginStatus(1, 5);
        }
    }

    /*  下载的影片  */
    private void openDownloadedMovies() {
        if (UserDataCache.isLoggedIn()) {
            PointReporter.reportLoginStatus(2, 20);
        } else {
            PointReporter.reportLoginStatus(1, 20);
        }
        Intent intent = new Intent(getActivity(), DownloadMoviesActivity.class);
        getActivity().startActivity(intent);
        // The dot view is not hidden here. The next refreshDownloadRedDot call reads this pref.
        PrefUtils.putBoolean(context, "TV_DOWN_SAVE_RED_DOT", false);
    }

    /*  收藏页面   */
    private void openFavorites() {
        if (!isAdded()) {
            return;
        }
        // Marks the favorite entries as read before opening.
        AppUtils.insertRedPointPlaylist("favorite",
                "favorite", false, false);
        AppUtils.insertRedPointPlaylist("",
                "column_fav_video", false, false);
        // A new list is built on each tap. For logged-in users each SongInfo becomes a Song, with
        // order turned into a string.
        ArrayList<Song> currentFavorites = new ArrayList<>();

        if (UserDataCache.isLoggedIn()) {
            PointReporter.reportLoginStatus(2, 7);
            // Uses the favoriteSongs list from the last refreshFavoritesSize call; if that has not
            // run, the list is empty.
            for (SongInfo songInfo : favoriteSongs) {
                currentFavorites.add(new Song(songInfo.song_name, songInfo.album_name, ""+songInfo.order,
                        songInfo.artist_name, songInfo.youtube_id));
            }

        } else {
            PointReporter.reportLoginStatus(1, 7);
            // Reads the DataSource copy set by refreshFavoritesSize or refreshPlaylistCounts. A
            // null playlist or song list opens the page with no songs.
            PlayList fav = DataSource.favoritePlayList;
            if (null != fav) {
                List<Song> favSongs = fav.songs;

                if (null != favSongs) {
                    currentFavorites.addAll(favSongs);
                }
            }
        }
        openPlaylistDetail(getContext(), StringResources.getInstance().getString(229),
                currentFavorites, 7, 1, "");
    }


    //跳转到播放列表详情
    private void openPlaylistDetail(Context context, String title, ArrayList<Song> list, int type,
                                    int sourceType, String albumId) {
        // A null title falls back to the app_name_bold string.
        if (title == null) {
            title = AppContext.getString(R.string.app_name_bold);
        }

        Intent intent = new Intent(context, SongListActivity.class);

        intent.putExtra("key_id", albumId);
        intent.putExtra("KEY_type", sourceType);
        intent.putExtra("title", title);
        if (list != null && list.size() > 0) {
            intent.putExtra("KEY_PLAY_LIST", list);
            // The cover is the last song's thumbnail. With an empty list no songs or cover are
            // passed.
            intent.putExtra("COVER_IMG", "https://i.ytimg.com/vi/" + list.get(list.size() - 1).youtube_id + "/hqdefault.jpg");
        }
        context.startActivity(intent);
    }

    /**
     * Starts PlaylistDetailActivity3 with only the id, title and cover extras.
     */
    private void openAlbum(Context context, String name, int albumTypeUserCreate, String cover, String albumId) {
        Intent intent = new Intent(context, PlaylistDetailActivity3.class);

        intent.putExtra("key_id", albumId);
        intent.putExtra("title", name);
        intent.putExtra("COVER_IMG", cover);
        context.startActivity(intent);
    }

    /*  电台   */
    private void openRadioFavorites() {
        if (UserDataCache.isLoggedIn()) {
            PointReporter.reportLoginStatus(2, 18);
        } else {
            PointReporter.reportLoginStatus(1, 18);
        }
        Intent intent = new Intent(getActivity(), SongSearchActivity.class);
        getActivity().startActivity(intent);
    }


    // 超过两位数时显示省略号
    private String truncateCount(String count) {
        // Anything longer than two characters becomes "...". Examples: "7" and "42" stay as they
        // are, while "105" becomes "...".
        int length = count.length();
        int maxSize = 2;
        return length > maxSize ? "..." : count;
    }

    /**
     * fullRefresh is RefreshTask.refreshAll. Item counts show only after the "DOWNLOAD_SaoMiaoKU_Finish"
     * pref is set. The red dots follow the undownloaded lists.
     */
    final void updateDownloadCounts(boolean fullRefresh, List<DownloadItem> audioList, List<DownloadItem> videoList, List<DownloadItem> undownloadedAudioList, List<DownloadItem> undownloadedVideoList) {
        if (!isAdded()) {
            return;
        }

        if (!isResumed) {
            return;
        }
        if (tv_down_audio_size != null && tv_down_video_size != null) {
            Context context = this.context;
            if (PrefUtils.getBoolean(context, "DOWNLOAD_SaoMiaoKU_Finish", false)) {
                // Example: 4 downloaded audio items show 4 in the count template, and 0 hides the
                // label.
                if (audioList.size() == 0) {
                    tv_down_audio_size.setVisibility(View.GONE);
                } else {
                    tv_down_audio_size.setVisibility(View.VISIBLE);
                    tv_down_audio_size.setText(String.format(StringResources.getInstance().getString(403), "" + audioList.size()));
                }
                if (videoList.size() == 0) {
                    tv_down_video_size.setVisibility(View.GONE);
                } else {
                    tv_down_video_size.setVisibility(View.VISIBLE);
                    tv_down_video_size.setText(String.format(StringResources.getInstance().getString(403), "" + videoList.size()));
                }
            } else {
                tv_down_audio_size.setVisibility(View.GONE);
                tv_down_video_size.setVisibility(View.GONE);
            }
        }
        //audioRedPoint disappear
        if (tv_dot_down_audio != null && tv_dot_down_audio_size != null) {
            // Three cases for each type. No items hides both dots. Items with none unfinished may
            // show the done dot. Unfinished items show their count instead.
            if (audioList.size() == 0) {
                tv_dot_down_audio.setVisibility(View.GONE);
                tv_dot_down_audio_size.setVisibility(View.GONE);
            } else if (undownloadedAudioList.size() == 0) {
                // The done dot appears only after a full refresh (fullRefresh true) has seen unfinished
                // audio, and only if the row was not clicked since.
                if (!audioClicked && !audioFirstRun) {
                    tv_dot_down_audio.setVisibility(View.VISIBLE);
                }
                tv_dot_down_audio_size.setVisibility(View.GONE);
            } else {
                // Only a full refresh clears the first-run flag. Example: if only partial
                // refreshes ever saw 2 unfinished items, the label shows "2", but the later
                // all-done state still shows no done dot.
                if (fullRefresh) {
                    audioFirstRun = false;
                }
                // Unfinished items reset the click flag, so the done dot can show again once they
                // finish.
                audioClicked = false;
                tv_dot_down_audio.setVisibility(View.GONE);
                tv_dot_down_audio_size.setVisibility(View.VISIBLE);
                // The count goes through truncateCount, so 100 or more unfinished items show
                // "...".
                tv_dot_down_audio_size.setText(truncateCount((new StringBuilder()).append("")
                        .append(undownloadedAudioList.size()).toString()));
            }
        }
        //videoRedPoint disappear
        if (tv_dot_down_video != null && tv_dot_down_video_size != null) {
            if (videoList.size() == 0) {
                tv_dot_down_video.setVisibility(View.GONE);
                tv_dot_down_video_size.setVisibility(View.GONE);
            } else if (undownloadedVideoList.size() == 0) {
                // Follows the same rules as audio, using the video flags.
                if (!videoClicked && !videoFirstRun) {
                    tv_dot_down_video.setVisibility(View.VISIBLE);
                }
                tv_dot_down_video_size.setVisibility(View.GONE);
            } else {
                if (fullRefresh) {
                    videoFirstRun = false;
                }
                videoClicked = false;
                tv_dot_down_video.setVisibility(View.GONE);
                tv_dot_down_video_size.setVisibility(View.VISIBLE);
                tv_dot_down_video_size.setText(truncateCount((new StringBuilder()).append("")
                        .append(undownloadedVideoList.size()).toString()));
            }
        }
    }

    /**
     * The dialog text comes from StringResources by index. show is called before the listener is
     * set.
     */
    private void showNotificationTip() {
        NotificationDialog dialog = new NotificationDialog(getActivity(),
                StringResources.getInstance().getString(705),
                StringResources.getInstance().getString(713),
                StringResources.getInstance().getString(701));
        dialog.show();
        dialog.setListener(new NotificationDialog.ConfirmListener() {
            @Override
            public void onCancel() {
                PointReporter.reportLoginStatus(UserDataCache.isLoggedIn() ? 2 : 1, 23); //PUSH窗口，cancel按钮
                // Both buttons store the time, which starts the two-day wait before the tip shows
                // again.
                PrefUtils.putLong(MineFragment.this.getContext(), "NOTIFICATIONSTIPS", System.currentTimeMillis());
            }

            @Override
            public void onConfirm() {
                PointReporter.reportLoginStatus(UserDataCache.isLoggedIn() ? 2 : 1, 22);
                PrefUtils.putLong(MineFragment.this.getContext(), "NOTIFICATIONSTIPS", System.currentTimeMillis());
                // Confirm also opens the system notification settings after storing the time.
                NotificationUtil.openNotificationSettings(MineFragment.this.getContext());
            }
        });
    }

    /**
     * Listens on RxBus on the main thread. Events and string keys pick which counts to refresh;
     * several keys are accepted but do nothing.
     */
    private Subscription subscribeBusEvents() {
        // The returned Subscription is passed to addSubscription by onActivityCreated.
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // The four event classes are tested with instanceof before any string key.
                        // RedPointBean is tested only after every string key has failed to match.
                        if (o instanceof PlayListUpdatedEvent) {
                            refreshPlaylistCounts();
                        } else if (o instanceof PodcastSubUpdatedEvent) {
                        } else if (o instanceof FavoriteChangeEvent) {
                            refreshFavoritesSize();
                        } else if (o instanceof RefreshEvent) {
                            // Saves the current recent playlist on io, then shows its size again.
                            AppRepository.getInstance().update(DataSource.recentPlayList)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<PlayList>() {
                                        @Override
                                        public void call(PlayList saved) {
                                            refreshRecentSize();
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable e) {
                                            LogUtils.error("My Library --> recent playlist update failed: " + e.getMessage());
                                        }
                                    });
                        } else if (o instanceof VotEvent) {
                            // VotEvent and the "my_aa" key lead to the same playlist refresh as
                            // PlayListUpdatedEvent.
                            refreshPlaylistCounts();
                        } else if (o.equals("my_aa")) {
                            refreshPlaylistCounts();
                        } else if (o.equals("home")) {

                            refreshRecentSize();
                        } else {
                            if (o.equals("islogin")) {
                            } else if (o.equals("delfav")) {
                                // "delfav" refreshes the recent count, not the favorites count.
                                refreshRecentSize();
                            } else if (o.equals("SYNC_OR_LOGIN_SUCCESS")
                                    || o.equals("FAV_OR_UNFAV_PLAYLIST")
                                    || o.equals("REFRESH_MYLOCAL")
                            ) {
                            } else if (o.equals("RX_RED_POINT")) {
                                LogUtils.debug("-------------RX_RED_POINT");
                            } else if (o.equals("REFRESH_SCAN")) {
                                checkScanSize();
                            } else if (o.equals("DOWN_POINT")) {
                                LogUtils.debug("-------------DOWN_POINT");
                            } else if (o instanceof RedPointBean
                                    && MineFragment.this.tv_dot_down_my_connect != null) {
                                // Only a true flag shows the dot and saves it. A false flag
                                // changes nothing, so the dot is cleared only by
                                // openSavedPlaylists.
                                if (((RedPointBean)o).isHasPoint()) {
                                    MineFragment.this.tv_dot_down_my_connect.setVisibility(View.VISIBLE);
                                    CacheUtils.putCache(context, "saveplaylist", true);
                                }
                            }
                        }
                    }
                })
                .subscribe(RxBus.errorHandler());
    }


    /**
     * Runs after onViewCreated, so views bound for setupViews are also available here to
     * bindClickListeners and the dot restore.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The syncer calls back to refresh counts once a sync finishes. The sync runs in the pool,
        // and the counts are views, so they are refreshed on the main thread.
        changeNotifier = new PlaylistSyncer(new PlaylistSyncer.SyncCallback() {
            @Override
            public void onComplete() {
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        refreshPlaylistCounts();
                    }
                });
            }
        });

        repository = AppRepository.getInstance();
        addSubscription(subscribeBusEvents());
        // Registers every action in eventNames to localReceiver. onDestroy unregisters it.
        LocalBroadcastUtil.registerActions(eventNames,localReceiver);
        bindClickListeners();
        // Restores the saved-playlist red dot stored by a RedPointBean event.
        boolean tv_dot_down_my = (boolean) CacheUtils.getCache(context,"saveplaylist",false);
        // A true cached flag brings the dot back after the view is recreated. False leaves the
        // layout default.
        if (tv_dot_down_my){
            tv_dot_down_my_connect.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 接收广播的方法
     */
    private BroadcastReceiver localReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.debug("[Abbu] 收到本地广播: " + intent.getAction());
            onBroadcast(context, intent);
        }
    };

    /**
     * Login and sign-up reset the counts before reloading. Sign-up calls checkSyncState before
     * refreshUserInfo, login after it.
     */
    private void onBroadcast(Context context, Intent intent) {
        // Resume state is not checked here. While stopped, resetCounts still runs, but most of the
        // refreshers it calls return early.
        if (!isAdded()) {
            return;
        }
        if ("User_Login_Success".equals(intent.getAction())) {
            //登录
            resetCounts();
            refreshUserInfo();
            UserDataCache.checkSyncState(true);
        } else if ("User_SignUp_Success".equals(intent.getAction())) {
            //注册
            resetCounts();
            UserDataCache.checkSyncState(true);
            refreshUserInfo();
        } else if ("User_SignOut".equals(intent.getAction())) {
            //注销
            resetCounts();
            refreshUserInfo();
            // Sign-out also reloads the playlist totals right after the reset.
            refreshPlaylistCounts();
        } else if ("RxReflesh".equals(intent.getAction())) {
            refreshPlaylistCounts();
        } else if ("User_Head_info".equals(intent.getAction())) {
            refreshUserInfo();
        } else if ("SaveToDb_Mydl".equals(intent.getAction())) {
            refreshCloudMusicSize();
        } else if ("SaveToDb_CollectFavorate".equals(intent.getAction())) {
            refreshFavoritesSize();
        } else if ("SaveToDb_CollectOnlineFavAndCreate".equals(intent.getAction())) {
            // Both list loaders run, each in its own pool task.
            loadCreatePlaylists();
            loadOnlineFavPlaylists();
        } else if("CollectCreatePlaylist".equals(intent.getAction())) {
            loadCreatePlaylists();
        } else if("CollectOnlineFavPlaylist".equals(intent.getAction())) {
            loadOnlineFavPlaylists();
        }
    }

    @Override
    public void onDestroy() {
        // Removes the receiver registered in onActivityCreated.
        LocalBroadcastUtil.unregisterReceiver2(localReceiver);
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The flag must be set before refreshAll, or every refresher gated on it would return
        // early.
        isResumed = true;
        refreshAll(false);
        // The banner is shown on every resume and again whenever the page becomes visible.
        BannerAdManager.getInstance().showBanner(adContainer);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pool tasks already started still post to the main thread. updateDownloadCounts checks
        // this flag again, while the other main-thread steps check at most isAdded.
        isResumed = false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        setupViews(view);
    }

    /**
     * Shared by the pool task and the main-thread Runnable in refreshPlaylistCounts. It starts at
     * 1, the same base the count uses.
     */
    int playlistCount = 1;
    /**
     * refreshUserInfo hides this row when neither audio-only mode nor the priority switch is on.
     */
    @BindView(R.id.iivv)
    LinearLayout ll_login;
    @BindView(R.id.ihll)
    TextView tv_login;
    @BindView(R.id.ioue)
    TextView tv_down_my_movies_size;
    @BindView(R.id.iono)
    RelativeLayout rl_down_my_movies;
    @BindView(R.id.ijpb)
    TextView tv_down_my_movies_name;
    /**
     * Shown or hidden by refreshDownloadRedDot from the TV_DOWN_SAVE_RED_DOT pref.
     */
    @BindView(R.id.ilnn)
    TextView tv_dot_down_my_movies;
    @BindView(R.id.icqj)
    MyScrollView scroll_view;
    @BindView(R.id.iibs)
    RelativeLayout rl_favorites;
    //收藏的歌曲
    @BindView(R.id.iqns)
    ImageView favoritesIcon;
    @BindView(R.id.iecj)
    TextView favoritesSize;

    @BindView(R.id.icrv)
    TextView tvDownsize;
    @BindView(R.id.iojx)
    TextView tvDownloadTitle;
    @BindView(R.id.ijof)
    RelativeLayout rl_radio_fav;
    @BindView(R.id.iail)
    TextView radio_fav_size;

    @BindView(R.id.ihny)
    TextView tvCreateSongNumber;
    @BindView(R.id.ijzf)
    TextView tvFavoriteSongNumber;

    @BindView(R.id.ikru)
    MyListView lv_onlineFav;
    @BindView(R.id.ingf)
    ImageView iv_favorite_song_select_type;
    @BindView(R.id.ibco)
    TextView tv_me_favorite_song_tip;
    /**
     * The video done dot. updateDownloadCounts shows it only when every video item is finished and
     * the row was not clicked since.
     */
    @BindView(R.id.ieby)
    TextView tv_dot_down_video;
    @BindView(R.id.inhj)
    TextView tv_dot_down_video_size;
    @BindView(R.id.ijyl)
    ImageView iv_down_video;
    @BindView(R.id.ialc)
    TextView tv_down_video_name;
    @BindView(R.id.iqvv)
    TextView tv_down_video_size;
    @BindView(R.id.iczv)
    RelativeLayout rl_down_video;
    @BindView(R.id.ihkk)
    TextView tv_dot_down_audio;
    @BindView(R.id.iicn)
    TextView tv_dot_down_audio_size;
    @BindView(R.id.iopi)
    TextView tv_down_audio_size;
    @BindView(R.id.iezk)
    TextView tv_down_audio_name;
    @BindView(R.id.iejw)
    RelativeLayout rl_down_audio;
    @BindView(R.id.icse)
    RelativeLayout rl_last_played;

    @BindView(R.id.ibwp)
    TextView tv_last_play;

    @BindView(R.id.iaax)
    RelativeLayout rl_pro_info;
    @BindView(R.id.ifgn)
    LinearLayout adContainer;
    @BindView(R.id.igfx)
    CircleImageView civ_user_head;
    @BindView(R.id.ikyo)
    TextView tv_user_name;
    @BindView(R.id.ieeh)
    RelativeLayout rl_cloud_music;
    @BindView(R.id.iisq)
    TextView tv_cloud_m;
    @BindView(R.id.ibgj)
    TextView tv_cloud_music_size;

    //我的音乐部分的布局
    @BindView(R.id.ihje)
    TextView tv_my_title;
    @BindView(R.id.ihzi)
    RelativeLayout rl_device_music;


    /**
     * The saved-playlist dot. A RedPointBean event or the cached flag shows it, and opening the
     * saved playlists page hides it.
     */
    @BindView(R.id.iobg)
    TextView tv_dot_down_my_connect;

    //播放列表歌单

    @BindView(R.id.iqnb)
    RelativeLayout rl_last_playlists;
    @BindView(R.id.ifza)
    TextView textView_playlist;
    @BindView(R.id.ilyw)
    TextView tv_play_list;


    @BindView(R.id.ieeq)
    TextView textView_radio;

    //自建列表部分
    @BindView(R.id.iepj)
    RelativeLayout rl_me_create_song;
    /**
     * The recent song count, written by refreshRecentSize and hidden in lite mode.
     */
    @BindView(R.id.ihvs)
    TextView recent_size;
    @BindView(R.id.ielq)
    LinearLayout ll_online_fav_playlist;
    @BindView(R.id.ibpf)
    MyListView lv_create;
    @BindView(R.id.iaos)
    LinearLayout ll_into_profile;
    @BindView(R.id.iloq)
    TextView tvCreateSong;
    @BindView(R.id.iqrf)
    LinearLayout ll_my_playlist_head;
    @BindView(R.id.igsk)
    TextView title_create;
    @BindView(R.id.iaxg)
    ImageView iv_create_song_select_type;


    /**
     * Subscribes on the io scheduler and observes on the main thread.
     */
    public <T> void subscribeIoMain(Flowable<T> flowable, org.reactivestreams.Subscriber<T> subscriber) {
        // Uses RxJava 2 schedulers, unlike the RxJava 1 subscriptions elsewhere in this class.
        flowable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a visible pass changes the banner and the tip flag. Hiding keeps the notifyTipShown
        // value from the last visible pass.
        if (isVisibleToUser){
            BannerAdManager.getInstance().showBanner(adContainer);
            // The tip shows when notifications are off and more than two days (1000 * 3600 * 24 *
            // 2 = 172,800,000 ms) have passed since the stored time. With no stored time the
            // default of 0 makes the gap equal to the current time, so the first visible pass
            // shows it.
            if (!NotificationUtil.isNotificationEnabled(context)
                    && System.currentTimeMillis() - PrefUtils.getLong(getContext(), "NOTIFICATIONSTIPS", 0) > 1000 * 3600 * 24 * 2) {
                // Set before the dialog is shown, so a later reportStats call sends 1.
                notifyTipShown = true;
                showNotificationTip();
            }else {
                notifyTipShown = false;
            }
        }
    }
}
