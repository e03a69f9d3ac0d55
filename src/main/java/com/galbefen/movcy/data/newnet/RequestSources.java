/*
 * Wraps each endpoint in a static method that gathers device and app values, adds a freshly built
 * common parameter map, and returns the Flowable from one shared Retrofit proxy of NewNetApi.
 * Nothing is sent until the caller subscribes. The BaseResponse Flowables fit ApiCallback and the
 * rest fit ApiCallback2. getCommons runs when a wrapper is called, so time-based values such as
 * the fallback token reflect that moment, not the moment of subscription. The static common field
 * is replaced on every getCommons call.
 */
package com.galbefen.movcy.data.newnet;

import android.os.Build;
import android.text.TextUtils;

import com.galbefen.movcy.base.App;
import com.galbefen.movcy.data.bean.CommentBean;
import com.galbefen.movcy.data.bean.StatusResponse;
import com.galbefen.movcy.data.bean.GeniusSearchBean;
import com.galbefen.movcy.data.bean.GenreListResponse;
import com.galbefen.movcy.data.bean.GenresPlaylistResponse;
import com.galbefen.movcy.data.bean.LyricBean;
import com.galbefen.movcy.data.bean.MoodsPlaylistData;
import com.galbefen.movcy.data.bean.PodcastListResponse;
import com.galbefen.movcy.data.bean.RecommendPlaylistResult;
import com.galbefen.movcy.data.bean.ServerInstallTimeBean;
import com.galbefen.movcy.data.bean.ShareInfoResponse;
import com.galbefen.movcy.data.bean.TabVideoBean;
import com.galbefen.movcy.data.bean.VideoFavListBean;
import com.galbefen.movcy.data.bean.VideoListResponse;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.LanguageUtil;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StoragePaths;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

public class RequestSources {
    /**
     * Created once in the static block and shared by every wrapper.
     */
    private static NewNetApi sApiStores;
    /**
     * Same value as StoragePaths.APP_ID; some wrappers use this field and others read
     * StoragePaths.APP_ID directly.
     */
    private static final int appid = StoragePaths.APP_ID;
    /**
     * The map most recently filled by getCommons. Each call builds a new map, so every request
     * receives its own map instance.
     */
    public static Map<String, Object> common = new HashMap<String, Object>();

    static {
        // Runs on first use of the class; if ApiClient.retrofit() throws, class initialization
        // fails and every later use of RequestSources throws NoClassDefFoundError.
        sApiStores = ApiClient.retrofit().create(NewNetApi.class);
    }

    /**
     * Builds the shared form fields from device, preference and cache values on each call. The app
     * version and install time string are concatenated into strings, while app_id and installTime
     * are stored as boxed numbers and stringified by Retrofit.
     */
    public static Map<String, Object> getCommons() {
        Map<String, Object> common = new HashMap<String, Object>();
        common.put("device", "android");
        common.put("app_ver", "" + LanguageUtil.getAppVersion(App.getContext()));
        common.put("os_ver", Build.VERSION.RELEASE);
        common.put("resolution", ScreenUtils.getResolution(App.getContext()));
        common.put("deviceNo", ScreenUtils.getDeviceNo(App.getContext()));
        common.put("lang", ScreenUtils.getLanguage());
        // Provisional value; the token key is written again below in both branches, so this entry
        // never reaches the server.
        common.put("token", "" + System.currentTimeMillis());
        common.put("mcc", "" + ScreenUtils.getCountry());
        common.put("securitypatch", "" + System.currentTimeMillis());
        common.put("launcherpkg", "com.galbefen.movcy");
        common.put("insttime", "" + ScreenUtils.getInstallTimeStr());
        String IDFA = PrefUtils.getString(App.getInstance(), "IDFA", "");
        common.put("idfa", IDFA);
        common.put("app_id", StoragePaths.APP_ID);
        common.put("installTime", ScreenUtils.getInstallTime());
        // Uses the Context overload of getCountry, while mcc uses the no-argument one, so the two
        // keys come from different calls.
        common.put("country", ScreenUtils.getCountry(AppContext.getContext()));
        String resolution = PrefUtils.getString(App.getContext(), "DOWNLOAD_Resolution", "");
        common.put("resolution_e", resolution);
        // The final token is the cached one when it is non-empty; null or empty falls back to the
        // current time in milliseconds as a string. A non-String cache entry fails the cast.
        String token = (String) CacheUtils.getCache(App.getContext(), "token", "");
        if (!TextUtils.isEmpty(token)) {
            common.put("token", token);
        } else {
            common.put("token", "" + System.currentTimeMillis());
        }
        common.put("simcard", ScreenUtils.isSimCardAvailable() ? "1" : "0");
        common.put("brand", ScreenUtils.getBrand());
        common.put("model", ScreenUtils.getModel());

        // The static field is assigned only after every key is set, and is replaced rather than
        // cleared, so maps handed to earlier requests stay unchanged.
        RequestSources.common = common;
        return common;
    }

