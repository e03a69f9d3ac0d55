/*
 * Static helpers that turn a screen's request into an Intent for another screen, a start of the
 * background music or radio player service, a download entry, or an interstitial-ad event. Most
 * play requests first test a "force ad" flag, which is true when the DOWNLOAD_MODE preference or
 * the PRIORITY_SWITCH_STATUS cache value is true. Unforced requests open the player directly;
 * forced ones pack every argument into a ShowAdEvent for InterstitialAdHelper and report code 3
 * when it says the ad showed. Queue-playing paths share the DataHolder slot "play_queue_youtube",
 * DataSource.playList and the MUSIC_TYPE and MUSIC_TYPE2 cache flags. startPlayerWithQueue also
 * writes the queue to a file named playlistJson.txt, which playYoutubeQueue and resumeLastPlayback
 * read back to rebuild a play list. Movie and TV paths share AdManager.moviePlayCount, which each
 * open raises so that later opens skip the ad branch.
 */
package com.galbefen.movcy.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.ads.InterstitialAdHelper;
import com.galbefen.movcy.ads.config.AdManager;
import com.galbefen.movcy.cache.PlaylistManager;
import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.DataHolder;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.data.bean.RadioBean;
import com.galbefen.movcy.data.bean.NoticeList;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.VideoListResponse;
import com.galbefen.movcy.data.bean.TabVideoBean;
import com.galbefen.movcy.data.bean.MovieSeriesDetail2;
import com.galbefen.movcy.data.bean.CategoryResponse;
import com.galbefen.movcy.data.bean.LocalMusicItem;
import com.galbefen.movcy.data.bean.PlayMode;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.event.ShowAdEvent;
import com.galbefen.movcy.localplayer.LocalMusic;
import com.galbefen.movcy.localplayer.preferences.LocalPlayerControl;
import com.galbefen.movcy.mvc.activity.SignInActivity;
import com.galbefen.movcy.mvc.model.SongInfo;
import com.galbefen.movcy.newplayer.SyncBeans;
import com.galbefen.movcy.newplayer.player.BackgroundPlayer;
import com.galbefen.movcy.newplayer.player.BackgroundPlayerActivity;
import com.galbefen.movcy.newplayer.player.BasePlayer;
import com.galbefen.movcy.newplayer.player.radio.BackgroundRadioPlayer;
import com.galbefen.movcy.newplayer.player.radio.BaseRadioPlayer;
import com.galbefen.movcy.newplayer.player.radio.RadioPlayerActivity;
import com.galbefen.movcy.newplayer.playlist.ExternalPlayQueue;
import com.galbefen.movcy.newplayer.playlist.PlayQueue;
import com.galbefen.movcy.newplayer.playlist.PlayQueueItem;
import com.galbefen.movcy.newplayer.util.NavigationHelper;
import com.galbefen.movcy.ui.activity.LocalSongSelectActivity;
import com.galbefen.movcy.ui.activity.PageActivity;
import com.galbefen.movcy.ui.activity.PageType;
import com.galbefen.movcy.ui.activity.VideoDetailActivity;
import com.galbefen.movcy.ui.activity.TvPlayerActivity;
import com.galbefen.movcy.ui.activity.RatingActivity;
import com.galbefen.movcy.ui.activity.MoodsPlaylistActivity;
import com.galbefen.movcy.ui.activity.SplashActivity;
import com.galbefen.movcy.ui.activity.SearchResultActivity;
import com.galbefen.movcy.ui.activity.LocalMediaActivity;
import com.galbefen.movcy.ui.activity.PlaylistActivity;
import com.galbefen.movcy.ui.activity.MovieDetailActivity;
import com.galbefen.movcy.ui.activity.PlaylistDetailActivity;
import com.galbefen.movcy.ui.activity.ContainerActivity2;
import com.galbefen.movcy.ui.activity.MoviePlayerActivity;
import com.galbefen.movcy.ui.activity.MoviePlayerActivity2;
import com.galbefen.movcy.ui.activity.PlaylistDetailActivity2;
import com.galbefen.movcy.ui.activity.Acke;
import com.galbefen.movcy.ui.activity.Aiek;
import com.galbefen.movcy.ui.activity.HistoryManageActivity;
import com.galbefen.movcy.ui.activity.PodcastDetailActivity;
import com.galbefen.movcy.ui.activity.NoticeActivity;
import com.galbefen.movcy.ui.activity.DownloadListActivity;
import com.galbefen.movcy.ui.activity.MainActivity;
import com.galbefen.movcy.ui.activity.MovieDetailActivity2;
import com.galbefen.movcy.ui.activity.DownloadsActivity;
import com.galbefen.movcy.ui.activity.GenresPlaylistActivity;
import com.galbefen.movcy.ui.activity.FragmentHostActivity;
import com.galbefen.movcy.ui.activity.WebViewActivity;
import com.galbefen.movcy.ui.activity.SearchActivity2;
import com.galbefen.movcy.ui.activity.PolicyActivity;
import com.galbefen.movcy.ui.activity.SongListActivity;
import com.galbefen.movcy.ui.activity.DlnaCastActivity;
import com.galbefen.movcy.ui.activity.FragmentContainerActivity;
import com.galbefen.movcy.ui.activity.PodcastListActivity;
import com.galbefen.movcy.ui.activity.CategoryPickActivity;
import com.galbefen.movcy.ui.activity.SearchActivity3;
import com.galbefen.movcy.ui.activity.DiscoveryActivity;
import com.galbefen.movcy.ui.fragment.MyPlaylistFragment;
import com.galbefen.movcy.ui.fragment.RadioCountryFragment;
import com.galbefen.movcy.ui.fragment.StorageFragment;
import com.galbefen.movcy.ui.fragment.DownloadTabsFragment;
import com.galbefen.movcy.util.badge.BadgeManager;
import com.shapps.mintubeapp.event.RxBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.cybergarage.user.engine.DLNAContainer;
import org.cybergarage.user.service.DLNAService;
import org.schabi.newpipe.extractor.stream.StreamInfo;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UIHelper {

    /** 显示插屏广告 */
    public static void showAdForPath(Context context, String path, int pagetType) {
        // Show type 5 tags the event, and the path and page type travel in it unchanged. Nothing
        // else is opened here; what follows is left to the ad helper.
        ShowAdEvent showAdEvent = new ShowAdEvent();
        showAdEvent.setContext(context);
        showAdEvent.setPath(path);
        showAdEvent.setType(pagetType);
        showAdEvent.setShowType(5);
        InterstitialAdHelper.getInstance().showAdByEvent(context, showAdEvent);
    }

    /** 打开评分页面 */
    public static void openRatingScreen(Context context) {
        // Started without extra flags, so the caller's context decides which task the rating
        // screen joins.
        Intent intent = new Intent(context, RatingActivity.class);
        context.startActivity(intent);
    }

    /** 显示需要插屏广告 */
    public static void showAdForPlaylist(Context context, String path, long playlist_id) {
        // Show type 6 carries the playlist id as a long. Unlike showAdForPath, no page type is set
        // on this event.
        ShowAdEvent showAdEvent = new ShowAdEvent();
        showAdEvent.setContext(context);
        showAdEvent.setShowType(6);
        showAdEvent.setPath(path);
        showAdEvent.setPlaylistId(playlist_id);
        InterstitialAdHelper.getInstance().showAdByEvent(context, showAdEvent);
    }

    /** 打开搜索结果页 */
    public static void openSearchScreen(Context context, String searchstring) {
        // playlist_id goes in as the String "0" and musicType as the int 1. The results screen has
        // to read them with getStringExtra and getIntExtra respectively, because a getter of the
        // wrong type returns its default.
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("search_string", searchstring);
        intent.putExtra("playlist_id", "0");
        intent.putExtra("musicType", 1);
        context.startActivity(intent);
    }

    public static void searchMovieSource(Context context, String str, String source_key, String search_key, String movie_id,
                                         String youtube_id, String result, boolean isFoward) {
    }

    /** 打开下载页 */
    public static void openDownloadListScreen(Context context) {
        // This is the same DownloadListActivity screen that openBatchOperationScreen starts
        // further down.
        Intent intent = new Intent(context, DownloadListActivity.class);
        context.startActivity(intent);
    }

    public static void openSearchScreen2(Context context, int type) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as a service or the
        // Application, start this screen. The int source rides under the key "source".
        Intent intent = new Intent(context, SearchActivity2.class);
        intent.putExtra("source", type);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** 打开首页 */
    public static void openMainAndFinish(Activity activity) {
        // The caller finishes right after MainActivity starts, so Back from the main screen does
        // not return to it. MAIN_COME_FROM 1 is the same marker that openMainFromBase and
        // openMainWithData set.
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("MAIN_COME_FROM", 1);
        activity.startActivity(intent);
        activity.finish();
    }

    /** 打开搜索 */
    public static void openSearchScreen3(Context context, int searchtype) {
        // Uses the same NEW_TASK reasoning as openSearchScreen2. openSearchScreen3WithWord builds
        // this same intent and adds a preset searchWord on top.
        Intent intent = new Intent(context, SearchActivity3.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("source", searchtype);
        context.startActivity(intent);
    }

    /** 打开首页 */
    public static void openMainAtIndex(Context context, int goToIndex) {
        // Differs from openMainIndex only by the MAIN_COME_FROM 1 extra. Both put the tab index
        // under GO_MAIN_INDEX, and neither finishes the caller.
        Intent takeMeToMainActivity = new Intent(context, MainActivity.class);
        takeMeToMainActivity.putExtra("MAIN_COME_FROM", 1);
        takeMeToMainActivity.putExtra("GO_MAIN_INDEX", goToIndex);
        context.startActivity(takeMeToMainActivity);
    }

    /** 打开搜索 */
    public static void openSearchScreen3WithWord(Context context, int searchtype, String searchWord) {
        Intent searchIntent = new Intent(context, SearchActivity3.class);
        searchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        searchIntent.putExtra("source", searchtype);
        searchIntent.putExtra("searchWord", searchWord);
        context.startActivity(searchIntent);
    }

    public static void openMainIndex(Context context, int goToIndex) {
        // Without MAIN_COME_FROM, MainActivity receives only the index, and a getIntExtra call on
        // the missing key returns its default.
        Intent takeMeToMainActivity = new Intent(context, MainActivity.class);
        takeMeToMainActivity.putExtra("GO_MAIN_INDEX", goToIndex);
        context.startActivity(takeMeToMainActivity);
    }

    /** 打开设置 */
    public static void openSettingsFromActivity(Activity activity) {

        // PageActivity takes a page id under BUNDLE_KEY_PAGE and a nested Bundle under
        // BUNDLE_KEY_ARGS. The title lives inside that nested Bundle, not on the intent itself.
        // openSettingsNewTask, openTagDetail, openPlaylistActivity and openPolicyPage build the
        // same two-level shape.
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_TITLE", activity.getResources().getString(R.string.action_settings));

        Intent intent = new Intent(activity, PageActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", PageType.SETTING.getValue());
        intent.putExtra("BUNDLE_KEY_ARGS", bundle);

        activity.startActivity(intent);
    }

    public static void openMainNewTask(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets this run from a non-Activity context. No MAIN_COME_FROM or
        // GO_MAIN_INDEX extras are added.
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openSettingsNewTask(Context context) {
        // Builds the same intent as openSettingsFromActivity plus FLAG_ACTIVITY_NEW_TASK, which is
        // what lets openSettings pass any Context here.
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_TITLE", context.getResources().getString(R.string.action_settings));

        Intent intent = new Intent(context, PageActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", PageType.SETTING.getValue());
        intent.putExtra("BUNDLE_KEY_ARGS", bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** 打开消息记录 */
    public static void openNoticeScreen(Context context) {
        // This message screen is also reached through openAihxScreen.
        Intent intent = new Intent(context, NoticeActivity.class);
        context.startActivity(intent);
    }

    /** 打开电台 */
    public static void openRadioScreen(Context context) {
        // The fragment is handed over as its class name string, not as an instance, for
        // FragmentContainerActivity to resolve.
        FragmentContainerActivity.start(context, null, RadioCountryFragment.class.getName());
    }

    public static void openCollectionPage(Context context) {
        // Follows the same key_class convention as FragmentContainerActivity.start, but the intent
        // is filled by hand so that a key_title can be added. The title is StringResources entry
        // 283.
        Intent intent = new Intent(context, FragmentContainerActivity.class);
        intent.putExtra("key_class", MyPlaylistFragment.class.getName());
        intent.putExtra("key_title", StringResources.getInstance().getString(283));
        context.startActivity(intent);
    }

    /** 打开标签页 */
    public static void openTagDetail(Context context, String title, String tag_id) {
        // The tag id and title sit in the nested args Bundle under KEY_TAGID and BUNDLE_KEY_TITLE.
        // The page id PageType.TAGDETAIL goes on the intent itself.
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_TITLE", title);
        bundle.putString("KEY_TAGID", tag_id);
        Intent intent = new Intent(context, PageActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", PageType.TAGDETAIL.getValue());
        intent.putExtra("BUNDLE_KEY_ARGS", bundle);
        context.startActivity(intent);
    }

    public static void playDlnaMovie(Activity activity, String url, String movieName, String movieId) {
        // A null activity makes the call a no-op. The DLNAContainer singleton is cleared before
        // DLNAService starts, so the cast screen begins from an emptied container. The play
        // address, name and id go to DlnaCastActivity as plain extras.
        if (activity != null) {
            DLNAContainer dlnaContainer = DLNAContainer.getInstance();
            dlnaContainer.clear();
            activity.startService(new Intent(activity, DLNAService.class));
            Intent intent = new Intent(activity, DlnaCastActivity.class);
            intent.putExtra("playUrl", url);
            intent.putExtra("movieName", movieName);
            intent.putExtra("movieId", movieId);
            activity.startActivity(intent);
        }
    }

    public static void openPolicyScreen(Context context) {
        // A different screen from openPolicyPage, which shows PageType.POLICY inside PageActivity.
        Intent intent = new Intent(context, PolicyActivity.class);
        context.startActivity(intent);
    }

    public static void openPodcastListScreen(Context context, String tagName, String tag_id) {
        // The title and id go in through a Bundle copied by putExtras. PodcastListActivity
        // therefore reads them as plain intent extras key_title and key_id.
        Bundle bundle = new Bundle();
        bundle.putString("key_title", tagName);
        bundle.putString("key_id", tag_id);
        Intent intent = new Intent(context, PodcastListActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void playMovie(Context context, String movie_id, String cover_url, String title) {
        // Playing a movie here only opens its detail page, keeping the argument order movie_id,
        // cover_url, title.
        openMovieDetail(context, movie_id, cover_url, title);
    }

    public static void openYoutubeVideo(Context context, VideoListResponse.DataBean bean) {
        // The whole bean travels as a Serializable extra under YTB_VIDEO_BEAN, so its class has to
        // implement Serializable for putSerializable to compile.
        Intent intent = new Intent(context, VideoDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("YTB_VIDEO_BEAN", bean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void openMovieDetail(Context context, String movie_id, String cover_url, String title) {
        // The arguments reach MovieDetailActivity.start in the order id, cover, title. showDetail
        // further down passes its three strings in the order id, title, cover.
        MovieDetailActivity.start(context, movie_id, cover_url, title);
    }

    public static void openVideoDetail(Context context, TabVideoBean.DataBean bean) {
        // Uses the same key as openYoutubeVideo but carries a TabVideoBean.DataBean. Any reader of
        // YTB_VIDEO_BEAN therefore has to allow for either bean class.
        Intent intent = new Intent(context, VideoDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("YTB_VIDEO_BEAN", bean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void openMovieSearch(Context context, String keystring, String movietype, String year) {
        // The arguments go on in the order received, so keystring lands in the first slot of
        // openMovieList.
        openMovieList(context, keystring, movietype, year);
    }

    public static void openWebPage(Context context, String title, String url) {
        // The title and address travel as WEB_TITLE and WEB_URL. openLyricsPage reuses this route.
        Intent webIntent = new Intent(context, WebViewActivity.class);
        webIntent.putExtra("WEB_TITLE", title);
        webIntent.putExtra("WEB_URL", url);
        context.startActivity(webIntent);
    }

    public static void openMovieList(Context context, String movietype, String keyString, String year) {
        // The constant 1 is passed as the fourth argument of startWithUrlType, after the type and
        // key and before the year.
        FragmentHostActivity.startWithUrlType(context, movietype, keyString, 1, year);
    }

    public static void playYoutubeQueue(Context context) {
        // readPlaylistJsonFile returns null on any read or parse failure. A missing file and an
        // empty list both make this call do nothing.
        List<PlayQueueItem> playQueueItems = readPlaylistJsonFile();
        if (playQueueItems != null && playQueueItems.size() > 0) {
            // The cached index, 0 when absent, goes to both the rebuilt PlayList and the queue. It
            // is not checked against the item count.
            Integer mPlayIndex = (Integer) CacheUtils.getCache(AppContext.getContext(), "MUSIC_PLAYING_INDEX", 0);
            // Called for its side effect: buildPlaylistFromItems stores the rebuilt PlayList in
            // DataSource.playList, and the returned object is not kept.
            buildPlaylistFromItems(mPlayIndex, playQueueItems);
            // ExternalPlayQueue is created through an empty anonymous subclass, starting at
            // mPlayIndex.
            PlayQueue queue = new ExternalPlayQueue(mPlayIndex, playQueueItems) {};
            // The queue is saved before any player starts, so the shared slot holds it even when
            // the check below does not start the service.
            DataHolder.getInstance().save("play_queue_youtube", queue);

            // With IS_NEW_PLAYER_ON true, the queue is only stored. Otherwise
            // BasePlayer.isPlayType is cleared and BackgroundPlayer is started with the queue.
            if (!PrefUtils.getBoolean(context, "IS_NEW_PLAYER_ON", false)) {
                BasePlayer.isPlayType = false;
                startBackgroundPlayer(context, queue);
            }

        }
    }

    /** 打开歌单 */
    public static void openPlaylistPage(Context context, String title, String tag_id, int page_type,
                                        int from) {
        // Passes an empty cover string, then follows the same PlaylistDetailActivity2 route as
        // openPlaylistWithCover.
        openPlaylistWithCover(context, title, tag_id, page_type, "", from);
    }

    public static void enqueueNextInBackground(Context context, PlayQueue queue) {
        // From API 26, a service started from the background has to go through
        // startForegroundService, and the service then has to call startForeground. Older versions
        // use plain startService. Every player-starting helper in this class repeats this split.
        if (Build.VERSION.SDK_INT >= 26) {
            // Uses NavigationHelper's enqueue-as-next intent for BackgroundPlayer. No CLOSE
            // broadcast and no snapshot file go with it.
            Intent serviceIntent = NavigationHelper.getPlayerEnqueueAsNextIntent(context,
                    BackgroundPlayer.class, queue);
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(
                    NavigationHelper.getPlayerEnqueueAsNextIntent(context, BackgroundPlayer.class, queue));
        }
    }

    public static void openPlaylistWithCover(Context context, String title, String id, int page_type,
                                             String cover_url, int from) {
        // A null title falls back to the app_name_bold string. An empty string is kept as it is.
        if (title == null) {
            title = AppContext.getString(R.string.app_name_bold);
        }
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_TITLE", title);
        bundle.putString("key_id", id);
        bundle.putInt("KEY_type", page_type);
        bundle.putInt("SOURCE_FROM", from);
        bundle.putString("COVER_IMG", cover_url);
        // Only the target screen separates this method from openPlaylistDetailWithCover, which
        // builds the same Bundle for PlaylistDetailActivity.
        Intent intent = new Intent(context, PlaylistDetailActivity2.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startPlayerWithQueue(Context context, PlayQueue queue, boolean isEnqueue) {
        // Copied into a final local so the anonymous Runnable can capture it.
        final PlayQueue q = queue;
        // The snapshot is written on a pool thread while this method carries on. The service can
        // therefore start before the file is complete, and a failure in serializing or writing is
        // only logged.
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                try {
                    // Serializes q.getStreams() to JSON. A file of this name is what
                    // readPlaylistJsonFile parses back into PlayQueueItem objects.
                    String JsonString2 = JsonUtils.toJson2(q.getStreams());
                    FileUtils2.writeLineToFile(JsonString2, "playlistJson.txt");
                } catch (Exception e) {
                    Log.e("TestFile", "Error on write File:" + e);
                }
            }
        });

        // A broadcast with the radio player's CLOSE action goes out first. isPlayType is then set
        // true before the music service is started.
        context.sendBroadcast(new Intent("com.galbefen.movcy.player.BackgroundRadioPlayer.CLOSE"));
        BasePlayer.isPlayType = true;
        // isEnqueue picks getPlayerEnqueueIntent; otherwise getPlayerIntent is used. Both target
        // BackgroundPlayer, with the same API 26 split.
        if (isEnqueue) {
            if (Build.VERSION.SDK_INT >= 26) {
                Intent serviceIntent = NavigationHelper.getPlayerEnqueueIntent(context, BackgroundPlayer.class, queue);

                context.startForegroundService(serviceIntent);
            } else {
                context.startService(
                        NavigationHelper.getPlayerEnqueueIntent(context, BackgroundPlayer.class, queue));
            }
        } else {
            if (Build.VERSION.SDK_INT >= 26) {
                Intent serviceIntent = NavigationHelper.getPlayerIntent(context, BackgroundPlayer.class,
                        queue);

                context.startForegroundService(serviceIntent);
            } else {
                context.startService(
                        NavigationHelper.getPlayerIntent(context, BackgroundPlayer.class, queue));
            }
        }

    }

    public static void openContainerScreen(Context context) {
        // FRAG_TAG is sent as the int 0.
        Intent intent = new Intent(context, ContainerActivity2.class);
        intent.putExtra("FRAG_TAG", 0);
        context.startActivity(intent);
    }

    public static void startBackgroundPlayer(Context context,PlayQueue queue) {
        // musicplayerIsPlaying is cleared before the start request. Unlike startPlayerWithQueue,
        // this method sends no CLOSE broadcast, writes no snapshot and leaves isPlayType alone.
        BasePlayer.musicplayerIsPlaying = false;
        if (Build.VERSION.SDK_INT >= 26) {
            Intent serviceIntent = NavigationHelper.getPlayerIntent(context, BackgroundPlayer.class,
                    queue);

            context.startForegroundService(serviceIntent);
        } else {
            context.startService(
                    NavigationHelper.getPlayerIntent(context, BackgroundPlayer.class, queue));
        }
    }

    /**
     * @desc 播放列表
     */
    public static void playPlaylistSetup(Context context, PlayList playList, int type, int from, int from2, String playlistId) {

        // MUSIC_TYPE 1 and MUSIC_TYPE2 true are written before the ad decision.
        // showAdForPlaylistPlay may reset both when the playback mode is not 0 and no ad is
        // forced.
        CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE", 1);
        CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE2", true);

        // Index 0 and isStorage false are fixed here. type becomes the event source, from its
        // source1, and from2 its page type. For example, resumeLastPlayback calls with type 4, so
        // the event carries source 4.
        showAdForPlaylistPlay(context, playList, 0, type, false, from, from2, playlistId);
    }

    private static void startRadioPlayer(Context context, PlayQueue queue, boolean isEnqueue) {
        // Mirrors startPlayerWithQueue for BackgroundRadioPlayer: the music player's CLOSE action
        // is broadcast first, and no snapshot file is written. The isEnqueue split matches.
        context.sendBroadcast(new Intent("com.galbefen.movcy.player.BackgroundPlayer.CLOSE"));
        if (isEnqueue) {
            if (Build.VERSION.SDK_INT >= 26) {
                Intent serviceIntent = NavigationHelper.getPlayerEnqueueIntent(context, BackgroundRadioPlayer.class, queue);

                context.startForegroundService(serviceIntent);
            } else {
                context.startService(
                        NavigationHelper.getPlayerEnqueueIntent(context, BackgroundRadioPlayer.class, queue));
            }
        } else {
            if (Build.VERSION.SDK_INT >= 26) {
                Intent serviceIntent = NavigationHelper.getPlayerIntent(context, BackgroundRadioPlayer.class,
                        queue);

                context.startForegroundService(serviceIntent);
            } else {
                context.startService(
                        NavigationHelper.getPlayerIntent(context, BackgroundRadioPlayer.class, queue));
            }
        }
    }

    /**
     * @desc 播放列表广告
     */
    public static void showAdForPlaylistPlay(final Context context, PlayList playList, int index, int type, boolean isStorage, int from, int from2, String playlistId) {
        // Written here as well, so callers that come straight in, such as openPlayerAt, also leave
        // MUSIC_TYPE2 true unless the branch below resets it.
        CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE2", true);
        final ShowAdEvent showAd = new ShowAdEvent();
        showAd.setShowType(1);
        showAd.setPlayList(playList);
        // setType receives the start index and setSource the caller's type. The event fields are
        // named differently from the arguments, so mapping them by name would mix them up.
        showAd.setType(index);
        showAd.setSource(type);
        showAd.setSource1(from);
        showAd.setPage_type(from2);
        showAd.setPlaylist_id(playlistId);
        // isStorage fills the event's shuffle field.
        showAd.setShuffed(isStorage);   //是否随机播放
        showAd.setContext(context);
        // The decision runs on the main thread through ThreadUtils.runOnMain, and context is
        // captured final for the Runnable.
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                boolean isDownMode = PrefUtils.getBoolean(context, "DOWNLOAD_MODE", false);
                boolean isOnEnergySavingMode = (boolean) CacheUtils.getCache(context, "PRIORITY_SWITCH_STATUS", false);
                boolean isForceAd = isDownMode || isOnEnergySavingMode;//是否强制播放广告
                // PLAY_BACK_CHOOSE defaults to -1 when it was never stored. That takes the first
                // branch, like any value other than 0.
                int openMode = (int) CacheUtils.getCache(context, "PLAY_BACK_CHOOSE", -1);
                // Every branch passes the event to showAdByEvent; the branches differ only in
                // cache writes and reporting. For example, mode -1 with no forced ad resets
                // MUSIC_TYPE2 to false and MUSIC_TYPE to 0 and reports nothing. Mode 0 reports a
                // shown ad whether or not the ad is forced.
                if (openMode != 0) {
                    if (!isForceAd) {
                        CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE2", false);
                        CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE", 0);
                        InterstitialAdHelper.getInstance().showAdByEvent(context, showAd);
                    } else {
                        // In the forced case the cache flags keep the values written earlier, and
                        // report code 3 follows only a true return.
                        boolean isShow = InterstitialAdHelper.getInstance().showAdByEvent(context, showAd);
                        if (isShow) {
                            PointReporter.reportAdShown(3);
                        }
                    }
                } else {
                    boolean isShow = InterstitialAdHelper.getInstance().showAdByEvent(context, showAd);
                    if (isShow) {
                        PointReporter.reportAdShown(3);
                    }
                }
            }
        });
    }

    /**
     * @desc 添加到播放列表
     */
    public static void enqueueAddNextShowAd(Context context, PlayQueue playQueue, int type, int from) {

        // The queue is handed to the service before the ad event is built, so the song is queued
        // whatever the ad helper returns.
        if (Build.VERSION.SDK_INT >= 26) {
            Intent serviceIntent = NavigationHelper.getPlayerEnqueueAddPlayNextIntent(context, BackgroundPlayer.class,
                    playQueue);

            context.startForegroundService(serviceIntent);
        } else {
            context.startService(
                    NavigationHelper.getPlayerEnqueueAddPlayNextIntent(context, BackgroundPlayer.class, playQueue));
        }

        // Show type 3 carries only the page type, source and context; no queue or play list rides
        // in this event.
        final ShowAdEvent showAdEvent = new ShowAdEvent();
        showAdEvent.setShowType(3);
        showAdEvent.setPage_type(type);
        showAdEvent.setContext(context);
        showAdEvent.setSource1(from);
        InterstitialAdHelper.getInstance().showAdByEvent(context, showAdEvent);
    }

    /**
     * @desc 播放列表
     */
    public static void playPlaylistAndOpen(final Context context,
                                           final PlayList playList,
                                           final int from,
                                           boolean isShuffle,
                                           int type,
                                           int from2,
                                           int page_type,
                                           String playlistId) {
        // The previous queue is removed before anything else, so a null playList or a failed
        // conversion still leaves the slot empty.
        DataHolder.getInstance().remove("play_queue_youtube");
        if (playList != null) {
            // DataSource.playList is replaced before the conversion. When initPlayList returns
            // null, the method returns with the new PlayList stored but with no queue saved and no
            // screen opened.
            DataSource.playList = playList;
            PlayQueue playQueue = SyncBeans.initPlayList(playList);
            if (playQueue == null) {
                return;
            }
            // Shuffling happens before saving and starting, so DataHolder and the service receive
            // the same queue object in shuffled order.
            if (isShuffle)
                playQueue.shuffle();
            DataHolder.getInstance().save("play_queue_youtube", playQueue);
            // LocalPlayerControl.setPlayType(2) is set before the service start.
            LocalPlayerControl.setPlayType(2);
            startPlayerWithQueue(context, playQueue, false);
            // MAIN_COME_FROM carries from here. The null-playList branch below omits that extra,
            // so the screen gets its default there.
            Intent intent = new Intent(context, BackgroundPlayerActivity.class);
            intent.putExtra("TYPE", type);
            intent.putExtra("MAIN_COME_FROM2", from2);
            intent.putExtra("MAIN_COME_PAGE_TYPE", page_type);
            intent.putExtra("MAIN_COME_FROM", from);
            intent.putExtra("MAIN_COME_PLAYLIST_ID", playlistId);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, BackgroundPlayerActivity.class);
            intent.putExtra("TYPE", type);
            intent.putExtra("MAIN_COME_FROM2", from2);
            intent.putExtra("MAIN_COME_PAGE_TYPE", page_type);
            intent.putExtra("MAIN_COME_PLAYLIST_ID", playlistId);
            context.startActivity(intent);
        }
    }

    /** 获取收藏 */
    public static void loadFavoritesAndOpen(Context context) {
        // Two red-point entries are updated before the list loads.
        AppUtils.insertRedPointPlaylist("favorite", "favorite", false, false);
        AppUtils.insertRedPointPlaylist("", "column_fav_video", false, false);
        // The list is filled on the pool thread and read only inside the runOnMain Runnable posted
        // after the loop, so every add happens before the screen receives it.
        final ArrayList<Song> recentList = new ArrayList<>();
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                // Logged-in users read their favourites from UserDataCache by PERSONAL_UID. When
                // that preference is missing, an empty uid string is passed through.
                if (UserDataCache.isLoggedIn()) {
                    String uid = PrefUtils.getString(App.getContext(), "PERSONAL_UID", "");
                    List<SongInfo> mInitData = UserDataCache.getUniqueSongCacheItems(uid);// 本地查询这个用户id的收藏list
                    PointReporter.reportListEntry(2, 7);
                    for (SongInfo playlistListInfo : mInitData) {
                        // The SongInfo order number is converted to a String and stored in the
                        // Song's third slot.
                        Song sInfo = new Song(playlistListInfo.song_name, playlistListInfo.album_name, String.valueOf(playlistListInfo.order), playlistListInfo.artist_name, playlistListInfo.youtube_id);
                        recentList.add(sInfo);

                    }
                } else {
                    // Guests get the PlaylistManager favourite list, which is also stored in
                    // DataSource.favoritePlayList. A null list, or null songs, adds nothing.
                    DataSource.favoritePlayList = PlaylistManager.getFavoritePlaylist();
                    if (DataSource.favoritePlayList != null && DataSource.favoritePlayList.songs != null) {
                        int songlist = DataSource.favoritePlayList.songs.size();
                    }
                    // The report code is 2 in the logged-in branch and 1 in the guest branch, both
                    // with list code 7. openRecentPlaylist follows the same pattern with list code
                    // 6.
                    PointReporter.reportListEntry(1, 7);
                    if (DataSource.favoritePlayList != null && DataSource.favoritePlayList.songs != null) {
                        recentList.addAll(DataSource.favoritePlayList.songs);
                    }

                }

                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // The title is StringResources entry 229. Type 7 and from 1 go to
                        // openFavoriteSongList, whose KEY_type extra carries the from value 1.
                        openFavoriteSongList(context, StringResources.getInstance().getString(229), recentList,
                                7, 1, "");
                    }
                });
            }
        });
    }

    /** 打开分类 */
    public static void openGenresScreen(Context context) {
        Intent intent = new Intent(context, GenresPlaylistActivity.class);
        context.startActivity(intent);
    }

    public static void openRecentPlaylist(Context context) {
        // Uses the same logged-in and guest report split as loadFavoritesAndOpen, with list code
        // 6.
        if (UserDataCache.isLoggedIn()) {
            PointReporter.reportListEntry(2, 6);
        } else {
            PointReporter.reportListEntry(1, 6);
        }

        // Two copies are made before FileUtil.randomList runs, so the stored
        // DataSource.recentPlayList.songs list itself is never passed to it.
        ArrayList<Song> recentList = new ArrayList<Song>();
        if (DataSource.recentPlayList != null && DataSource.recentPlayList.songs != null) {
            recentList.addAll(DataSource.recentPlayList.songs);
        }
        List<Song> disList = new ArrayList<Song>();
        disList.addAll(recentList);
        List<Song> rand;
        // Lists of two songs or fewer keep their stored order; three or more go through
        // FileUtil.randomList. For example, two songs arrive as stored, while three come back in
        // whatever order randomList returns.
        if (disList.size() > 2) {
            rand = FileUtil.randomList(disList);
        } else {
            rand = disList;
        }
        // The raw cast fits the ArrayList parameter of openRecentSongList, since rand is declared
        // as List. The title is StringResources entry 477, and from 0 becomes KEY_type.
        openRecentSongList(context, StringResources.getInstance().getString(477), (ArrayList) rand, 7, 0, "");
    }

    /** 打开首页<发现> */
    public static void openDiscoveryScreen(Context context) {
        Intent intent = new Intent(context, DiscoveryActivity.class);
        context.startActivity(intent);
    }

    public static void updateUnreadNoticeBadge(){
        // With RxJava 1, the notice list is fetched on the io scheduler and the callback runs on
        // the Android main thread, where BadgeManager is updated.
        AppRepository.getInstance().noticeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<NoticeList.DataBean>>() {
                    @Override
                    public void call(List<NoticeList.DataBean> dataBeen) {
                        int count = 0;
                        // Only entries whose getUnread() is exactly 1 count. A null or empty list
                        // yields 0, which still updates the badges.
                        if (dataBeen != null && dataBeen.size() > 0) {
                            for (int i = 0; i < dataBeen.size(); i++) {
                                if (dataBeen.get(i).getUnread() == 1) {
                                    count++;
                                }
                            }
                        }
                        // The count is capped at 99 for the badge, so 150 unread entries become
                        // 99.
                        if (count > 99) {
                            count = 99;
                        }
                        BadgeManager.updateAllBadges(
                                App.getInstance().getApplicationContext(), count);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On error the badges keep their previous value, and only a log line is
                        // written.
                        Log.e("UIHelper", "noticeList failed", throwable);
                    }
                });
    }

    public static void openPage2(Context context, final int tab) {
        // The tab value is used directly as the PageActivity page id, with no args Bundle.
        Intent intent = new Intent(context, PageActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", tab);
        context.startActivity(intent);
    }

    public static void logoutFacebookUser() {
        // Local login state is cleared and "islogin" is posted on RxBus before the SDK is touched,
        // so listeners hear of the logout even when no Facebook session exists.
        App.prefs.putString("USER_NAME", "");
        App.prefs.putString("USER_ICON", "");
        App.prefs.putBoolean("IS_LOGIN", false);
        RxBus.getDefault().post("islogin");
        // The SDK is initialised before AccessToken is queried. LoginManager.logOut runs only when
        // a current token exists.
        FacebookSdk.sdkInitialize(App.getInstance().getApplicationContext());
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();

        }
    }

    public static void openTabPage(Context context, int type, int index) {
        // Builds the same settings intent as openSettingsFromActivity. The page and title are
        // fixed, so every type and index open the same settings page.
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_TITLE", context.getResources().getString(R.string.action_settings));
        Intent intent = new Intent(context, PageActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", PageType.SETTING.getValue());
        intent.putExtra("BUNDLE_KEY_ARGS", bundle);
        context.startActivity(intent);
    }

    public static void openSourcePage(Context context, String source) {
        // The source string travels under the key "source" to SignInActivity.
        Intent mainIntent = new Intent(context, SignInActivity.class);
        mainIntent.putExtra("source", source);
        context.startActivity(mainIntent);
    }

    public static void closeAllPlayersAndOpen(final Context context, final String url, final String movieId) {
        // Both background players' CLOSE actions are broadcast before the detail screen opens.
        // movieId is passed twice to MovieDetailActivity2.start, after url.
        context.sendBroadcast(new Intent("com.galbefen.movcy.player.BackgroundPlayer.CLOSE"));
        context.sendBroadcast(new Intent("com.galbefen.movcy.player.BackgroundRadioPlayer.CLOSE"));
        MovieDetailActivity2.start(context, url, movieId, movieId);
    }

    public static void openMainFromBase(Context context) {
        // Only a SplashActivity caller is finished afterwards; any other context stays open.
        SplashActivity activity = null;
        if (context instanceof SplashActivity) {
            activity = (SplashActivity) context;
        }
        // The intent is built against the Application instance, but it is started from the
        // caller's context.
        Intent mainIntent = new Intent(App.getInstance(), MainActivity.class);
        mainIntent.putExtra("MAIN_COME_FROM", 1);
        context.startActivity(mainIntent);
        if (activity != null) {
            activity.finish();
        }
    }

    public static void deleteExportedPlaylistFile() {
        // The path is the external storage root, a separator, the package_name string followed
        // directly by "data", a separator, then playlistJson.txt. readPlaylistJsonFile builds the
        // same string. A missing file is simply skipped.
        String mFilePath = Environment.getExternalStorageDirectory() + File.separator + AppContext.getString(R.string.package_name) + "data" + File.separator + "playlistJson.txt";
        File file = new File(mFilePath);
        if (file.exists()) {
            file.delete();
        }
    }

    public static void openMainWithData(Context context, Bundle bundle, Uri uri) {
        // Works like openMainFromBase, plus an optional extras Bundle and data Uri. A null for
        // either leaves that part out of the intent.
        SplashActivity activity = null;
        if (context instanceof SplashActivity) {
            activity = (SplashActivity) context;
        }
        Intent mainIntent = new Intent(App.getInstance(), MainActivity.class);
        mainIntent.putExtra("MAIN_COME_FROM", 1);
        if (bundle != null) {
            mainIntent.putExtras(bundle);
        }
        if (uri != null) {
            mainIntent.setData(uri);
        }
        context.startActivity(mainIntent);
        if (activity != null) {
            activity.finish();
        }
    }

    private static PlayList buildPlaylistFromItems(int index, List<PlayQueueItem> queue) {
        // Null or empty input returns null and leaves DataSource.playList untouched.
        // resumeLastPlayback relies on that null to show its toast.
        if (queue == null || queue.size() <= 0) {
            return null;
        }
        PlayList playList = new PlayList();
        List<Song> songs = new ArrayList<Song>();
        for (int i = 0; i < queue.size(); ++i) {
            PlayQueueItem lm = queue.get(i);
            // Each item becomes a Song holding only its title and id, with type 1.
            Song song = new Song(lm.getTitle(), "", "", "", lm.getId());

            song.setType(1);
            songs.add(song);
        }
        // For example, three items and index 1 give numOfSongs 3 and playingIndex 1. The index is
        // stored without a range check.
        playList.playingIndex = index;
        playList.songs = songs;
        playList.numOfSongs = songs.size();
        // The result is also published as the current DataSource.playList, which is the only
        // effect of this call that playYoutubeQueue keeps.
        DataSource.playList = playList;
        return playList;
    }

    public static void openMoodsScreen(Context context) {
        Intent intent = new Intent(context, MoodsPlaylistActivity.class);
        context.startActivity(intent);
    }

    private static List<PlayQueueItem> readPlaylistJsonFile() {
        List<PlayQueueItem> sampleList = null;
        try {
            // Uses the same path string as deleteExportedPlaylistFile.
            String mFilePath = Environment.getExternalStorageDirectory() + File.separator + AppContext.getString(R.string.package_name) + "data" + File.separator + "playlistJson.txt";
            File filePath = new File(mFilePath);
            // Any exception, whether a missing file, a read error or a parse error, lands in the
            // empty catch, and the method returns null.
            String jsonString2 = FileUtils2.readTextFile(filePath);
            // The anonymous TypeToken subclass captures List<PlayQueueItem> as a Type for the
            // parser.
            sampleList = (List<PlayQueueItem>) JsonUtils.parseList(jsonString2, new TypeToken<List<PlayQueueItem>>() {
            }.getType());
        } catch (Exception e) {
            // 读取失败时返回 null
        }

        return sampleList;
    }

    /** 打开歌单 */
    public static void openPlaylistDetailPage(Context context, String title, String tag_id, int page_type,
                                              int from) {
        // Passes an empty cover, then calls openPlaylistDetailWithCover, which targets
        // PlaylistDetailActivity.
        openPlaylistDetailWithCover(context, title, tag_id, page_type, "", from);
    }

    public static Intent buildNavigateLocalPlayingIntent(Context context) {
        // The intent is returned, not started, so the caller decides how to launch it. NEW_TASK
        // lets it start from outside an Activity. The other buildNavigate helpers differ from this
        // one only in their action string.
        final Intent intent = new Intent(context, MainActivity.class);
        intent.setAction("navigate_localplaying");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void openPlaylistDetailWithCover(Context context, String title, String id, int type, String coverUrl, int from) {
        if (title == null) {
            title = AppContext.getString(R.string.app_name_bold);
        }
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_TITLE", title);
        bundle.putString("key_id", id);
        bundle.putInt("KEY_type", type);
        bundle.putInt("SOURCE_FROM", from);
        bundle.putString("COVER_IMG", coverUrl);
        Intent intent = new Intent(context, PlaylistDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void showMessageBoxNotification(Context context) {
        // Starts MainActivity with NEW_TASK and the action NOTIFY_TO_MSG_BOX, so what happens next
        // rests on how MainActivity handles that action.
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction("NOTIFY_TO_MSG_BOX");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void openFavoriteSongList(Context context, String title, ArrayList<Song> songList, int type, int from, String tag_id) {
        if (title == null) {
            title = AppContext.getString(R.string.app_name_bold);
        }
        Intent intent = new Intent(context, SongListActivity.class);
        // KEY_type receives from, not type, and key_id receives the tag id.
        intent.putExtra("key_id", tag_id);
        intent.putExtra("KEY_type", from);
        intent.putExtra("title", title);
        // A null or empty list adds neither KEY_PLAY_LIST nor COVER_IMG. Otherwise the cover is a
        // thumbnail address built from the youtube_id of the last song in the list.
        if (songList != null && songList.size() > 0) {
            intent.putExtra("KEY_PLAY_LIST", songList);
            String coverUrl = "https://i.ytimg.com/vi/" + songList.get(songList.size() - 1).youtube_id + "/hqdefault.jpg";
            intent.putExtra("COVER_IMG", coverUrl);
        }
        context.startActivity(intent);
    }

    public static void notifyPlayer(Context context, PlayList playList, int type) {
        // The PlayList travels inside the intent under PLAYLIST, together with the TYPE int and
        // the NOTIFY_TO_PLAYER action.
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction("NOTIFY_TO_PLAYER");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("PLAYLIST", playList);
        intent.putExtra("TYPE", type);
        context.startActivity(intent);
    }

    public static void openPlaylistActivity(Context context, String title, ArrayList<Song> songList, int from) {
        if (title == null) {
            title = AppContext.getString(R.string.app_name_bold);
        }
        // The songs go as a Serializable ArrayList inside the nested args Bundle, for the
        // PageType.PLAYLIST page of PageActivity.
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_TITLE", title);
        bundle.putSerializable("KEY_PLAY_LIST", songList);
        bundle.putInt("SOURCE_FROM", from);
        Intent intent = new Intent(context, PageActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", PageType.PLAYLIST.getValue());
        intent.putExtra("BUNDLE_KEY_ARGS", bundle);
        context.startActivity(intent);
    }

    public static Intent buildNavigateNowPlayingIntent(Context context) {
        final Intent intent = new Intent(context, MainActivity.class);
        intent.setAction("navigate_nowplaying");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private static void openRecentSongList(Context context, String title, ArrayList<Song> songList, int type, int from, String id) {
        if (title == null) {
            title = AppContext.getString(R.string.app_name_bold);
        }
        Intent intent = new Intent(context, SongListActivity.class);
        intent.putExtra("key_id", id);
        // Builds the same extras as openFavoriteSongList, so recent and favourite lists share
        // SongListActivity and its keys. KEY_type again carries from.
        intent.putExtra("KEY_type", from);
        intent.putExtra("title", title);
        if (songList != null && songList.size() > 0) {
            intent.putExtra("KEY_PLAY_LIST", songList);
            String coverUrl = "https://i.ytimg.com/vi/" + songList.get(songList.size() - 1).youtube_id + "/hqdefault.jpg";
            intent.putExtra("COVER_IMG", coverUrl);
        }
        context.startActivity(intent);
    }

    public static Intent buildNavigateRadioIntent(Context context) {
        final Intent intent = new Intent(context, MainActivity.class);
        intent.setAction("navigate_now_radio_playing");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void showTvSeriesAd(Context context, String tvId, String tvTitle, String coverUrl, String quality,
                                      String movieId, String watchId, String seasonId,
                                      int index, List<MovieSeriesDetail2.MovieTVSeriesMyflixerDetailEPSBean2> beanlist, String ttsource) {

        // A pure pass-through to playTvSeriesAd, with the same argument order.
        playTvSeriesAd(context, tvId, tvTitle, coverUrl, quality, movieId, watchId, seasonId,
                index, beanlist, ttsource);

    }

    public static Intent buildNavigatePodcastIntent(Context context) {
        final Intent intent = new Intent(context, MainActivity.class);
        intent.setAction("navigate_podcast_nowplaying");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void openTvPlayer(Context context, String tvId, String tvTitle, String coverUrl, String quality,
                                    String movieId, String watchId, String seasonId,
                                    int index, List<MovieSeriesDetail2.MovieTVSeriesMyflixerDetailEPSBean2> beanlist, boolean isLocalFile, int pos, String ttsource) {
        // A null context makes the call a no-op. Both players are closed and moviePlayCount is
        // raised before launch, so the next playTvSeriesAd or showMovieAdPlay skips its ad branch.
        if (context != null) {
            context.sendBroadcast(new Intent("com.galbefen.movcy.player.BackgroundPlayer.CLOSE"));
            context.sendBroadcast(new Intent("com.galbefen.movcy.player.BackgroundRadioPlayer.CLOSE"));
            AdManager.getInstance().moviePlayCount++;
            Aiek.launch(context, tvId, tvTitle, coverUrl, quality,
                    movieId, watchId, seasonId,
                    index, beanlist, isLocalFile, pos, ttsource);
        }
    }

    public static Intent buildNavigateRadioNowPlayingIntent(Context context) {
        final Intent intent = new Intent(context, MainActivity.class);
        intent.setAction("navigate_radio_nowplaying");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void startPlayerActivity(Context context, PlayQueue playQueue, int type, int index, int from2, int page_type) {

        // A null queue, or type 5, opens the player screen without touching the stored queue or
        // the service. Neither case passes MAIN_COME_FROM.
        if (playQueue == null || type == 5) {
            Intent intent = new Intent(context, BackgroundPlayerActivity.class);
            intent.putExtra("TYPE", type);
            intent.putExtra("MAIN_COME_FROM2", from2);
            intent.putExtra("MAIN_COME_PAGE_TYPE", page_type);
            context.startActivity(intent);
        } else {

            // Removing and then saving replaces any earlier queue under the shared key before
            // startPlayerWithQueue starts the service.
            DataHolder.getInstance().remove("play_queue_youtube");
            DataHolder.getInstance().save("play_queue_youtube", playQueue);
            startPlayerWithQueue(context, playQueue, false);
            Intent intent = new Intent(context, BackgroundPlayerActivity.class);
            intent.putExtra("TYPE", type);
            intent.putExtra("MAIN_COME_FROM", index);
            intent.putExtra("MAIN_COME_FROM2", from2);
            intent.putExtra("MAIN_COME_PAGE_TYPE", page_type);
            context.startActivity(intent);
        }
    }

    /** 打开类型 */
    public static void openCategoryPickForResult(Fragment fragment, int type, int requestCode) {
        // fragment.getActivity() is null when the fragment is detached. The extra key is
        // CategoryResponse.DataBean's simple name, "DataBean". Starting through the fragment
        // routes the result to its own onActivityResult with requestCode.
        Intent intent = new Intent(fragment.getActivity(), CategoryPickActivity.class);
        intent.putExtra(CategoryResponse.DataBean.class.getSimpleName(), type);
        fragment.startActivityForResult(intent, requestCode);
    }

    /** 播放页 */
    public static void playPlaylistById(final Context context, final String youtube_id, final int page_type,
                                        long playlist_id,
                                        int index,
                                        int from2,
                                        int type) {
        // Page types 4 and 5 set MUSIC_TYPE2 false; any other page type sets it true.
        if (page_type == 4 || page_type == 5) {
            CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE2", false);
        } else {
            CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE2", true);
        }
        // The queue is built on the calling thread before the ad decision, so both branches use
        // the same queue.
        final PlayQueue playQueue = SyncBeans.getPlayList(youtube_id, page_type, playlist_id);
        final ShowAdEvent showAdEvent = new ShowAdEvent();
        showAdEvent.setContext(context);
        showAdEvent.setPath(youtube_id);
        showAdEvent.setType(page_type);
        showAdEvent.setSource1(from2);
        showAdEvent.setShowType(10);
        showAdEvent.setPlayQueue(playQueue);
        showAdEvent.setPage_type(type);
        boolean isDownMode = PrefUtils.getBoolean(context, "DOWNLOAD_MODE", false);
        boolean isOnEnergySavingMode = (boolean) CacheUtils.getCache(context, "PRIORITY_SWITCH_STATUS", false);
        boolean isForceAd = isDownMode || isOnEnergySavingMode;//是否强制播放广告
        if (!isForceAd) {
            // startPlayerActivity's type parameter receives page_type here, and its page_type
            // parameter receives type. For example, page_type 5 opens the player screen without
            // starting the queue.
            startPlayerActivity(context, playQueue, page_type,
                    index,
                    from2,
                    type);
        } else {
            // In the forced case, a show type 10 event with the path, both page types and the
            // queue goes to the ad helper. The player opens only through that event.
            boolean isShow = InterstitialAdHelper.getInstance().showAdByEvent(context, showAdEvent);
            if (isShow) {
                PointReporter.reportAdShown(3);
            }
        }
    }

    public static void openYoutubeSearch(Context context, String id) {
        // Only youtube_id is present in the JSON, so Gson leaves every other DataBean field unset
        // by it.
        JsonObject json = new JsonObject();
        json.addProperty("youtube_id", id);
        openYoutubeVideo(context, new Gson().fromJson(json, VideoListResponse.DataBean.class));
    }

    public static void playPlaylistWithItems(final Context context, final String playlist_name, final int page_type,
                                             long playlist_id,
                                             int index,
                                             final int from2,
                                             final int type, List<LocalMusicItem> selectedItems) {
        // Follows the same flag rule as playPlaylistById.
        if (page_type == 4 || page_type == 5) {
            CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE2", false);
        } else {
            CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE2", true);
        }
        // The queue is built from the selected items on the calling thread. The ad decision below
        // is then posted to the main thread, unlike in playPlaylistById.
        final PlayQueue playQueue = SyncBeans.getPlayList(playlist_name, page_type, playlist_id, selectedItems);
        final ShowAdEvent showAdEvent = new ShowAdEvent();
        showAdEvent.setContext(context);
        showAdEvent.setPath(playlist_name);
        showAdEvent.setType(page_type);
        showAdEvent.setSource1(from2);
        showAdEvent.setShowType(10);
        showAdEvent.setPlayQueue(playQueue);
        showAdEvent.setPage_type(type);
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                boolean isDownMode = PrefUtils.getBoolean(context, "DOWNLOAD_MODE", false);
                boolean isOnEnergySavingMode = (boolean) CacheUtils.getCache(context, "PRIORITY_SWITCH_STATUS", false);
                boolean isForceAd = isDownMode || isOnEnergySavingMode;//是否强制播放广告
                if (!isForceAd) {
                    startPlayerActivity(context, playQueue, page_type,
                            index,
                            from2,
                            type);
                } else {
                    boolean isShow = InterstitialAdHelper.getInstance().showAdByEvent(context, showAdEvent);
                    if (isShow) {
                        PointReporter.reportAdShown(3);
                    }
                }
            }
        });
    }

    public static boolean queueAudioDownload(Context context, String youtube_id,
                                             String playlist_time, CallbackManager callbackManager) {

        // A non-null id gets the "mp3" suffix, so "abc" becomes "abcmp3". A null id leaves both
        // the audio flag and the id unset.
        DownloadItem downloadEvent = new DownloadItem();
        if (youtube_id != null) {
            downloadEvent.setAudio(true);
            youtube_id = youtube_id + "mp3";
            downloadEvent.setYoutubeId(youtube_id);
        }
        // The file name is the playlist_time argument. The item is marked not free, with videofrom
        // 0 and format 0.
        downloadEvent.setFileName(playlist_time);
        downloadEvent.setIsfree(false);
        downloadEvent.setVideofrom(0);
        downloadEvent.videoFormat = 0;
        // This one calls startDownload, whereas queueAudioDownloadAlt and queueAudioDownloadTyped
        // hand the same item shape to addDownload. The boolean is returned as is.
        return DownloadManager2.getInstance().startDownload(downloadEvent, context);
    }

    public static void playQueueAd(Context context, PlayQueue playQueue,  int page_type, int index, int from2, int type) {
        // Unlike playPlaylistById, this does no queue building. index goes into the event source,
        // and the direct branch passes the arguments to startPlayerActivity in the same swapped
        // order as playPlaylistById.
        final ShowAdEvent showAdEvent = new ShowAdEvent();
        showAdEvent.setContext(context);
        showAdEvent.setType(page_type);
        showAdEvent.setSource(index);
        showAdEvent.setSource1(from2);
        showAdEvent.setShowType(10);
        showAdEvent.setPlayQueue(playQueue);
        showAdEvent.setPage_type(type);
        boolean isDownMode = PrefUtils.getBoolean(context, "DOWNLOAD_MODE", false);
        boolean isOnEnergySavingMode = (boolean) CacheUtils.getCache(context, "PRIORITY_SWITCH_STATUS", false);
        boolean isForceAd = isDownMode || isOnEnergySavingMode;//是否强制播放广告
        if (!isForceAd) {
            startPlayerActivity(context, playQueue, page_type,
                    index,
                    from2,
                    type);
        } else {
            boolean isShow = InterstitialAdHelper.getInstance().showAdByEvent(context, showAdEvent);
            if (isShow) {
                PointReporter.reportAdShown(3);
            }
        }
    }

    public static boolean queueAudioDownloadAlt(Context context, String youtube_id,
                                                String playlist_time, CallbackManager callbackManager) {

        // Builds the same item as queueAudioDownload, but hands it to addDownload instead of
        // startDownload.
        DownloadItem downloadEvent = new DownloadItem();
        if (youtube_id != null) {
            downloadEvent.setAudio(true);
            youtube_id = youtube_id + "mp3";
            downloadEvent.setYoutubeId(youtube_id);
        }
        downloadEvent.setFileName(playlist_time);
        downloadEvent.setIsfree(false);
        downloadEvent.setVideofrom(0);
        downloadEvent.videoFormat = 0;
        return DownloadManager2.getInstance().addDownload(downloadEvent, context);
    }

    /**
     * A non-zero moviePlayCount opens the player at once. Otherwise the player opens through the
     * ad event when an ad is forced, and at once when none is.
     */
    public static void showMovieAdPlay(final Activity activity, String movieId, String playlist_name, final int type, final int source1,
                                       String watch_id, String season_id) {

        // The count is raised by openMovieStreamPage and openTvPlayer. For example, a count of 0
        // with no forced ad opens the player directly and leaves the count at 1, so the next movie
        // skips the ad setup entirely.
        int moviesdata_play_count = AdManager.getInstance().moviePlayCount;
        if (moviesdata_play_count != 0) {
            openMovieStreamPage(activity, movieId, playlist_name, type, source1, watch_id, season_id, false);
            return;
        }

        // Event fields map as follows: playlist_name becomes the title, watch_id the name,
        // season_id the mlistId, and source1 the source.
        final ShowAdEvent showAdEvent = new ShowAdEvent();
        showAdEvent.setContext(activity);
        showAdEvent.setShowType(12);
        showAdEvent.setMovieId(movieId);
        showAdEvent.setSource(source1);
        showAdEvent.settitle(playlist_name);
        showAdEvent.setType(type);
        showAdEvent.setName(watch_id);
        showAdEvent.setMlistId(season_id);

        boolean isDownMode = PrefUtils.getBoolean(activity, "DOWNLOAD_MODE", false);
        boolean isOnEnergySavingMode = (boolean) CacheUtils.getCache(activity, "PRIORITY_SWITCH_STATUS", false);
        boolean isForceAd = isDownMode || isOnEnergySavingMode;//是否强制播放广告
        if (isForceAd) {
            boolean isShow = InterstitialAdHelper.getInstance().showAdByEvent(activity, showAdEvent);
            if (isShow) {
                PointReporter.reportAdShown(3);
            }
        } else {
            // openMovieStreamPage receives playlist_name in its movie_cover slot and source1 as
            // its page_type.
            openMovieStreamPage(activity, movieId, playlist_name, type, source1, watch_id, season_id, false);
        }
    }

    public static boolean queueAudioDownloadTyped(Context context, String youtube_id,
                                                  String playlist_time, CallbackManager callbackManager, int t, String audioFormats) {

        // Builds the same DownloadItem as queueAudioDownloadAlt, with the mp3 suffix and
        // addDownload.
        DownloadItem downloadEvent = new DownloadItem();
        if (youtube_id != null) {
            downloadEvent.setAudio(true);
            youtube_id = youtube_id + "mp3";
            downloadEvent.setYoutubeId(youtube_id);
        }
        downloadEvent.setFileName(playlist_time);
        downloadEvent.setIsfree(false);
        downloadEvent.setVideofrom(0);
        downloadEvent.videoFormat = 0;
        return DownloadManager2.getInstance().addDownload(downloadEvent, context);
    }

    public static void openMovieStreamPage(final Context context, String movie_id,
                                           String movie_cover, int type, int page_type, String watch_id,
                                           String season_id, boolean isVip) {

        // A null context makes the call a no-op. Both CLOSE actions go out and the count is raised
        // before MoviePlayerActivity starts, with its last four arguments fixed to false, false,
        // false and "".
        if (context != null) {
            context.sendBroadcast(new Intent("com.galbefen.movcy.player.BackgroundPlayer.CLOSE"));
            context.sendBroadcast(new Intent("com.galbefen.movcy.player.BackgroundRadioPlayer.CLOSE"));
            AdManager.getInstance().moviePlayCount++;
            MoviePlayerActivity.start(context, movie_id, movie_cover, type, page_type, watch_id, season_id, isVip, false, false, false, "");
        }
    }

    public static boolean queueStreamAudioDownload(Context context, StreamInfo stream) {
        DownloadItem downloadEvent = new DownloadItem();
        // Applies the same mp3 suffix rule as queueAudioDownload to stream.id. The name comes from
        // stream.name, and the item gets type 2.
        if (stream.id != null) {
            downloadEvent.setAudio(true);
            downloadEvent.setYoutubeId(stream.id + "mp3");
        }
        downloadEvent.setFileName(stream.name);
        downloadEvent.setIsfree(false);
        downloadEvent.setVideofrom(0);
        downloadEvent.videoFormat = 0;
        downloadEvent.type = 2;
        boolean submitted =  DownloadManager2.getInstance().addDownload(downloadEvent, context);
        // saveStreamInfo runs only when addDownload accepts the item, so a rejected download
        // leaves no stored stream info.
        if (submitted)
            DownloadManager2.getInstance().saveStreamInfo(stream, 0);
        return submitted;
    }

    public static void openMovieSetup(Context context, final String movieId, final String playlist_name,
                                      final String watch_id, int page_type, final int source1, String watchId, int position, String movieTitle, String detailTitle) {
        // A pass-through that keeps the argument order for openMovieOrPrepare.
        openMovieOrPrepare(context, movieId, playlist_name, watch_id, page_type, source1, watchId, position, movieTitle, detailTitle);

    }

    public static void resumeLastPlayback(Context context, int index, int from2) {
        // The activity flag is set before any branch is chosen.
        BackgroundPlayerActivity.isShowBackgroundPlayerActivity = true;
        // Services are matched by their full class name strings, so moving or renaming either
        // player class makes these checks fail. The music player is checked first, then the radio
        // player, then the snapshot file.
        if (ServiceUtils.isServiceRunning(context, "com.galbefen.movcy.newplayer.player.BackgroundPlayer")) {
            PrefUtils.getBoolean(App.getInstance(), "DOWNLOAD_MODE", false);
            // DataSource.isDowbload() picks which flags to write. playPlaylistSetup then writes
            // MUSIC_TYPE 1 and MUSIC_TYPE2 true over them, so only MUSIC_TYPE_GO_BACK keeps the
            // value set here.
            if (DataSource.isDowbload()){
                CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE", BackgroundPlayerActivity.isPlayingMusicType);
                CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE2", true);
                CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE_GO_BACK", true);
            }else {
                CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE2", false);
                CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE", 0);
            }

            // Passes a null play list with type 4; index becomes from, and from2 stays from2.
            playPlaylistSetup(context, null, 4,
                    index, from2, null);
        } else if (ServiceUtils.isServiceRunning(context,
                "com.galbefen.movcy.newplayer.player.radio.BackgroundRadioPlayer")) {
            // Passes a null station with type 4 and position 0; index goes to from2, and from2
            // goes to the page type.
            playRadioAd(context, null, "", 4, 0, index, from2);
        } else {
            Integer mPlayIndex = (Integer) CacheUtils.getCache(AppContext.getContext(), "MUSIC_PLAYING_INDEX", 0);
            List<PlayQueueItem> playQueueItems = readPlaylistJsonFile();
            // When neither service runs, the list is rebuilt from the snapshot file at the cached
            // index. A null result shows StringResources entry 152 as a toast.
            PlayList playList = buildPlaylistFromItems(mPlayIndex, playQueueItems);
            if (playList != null) {
                CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE", BackgroundPlayerActivity.isPlayingMusicType);
                CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE2", true);
                CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE_GO_BACK", true);
                playPlaylistSetup(context, playList, 4,
                        index, from2, null);
            } else {
                ToastUtil.showToast(context,StringResources.getInstance().getString(152));
            }
        }
    }

    public static void openPrepareFromPlayer(Context context, final String movie_id, final String movie_cover, final int pageType,
                                             final int type, final String watch_id, int position, String movieTitle, String player_name) {
        // Both players' CLOSE actions are broadcast before either screen opens.
        context.sendBroadcast(new Intent("com.galbefen.movcy.player.BackgroundPlayer.CLOSE"));
        context.sendBroadcast(new Intent("com.galbefen.movcy.player.BackgroundRadioPlayer.CLOSE"));

        // Type 2 goes to TvPlayerActivity with only movie_id and pageType. Other types report the
        // play and then open MoviePlayerActivity2.
        if (type == 2) {
            TvPlayerActivity.start(context, movie_id, pageType);
        } else {

            // The report carries watch_id, two empty strings, the position, the title and
            // player_name.
            PointReporter.reportMoviePlay(pageType, movie_id, watch_id, "", "", position, movieTitle, player_name);
            MoviePlayerActivity2.launch(context, movie_id, pageType);
        }
    }

    public static void openDownloadsScreen(Context context) {
        Intent intent = new Intent(context, DownloadsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same split as openPrepareFromPlayer, but keyed on source1: a series (source1 2) opens its
     * season and episode screen, which the callers' title, position and report names fill.
     */
    public static void openMovieOrPrepare(final Context context, final String movie_id, final String playlist_name,
                                          final String watch_id, int page_type, final int source1, String watchId, int position, String movieTitle, String detailTitle) {
        context.sendBroadcast(new Intent("com.galbefen.movcy.player.BackgroundPlayer.CLOSE"));
        context.sendBroadcast(new Intent("com.galbefen.movcy.player.BackgroundRadioPlayer.CLOSE"));
        // The report sends watchId, the second watch argument, and detailTitle as its last field.
        // Acke.startDetail receives those same values.
        if (source1 == 2) {
            Acke.startDetail(context, movie_id, page_type, watchId, position, movieTitle, detailTitle);
        } else {

            PointReporter.reportMoviePlay(page_type, movie_id, watchId, "", "", position, movieTitle, detailTitle);
            MoviePlayerActivity2.launch(context, movie_id, page_type);
        }
    }

    public static void openLocalSongsScreen(Context context, boolean isAll, String folderName) {
        Intent intent = new Intent(context, LocalSongSelectActivity.class);
        intent.putExtra("IS_ALL_LOCAL", isAll);
        intent.putExtra("PATH_FOLDER", folderName);
        context.startActivity(intent);
    }

    public static void playTvSeriesAd(final Context context, String tvId, String tvTitle, String coverUrl, String quality,
                                      String movieId, String watchId, String seasonId, int index, List<MovieSeriesDetail2.MovieTVSeriesMyflixerDetailEPSBean2> beanlist, String ttsource) {
        // Uses the same count gate as showMovieAdPlay. openTvPlayer raises the count, and pos 0
        // and isLocalFile false are fixed on both direct paths.
        int moviesdata_play_count = AdManager.getInstance().moviePlayCount;
        if (moviesdata_play_count != 0) {
            openTvPlayer(context, tvId, tvTitle, coverUrl, quality,
                    movieId, watchId, seasonId,
                    index, beanlist, false, 0, ttsource);
        } else {
            // The show type 14 event carries every argument: quality in path, index in source,
            // tvTitle as the title and tvId as the TV title.
            final ShowAdEvent showAdEvent = new ShowAdEvent();
            showAdEvent.setContext(context);
            showAdEvent.setShowType(14);
            showAdEvent.setMovieId(movieId);
            showAdEvent.setWatch_id(watchId);
            showAdEvent.setSeason_id(seasonId);
            showAdEvent.setPath(quality);
            showAdEvent.setSource(index);
            showAdEvent.settitle(tvTitle);
            showAdEvent.setTVtitle(tvId);
            showAdEvent.setCover(coverUrl);
            showAdEvent.setBeanlist(beanlist);
            showAdEvent.setTtsource(ttsource);
            boolean isDownMode = PrefUtils.getBoolean(context, "DOWNLOAD_MODE", false);
            boolean isOnEnergySavingMode = (boolean) CacheUtils.getCache(context, "PRIORITY_SWITCH_STATUS", false);
            boolean isForceAd = isDownMode || isOnEnergySavingMode;//是否强制播放广告
            if (isForceAd) {
                boolean isShow = InterstitialAdHelper.getInstance().showAdByEvent(context, showAdEvent);
                if (isShow) {
                    PointReporter.reportAdShown(3);
                }
            } else {
                openTvPlayer(context, tvId, tvTitle, coverUrl, quality, movieId, watchId, seasonId, index, beanlist, false, 0, ttsource);
            }
        }
    }

    public static void openLocalFolderPage(Context context) {
        Intent playIntent = new Intent(context, FragmentContainerActivity.class);
        playIntent.putExtra("key_class", StorageFragment.class.getName());

        // The forced-ad state picks only the title: StringResources entry 567 when not forced,
        // entry 14 when forced.
        boolean isDownMode = PrefUtils.getBoolean(context, "DOWNLOAD_MODE", false);
        boolean isOnEnergySavingMode = (boolean) CacheUtils.getCache(context, "PRIORITY_SWITCH_STATUS", false);
        boolean isForceAd = isDownMode || isOnEnergySavingMode;//是否强制播放广告
        if (!isForceAd) {
            playIntent.putExtra("key_title", StringResources.getInstance().getString(567));
        } else {
            playIntent.putExtra("key_title", StringResources.getInstance().getString(14));
        }
        context.startActivity(playIntent);
    }

    public static void playQueueFromStorage(Context context, PlayQueue queue, int from2, int type) {
        if (queue == null) {
            //无播放列表，进入空界面
            Intent intent = new Intent(context, BackgroundPlayerActivity.class);
            intent.putExtra("TYPE", 0);
            intent.putExtra("MAIN_COME_FROM2", from2);
            intent.putExtra("MAIN_COME_PAGE_TYPE", type);
            context.startActivity(intent);
        } else {
            // Both branches put TYPE 0. Only this branch replaces the shared queue and starts
            // BackgroundPlayer before the screen opens.
            DataHolder.getInstance().remove("play_queue_youtube");
            DataHolder.getInstance().save("play_queue_youtube", queue);
            startPlayerWithQueue(context, queue, false);
            Intent intent = new Intent(context, BackgroundPlayerActivity.class);
            intent.putExtra("TYPE", 0);
            intent.putExtra("MAIN_COME_FROM2", from2);
            intent.putExtra("MAIN_COME_PAGE_TYPE", type);

            context.startActivity(intent);
        }
    }

    public static void openLocalMediaPage(Context context, int page) {
        Intent intent = new Intent(context, LocalMediaActivity.class);
        intent.putExtra("GO_PAGE", page);
        context.startActivity(intent);
    }

    public static void playLocalMusicList(Context context, List<LocalMusic> selectedItems, int index, int from2, int type) {
        // The storage queue is built from the chosen items, starting at index.
        final PlayQueue playQueue = SyncBeans.getPlayStorageList(selectedItems, index);

        final ShowAdEvent showAdEvent = new ShowAdEvent();
        showAdEvent.setContext(context);
        // Show type 9. Unforced requests go straight to playQueueFromStorage, which opens an empty
        // player screen when the queue is null.
        showAdEvent.setShowType(9);
        showAdEvent.setPlayQueue(playQueue);
        showAdEvent.setSource1(from2);
        showAdEvent.setPage_type(type);

        boolean isDownMode = PrefUtils.getBoolean(context, "DOWNLOAD_MODE", false);
        boolean isOnEnergySavingMode = (boolean) CacheUtils.getCache(context, "PRIORITY_SWITCH_STATUS", false);
        boolean isForceAd = isDownMode || isOnEnergySavingMode;//是否强制播放广告
        if (!isForceAd) {
            playQueueFromStorage(context, playQueue, from2, type);
        } else {
            boolean isShow = InterstitialAdHelper.getInstance().showAdByEvent(context, showAdEvent);
            if (isShow) {
                PointReporter.reportAdShown(3);
            }
        }
    }

    public static void openDevicePage(Context context, boolean isDevice) {

        Intent intent = new Intent(context, LocalMediaActivity.class);
        intent.putExtra("GO_DEVICE", isDevice);
        context.startActivity(intent);
    }

    public static void showAdForLocal(Context context, String path, int type) {
        // Only the music player is told to close; no radio CLOSE action is sent. The event is show
        // type 4.
        context.sendBroadcast(new Intent("com.galbefen.movcy.player.BackgroundPlayer.CLOSE"));
        final ShowAdEvent showAdEvent = new ShowAdEvent();
        showAdEvent.setContext(context);
        showAdEvent.setPath(path);
        showAdEvent.setType(type);
        showAdEvent.setShowType(4);
        InterstitialAdHelper.getInstance().showAdByEvent(context, showAdEvent);
    }

    public static void openDownloadTabsPage(Context context) {
        Intent intent = new Intent(context, FragmentContainerActivity.class);
        intent.putExtra("key_class", DownloadTabsFragment.class.getName());
        // Uses the same title entry, 567, as the unforced local-folder page.
        intent.putExtra("key_title", StringResources.getInstance().getString(567));
        context.startActivity(intent);
    }

    public static void openPolicyPage(Context context) {
        Bundle bundle = new Bundle();
        // The title is the app_name string, on the PageType.POLICY page of PageActivity.
        bundle.putString("BUNDLE_KEY_TITLE", context.getResources().getString(R.string.app_name));
        Intent intent = new Intent(context, PageActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", PageType.POLICY.getValue());
        intent.putExtra("BUNDLE_KEY_ARGS", bundle);
        context.startActivity(intent);
    }

    public static void openPlaylistDetail(Context context, String id, long playlistIdLong, int from) {
        // isFolder is fixed to false and showNum to true.
        openPlaylistWithOptions(context, id, playlistIdLong, false, true, from);
    }

    public static void startRadioEpisodes(Context context, final PlayList playList2, final RadioBean radioBean, int type, int position, int from, int page_type) {
        // A null station opens the radio screen without touching DataSource.playList or the stored
        // queue.
        if (radioBean != null) {
            DataSource.playList = playList2;
            // playList2 is used directly in this branch, so it must be non-null whenever radioBean
            // is.
            playList2.playMode = PlayMode.LIST;
            // The episodes queue, starting at position, is stored under the same key that music
            // queues use.
            final PlayQueue playQueue = SyncBeans.initEpisodesList(radioBean, position);
            DataHolder.getInstance().save("play_queue_youtube", playQueue);
            // The service intent carries a null queue; the queue built above reaches only
            // DataHolder.
            startRadioPlayer(context, null, false);
            Intent playerActivityIntent = new Intent(context, RadioPlayerActivity.class);
            playerActivityIntent.putExtra("MAIN_COME_FROM2", from);
            playerActivityIntent.putExtra("MAIN_COME_PAGE_TYPE", page_type);
            playerActivityIntent.putExtra("TYPE", type);
            context.startActivity(playerActivityIntent);
        } else {
            Intent playerActivityIntent = new Intent(context, RadioPlayerActivity.class);
            playerActivityIntent.putExtra("TYPE", type);
            playerActivityIntent.putExtra("MAIN_COME_FROM2", from);
            playerActivityIntent.putExtra("MAIN_COME_PAGE_TYPE", page_type);
            context.startActivity(playerActivityIntent);
        }
    }

    public static void playRadioAd(Context context, final RadioBean radioBean, String iconUrl, int type, int position, int from2, int page_type) {
        // The station becomes BaseRadioPlayer.playingId at once. Its history record is written on
        // a pool thread, and failures there are only logged.
        if(radioBean!=null){
            BaseRadioPlayer.playingId = radioBean;
            ThreadUtils.runInPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        TrackUtils.recordPlayHistory(radioBean);
                    } catch (Exception e) {
                        Log.e("TestFile", "Error on write File:" + e);
                    }
                }
            });
        }
        // MUSIC_TYPE2 is set false for every radio request, a null station included.
        CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE2", false);
        final PlayList playList = new PlayList();
        List<Song> songs = new ArrayList<>();
        // The one-song PlayList takes its name from the station, its cover from iconUrl, list
        // mode, playingIndex from position and numOfSongs 1, with a type 2 song that has empty
        // ids. A null station leaves the PlayList with no songs.
        if (radioBean != null) {
            try {
                playList.name = radioBean.radio_name;
                playList.cover = iconUrl;
                playList.playMode = PlayMode.LIST;
                playList.favorite = false;
                playList.playingIndex = position;
                playList.numOfSongs = 1;
                Song song = new Song(radioBean.radio_name,
                        "", "", "", "");
                song.setType(2);
                songs.add(song);
                playList.songs = songs;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Show type 11. The play list, station, index and page type travel in the event for the
        // forced branch.
        final ShowAdEvent showAdEvent = new ShowAdEvent();
        showAdEvent.setShowType(11);
        showAdEvent.setPlayList(playList);
        showAdEvent.setType(type);
        showAdEvent.setContext(context);
        showAdEvent.setPlayList(playList);
        showAdEvent.setRadio(radioBean);
        showAdEvent.setSource1(from2);
        showAdEvent.setIndex(position);
        showAdEvent.setPage_type(page_type);
        boolean isDownMode = PrefUtils.getBoolean(context, "DOWNLOAD_MODE", false);
        boolean isOnEnergySavingMode = (boolean) CacheUtils.getCache(context, "PRIORITY_SWITCH_STATUS", false);
        boolean isForceAd = isDownMode || isOnEnergySavingMode;//是否强制播放广告
        if (!isForceAd) {
            startRadioEpisodes(context, playList, radioBean, type, position, from2, page_type);
        } else {
            boolean isShow = InterstitialAdHelper.getInstance().showAdByEvent(context, showAdEvent);
            if (isShow) {
                PointReporter.reportAdShown(3);
            }
        }
    }

    public static void openPlaylistWithOptions(Context context, String id, long playlistIdInt, boolean isFolder,
                                               boolean showNum, int from) {
        // MUSIC_TYPE2 is set false before the list opens.
        CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE2", false);
        Intent intentPlaylist = new Intent(context, PlaylistActivity.class);
        intentPlaylist.putExtra("PLAYLIST_ID", playlistIdInt);
        intentPlaylist.putExtra("MAIN_COME_FROM2", from);
        // The "" + id concatenation turns a null id into the string "null".
        intentPlaylist.putExtra("PLAYLIST_NAME", "" + id);
        intentPlaylist.putExtra("IS_FOLDER", isFolder);
        // IS_SHOWDELETE receives the showNum argument.
        intentPlaylist.putExtra("IS_SHOWDELETE", showNum);
        context.startActivity(intentPlaylist);
    }

    // The openers below are the names that the screens call; each hands on to the opener above
    // that does the same job with the same arguments.

    /** A movie from a grid or search list: played at once, or after the forced ad. */
    public static void openMovieDetail(Activity activity, String movieId, String title, int type, int source1,
                                       String watchId, String seasonId) {
        // These four Activity overloads all pass through showMovieAdPlay, so a non-zero
        // moviePlayCount skips both the ad event and the force check.
        showMovieAdPlay(activity, movieId, title, type, source1, watchId, seasonId);
    }

    public static void openMediaDetail(Activity activity, String movieId, String title, int type, int source1,
                                       String watchId, String seasonId) {
        showMovieAdPlay(activity, movieId, title, type, source1, watchId, seasonId);
    }

    public static void openVideoDetail(Activity activity, String movieId, String title, int type, int source1,
                                       String watchId, String seasonId) {
        showMovieAdPlay(activity, movieId, title, type, source1, watchId, seasonId);
    }

    public static void showMovieInfo(Activity activity, String movieId, String title, int type, int source1,
                                     String watchId, String seasonId) {
        showMovieAdPlay(activity, movieId, title, type, source1, watchId, seasonId);
    }

    /** A TV show (source1 2) or movie from a list: the TV player, or the prepare screen. */
    public static void openMovieDetail(Context context, String movieId, String playlistName, String watchId, int pageType,
                                       int source1, String watchId2, int position, String movieTitle, String detailTitle) {
        // source1 2 goes to Acke.startDetail; any other source1 reports the play and then opens
        // MoviePlayerActivity2. Both players are closed first.
        openMovieSetup(context, movieId, playlistName, watchId, pageType, source1, watchId2, position, movieTitle, detailTitle);
    }

    public static void openTvDetail(Context context, String movieId, String playlistName, String watchId, int pageType,
                                    int source1, String watchId2, int position, String movieTitle, String detailTitle) {
        openMovieSetup(context, movieId, playlistName, watchId, pageType, source1, watchId2, position, movieTitle, detailTitle);
    }

    public static void openVideoDetail(Context context, String movieId, String playlistName, String watchId, int pageType,
                                       int source1, String watchId2, int position, String movieTitle, String detailTitle) {
        openMovieSetup(context, movieId, playlistName, watchId, pageType, source1, watchId2, position, movieTitle, detailTitle);
    }

    public static void openVideoPlayer(Context context, String movieId, String playlistName, String watchId, int pageType,
                                       int source1, String watchId2, int position, String movieTitle, String detailTitle) {
        openMovieSetup(context, movieId, playlistName, watchId, pageType, source1, watchId2, position, movieTitle, detailTitle);
    }

    public static void showMovieDetail(Context context, String movieId, String playlistName, String watchId, int pageType,
                                       int source1, String watchId2, int position, String movieTitle, String detailTitle) {
        openMovieSetup(context, movieId, playlistName, watchId, pageType, source1, watchId2, position, movieTitle, detailTitle);
    }

    /** A movie of the play history: its detail page, searched by its title. */
    public static void openMovieDetail(Context context, String movieId, String title) {
        // movieId fills the url slot and title the movieId slot of closeAllPlayersAndOpen, which
        // then passes title twice to MovieDetailActivity2.start.
        closeAllPlayersAndOpen(context, movieId, title);
    }

    /** A TV episode of a pushed message: type 2 opens the TV player, other types the prepare screen. */
    public static void openAlerFromPlayer(Context context, String movieId, String cover, int pageType, int type,
                                          String watchId, int position, String movieTitle, String playerName) {
        openPrepareFromPlayer(context, movieId, cover, pageType, type, watchId, position, movieTitle, playerName);
    }

    /** Reopens the TV player (after picture-in-picture) at the given position. */
    public static void openAiekPlayer(Context context, String tvId, String tvTitle, String coverUrl, String quality,
                                      String movieId, String watchId, String seasonId, int index,
                                      List<MovieSeriesDetail2.MovieTVSeriesMyflixerDetailEPSBean2> beanlist,
                                      boolean isLocalFile, int pos, String ttsource) {
        // Unlike playTvSeriesAd, this skips both ad gates, but it still raises moviePlayCount.
        openTvPlayer(context, tvId, tvTitle, coverUrl, quality, movieId, watchId, seasonId, index, beanlist, isLocalFile, pos, ttsource);
    }

    /** What InterstitialAdHelper opens for an ad event of type 12 (a movie). */
    public static void showMovieDetail(Context context, String movieId, String cover, int type, int pageType,
                                       String watchId, String seasonId, boolean isVip) {
        // Bypasses the count gate, though the play count still rises inside openMovieStreamPage.
        openMovieStreamPage(context, movieId, cover, type, pageType, watchId, seasonId, isVip);
    }

    /** Type 14 (a TV episode). */
    public static void showTvEpisode(Context context, String tvId, String tvTitle, String coverUrl, String quality,
                                     String movieId, String watchId, String seasonId, int index,
                                     List<MovieSeriesDetail2.MovieTVSeriesMyflixerDetailEPSBean2> beanlist,
                                     boolean isLocalFile, int pos, String ttsource) {
        openTvPlayer(context, tvId, tvTitle, coverUrl, quality, movieId, watchId, seasonId, index, beanlist, isLocalFile, pos, ttsource);
    }

    /** Type 15: the web page at the path, in the fragment host. */
    public static void openPath(Context context, String path, String title, String source) {
        FragmentHostActivity.startWithTitle(context, path, title, source);
    }

    /** Type 16: the performer page. */
    public static void showDetail(Context context, String id, String title, String cover) {
        // The arguments reach MovieDetailActivity.start in the order id, title, cover.
        MovieDetailActivity.start(context, id, title, cover);
    }

    /** Type 1: a play list played, the player screen opened. */
    public static void startPlaylist(Context context, PlayList playList, int from, boolean isShuffle, int type,
                                     int from2, int pageType, String playlistId) {
        playPlaylistAndOpen(context, playList, from, isShuffle, type, from2, pageType, playlistId);
    }

    /** Type 9: a local queue played from storage. */
    public static void showPlayQueue(Context context, PlayQueue queue, int from2, int type) {
        playQueueFromStorage(context, queue, from2, type);
    }

    /** Type 10: a queue played, the player screen opened. */
    public static void startPlayQueue(Context context, PlayQueue playQueue, int type, int index, int from2, int pageType) {
        // The six-argument overload. startPlayQueue(Context, PlayQueue) below instead enqueues the
        // queue as next.
        startPlayerActivity(context, playQueue, type, index, from2, pageType);
    }

    /** Type 11: a radio station. */
    public static void startRadio(Context context, PlayList playList, RadioBean radioBean, int type, int position,
                                  int from, int pageType) {
        startRadioEpisodes(context, playList, radioBean, type, position, from, pageType);
    }

    public static void openPlayer(Context context, PlayList playList, int type, int from, int from2, String playlistId) {
        // These five aliases all go through playPlaylistSetup, so they write MUSIC_TYPE 1 first
        // and fix index 0 and isStorage false.
        playPlaylistSetup(context, playList, type, from, from2, playlistId);
    }

    public static void playPlayList(Context context, PlayList playList, int type, int from, int from2, String playlistId) {
        playPlaylistSetup(context, playList, type, from, from2, playlistId);
    }

    public static void playSong(Context context, PlayList playList, int type, int from, int from2, String playlistId) {
        playPlaylistSetup(context, playList, type, from, from2, playlistId);
    }

    public static void playVideo(Context context, PlayList playList, int type, int from, int from2, String playlistId) {
        playPlaylistSetup(context, playList, type, from, from2, playlistId);
    }

    public static void startPlay(Context context, PlayList playList, int type, int from, int from2, String playlistId) {
        playPlaylistSetup(context, playList, type, from, from2, playlistId);
    }

    public static void openPlayerAt(Context context, PlayList playList, int index, int type, boolean isStorage,
                                    int from, int from2, String playlistId) {
        // These three aliases keep the caller's index and isStorage and skip playPlaylistSetup's
        // MUSIC_TYPE write.
        showAdForPlaylistPlay(context, playList, index, type, isStorage, from, from2, playlistId);
    }

    public static void startPlayAll(Context context, PlayList playList, int index, int type, boolean isStorage,
                                    int from, int from2, String playlistId) {
        showAdForPlaylistPlay(context, playList, index, type, isStorage, from, from2, playlistId);
    }

    public static void playSongList(Context context, PlayList playList, int index, int type, boolean isStorage,
                                    int from, int from2, String playlistId) {
        showAdForPlaylistPlay(context, playList, index, type, isStorage, from, from2, playlistId);
    }

    /** The song put in after the current one of the running queue, the player screen opened. */
    public static void openQueuePlayer(Context context, PlayQueue playQueue, int type, int from) {
        // The service enqueue goes first, then the show type 3 ad event.
        enqueueAddNextShowAd(context, playQueue, type, from);
    }

    /** With the player running: the song plays next. */
    public static void startBackgroundPlay(Context context, PlayQueue queue) {
        enqueueNextInBackground(context, queue);
    }

    public static void startPlayQueue(Context context, PlayQueue queue) {
        // Has the same effect as startBackgroundPlay: no ad, no CLOSE broadcast and no snapshot.
        enqueueNextInBackground(context, queue);
    }

    /** The now-playing page. */
    public static void openPlayingPage(Context context, int index, int from2) {
        resumeLastPlayback(context, index, from2);
    }

    public static void openRadioPlayer(Context context, RadioBean radioBean, String iconUrl, int type, int position,
                                       int from2, int pageType) {
        // With a null station, only the MUSIC_TYPE2 write and the screen open take place.
        playRadioAd(context, radioBean, iconUrl, type, position, from2, pageType);
    }

    public static void playRadio(Context context, RadioBean radioBean, String iconUrl, int type, int position,
                                 int from2, int pageType) {
        playRadioAd(context, radioBean, iconUrl, type, position, from2, pageType);
    }

    public static void playLocalMusic(Context context, List<LocalMusic> selectedItems, int index, int from2, int type) {
        playLocalMusicList(context, selectedItems, index, from2, type);
    }

    /** A downloaded file with the rest of its group as the play list. */
    public static void openLocalPlayer(Context context, String path, int pageType, long id, int index, int from2,
                                       int type, List<LocalMusicItem> items) {
        // The play decision runs on the main thread, by way of playPlaylistWithItems.
        playPlaylistWithItems(context, path, pageType, id, index, from2, type, items);
    }

    public static void playLocalMedia(Context context, String path, int pageType, long id, int index, int from2,
                                      int type, List<LocalMusicItem> items) {
        playPlaylistWithItems(context, path, pageType, id, index, from2, type, items);
    }

    public static void openLocalPlayer(Context context, String path, int pageType, long id, int index, int from2, int type) {
        // The seven-argument overload builds the queue from the path alone through
        // playPlaylistById and decides on the calling thread.
        playPlaylistById(context, path, pageType, id, index, from2, type);
    }

    public static void openPlaylist(Context context, String title, String id, int pageType, int from) {
        // Opens PlaylistDetailActivity2 with an empty cover.
        openPlaylistPage(context, title, id, pageType, from);
    }

    public static void openPlaylist(Context context, String title, String id, int pageType, String cover, int from) {
        openPlaylistWithCover(context, title, id, pageType, cover, from);
    }

    public static void openPlayList(Context context, String title, String id, int pageType, String cover, int from) {
        openPlaylistWithCover(context, title, id, pageType, cover, from);
    }

    public static void openPlaylistPageWithCover(Context context, String title, String id, int pageType, String cover, int from) {
        openPlaylistWithCover(context, title, id, pageType, cover, from);
    }

    public static void openPlaylistDetail(Context context, String title, String id, int pageType, int from) {
        // These two aliases target PlaylistDetailActivity rather than PlaylistDetailActivity2.
        openPlaylistDetailPage(context, title, id, pageType, from);
    }

    public static void openPlaylistDetail(Context context, String title, String id, int pageType, String cover, int from) {
        openPlaylistDetailWithCover(context, title, id, pageType, cover, from);
    }

    public static void openTag(Context context, String title, String tagId) {
        openTagDetail(context, title, tagId);
    }

    public static void openTagPlaylist(Context context, String title, String tagId) {
        openTagDetail(context, title, tagId);
    }

    public static void openPlaylistTag(Context context, String title, String tagId) {
        openTagDetail(context, title, tagId);
    }

    /** The podcasts of a genre ("" for the listener's subscriptions). */
    public static void openGenrePage(Context context, String title, String genreId) {
        // genreId becomes key_id in the extras of PodcastListActivity.
        openPodcastListScreen(context, title, genreId);
    }

    /** The episodes of a podcast, read from its feed. */
    public static void openPodcastDetail(Context context, String feedUrl, String author, String id, String title,
                                         String description, String cover, boolean isSubscribe) {
        Intent intent = new Intent(context, PodcastDetailActivity.class);
        // Everything goes as plain extras with no Bundle; is_subscribe is a boolean.
        intent.putExtra("feed_url", feedUrl);
        intent.putExtra("author", author);
        intent.putExtra("podcast_id", id);
        intent.putExtra("title", title);
        intent.putExtra("description", description);
        intent.putExtra("cover", cover);
        intent.putExtra("is_subscribe", isSubscribe);
        context.startActivity(intent);
    }

    public static void gotoPodcastEpisodes(Context context, String feedUrl, String author, String id, String title,
                                           String description, String cover, boolean isSubscribe) {
        openPodcastDetail(context, feedUrl, author, id, title, description, cover, isSubscribe);
    }

    public static void openGenresMood(Context context) {
        openGenresScreen(context);
    }

    public static void openRecommendPage(Context context) {
        openDiscoveryScreen(context);
    }

    public static void openAfflRadioPage(Context context) {
        openRadioScreen(context);
    }

    /** The message box. */
    public static void openAihxScreen(Context context) {
        openNoticeScreen(context);
    }

    public static void openLocalMusic(Context context) {
        // The page title depends on the forced-ad state.
        openLocalFolderPage(context);
    }

    public static void showPolicy(Context context) {
        openPolicyScreen(context);
    }

    public static void openSettings(Context context) {
        // The NEW_TASK variant, so any Context can be passed.
        openSettingsNewTask(context);
    }

    public static void openSetting(Context context, int type, int index) {
        // Opens the same fixed settings page for every type and index.
        openTabPage(context, type, index);
    }

    /** The play history: songs for type 0, else videos. */
    public static void openHistoryPage(Context context, int type, int source) {
        // All four history aliases call HistoryManageActivity.start with unchanged arguments.
        HistoryManageActivity.start(context, type, source);
    }

    public static void showHistory(Context context, int type, int source) {
        HistoryManageActivity.start(context, type, source);
    }

    public static void openMoreListPage(Context context, int type, int source) {
        HistoryManageActivity.start(context, type, source);
    }

    public static void openProfilePage(Context context, int type, int source) {
        HistoryManageActivity.start(context, type, source);
    }

    public static void openLyricsPage(Context context, String title, String url) {
        openWebPage(context, title, url);
    }

    public static void startMain(Context context, Bundle bundle, Uri uri) {
        openMainWithData(context, bundle, uri);
    }

    /** The quick search of the notification while offline: the movie search (source 6). */
    public static void openRewardedScreen(Context context, int source) {
        // openSearchScreen3 sets NEW_TASK itself, so a non-Activity context is accepted.
        openSearchScreen3(context, source);
    }

    /** The same, for music: the song search. */
    public static void openInterstitialScreen(Context context, int source) {
        openSearchScreen2(context, source);
    }

    /** The download tasks. */
    public static void startTaskActivity(Context context) {
        openDownloadsScreen(context);
    }

    public static void openDownloadList(Context context) {
        // Opens DownloadListActivity, the same screen as openBatchOperationScreen.
        openDownloadListScreen(context);
    }

    /** The download buttons of the music screens: the downloaded music. */
    public static void openDownloadPage(Context context) {
        // These four aliases open the fragment host with DownloadTabsFragment and title entry 567.
        openDownloadTabsPage(context);
    }

    public static void openDownloadManager(Context context) {
        openDownloadTabsPage(context);
    }

    public static void openDownloadTitlePage(Context context) {
        openDownloadTabsPage(context);
    }

    public static void showDownloads(Context context) {
        openDownloadTabsPage(context);
    }

    /** Choosing several downloads to act on at once. */
    public static void openBatchOperationScreen(Context context) {
        // Targets the same activity as openDownloadListScreen, started without flags.
        context.startActivity(new Intent(context, DownloadListActivity.class));
    }

    public static void openEditScreen(Context context) {
        openBatchOperationScreen(context);
    }

    public static boolean showDownloadDialog(Context context, String youtubeId, String name,
                                             CallbackManager callbackManager, int t, String audioFormats) {
        // Takes the addDownload path with the mp3-suffixed id. The boolean from DownloadManager2
        // is returned unchanged.
        return queueAudioDownloadTyped(context, youtubeId, name, callbackManager, t, audioFormats);
    }
}
