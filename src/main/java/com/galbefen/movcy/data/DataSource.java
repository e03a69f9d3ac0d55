/*
 * Gives the app one static entry point to its backend and also runs its playback queue. Each
 * request method builds a Retrofit call on a shared NetApi client and gives the supplied ICallback
 * a listener that turns an end time into a reported duration. It then enqueues the call, so
 * results arrive asynchronously through the callback. Most requests carry the shared common map of
 * device and locale values, built once at class load; resetToken refreshes its token entry before
 * the user-scoped calls. The same static initializer subscribes to the RxBus stream on the main
 * thread, moves the static playList, starts PlayerService and posts refresh and song-changed
 * events. Because all of this runs in the static block, the first use of any DataSource member
 * needs App and AppContext to be ready.
 */
package com.galbefen.movcy.data;

import android.os.Build;
import android.text.TextUtils;

import com.galbefen.movcy.base.App;
import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.data.bean.DataPointResult;
import com.galbefen.movcy.data.bean.DeviceTokenResponse;
import com.galbefen.movcy.data.bean.CreatePlaylistResponse;
import com.galbefen.movcy.data.bean.InviteActiveResponse;
import com.galbefen.movcy.data.bean.GossipResponse;
import com.galbefen.movcy.data.bean.PlaylistListResponse;
import com.galbefen.movcy.data.bean.NoticeList;
import com.galbefen.movcy.data.bean.BannerResponse;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.MainTabInfo;
import com.galbefen.movcy.data.bean.RecentPlayedItem;
import com.galbefen.movcy.data.bean.HotWordBean;
import com.galbefen.movcy.data.bean.FavChannelResponse;
import com.galbefen.movcy.data.bean.RecentlyPlayedResponse;
import com.galbefen.movcy.data.bean.SearchPlaylistResponse;
import com.galbefen.movcy.data.bean.CoverResponse;
import com.galbefen.movcy.data.bean.FavStatusResponse;
import com.galbefen.movcy.data.bean.PlaylistResponse;
import com.galbefen.movcy.data.bean.NewsResponse;
import com.galbefen.movcy.data.bean.BestMatchResponse;
import com.galbefen.movcy.data.bean.PolicyResponse;
import com.galbefen.movcy.data.bean.FeedbackResponse;
import com.galbefen.movcy.data.bean.StatusResponse;
import com.galbefen.movcy.data.bean.CheckStatusBean;
import com.galbefen.movcy.data.bean.ChartsResponse;
import com.galbefen.movcy.data.bean.ProbabilityBean;
import com.galbefen.movcy.data.bean.InviteCodeResponse;
import com.galbefen.movcy.data.bean.CategoryResponse;
import com.galbefen.movcy.data.bean.DeleteInfoItem;
import com.galbefen.movcy.data.bean.FavPlaylistResponse;
import com.galbefen.movcy.data.bean.UpdateUserResponse;
import com.galbefen.movcy.data.bean.YoutubeShareResponse;
import com.galbefen.movcy.data.bean.SyncDownloadAddResponse;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.GenresResponse;
import com.galbefen.movcy.data.bean.SearchSongResponse;
import com.galbefen.movcy.data.bean.AppSwitchBean;
import com.galbefen.movcy.data.bean.DiscoveryResponse;
import com.galbefen.movcy.data.bean.SelfGuideBean;
import com.galbefen.movcy.data.bean.InvitedCoinsResponse;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.bean.LoginResult;
import com.galbefen.movcy.data.bean.CommonResponse;
import com.galbefen.movcy.data.bean.DownConfig;
import com.galbefen.movcy.data.event.ChoosePlayEvent;
import com.galbefen.movcy.data.event.FavoriteChangeEvent;
import com.galbefen.movcy.data.event.ICallback;
import com.galbefen.movcy.data.event.RemoveSongEvent;
import com.galbefen.movcy.util.DirUtils;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StoragePaths;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.LogUtil3;
import com.galbefen.movcy.util.LanguageUtil;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.CacheUtils;
import com.shapps.mintubeapp.PlayerService;
import com.shapps.mintubeapp.playback.SongChangedEvent;
import com.shapps.mintubeapp.playback.BaseDialog;
import com.shapps.mintubeapp.playback.PlayNextEvent;
import com.shapps.mintubeapp.event.RefreshEvent;
import com.shapps.mintubeapp.event.RxBus;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * All fields and methods are static, so the playlists, the common map and both clients are shared
 * by every caller in the process.
 */
public class DataSource {
    /**
     * Shared, mutable request parameters sent with most calls. The static block fills it once;
     * afterwards only the token key is rewritten, by resetToken. getYoutubeShare copies it before
     * changing country, so that change leaves this map as it was.
     */
    public static Map<String, String> common;
    /**
     * Queue steered by the bus handlers: its songs list, playingIndex, cover and navigation
     * methods decide which video PlayerService receives. It is created eagerly, so the handlers
     * can use it as soon as the class loads.
     */
    public static PlayList playList = new PlayList();
    /**
     * Updated only by FavoriteChangeEvent in this class. It is declared without a value here, so
     * it must hold a PlayList before such an event arrives.
     */
    public static PlayList favoritePlayList;
    /**
     * Receives every song of type 1 that the handlers start playing. Like favoritePlayList it is
     * declared without a value, so it must be set before any playback event arrives.
     */
    public static PlayList recentPlayList;
    /**
     * Keeps the single event-bus subscription created at class load, tied to the class's static
     * lifetime.
     */
    private static CompositeSubscription mSubscriptions = new CompositeSubscription();
    public static boolean playBackground = true;
    /**
     * Main API client from NetApi.Creator, used by nearly every request method below.
     */
    private static NetApi sNetApi;
    /**
     * Second client from NetApi.Creator2. In this class only sendDataPoint uses it.
     */
    private static NetApi PointsNetApi;