    public static Map<String, Object> getCommon2() {
        // Like getCommons, this builds a new map on every call. Here simcard is sent as the
        // integer 1 or 0, whereas getCommons sends it as the string "1" or "0".
        Map<String, Object> mQueryMap = new HashMap<>();
        mQueryMap.put("app_id", appid);
        mQueryMap.put("country", ScreenUtils.getCountry());
        mQueryMap.put("b_module", "bussiness_mode");
        mQueryMap.put("timezone", ScreenUtils.getTimezone());
        //渠道
        mQueryMap.put("channel", AppUtils.getChannelName());
        mQueryMap.put("brand",ScreenUtils.getBrand());
        mQueryMap.put("model",ScreenUtils.getModel());
        mQueryMap.put("simcard",ScreenUtils.isSimCardAvailable()?1:0);
        return mQueryMap;
    }

    /**
     * 1.Genres : 歌单列表数据
     *
     * @param page
     * @param pageSize
     * @return
     */
    public static Flowable<BaseResponse<GenresPlaylistResponse>> getGenresDatas(int page, int pageSize) {
        // country goes out twice, once as its own field from getCountry() and once inside commons
        // from the Context overload.
        return sApiStores.getGenresDatas(ScreenUtils.getCountry(), ScreenUtils.getPrefer(), page, pageSize, getCommons());
    }

    /**
     * 2.Moods : 歌单列表数据
     *
     * @param page
     * @param pageSize
     * @return
     */
    public static Flowable<BaseResponse<MoodsPlaylistData>> getMoodsDatas(int page, int pageSize) {
        return sApiStores.getMoodsDatas(ScreenUtils.getCountry(), ScreenUtils.getPrefer(), page, pageSize, getCommons());
    }


    /**
     * 5.Recommend : Recommend 歌单列表数据
     *
     * @param page
     * @param pageSize
     * @return
     */
    public static Flowable<BaseResponse<RecommendPlaylistResult>> getRecomdDatas(int page, int pageSize) {
        // Sends both install times, the local one as installTime and the one from
        // getServerInstallTime as installTime_server, each as a long.
        return sApiStores.getRecomdDatas(ScreenUtils.getInstallTime(), ScreenUtils.getCountry(), ScreenUtils.getPrefer(), page, pageSize, ScreenUtils.getServerInstallTime(), getCommons());
    }

    /**
     * 7.获取视频信息
     *
     * @param youTube_id
     * @param category_id
     * @return
     */
    public static Flowable<VideoListResponse> getVideoRecommendBean(String youTube_id, int category_id) {
        return sApiStores.getVideoRecommend(youTube_id, category_id, getCommons());
    }

    /**
     * 8.视频反馈
     *
     * @param video_id
     * @param fdbk_type
     * @param report_type
     * @return
     */
    public static Flowable<StatusResponse> postFeedBack(int video_id, int fdbk_type, int report_type) {
        return sApiStores.postFeedBack(video_id, fdbk_type, report_type, getCommons());
    }

    /**
     * 9.podcast_genres_topic
     *
     * @return
     */
    public static Flowable<GenreListResponse> getPodcastCategoryDatas() {
        // The install time is concatenated into a String because this endpoint declares that field
        // as String, unlike the long used by getRecomdDatas; sel_country is sent empty and type is
        // fixed.
        return sApiStores.getPodcastCategoryDatas(ScreenUtils.getCountry(), ScreenUtils.getInstallTime() + "", "", 4, StoragePaths.APP_ID, getCommons());
    }

    /**
     * 10.Podcast列表数据
     *
     * @param podcast_gid
     * @return
     */
    public static Flowable<PodcastListResponse> getPodcastListDatas(String podcast_gid) {
        return sApiStores.getPodcastListDatas(ScreenUtils.getCountry(), podcast_gid, StoragePaths.APP_ID, getCommons());
    }


    /**
     * 11.Genius 搜索接口
     *
     * @param query
     * @return
     */
    public static Flowable<GeniusSearchBean> getGenrusBean(String query) {
        // Only the query is sent: no commons map, and the declared full URL bypasses the base
        // server.
        return sApiStores.getGeniusBean(query);
    }

    /**
     * 13.上报regid与歌单信息
     */
    private static Flowable<StatusResponse> saveRagidAndPlaylist(int sync_flag, String sync_content, String reg_id, String pl_name, String pl_id, String song_id, String app_id, String ytb_id) {
        // Every sync variant passes through here, so commons is appended in one place.
        return sApiStores.saveRagidAndPlaylist(sync_flag, sync_content, reg_id, pl_name, pl_id, song_id, app_id, ytb_id, getCommons());
    }

