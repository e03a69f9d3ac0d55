/*
 * Declares the backend endpoints as Retrofit methods that return RxJava Flowables. Most are
 * form-encoded POSTs to relative paths, and each takes its own fields plus a map of shared
 * parameters that RequestSources builds before every call. One is a GET to an absolute search URL
 * with only a query parameter and no shared map. Replies wrapped in BaseResponse suit ApiCallback,
 * while the other bean types can be consumed with ApiCallback2, which has no type bound. A request
 * goes out only when a returned Flowable is subscribed, and a second subscription sends it again.
 */
package com.galbefen.movcy.data.newnet;

import com.galbefen.movcy.data.bean.CommentBean;
import com.galbefen.movcy.data.bean.GeniusSearchBean;
import com.galbefen.movcy.data.bean.GenreListResponse;
import com.galbefen.movcy.data.bean.GenresPlaylistResponse;
import com.galbefen.movcy.data.bean.LyricBean;
import com.galbefen.movcy.data.bean.MoodsPlaylistData;
import com.galbefen.movcy.data.bean.PodcastListResponse;
import com.galbefen.movcy.data.bean.RecommendPlaylistResult;
import com.galbefen.movcy.data.bean.ServerInstallTimeBean;
import com.galbefen.movcy.data.bean.ShareInfoResponse;
import com.galbefen.movcy.data.bean.StatusResponse;
import com.galbefen.movcy.data.bean.TabVideoBean;
import com.galbefen.movcy.data.bean.VideoFavListBean;
import com.galbefen.movcy.data.bean.VideoListResponse;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface NewNetApi {
    /**
     * Interface fields are implicitly static and final, so getServerUrl() runs once, when the
     * interface is initialized; a server URL that changes afterwards is not seen by this constant.
     * The search GET declares a full URL, which Retrofit uses in place of whatever base URL the
     * client was built with.
     */
    String API_SERVER_URL_DEBUG = com.galbefen.movcy.net.NetRequestHelper.getServerUrl();
    /**
     * Holds the same string as the debug constant, so both names point at one server.
     */
    String API_SERVER_URL = API_SERVER_URL_DEBUG;

    /**
     * 1.Genres : 歌单列表数据
     *
     * @param country
     * @param prefer
     * @param page
     * @param pageSize
     * @param commons
     * @return
     */
    @FormUrlEncoded
    @POST("/genres_show_detail/")
    Flowable<BaseResponse<GenresPlaylistResponse>> getGenresDatas(@Field("country") String country, @Field("prefer") String prefer, @Field("page") int page,
                                                                  @Field("page_size") int pageSize, @FieldMap Map<String, Object> commons);


    /**
     * 2.Moods : 歌单列表数据
     *
     * @param country
     * @param prefer
     * @param page
     * @param pageSize
     * @param commons
     * @return
     */
    @FormUrlEncoded
    @POST("/moods_show_detail/")
    Flowable<BaseResponse<MoodsPlaylistData>> getMoodsDatas(@Field("country") String country, @Field("prefer") String prefer, @Field("page") int page,
                                                            @Field("page_size") int pageSize, @FieldMap Map<String, Object> commons);


    /**
     * 3.推荐Tab：Genres列表数据
     *
     * @param mcc
     * @param locale
     * @param app_id
     * @return
     */
    @FormUrlEncoded
    @POST("/mainpage_genres_tab/")
    Flowable<CommentBean> getTabGenresBeans(@Field("country") String mcc, @Field("prefer") String locale, @Field("app_id") int app_id, @FieldMap Map<String, Object> commons);

    /**
     * 4.推荐Tab:视频
     *
     * @param page
     * @param app_id
     * @param commons
     * @return
     */
    @FormUrlEncoded
    @POST("/mainpage_video/")
    Flowable<TabVideoBean> getTabVideoBeans(@Field("page") int page, @Field("app_id") int app_id, @FieldMap Map<String, Object> commons);


    /**
     * 5.Recommend : Recommend 歌单列表数据
     *
     * @param installTime
     * @param country
     * @param prefer
     * @param page
     * @param pageSize
     * @param installTime_server
     * @param commons
     * @return
     */
    @FormUrlEncoded
    @POST("/recommand_show_detail/")
    Flowable<BaseResponse<RecommendPlaylistResult>> getRecomdDatas(@Field("installTime") long installTime, @Field("country") String country, @Field("prefer") String prefer,
                                                         @Field("page") int page, @Field("page_size") int pageSize, @Field("installTime_server") long installTime_server, @FieldMap Map<String, Object> commons);


    /**
     * 6.获取服务器installTime
     *
     * @param installTime
     * @return
     */
    @FormUrlEncoded
    @POST("/dealt_server_installtime/")
    Flowable<ServerInstallTimeBean> getServerInstallTime(@Field("app_id") int installTime, @FieldMap Map<String, Object> commons);

    /**
     * 7.获取视频信息
     *
     * @param youTube_id
     * @param category_id
     * @return
     */
    @FormUrlEncoded
    @POST("/video_recommand/")
    Flowable<VideoListResponse> getVideoRecommend(@Field("youtube_id") String youTube_id, @Field("category_id") int category_id, @FieldMap Map<String, Object> commons);

    /**
     * 8.视频反馈
     *
     * @param video_id
     * @return
     */
    @FormUrlEncoded
    @POST("/passion_video_feebback/")
    Flowable<StatusResponse> postFeedBack(@Field("video_id") int video_id, @Field("fdbk_type") int fdbk_type, @Field("report_type") int report_type, @FieldMap Map<String, Object> commons);

    /**
     * 9.podcast_genres_topic
     *
     * @param counrty
     * @param installTime
     * @param sel_counrty
     * @param type
     * @param app_id
     * @return
     */
    @FormUrlEncoded
    @POST("/podcast_genres_topic/")
    Flowable<GenreListResponse> getPodcastCategoryDatas(@Field("country") String counrty, @Field("installTime") String installTime, @Field("sel_country") String sel_counrty,
                                                        @Field("type") int type, @Field("app_id") int app_id, @FieldMap Map<String, Object> commons);


    /**
     * 10.Podcast列表数据
     *
     * @param counrty
     * @param podcast_gid
     * @return
     */
    @FormUrlEncoded
    @POST("/podcast_playlist/")
    Flowable<PodcastListResponse> getPodcastListDatas(@Field("country") String counrty, @Field("podcast_gid") String podcast_gid, @Field("app_id") int app_id, @FieldMap Map<String, Object> commons);


    /**
     * 11.Genius 搜索接口
     *
     * @param query
     * @return
     */
    @GET("https://api.genius.com/search?access_token=YOUR_GENIUS_ACCESS_TOKEN")
    Flowable<GeniusSearchBean> getGeniusBean(@Query(value = "q") String query);


    /**
     * 12.歌词接口
     *
     * @param ytb_id
     * @param songname
     * @return
     */
    @FormUrlEncoded
    @POST("/lyric_info/")
    Flowable<BaseResponse<LyricBean>> searchLrcBean(@Field("yid") String ytb_id, @Field("song_name") String songname, @FieldMap Map<String, Object> commons);


    /**
     * 13.上报regid与歌单信息
     * @param sync_flag
     * @param sync_content
     * @param instTime
     * @param country
     * @param user_id
     * @param platform_info
     * @return
     */
    @FormUrlEncoded
    @POST("/save_regid_playlistid/")
    Flowable<StatusResponse> saveRagidAndPlaylist(@Field("sync_flag") int sync_flag, @Field("sync_content") String sync_content, @Field("reg_id") String instTime, @Field("pl_name") String country,
                                                        @Field("pl_id") String user_id, @Field("song_id") String platform_info, @Field("app_id") String country_info, @Field("ytb_id") String lang, @FieldMap Map<String, Object> commons);

    /**
     * 14.收藏喜欢列表
     *
     * @param uuid
     * @return
     */
    @FormUrlEncoded
    @POST("/video_fav_list/")
    Flowable<VideoFavListBean> videoFavList(@Field("user_id") String uuid, @FieldMap Map<String, Object> commons);


    /**
     * 15.收藏喜欢操作
     *
     * @param uuid
     * @param vid
     * @param flag
     * @return
     */
    @FormUrlEncoded
    @POST("/video_fav_operation/")
    Flowable<StatusResponse> videoFavOperation(@Field("user_id") String uuid, @Field("vid") String vid, @Field("flag") int flag, @FieldMap Map<String, Object> commons);


    /**
     * 16.登录同步收藏列表
     *
     * @param fav_video_info
     * @param uuid
     * @return
     */
    @FormUrlEncoded
    @POST("/video_login_sync/")
    Flowable<StatusResponse> videoLoginSync(@Field("fav_video_info") String fav_video_info, @Field("user_id") String uuid, @FieldMap Map<String, Object> commons);


    /**
     * 17.获取分享信息
     *
     * @param lang
     * @return
     */
    @FormUrlEncoded
    @POST("/take_part_info/")
    Flowable<ShareInfoResponse> getShareInterface(@Field("share_desc") String lang, @Field("resolution_e") String resolution_e, @FieldMap Map<String, Object> commons);


    /**
     * 18.视频列表
     *
     * @param page
     * @param installTime
     * @param installTime_server
     * @return
     */
    @FormUrlEncoded
    @POST("/passion_video_list/")
    Flowable<VideoListResponse> getNetVideos(@Field("page") int page, @Field("installTime") long installTime, @Field("examine") int ifInChecking, @Field("installTime_server") long installTime_server, @FieldMap Map<String, Object> commons, @FieldMap Map<String, Object> common2);


    /**
     * 19.更多videos
     *
     * @param page
     * @param installTime
     * @param category
     * @param installTime_server
     * @return
     */
    @FormUrlEncoded
    @POST("/passion_video_more/")
    Flowable<VideoListResponse> getMorePassionVideos(@Field("page") int page, @Field("installTime") long installTime, @Field("category") int category, @Field("installTime_server") long installTime_server, @FieldMap Map<String, Object> commons, @FieldMap Map<String, Object> common2);

}