    static     {
        // The clients are created first during class initialization; the methods below use them
        // without null checks.
        sNetApi = NetApi.Creator.getNetApi();
        PointsNetApi = NetApi.Creator2.getNetApi();
        // Events are handled on the Android main thread. doOnNext does the work, and subscribe
        // only supplies RxBus's error action. The branches test the event type in turn, and an
        // event that matches none of them passes through with no effect.
        mSubscriptions.add(RxBus.getDefault().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object event) {
                // A BaseDialog event steps back in the queue. When hasLast() allows it, last()
                // supplies the video id, and title, artist and type are then read from
                // getCurrentSong() after last() has run.
                if ((event instanceof BaseDialog)) {
                    if (DataSource.playList.hasLast()) {
                        String youtubeId = DataSource.playList.last().youtube_id;
                        // The cover handed to the player belongs to the playlist, not the song.
                        // The second argument is null in this and every other playVideo call of
                        // this class.
                        PlayerService.playVideo(youtubeId, null, DataSource.playList.getCurrentSong().getSong_name(), DataSource.playList.cover, DataSource.playList.getCurrentSong().getArtist_name());
                        // Only songs whose type is 1 are added to recentPlayList; songs of other
                        // types play without being recorded.
                        if (DataSource.playList.getCurrentSong().getType() == 1) {
                            DataSource.recentPlayList.addSong(DataSource.playList.getCurrentSong());
                        }
                        // RefreshEvent is posted before SongChangedEvent, and both only when a
                        // song was started. If hasLast() is false, nothing plays and nothing is
                        // posted.
                        RxBus.getDefault().post(new RefreshEvent());
                        RxBus.getDefault().post(new SongChangedEvent());
                    }
                } else if ((event instanceof PlayNextEvent)) {
                    // PlayNextEvent mirrors the previous branch, using hasNext(false) and next().
                    // At the end of the queue, when hasNext(false) is false, the handler does
                    // nothing.
                    if (DataSource.playList.hasNext(false)) {
                        String youtubeId = DataSource.playList.next().youtube_id;
                        PlayerService.playVideo(youtubeId, null, DataSource.playList.getCurrentSong().getSong_name(), DataSource.playList.cover, DataSource.playList.getCurrentSong().getArtist_name());
                        if (DataSource.playList.getCurrentSong().getType() == 1) {
                            DataSource.recentPlayList.addSong(DataSource.playList.getCurrentSong());
                        }
                        RxBus.getDefault().post(new RefreshEvent());
                        RxBus.getDefault().post(new SongChangedEvent());
                    }
                } else if ((event instanceof FavoriteChangeEvent)) {
                    // The event's song carries its new favorite flag: true adds the song to
                    // favoritePlayList and false removes it. The play queue is not touched.
                    Song songList = ((FavoriteChangeEvent) event).song;
                    if (songList.favorite) {
                        DataSource.favoritePlayList.addSong(songList);
                    } else {
                        DataSource.favoritePlayList.removeSong(songList);
                    }
                } else if ((event instanceof ChoosePlayEvent)) {
                    Song songList = ((ChoosePlayEvent) event).getSong();
                    // The chosen song is played directly and becomes playList's current song when
                    // playList holds it. Only the cover is taken from playList.
                    int chosenIndex = DataSource.playList.songs.indexOf(songList);
                    if (chosenIndex >= 0) {
                        DataSource.playList.playingIndex = chosenIndex;
                    }
                    // Unlike the navigation branches, id, title and artist come from the event's
                    // own song, so it plays even when playList does not contain it.
                    PlayerService.playVideo(songList.youtube_id, null, songList.getSong_name(), DataSource.playList.cover, songList.getArtist_name());
                    if (songList.getType() == 1) {
                        DataSource.recentPlayList.addSong(songList);
                    }
                    RxBus.getDefault().post(new RefreshEvent());
                    RxBus.getDefault().post(new SongChangedEvent());
                } else if ((event instanceof RemoveSongEvent)) {
                    // Only the event's index and its isCurrent flag steer this branch.
                    RemoveSongEvent songList = (RemoveSongEvent) event;
                    songList.getSong();
                    int position = songList.getIndex();
                    boolean isCurrent = songList.isCurrent();
                    // The branch is chosen by hasNext(false) on the queue as it is when the event
                    // arrives. Example: with a later song present, removing the current song at
                    // index 2 sets playingIndex to 2 and plays whatever getCurrentSong() returns
                    // there.
                    if (DataSource.playList.hasNext(false)) {
                        if (isCurrent) {
                            // The index is moved, and the song there played, only when the removed
                            // song was the current one. Otherwise the playing song goes on.
                            DataSource.playList.playingIndex = position;
                            String youtubeId = DataSource.playList.getCurrentSong().youtube_id;
                            PlayerService.playVideo(youtubeId, null, DataSource.playList.getCurrentSong().getSong_name(), DataSource.playList.cover, DataSource.playList.getCurrentSong().getArtist_name());
                            if (DataSource.playList.getCurrentSong().getType() == 1) {
                                DataSource.recentPlayList.addSong(DataSource.playList.getCurrentSong());
                            }
                        }
                        // RefreshEvent goes out whether or not the current song changed;
                        // SongChangedEvent follows only when it did.
                        RxBus.getDefault().post(new RefreshEvent());
                        if (isCurrent) {
                            RxBus.getDefault().post(new SongChangedEvent());
                        }
                    } else {
                        // With no next song, removing the current song wraps to index 0 and plays
                        // the first song of the queue. Removing any other song only posts
                        // RefreshEvent.
                        if (isCurrent) {
                            DataSource.playList.playingIndex = 0;
                            String youtubeId = DataSource.playList.getCurrentSong().youtube_id;
                            PlayerService.playVideo(youtubeId, null, DataSource.playList.getCurrentSong().getSong_name(), DataSource.playList.cover, DataSource.playList.getCurrentSong().getArtist_name());
                            if (DataSource.playList.getCurrentSong().getType() == 1) {
                                DataSource.recentPlayList.addSong(DataSource.playList.getCurrentSong());
                            }
                        }
                        RxBus.getDefault().post(new RefreshEvent());
                        if (isCurrent) {
                            RxBus.getDefault().post(new SongChangedEvent());
                        }
                    }
                }
            }
        }).subscribe(RxBus.errorAction()));
        // Built after the subscription; the handlers above never read it, so the order does not
        // affect them. Every key set here stays fixed for the life of the process except token.
        common = new HashMap();
        common.put("device", "android");
        // Numbers are joined with an empty string because the map holds only String values.
        common.put("app_ver", LanguageUtil.getAppVersion(App.getInstance()) + "");
        common.put("os_ver", Build.VERSION.RELEASE);
        common.put("resolution", LanguageUtil.getResolution(App.getInstance()));
        common.put("deviceNo", LanguageUtil.getDeviceNo(App.getInstance()));
        // This country comes from ScreenUtils.getCountryCode. Several requests also pass
        // ScreenUtils.getCountry() as a separate argument, and getYoutubeShare replaces this entry
        // in its copy.
        common.put("country", ScreenUtils.getCountryCode(AppContext.get()));
        LogUtil3.log("xaid2" + LanguageUtil.getDeviceNo(App.getInstance()));
        common.put("lang", LanguageUtil.getLanguage());
        LogUtil3.log("language============>" + LanguageUtil.getLanguage());
        // Same rule as resetToken: a cached token is sent when present. Otherwise the current
        // epoch time in milliseconds is sent as a decimal string. The log records only whether a
        // token exists.
        String token = (String) CacheUtils.get(App.getInstance(), "token", "");
        LogUtil3.log("token---common--" + !TextUtils.isEmpty(token));
        if (!TextUtils.isEmpty(token)) {
            common.put("token", token);
        } else {
            common.put("token", System.currentTimeMillis() + "");
        }
        // Read from the IDFA preference and sent as an empty string when it is unset.
        // onFeedBackNew sends the same preference under the key securitypatch.
        String IDFA = PrefUtils.getString(App.getAppContext(), "IDFA", "");
        common.put("idfa", IDFA);
        // resolution_e carries the DOWNLOAD_Resolution preference, separate from the screen value
        // under resolution.
        String downloadResolution = PrefUtils.getString(App.getInstance(), "DOWNLOAD_Resolution", "");
        common.put("resolution_e", downloadResolution);
        // simcard is "1" or "0"; getDownConfig sends the same test as an int.
        common.put("simcard", ScreenUtils.hasSimCard() ? "1" : "0");
        common.put("brand", ScreenUtils.getBrand());
        common.put("model", ScreenUtils.getModel());
    }

    /**
     * Sets the request shape most methods below repeat: record the start time, build the call,
     * give the callback a timing listener, then enqueue. Here the invite code and common are sent.
     */
    public static void checkInvitedCoins(String code, ICallback<InvitedCoinsResponse> callback) {
        // startTime is final so the listener can read it. The reported span runs from this moment,
        // before the call is built, to whatever endTime the callback passes in.
        final long startTime = System.currentTimeMillis();
        final Call<InvitedCoinsResponse> call = sNetApi.checkInvitedCoins(code, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                // Subtracting the two longs before widening keeps the millisecond difference exact
                // for any realistic span.
                double d = endTime - startTime;
                Double.isNaN(d);
                // Converts milliseconds to seconds with ten decimals. Example: start 1000 and end
                // 3500 give d = 2500 and the text 2.5000000000. String.format without a locale
                // uses the device default, so the decimal separator follows the device setting.
                String duration = String.format("%.10f", new Object[]{Double.valueOf(d / 1000.0D)});
                // Reports the full request URL, the form body text from AppUtils and the duration.
                // Because call is captured, the report describes exactly the request this method
                // enqueued.
                PointReporter.reportEmptyL3(call.request().url().toString(), AppUtils.getFormBodyString(call), duration);
            }
        });
        // enqueue runs the request asynchronously: this method returns at once and the callback
        // receives the result. A Retrofit Call can be enqueued only once, so each invocation
        // builds a fresh one.
        call.enqueue(callback);
    }

    /**
     * Sends StoragePaths.APP_ID with common and reports timing the same way as checkInvitedCoins.
     */
    public static void checkStatus(ICallback<CheckStatusBean> callback) {
        final long startTime = System.currentTimeMillis();
        final Call<CheckStatusBean> call = sNetApi.checkStatus( StoragePaths.APP_ID, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double d = endTime - startTime;
                Double.isNaN(d);
                String duration = String.format("%.10f", new Object[]{Double.valueOf(d / 1000.0D)});
                PointReporter.reportEmptyL3(call.request().url().toString(), AppUtils.getFormBodyString(call), duration);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Sends the playlist or channel id, title, image and numeric type together with the device's
     * unique id from ScreenUtils.getUniqueId, plus common.
     */
    public static void favYtbPlOrChannel(String id, String title, String image, int type, ICallback<FavChannelResponse> callback) {
        String uniqueId = ScreenUtils.getUniqueId();
        final long startTime = System.currentTimeMillis();
        final Call<FavChannelResponse> call = sNetApi.favYtbPlChannel(id, title, image, type, uniqueId, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double d = endTime - startTime;
                Double.isNaN(d);
                String duration = String.format("%.10f", new Object[]{Double.valueOf(d / 1000.0D)});
                PointReporter.reportEmptyL3(call.request().url().toString(), AppUtils.getFormBodyString(call), duration);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Sends the account and code with common; the outcome arrives as a CommonResponse.
     */
    public static void forgetPasswd(String account, String code, ICallback<CommonResponse> callback) {
        final long startTime = System.currentTimeMillis();
        final Call<CommonResponse> call = sNetApi.forgetPasswd(account, code, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double d = endTime - startTime;
                Double.isNaN(d);
                String duration = String.format("%.10f", new Object[]{Double.valueOf(d / 1000.0D)});
                PointReporter.reportEmptyL3(call.request().url().toString(), AppUtils.getFormBodyString(call), duration);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Country travels twice: once as an argument from ScreenUtils.getCountry and once inside
     * common from getCountryCode.
     */
    public static void getAppSwitch(ICallback<AppSwitchBean> callback) {
        final long startTime = System.currentTimeMillis();
        final Call<AppSwitchBean> call = sNetApi.getAppSwitch(ScreenUtils.getCountry(), common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double d = endTime - startTime;
                Double.isNaN(d);
                String duration = String.format("%.10f", new Object[]{Double.valueOf(d / 1000.0D)});
                PointReporter.reportEmptyL3(call.request().url().toString(), AppUtils.getFormBodyString(call), duration);
            }
        });
        call.enqueue(callback);
    }

    /**
     * The keyword is passed exactly as given, with no empty or null check.
     */
    public static void getBestMatch(String keyword, ICallback<BestMatchResponse> callback) {
        final long startTime = System.currentTimeMillis();
        final Call<BestMatchResponse> call = sNetApi.getSearchBestMatch(keyword, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double d = endTime - startTime;
                Double.isNaN(d);
                String duration = String.format("%.10f", new Object[]{Double.valueOf(d / 1000.0D)});
                PointReporter.reportEmptyL3(call.request().url().toString(), AppUtils.getFormBodyString(call), duration);
            }
        });
        call.enqueue(callback);
    }

    /**
     * resetToken runs first, so a token cached after class load (for example after login) replaces
     * the one common held.
     */
    public static void getCategory(ICallback<CategoryResponse> callback) {
        resetToken();
        final long startTime = System.currentTimeMillis();
        final Call<CategoryResponse> call = sNetApi.showNewCategory(common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double d = endTime - startTime;
                Double.isNaN(d);
                String duration = String.format("%.10f", new Object[]{Double.valueOf(d / 1000.0D)});
                PointReporter.reportEmptyL3(call.request().url().toString(), AppUtils.getFormBodyString(call), duration);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Sends only common; the response type is ChartsResponse.
     */
    public static void getChartDatas(ICallback<ChartsResponse> callback) {
        final long startTime = System.currentTimeMillis();
        final Call<ChartsResponse> call = sNetApi.getChartDatas(common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double d = endTime - startTime;
                Double.isNaN(d);
                String duration = String.format("%.10f", new Object[]{Double.valueOf(d / 1000.0D)});
                PointReporter.reportEmptyL3(call.request().url().toString(), AppUtils.getFormBodyString(call), duration);
            }
        });
        call.enqueue(callback);
    }

    public static void getDiscovery(ICallback<DiscoveryResponse> callback) {
        // prefer is the INTEREST_CHOOSE cache entry read as a String; it is "en" when nothing is
        // cached. getHomeNewPage reads the same entry.
        String prefer = (String) CacheUtils.get(App.getInstance().getApplicationContext(), "INTEREST_CHOOSE", "en");
        final long startTime = System.currentTimeMillis();
        final Call<DiscoveryResponse> call = sNetApi.getDiscovery(ScreenUtils.getCountry(), prefer, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double d = endTime - startTime;
                Double.isNaN(d);
                String duration = String.format("%.10f", new Object[]{Double.valueOf(d / 1000.0D)});
                PointReporter.reportEmptyL3(call.request().url().toString(), AppUtils.getFormBodyString(call), duration);
            }
        });
        call.enqueue(callback);
    }

    public static void getDownConfig(ICallback<DownConfig> callback) {
        String channel = AppUtils.getChannelName();
        final long startTime = System.currentTimeMillis();
        // Arguments in order: app id, channel name, country, install length, the literal
        // "download_icon", carrier, the SIM flag as 1 or 0, then common.
        final Call<DownConfig> call = sNetApi.getDownLoadConfig( StoragePaths.APP_ID, channel, ScreenUtils.getCountry(), ScreenUtils.getInstallLen(), "download_icon", ScreenUtils.getCarrier(), ScreenUtils.hasSimCard() ? 1 : 0, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double d = endTime - startTime;
                Double.isNaN(d);
                String duration = String.format("%.10f", new Object[]{Double.valueOf(d / 1000.0D)});
                PointReporter.reportEmptyL3(call.request().url().toString(), AppUtils.getFormBodyString(call), duration);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Logs the preference, country and install length, and logs common through PointReporter,
     * before the call is built.
     */
    public static void getHomeNewPage(ICallback<BannerResponse> callback) {
        String prefer = (String) CacheUtils.get(App.getInstance().getApplicationContext(), "INTEREST_CHOOSE", "en");
        LogUtil3.log("prefer=====" + prefer + "== DevicesUtils.getCountry()" + ScreenUtils.getCountry() + "=DevicesUtils.getInstallLen()" + ScreenUtils.getInstallLen());
        PointReporter.logPointParams(common);
        final long startTime = System.currentTimeMillis();
        // Sends install length, country, preference and install flag ahead of common.
        final Call<BannerResponse> call = sNetApi.getHomeNewPage(ScreenUtils.getInstallLen(), ScreenUtils.getCountry(), prefer, ScreenUtils.getInstallFlag(), common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double d = endTime - startTime;
                Double.isNaN(d);
                String duration = String.format("%.10f", new Object[]{Double.valueOf(d / 1000.0D)});
                PointReporter.reportEmptyL3(call.request().url().toString(), AppUtils.getFormBodyString(call), duration);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Sends only common and reports timing like the other requests.
     */
    public static void getHotword(ICallback<HotWordBean> callback) {
        final long startTime = System.currentTimeMillis();
        final Call<HotWordBean> call = sNetApi.getHotword(common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double d = endTime - startTime;
                Double.isNaN(d);
                String duration = String.format("%.10f", new Object[]{Double.valueOf(d / 1000.0D)});
                PointReporter.reportEmptyL3(call.request().url().toString(), AppUtils.getFormBodyString(call), duration);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Uses a client fetched from NetApi.Create2 on every call rather than a static field. It takes
     * a plain Retrofit Callback<String> and sets no timing listener.
     */
    public static void getInfo(Callback<String> callback) {
        NetApi.Create2.getNetApi().getInfos().enqueue(callback);
    }

    public static void getInviteCode(ICallback<InviteCodeResponse> callback) {
        final long startTime = System.currentTimeMillis();
        // Brand and model go both as explicit arguments and inside common, together with
        // ScreenUtils.getUniqueId.
        final Call<InviteCodeResponse> call = sNetApi.getInviteCode(ScreenUtils.getBrand(), ScreenUtils.getModel(), ScreenUtils.getUniqueId(), common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double d = endTime - startTime;
                Double.isNaN(d);
                String duration = String.format("%.10f", new Object[]{Double.valueOf(d / 1000.0D)});
                PointReporter.reportEmptyL3(call.request().url().toString(), AppUtils.getFormBodyString(call), duration);
            }
        });
        call.enqueue(callback);
    }

    public static void getMainTabPage(String tabId, String type, int page, int pageSize, ICallback<MainTabInfo> callback) {
        resetToken();
        final long startTime = System.currentTimeMillis();
        // A non-empty tabId selects the overload that includes it; null or empty uses the one
        // without. Example: tabId "" with page 1 and size 20 calls getMainTabInfo(type, 1, 20,
        // common).
        final Call<MainTabInfo> call = !TextUtils.isEmpty(tabId) ? sNetApi.getMainTabInfo(tabId, type, page, pageSize, common) : sNetApi.getMainTabInfo(type, page, pageSize, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double d = endTime - startTime;
                Double.isNaN(d);
                String duration = String.format("%.10f", new Object[]{Double.valueOf(d / 1000.0D)});
                PointReporter.reportEmptyL3(call.request().url().toString(), AppUtils.getFormBodyString(call), duration);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Same token refresh and tabId rule as getMainTabPage, sent to the getMainTabInfo3 endpoints.
     */
    public static void getMainTabPage3(String tabId, String type, int page, int pageSize, ICallback<MainTabInfo> callback) {
        resetToken();
        final long startTime = System.currentTimeMillis();
        final Call<MainTabInfo> call = !TextUtils.isEmpty(tabId) ? sNetApi.getMainTabInfo3(tabId, type, page, pageSize, common) : sNetApi.getMainTabInfo3(type, page, pageSize, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double d = endTime - startTime;
                Double.isNaN(d);
                String duration = String.format("%.10f", new Object[]{Double.valueOf(d / 1000.0D)});
                PointReporter.reportEmptyL3(call.request().url().toString(), AppUtils.getFormBodyString(call), duration);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Sends only common; the response type is NewsResponse.
     */
    public static void getNewsDatas(ICallback<NewsResponse> callback) {
        final long startTime = System.currentTimeMillis();
        final Call<NewsResponse> call = sNetApi.getNewsDatas(common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double d = endTime - startTime;
                Double.isNaN(d);
                String duration = String.format("%.10f", new Object[]{Double.valueOf(d / 1000.0D)});
                PointReporter.reportEmptyL3(call.request().url().toString(), AppUtils.getFormBodyString(call), duration);
            }
        });
        call.enqueue(callback);
    }

    public static void getPlayList(String playlistId, ICallback<PlaylistResponse> callback) {
        // The IS_LOGIN preference picks the route. When logged out, the playlist is fetched by id
        // with common alone. When logged in, the request goes through onShowPlayList, which also
        // refreshes the token.
        if (!App.prefs.getBoolean("IS_LOGIN", false)) {
            final long startTime = System.currentTimeMillis();
            final Call<PlaylistResponse> call = sNetApi.getPlayList(playlistId, common);
            callback.setListener(new ICallback.OnGetResponseTime() {
                @Override
                public void onResponseTime(long endTime) {
                    double d = endTime - startTime;
                    Double.isNaN(d);
                    String duration = String.format("%.10f", new Object[]{Double.valueOf(d / 1000.0D)});
                    PointReporter.reportEmptyL3(call.request().url().toString(), AppUtils.getFormBodyString(call), duration);
                }
            });
            call.enqueue(callback);
        } else {
            // Both ids come from the cache and default to empty strings; they are passed on
            // unchanged.
            String tpId = (String) CacheUtils.get(App.getInstance().getApplicationContext(), "LOGIN_TPID", "");
            String userId = (String) CacheUtils.get(App.getInstance().getApplicationContext(), "LOGIN_USERID", "");
            onShowPlayList(playlistId, userId, tpId, callback);
        }
    }

    /**
     * Ignores login state, unlike getPlayList, and sends only the id and common.
     */
    public static void getPlayListToday(String playlistId, ICallback<PlaylistResponse> callback) {
        final long startTime = System.currentTimeMillis();
        final Call<PlaylistResponse> call = sNetApi.getPlayListToday(playlistId, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double d = endTime - startTime;
                Double.isNaN(d);
                String duration = String.format("%.10f", new Object[]{Double.valueOf(d / 1000.0D)});
                PointReporter.reportEmptyL3(call.request().url().toString(), AppUtils.getFormBodyString(call), duration);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Logs common through PointReporter, then sends APP_ID and the country from
     * ScreenUtils.getCountry with common.
     */
    public static void getPodcastPage(ICallback<GenresResponse> callback) {
        PointReporter.logPointParams(common);
        final long startTime = System.currentTimeMillis();
        String country = ScreenUtils.getCountry();
        final Call<GenresResponse> call = sNetApi.getPodcastPage( StoragePaths.APP_ID, country, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double d = endTime - startTime;
                Double.isNaN(d);
                String duration = String.format("%.10f", new Object[]{Double.valueOf(d / 1000.0D)});
                PointReporter.reportEmptyL3(call.request().url().toString(), AppUtils.getFormBodyString(call), duration);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Like getInfo, uses a client from NetApi.Create2, passes the given url to it, and has no
     * timing report.
     */
    public static void getPorhubInfo(String url, Callback<String> callback) {
        NetApi.Create2.getNetApi().getProhubInfos(url).enqueue(callback);
    }

    /**
     * Sends only common; the response type is ProbabilityBean.
     */
    public static void getProbability(ICallback<ProbabilityBean> callback) {
        final long startTime = System.currentTimeMillis();
        final Call<ProbabilityBean> call = sNetApi.getProbability(common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double d = endTime - startTime;
                Double.isNaN(d);
                String duration = String.format("%.10f", new Object[]{Double.valueOf(d / 1000.0D)});
                PointReporter.reportEmptyL3(call.request().url().toString(), AppUtils.getFormBodyString(call), duration);
            }
        });
        call.enqueue(callback);
    }

    public static void getSelfGuide(ICallback<SelfGuideBean> callback) {
        final long startTime = System.currentTimeMillis();
        // Uses the unShelfGuide endpoint with common; the result type is SelfGuideBean.
        final Call<SelfGuideBean> call = sNetApi.unShelfGuide(common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double d = endTime - startTime;
                Double.isNaN(d);
                String duration = String.format("%.10f", new Object[]{Double.valueOf(d / 1000.0D)});
                PointReporter.reportEmptyL3(call.request().url().toString(), AppUtils.getFormBodyString(call), duration);
            }
        });
        call.enqueue(callback);
    }

    public static void getSingleRecommends(String songId, ICallback<CoverResponse> callback) {
        final long startTime = System.currentTimeMillis();
        // The songId goes to getRecBeans, and the result is parsed as a CoverResponse.
        final Call<CoverResponse> call = sNetApi.getRecBeans(songId, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double d = endTime - startTime;
                Double.isNaN(d);
                String duration = String.format("%.10f", new Object[]{Double.valueOf(d / 1000.0D)});
                PointReporter.reportEmptyL3(call.request().url().toString(), AppUtils.getFormBodyString(call), duration);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Tag-only form. The overload at the end of the class adds page and pageSize.
     */
    public static void getTagPlaylist(String tag, ICallback<PlaylistListResponse> callback) {
        final long startTime = System.currentTimeMillis();
        final Call<PlaylistListResponse> call = sNetApi.getTagPlaylist(tag, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double d = endTime - startTime;
                Double.isNaN(d);
                String duration = String.format("%.10f", new Object[]{Double.valueOf(d / 1000.0D)});
                PointReporter.reportEmptyL3(call.request().url().toString(), AppUtils.getFormBodyString(call), duration);
            }
        });
        call.enqueue(callback);
    }

    public static void getThinkWords(String keyword, ICallback<GossipResponse> callback) {
        final long startTime = System.currentTimeMillis();
        // Only the keyword is sent. common is not attached, so this request carries none of the
        // device or token values kept here.
        final Call<GossipResponse> call = sNetApi.getThinkWords(keyword);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double d = endTime - startTime;
                Double.isNaN(d);
                String duration = String.format("%.10f", new Object[]{Double.valueOf(d / 1000.0D)});
                PointReporter.reportEmptyL3(call.request().url().toString(), AppUtils.getFormBodyString(call), duration);
            }
        });
        call.enqueue(callback);
    }

    public static void getYoutubeShare(String id, ICallback<YoutubeShareResponse> callback) {
        Map<String, String> params = new HashMap<>();
        // Copies common into a new map, so the country change below stays out of the shared map.
        // An unset n_ip_2_country preference sends an empty country.
        params.putAll(common);
        params.put("country", PrefUtils.getString(AppContext.get(), "n_ip_2_country", ""));
        PointReporter.logPointParams(params);
        final long startTime = System.currentTimeMillis();
        final Call<YoutubeShareResponse> call = sNetApi.getYoutTtubeShare(id, params);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double d = endTime - startTime;
                Double.isNaN(d);
                String duration = String.format("%.10f", new Object[]{Double.valueOf(d / 1000.0D)});
                PointReporter.reportEmptyL3(call.request().url().toString(), AppUtils.getFormBodyString(call), duration);
            }
        });
        call.enqueue(callback);
    }

    public static void getpolicy(ICallback<PolicyResponse> callback) {
        final long startTime = System.currentTimeMillis();
        // Takes no arguments at all, not even common.
        final Call<PolicyResponse> call = sNetApi.getPolicy();
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double d = endTime - startTime;
                Double.isNaN(d);
                String duration = String.format("%.10f", new Object[]{Double.valueOf(d / 1000.0D)});
                PointReporter.reportEmptyL3(call.request().url().toString(), AppUtils.getFormBodyString(call), duration);
            }
        });
        call.enqueue(callback);
    }

    public static void inviteActive(String inviteCode, ICallback<InviteActiveResponse> callback) {
        final long startTime = System.currentTimeMillis();
        // Sends the invite code with common; the response type is InviteActiveResponse.
        final Call<InviteActiveResponse> call = sNetApi.inviteActive(inviteCode, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double d = endTime - startTime;
                Double.isNaN(d);
                String duration = String.format("%.10f", new Object[]{Double.valueOf(d / 1000.0D)});
                PointReporter.reportEmptyL3(call.request().url().toString(), AppUtils.getFormBodyString(call), duration);
            }
        });
        call.enqueue(callback);
    }

    /**
     * True only when a language-specific text file has content and the DOWNLOAD_MODE preference is
     * set. The path joins the language string path, the DirUtils folder name, and a file name made
     * of the folder name, the current language and ".txt". Example: folder "box" and language "en"
     * give .../box/boxen.txt.
     */
    public static boolean isDowbload() {
        Object part = new StringBuilder();
        ((StringBuilder) part).append(StoragePaths.getLanguageStringPath());
        ((StringBuilder) part).append(File.separator);
        ((StringBuilder) part).append(DirUtils.getFolderName(AppContext.get()));
        ((StringBuilder) part).append(File.separator);
        String dir = ((StringBuilder) part).toString();
        part = new StringBuilder();
        ((StringBuilder) part).append(DirUtils.getFolderName(AppContext.get()));
        ((StringBuilder) part).append(LanguageUtil.getLanguage());
        ((StringBuilder) part).append(".txt");
        // part is reused as an Object: first the directory builder, then the file-name builder,
        // and last the file-name String. The cast in the check relies on this final assignment.
        part = ((StringBuilder) part).toString();
        // When FileUtil.readString returns null or empty text, the result is false and the
        // preference is not read.
        if (!TextUtils.isEmpty(FileUtil.readString(new File(dir + (String) part)))) {
            return PrefUtils.getBoolean(App.getInstance(), "DOWNLOAD_MODE", false);
        }
        return false;
    }

    public static void isSongFavStatus(String songId, String youtubeId, ICallback<FavStatusResponse> callback) {
        resetToken();
        String tpId = (String) CacheUtils.get(App.getInstance().getApplicationContext(), "LOGIN_TPID", "");
        String userId = (String) CacheUtils.get(App.getInstance().getApplicationContext(), "LOGIN_USERID", "");
        final long startTime = System.currentTimeMillis();
        // A songId that is non-empty and not "0" queries by song id; otherwise youtubeId is used.
        // Example: songId "0" with youtubeId "abc" calls isSongFavStatus2 with "abc". Both forms
        // carry the cached user id and tpId.
        final Call<FavStatusResponse> call = (!TextUtils.isEmpty(songId)) && (!songId.equals("0")) ? sNetApi.isSongFavStatus(songId, userId, tpId, common) : sNetApi.isSongFavStatus2(youtubeId, userId, tpId, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double d = endTime - startTime;
                Double.isNaN(d);
                String duration = String.format("%.10f", new Object[]{Double.valueOf(d / 1000.0D)});
                PointReporter.reportEmptyL3(call.request().url().toString(), AppUtils.getFormBodyString(call), duration);
            }
        });
        call.enqueue(callback);
    }

    public static void onFeedBack(String content, String contact, ICallback<FeedbackResponse> callback) {
        final long startTime = System.currentTimeMillis();
        // Sends content, contact and APP_ID only; common is not included.
        final Call<FeedbackResponse> call = sNetApi.goFeedBack(content, contact,  StoragePaths.APP_ID);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double d = endTime - startTime;
                Double.isNaN(d);
                String duration = String.format("%.10f", new Object[]{Double.valueOf(d / 1000.0D)});
                PointReporter.reportEmptyL3(call.request().url().toString(), AppUtils.getFormBodyString(call), duration);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Builds its own parameter map instead of using common. Device number, resolution and country
     * are recomputed through ScreenUtils, and the token is read straight from the cache, without
     * the timestamp fallback of resetToken.
     */
    public static void onFeedBackNew(int type, String content, String contact, ICallback<FeedbackResponse> callback) {
        final long startTime = System.currentTimeMillis();
        // downloadMode sets both download and d_module: "1" when true, "0" when false.
        boolean downloadMode = PrefUtils.getBoolean(App.getInstance().getApplicationContext(), "DOWNLOAD_MODE", false);
        Map params = new HashMap();
        params.put("device", "android");
        params.put("deviceNo", ScreenUtils.getDeviceNo(App.getInstance()));
        params.put("app_ver", LanguageUtil.getAppVersion(App.getInstance()) + "");
        params.put("os_ver", Build.VERSION.RELEASE + "");
        params.put("resolution", ScreenUtils.getScreenResolution(App.getInstance()));
        params.put("lang", LanguageUtil.getLanguage());
        params.put("token", CacheUtils.get(App.getInstance(), "token", "").toString());
        params.put("country", ScreenUtils.getCountry());
        // The IDFA preference is sent under the key securitypatch here, and under idfa in common.
        params.put("securitypatch", PrefUtils.getString(App.getAppContext(), "IDFA", ""));
        params.put("launcherpkg", "com.galbefen.movcy");
        params.put("brand", ScreenUtils.getBrand());
        params.put("model", ScreenUtils.getModel());
        params.put("download", downloadMode ? "1" : "0");
        params.put("d_module", !downloadMode ? "0" : "1");
        params.put("xaid", ScreenUtils.getDeviceNo(App.getInstance()));
        // Install time from ScreenUtils is cast to int before sending; type, content and contact
        // come from the caller.
        final Call<FeedbackResponse> call = sNetApi.goFeedBackNew(type, content, contact, 0, (int)ScreenUtils.getInstallTime(),  StoragePaths.APP_ID, params);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double d = endTime - startTime;
                Double.isNaN(d);
                String duration = String.format("%.10f", new Object[]{Double.valueOf(d / 1000.0D)});
                PointReporter.reportEmptyL3(call.request().url().toString(), AppUtils.getFormBodyString(call), duration);
            }
        });
        call.enqueue(callback);
    }

    public static void onGetNoticeList(String page, ICallback<NoticeList> callback) {
        // Enqueues directly without setting a listener, so this request produces no timing report.
        sNetApi.getNoticeList(page, common).enqueue(callback);
    }

    public static void onLoadUserInfoPlayList(String userId, String type, ICallback<FavPlaylistResponse> callback) {
        resetToken();
        final long startTime = System.currentTimeMillis();
        // The token is refreshed first; then the user's playlists of the given type are requested.
        final Call<FavPlaylistResponse> call = sNetApi.onLoadUserInfoPlayList(userId, type, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double d = endTime - startTime;
                Double.isNaN(d);
                String duration = String.format("%.10f", new Object[]{Double.valueOf(d / 1000.0D)});
                PointReporter.reportEmptyL3(call.request().url().toString(), AppUtils.getFormBodyString(call), duration);
            }
        });
        call.enqueue(callback);
    }

    public static void onLogin(String account, String password, Map<String, String> params, ICallback<LoginResult> callback) {
        final long startTime = System.currentTimeMillis();
        // A null params map selects the overload with only account and password. Otherwise the
        // caller's map is sent in place of common.
        final Call<LoginResult> call = params != null ? sNetApi.onLogin(account, password, params) : sNetApi.onLogin(account, password);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double d = endTime - startTime;
                Double.isNaN(d);
                String duration = String.format("%.10f", new Object[]{Double.valueOf(d / 1000.0D)});
                PointReporter.reportEmptyL3(call.request().url().toString(), AppUtils.getFormBodyString(call), duration);
            }
        });
        call.enqueue(callback);
    }

    public static void onSendDeviceToken(Map<String, String> params, ICallback<DeviceTokenResponse> callback) {
        // With a null map, nothing is enqueued and the callback is never invoked, so callers get
        // no response at all. The caller's map replaces common.
        if (params != null) {
            final long startTime = System.currentTimeMillis();
            final Call<DeviceTokenResponse> call = sNetApi.onSendDeviceToken(params);
            callback.setListener(new ICallback.OnGetResponseTime() {
                @Override
                public void onResponseTime(long endTime) {
                    double d = endTime - startTime;
                    Double.isNaN(d);
                    String duration = String.format("%.10f", new Object[]{Double.valueOf(d / 1000.0D)});
                    PointReporter.reportEmptyL3(call.request().url().toString(), AppUtils.getFormBodyString(call), duration);
                }
            });
            call.enqueue(callback);
        }
    }

    /**
     * The logged-in playlist fetch, reached directly or from getPlayList. It refreshes the token
     * first and passes the user id and tpId it is given.
     */
    public static void onShowPlayList(String playlistId, String userId, String tpId, ICallback<PlaylistResponse> callback) {
        resetToken();
        final long startTime = System.currentTimeMillis();
        final Call<PlaylistResponse> call = sNetApi.showPlayList(playlistId, userId, tpId, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double d = endTime - startTime;
                Double.isNaN(d);
                String duration = String.format("%.10f", new Object[]{Double.valueOf(d / 1000.0D)});
                PointReporter.reportEmptyL3(call.request().url().toString(), AppUtils.getFormBodyString(call), duration);
            }
        });
        call.enqueue(callback);
    }

    public static void pullRecentlyPlayed(String uid, ICallback<RecentlyPlayedResponse> callback) {
        final long startTime = System.currentTimeMillis();
        // Requests the recently played items for uid with common.
        final Call<RecentlyPlayedResponse> call = sNetApi.pullRecentlyPlayed(uid, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double d = endTime - startTime;
                Double.isNaN(d);
                String duration = String.format("%.10f", new Object[]{Double.valueOf(d / 1000.0D)});
                PointReporter.reportEmptyL3(call.request().url().toString(), AppUtils.getFormBodyString(call), duration);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Profile fields go as multipart parts with no media type. faceFlag is sent as decimal text.
     * facePath must not be null, since isEmpty is called on it.
     */
    public static void pushUserInfo(String name, String gender, String birth, String uid, String facePath, int faceFlag, ICallback<UpdateUserResponse> callback) {
        final long startTime = System.currentTimeMillis();
        HashMap<String, RequestBody> parts = new HashMap<>();
        MultipartBody.Part face = null;
        parts.put("name", RequestBody.create(null, name));
        parts.put("gender", RequestBody.create(null, gender));
        parts.put("birth", RequestBody.create(null, birth));
        parts.put("uid", RequestBody.create(null, uid));
        parts.put("faceflag", RequestBody.create(null, String.valueOf(faceFlag)));
        // An empty facePath leaves face null, so only the text parts are sent.
        if (!facePath.isEmpty()) {
            File file = new File(facePath);
            // The file is not read here. The body streams it when the call runs, so the file must
            // still exist when the request is sent.
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            face = MultipartBody.Part.createFormData("face", file.getName(), body);
        }
        final Call<UpdateUserResponse> call = sNetApi.pushUserInfo(parts, face, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double d = endTime - startTime;
                Double.isNaN(d);
                String duration = String.format("%.10f", new Object[]{Double.valueOf(d / 1000.0D)});
                PointReporter.reportEmptyL3(call.request().url().toString(), AppUtils.getFormBodyString(call), duration);
            }
        });
        call.enqueue(callback);
    }

    public static void renameFolderName(String folderId, String newName, String type, String userId, String tpId, ICallback<CommonResponse> callback) {
        final long startTime = System.currentTimeMillis();
        // Unlike the user* methods, userId and tpId come from the caller, and the token is not
        // refreshed first.
        final Call<CommonResponse> call = sNetApi.renameFolderName(folderId, newName, type, userId, tpId, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double d = endTime - startTime;
                Double.isNaN(d);
                String duration = String.format("%.10f", new Object[]{Double.valueOf(d / 1000.0D)});
                PointReporter.reportEmptyL3(call.request().url().toString(), AppUtils.getFormBodyString(call), duration);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Rewrites only the token key of common. With a cached token, the key gets that token. With
     * none, it gets the current epoch milliseconds as text, a new value on each call.
     */
    private static void resetToken() {
        String token = (String) CacheUtils.get(App.getInstance(), "token", "");
        LogUtil3.log("token--reset---" + !TextUtils.isEmpty(token));
        if (!TextUtils.isEmpty(token)) {
            common.put("token", token);
        } else {
            common.put("token", System.currentTimeMillis() + "");
        }
    }

    public static void searchPlayList(int page, String keyword, ICallback<SearchPlaylistResponse> callback) {
        final long startTime = System.currentTimeMillis();
        // Sends the page number and keyword with common; paging starts at whatever value the
        // caller passes.
        final Call<SearchPlaylistResponse> call = sNetApi.searchPlayLists(page, keyword, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double d = endTime - startTime;
                Double.isNaN(d);
                String duration = String.format("%.10f", new Object[]{Double.valueOf(d / 1000.0D)});
                PointReporter.reportEmptyL3(call.request().url().toString(), AppUtils.getFormBodyString(call), duration);
            }
        });
        call.enqueue(callback);
    }

    public static void searchSongs(int page, String keyword, ICallback<SearchSongResponse> callback) {
        final long startTime = System.currentTimeMillis();
        // Same shape as searchPlayList, against the song search endpoint.
        final Call<SearchSongResponse> call = sNetApi.searchSongs(page, keyword, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double d = endTime - startTime;
                Double.isNaN(d);
                String duration = String.format("%.10f", new Object[]{Double.valueOf(d / 1000.0D)});
                PointReporter.reportEmptyL3(call.request().url().toString(), AppUtils.getFormBodyString(call), duration);
            }
        });
        call.enqueue(callback);
    }

    public static void sendDataPoint(Map<String, String> params, Callback<String> callback) {
        // Goes through PointsNetApi, the Creator2 client, with the caller's map only and no timing
        // listener.
        PointsNetApi.sendDataPoint(params).enqueue(callback);
    }

    public static void sendDataPoint2(String event, String category, String label, int value, ICallback<DataPointResult> callback) {
        // Uses the main client with event, category, label and value plus common. No timing
        // listener is set.
        sNetApi.sendDataPoint2(event, category, label, value, common).enqueue(callback);
    }

    public static void syncMydlOperAdd(String uid, List<DownloadItem> items, ICallback<SyncDownloadAddResponse> callback) {
        final long startTime = System.currentTimeMillis();
        HashMap<String, String> params = new HashMap<>();
        // The download items are serialized with JsonUtils.toJson2 into the single dl_list field,
        // sent with uid and common.
        params.put("dl_list", JsonUtils.toJson2(items));
        final Call<SyncDownloadAddResponse> call = sNetApi.syncMydlOperAdd(uid, params, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double d = endTime - startTime;
                Double.isNaN(d);
                String duration = String.format("%.10f", new Object[]{Double.valueOf(d / 1000.0D)});
                PointReporter.reportEmptyL3(call.request().url().toString(), AppUtils.getFormBodyString(call), duration);
            }
        });
        call.enqueue(callback);
    }

    public static void syncMydlOperDel(String uid, List<DeleteInfoItem> items, ICallback<CommonResponse> callback) {
        final long startTime = System.currentTimeMillis();
        HashMap<String, String> params = new HashMap<>();
        // Same as the add sync, with the items serialized under del_info.
        params.put("del_info", JsonUtils.toJson2(items));
        final Call<CommonResponse> call = sNetApi.syncMydlOperDel(uid, params, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double d = endTime - startTime;
                Double.isNaN(d);
                String duration = String.format("%.10f", new Object[]{Double.valueOf(d / 1000.0D)});
                PointReporter.reportEmptyL3(call.request().url().toString(), AppUtils.getFormBodyString(call), duration);
            }
        });
        call.enqueue(callback);
    }

    public static void syncRecentlyPlayed(String uid, List<RecentPlayedItem> items, ICallback<CommonResponse> callback) {
        final long startTime = System.currentTimeMillis();
        HashMap<String, String> params = new HashMap<>();
        // Uses JsonUtils.listToJson rather than toJson2 for the recently_played_info field.
        params.put("recently_played_info", JsonUtils.listToJson(items));
        final Call<CommonResponse> call = sNetApi.syncRecentlyPlayed(uid, params, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double d = endTime - startTime;
                Double.isNaN(d);
                String duration = String.format("%.10f", new Object[]{Double.valueOf(d / 1000.0D)});
                PointReporter.reportEmptyL3(call.request().url().toString(), AppUtils.getFormBodyString(call), duration);
            }
        });
        call.enqueue(callback);
    }

    /**
     * The user* methods below share one prefix: refresh the token, read LOGIN_TPID and
     * LOGIN_USERID from the cache, then send both with common.
     */
    public static void userAddCollections(String playlistId, ICallback<StatusResponse> callback) {
        resetToken();
        String tpId = (String) CacheUtils.get(App.getInstance().getApplicationContext(), "LOGIN_TPID", "");
        String userId = (String) CacheUtils.get(App.getInstance().getApplicationContext(), "LOGIN_USERID", "");
        final long startTime = System.currentTimeMillis();
        final Call<StatusResponse> call = sNetApi.userAddCollections(playlistId, userId, tpId, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double d = endTime - startTime;
                Double.isNaN(d);
                String duration = String.format("%.10f", new Object[]{Double.valueOf(d / 1000.0D)});
                PointReporter.reportEmptyL3(call.request().url().toString(), AppUtils.getFormBodyString(call), duration);
            }
        });
        call.enqueue(callback);
    }

    public static void userAddSongToCollections(String playlistId, String songId, String youtubeId, String songName, String artistName, String cover, ICallback<StatusResponse> callback) {
        resetToken();
        String tpId = (String) CacheUtils.get(App.getInstance().getApplicationContext(), "LOGIN_TPID", "");
        String userId = (String) CacheUtils.get(App.getInstance().getApplicationContext(), "LOGIN_USERID", "");
        final long startTime = System.currentTimeMillis();
        // With a usable songId (non-empty and not "0"), the song is sent by id and youtubeId.
        // Otherwise it is described by youtubeId, name, artist and cover. Example: songId "" takes
        // the second form.
        final Call<StatusResponse> call = (!TextUtils.isEmpty(songId)) && (!songId.equals("0")) ? sNetApi.userAddSongToCollections(playlistId, songId, youtubeId, userId, tpId, common) : sNetApi.userAddSongToCollections(playlistId, youtubeId, songName, artistName, cover, userId, tpId, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double d = endTime - startTime;
                Double.isNaN(d);
                String duration = String.format("%.10f", new Object[]{Double.valueOf(d / 1000.0D)});
                PointReporter.reportEmptyL3(call.request().url().toString(), AppUtils.getFormBodyString(call), duration);
            }
        });
        call.enqueue(callback);
    }

    public static void userCreatePlaylist(String name, ICallback<CreatePlaylistResponse> callback) {
        resetToken();
        String tpId = (String) CacheUtils.get(App.getInstance().getApplicationContext(), "LOGIN_TPID", "");
        String userId = (String) CacheUtils.get(App.getInstance().getApplicationContext(), "LOGIN_USERID", "");
        final long startTime = System.currentTimeMillis();
        // Sends the new playlist name with the cached ids; the reply is a CreatePlaylistResponse.
        final Call<CreatePlaylistResponse> call = sNetApi.userCreatePlaylist(name, userId, tpId, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double d = endTime - startTime;
                Double.isNaN(d);
                String duration = String.format("%.10f", new Object[]{Double.valueOf(d / 1000.0D)});
                PointReporter.reportEmptyL3(call.request().url().toString(), AppUtils.getFormBodyString(call), duration);
            }
        });
        call.enqueue(callback);
    }

    public static void userDelCollections(String playlistId, ICallback<StatusResponse> callback) {
        resetToken();
        String tpId = (String) CacheUtils.get(App.getInstance().getApplicationContext(), "LOGIN_TPID", "");
        String userId = (String) CacheUtils.get(App.getInstance().getApplicationContext(), "LOGIN_USERID", "");
        final long startTime = System.currentTimeMillis();
        // Removes the playlist from the user's collections using the cached ids.
        final Call<StatusResponse> call = sNetApi.userDelCollections(playlistId, userId, tpId, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double d = endTime - startTime;
                Double.isNaN(d);
                String duration = String.format("%.10f", new Object[]{Double.valueOf(d / 1000.0D)});
                PointReporter.reportEmptyL3(call.request().url().toString(), AppUtils.getFormBodyString(call), duration);
            }
        });
        call.enqueue(callback);
    }

    public static void userDelPlaylistSong(String playlistId, String songId, ICallback<StatusResponse> callback) {
        resetToken();
        String tpId = (String) CacheUtils.get(App.getInstance().getApplicationContext(), "LOGIN_TPID", "");
        // The user id comes from UserDataCache.getCurrentUid() instead of the LOGIN_USERID entry
        // the other user* methods read; tpId still comes from LOGIN_TPID.
        String userId = UserDataCache.getCurrentUid();
        final long startTime = System.currentTimeMillis();
        final Call<StatusResponse> call = sNetApi.userDelPlaylistSong(playlistId, songId, userId, tpId, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double d = endTime - startTime;
                Double.isNaN(d);
                String duration = String.format("%.10f", new Object[]{Double.valueOf(d / 1000.0D)});
                PointReporter.reportEmptyL3(call.request().url().toString(), AppUtils.getFormBodyString(call), duration);
            }
        });
        call.enqueue(callback);
    }

    public static void userSongFavOperation(String playlistId, int operation, String songId, String youtubeId, String songName, String artistName, String cover, ICallback<StatusResponse> callback) {
        resetToken();
        String tpId = (String) CacheUtils.get(App.getInstance().getApplicationContext(), "LOGIN_TPID", "");
        String userId = (String) CacheUtils.get(App.getInstance().getApplicationContext(), "LOGIN_USERID", "");
        // startTime is not declared final, but it is never reassigned, so the listener can still
        // capture it.
        long startTime = System.currentTimeMillis();
        // Uses the same songId test as userAddSongToCollections; the caller's operation code is
        // passed through unchanged in both forms.
        final Call<StatusResponse> call = (!TextUtils.isEmpty(songId)) && (!songId.equals("0")) ? sNetApi.userSongFavOperation(playlistId, operation, songId, youtubeId, userId, tpId, common) : sNetApi.userSongFavOperation(playlistId, operation, youtubeId, songName, artistName, cover, userId, tpId, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double d = endTime - startTime;
                Double.isNaN(d);
                String duration = String.format("%.10f", new Object[]{Double.valueOf(d / 1000.0D)});
                PointReporter.reportEmptyL3(call.request().url().toString(), AppUtils.getFormBodyString(call), duration);
            }
        });
        call.enqueue(callback);
    }

    public static void userUpdatePlaylist(String playlistId, String name, ICallback<StatusResponse> callback) {
        resetToken();
        String tpId = (String) CacheUtils.get(App.getInstance().getApplicationContext(), "LOGIN_TPID", "");
        String userId = (String) CacheUtils.get(App.getInstance().getApplicationContext(), "LOGIN_USERID", "");
        final long startTime = System.currentTimeMillis();
        // Sends the playlist id and new name with the cached user id and tpId.
        final Call<StatusResponse> call = sNetApi.userUpdatePlaylist(playlistId, name, userId, tpId, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double d = endTime - startTime;
                Double.isNaN(d);
                String duration = String.format("%.10f", new Object[]{Double.valueOf(d / 1000.0D)});
                PointReporter.reportEmptyL3(call.request().url().toString(), AppUtils.getFormBodyString(call), duration);
            }
        });
        call.enqueue(callback);
    }

    public static void getTagPlaylist(int page, int pageSize, String tag, ICallback<PlaylistListResponse> callback) {
        final long startTime = System.currentTimeMillis();
        // Paged form of getTagPlaylist; page and pageSize go straight to the endpoint with no
        // range check.
        final Call<PlaylistListResponse> call = sNetApi.getTagPlaylist(page, pageSize, tag, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double d = endTime - startTime;
                Double.isNaN(d);
                String duration = String.format("%.10f", new Object[]{Double.valueOf(d / 1000.0D)});
                PointReporter.reportEmptyL3(call.request().url().toString(), AppUtils.getFormBodyString(call), duration);
            }
        });
        call.enqueue(callback);
    }
}