    /**
     * 13.以sync_flag 5上报同步内容
     */
    public static Flowable<StatusResponse> saveRagidAndPlaylist(String sync_content, String reg_id) {
        // Fixes sync_flag to 5 and sends "0" for the playlist, song and video ids; app_id goes as
        // the string form of appid.
        return saveRagidAndPlaylist(5, sync_content, reg_id, "0", "0", "0", "" + appid, "0");
    }

    /**
     * 14.以指定sync_flag上报, sync_content为空对象
     *
     * @param sync_flag
     * @param reg_id
     * @param pl_name
     * @param pl_id
     * @param song_id
     * @param ytb_id
     * @return
     */
    public static Flowable<StatusResponse> saveRagidAndPlaylist(int sync_flag, String reg_id, String pl_name, String pl_id, String song_id, String ytb_id) {
        // sync_content is the empty JSON object "{}" here, and the caller chooses sync_flag.
        return saveRagidAndPlaylist(sync_flag, "{}", reg_id, pl_name, pl_id, song_id, "" + appid, ytb_id);
    }

    /**
     * 12.搜索歌词
     *
     * @param ytb_id
     * @param songname
     * @return
     */
    public static Flowable<BaseResponse<LyricBean>> searchLrcBean(String ytb_id, String songname) {
        return sApiStores.searchLrcBean(ytb_id, songname, getCommons());
    }


    /**
     * 14.收藏喜欢列表
     *
     * @return
     */
    public static Flowable<VideoFavListBean> videoFavList() {
        // The user id is read from ScreenUtils at call time, not passed in.
        return sApiStores.videoFavList(ScreenUtils.getUserId(), getCommons());
    }


    /**
     * 15.收藏喜欢操作
     *
     * @param vid
     * @param flag
     * @return
     */
    public static Flowable<StatusResponse> videoFavOperation(int vid, int flag) {
        // vid is converted to a String because the endpoint declares that field as String, e.g. 42
        // becomes "42".
        return sApiStores.videoFavOperation(ScreenUtils.getUserId(), vid + "", flag, getCommons());
    }


    /**
     * 16.登录同步收藏列表
     *
     * @param fav_video_info
     * @return
     */
    public static Flowable<StatusResponse> videoLoginSync(String fav_video_info) {
        return sApiStores.videoLoginSync(fav_video_info, ScreenUtils.getUserId(), getCommons());
    }

    /**
     * 17.获取分享信息
     *
     * @param share_desc
     * @return
     */
    public static Flowable<ShareInfoResponse> getShareInterface(String share_desc, String resolution_e) {
        // resolution_e is sent both from the argument and inside commons, where it comes from the
        // DOWNLOAD_Resolution preference.
        return sApiStores.getShareInterface(share_desc, resolution_e, getCommons());
    }

    /**
     * 18.视频列表
     *
     * @param page
     * @return
     */
    public static Flowable<VideoListResponse> getNetVideos(int page) {
        // examine is fixed at 0, and both maps are attached, so keys like app_id, country, brand,
        // model and simcard appear in each.
        return sApiStores.getNetVideos(page, ScreenUtils.getInstallTime(), 0, ScreenUtils.getServerInstallTime(), getCommons(), getCommon2());
    }

    /**
     * 19.更多videos
     *
     * @param page
     * @param category
     * @return
     */
    public static Flowable<VideoListResponse> getMoreVideos(int page, int category) {
        // Same parameters as getNetVideos, except that examine is replaced by the caller's
        // category.
        return sApiStores.getMorePassionVideos(page, ScreenUtils.getInstallTime(), category, ScreenUtils.getServerInstallTime(), getCommons(), getCommon2());
    }

    /**
     * 20.获取服务器installTime
     *
     * @return
     */
    public static Flowable<ServerInstallTimeBean> getServerInstallTime() {
        // appid is passed to the parameter named installTime, which the endpoint sends as app_id.
        return sApiStores.getServerInstallTime(appid, getCommons());
    }


    /**
     * 获取首页Tab推荐Genres
     *
     * @return
     */
    public static Flowable<CommentBean> getTabGenresBean() {
        // The cached interest choice is sent as prefer; an unset value gives an empty string, and
        // a non-String cache entry would fail the cast.
        String interestChoose = (String) CacheUtils.getCache(App.getContext().getApplicationContext(), "INTEREST_CHOOSE", "");
        // Concatenating with an empty string turns a null country into the text "null".
        return sApiStores.getTabGenresBeans(ScreenUtils.getCountry() + "", interestChoose, appid, getCommons());
    }

    /**
     * 首页Tab推荐视频
     *
     * @return
     */
    public static Flowable<TabVideoBean> getTabVideoBean(int page) {
        // Only page and app id are explicit; everything else comes from commons.
        return sApiStores.getTabVideoBeans(page, appid, getCommons());
    }


}
