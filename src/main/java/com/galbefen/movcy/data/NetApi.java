/*
 * Declares the Retrofit service for the app's backend: each method maps to one endpoint path,
 * mostly as form-encoded POSTs whose named fields come from the arguments, plus extra pairs from a
 * caller-supplied map. The nested factory classes build concrete implementations: Creator and
 * Creator2 bind the interface to HOST or Point_Host with a Gson converter, and Create2 and Create3
 * use the scalars converter for raw text. Every factory implements the whole interface, but a
 * method only works where the converter can handle its return type. Scalars handles String, so
 * bean-returning methods fail through Create2 or Create3. Each method returns an unexecuted Call
 * that the caller must execute or enqueue.
 */
package com.galbefen.movcy.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galbefen.movcy.data.bean.DataPointResult;
import com.galbefen.movcy.data.bean.DeviceTokenResponse;
import com.galbefen.movcy.data.bean.CreatePlaylistResponse;
import com.galbefen.movcy.data.bean.InviteActiveResponse;
import com.galbefen.movcy.data.bean.GossipResponse;
import com.galbefen.movcy.data.bean.PlaylistListResponse;
import com.galbefen.movcy.data.bean.NoticeList;
import com.galbefen.movcy.data.bean.BannerResponse;
import com.galbefen.movcy.data.bean.MainTabInfo;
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
import com.galbefen.movcy.data.bean.FavPlaylistResponse;
import com.galbefen.movcy.data.bean.UpdateUserResponse;
import com.galbefen.movcy.data.bean.YoutubeShareResponse;
import com.galbefen.movcy.data.bean.SyncDownloadAddResponse;
import com.galbefen.movcy.data.bean.GenresResponse;
import com.galbefen.movcy.data.bean.SearchSongResponse;
import com.galbefen.movcy.data.bean.AppSwitchBean;
import com.galbefen.movcy.data.bean.DiscoveryResponse;
import com.galbefen.movcy.data.bean.SelfGuideBean;
import com.galbefen.movcy.data.bean.InvitedCoinsResponse;
import com.galbefen.movcy.data.bean.LoginResult;
import com.galbefen.movcy.data.bean.CommonResponse;
import com.galbefen.movcy.data.bean.DownConfig;
import com.galbefen.movcy.data.newnet.OkHttpClientUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface NetApi {

    /**
     * Interface fields are implicitly public static final, so these host strings are compile-time
     * values shared by every caller. HOST is the base URL used by Creator; it and Point_Host come
     * from the movcy.server.url setting.
     */
    public static String HOST = com.galbefen.movcy.net.NetRequestHelper.getServerUrl();
    public static String HOST_TEST = "https://api.example/";
public static String Point_Host_TEST = "http://203.0.113.52/";
    /**
     * Assigned once, when the interface is initialized, by the same call that sets HOST; Creator2
     * uses it as its base URL.
     */
    public static String Point_Host = com.galbefen.movcy.net.NetRequestHelper.getServerUrl();

    /**
     * Paths start with "/", so Retrofit resolves them against the host root and drops any path
     * segments in the base URL. Form fields are appended rather than merged, so if the map also
     * holds "app_id", both pairs are sent.
     */
    @FormUrlEncoded
    @POST("/check_show_login/")
    public Call<CheckStatusBean> checkStatus(
            @Field("app_id") int app_id,
            @FieldMap Map<String, String> params);

    /**
     * Numeric arguments such as installTime and simcard are sent as their decimal text, for
     * example 1700000000 becomes "1700000000".
     */
    @FormUrlEncoded
    @POST("/download_conf_info/")
    public Call<DownConfig> getDownLoadConfig(
            @Field("app_id") int app_id,
            @Field("channel") String channel,
            @Field("country") String country,
            @Field("installTime") long INSTALL_TIME,
            @Field("module") String module,
            @Field("timezone") String timezone,
            @Field("simcard") int simcard,
            @FieldMap Map<String, String> params
    );
    @FormUrlEncoded
    @POST("/opening_app_switch/")
    public Call<AppSwitchBean> getAppSwitch(
            @Field("country") String country,
            @FieldMap Map<String, String> params);

    /**
     * The parameter firstPV is sent under the key installTime, and INSTALL_TIME goes under
     * installTime_server; the keys, not the parameter names, decide what the server receives.
     */
    @FormUrlEncoded
    @POST("/maininfo_newpage/")
    public Call<BannerResponse> getHomeNewPage(
            @Field("installTime") long firstPV,
            @Field("country") String country,
            @Field("prefer") String prefer,
            @Field("installTime_server") long INSTALL_TIME,
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/discovery_tab/")
    public Call<DiscoveryResponse> getDiscovery(
            @Field("country") String country,
            @Field("prefer") String prefer,
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/unshelf_guide/")
    public Call<SelfGuideBean> unShelfGuide(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/note_device/")
    public Call<DeviceTokenResponse> onSendDeviceToken(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/check_invited_coins/")
    public Call<InvitedCoinsResponse> checkInvitedCoins(@Field("invite_code") String invite_code,
                                        @FieldMap Map<String, String> params);

    /**
     * The playlist is named by pl_id, and the user by both uid and tpid, as in the other user_*
     * calls below.
     */
    @FormUrlEncoded
    @POST("/user_add_collections/")
    public Call<StatusResponse> userAddCollections(@Field("pl_id") String pl_id,
                                                       @Field("uid") String uid,
                                                       @Field("tpid") String tpid,
                                                       @FieldMap Map<String, String> params);

    /**
     * This overload and the next post to the same path. Java picks between them by argument count:
     * this one takes eight arguments and sends the song's yid, name, length and views, while the
     * next takes six and sends song_id and yid.
     */
    @FormUrlEncoded
    @POST("/user_add_song_to_collections/")
    public Call<StatusResponse> userAddSongToCollections(@Field("pl_id") String pl_id,
                                                             @Field("yid") String yid,
                                                             @Field("song_name") String song_name,
                                                             @Field("song_length") String song_length,
                                                             @Field("song_views") String song_views,
                                                             @Field("uid") String uid,
                                                             @Field("tpid") String tpid,
                                                             @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/user_add_song_to_collections/")
    public Call<StatusResponse> userAddSongToCollections(@Field("pl_id") String pl_id,
                                                             @Field("song_id") String song_id,
                                                             @Field("yid") String yid,
                                                             @Field("uid") String uid,
                                                             @Field("tpid") String tpid,
                                                             @FieldMap Map<String, String> params);

    /**
     * Only the name is sent; the new playlist's identity comes back in the CreatePlaylistResponse.
     */
    @FormUrlEncoded
    @POST("/user_create_playlist/")
    public Call<CreatePlaylistResponse> userCreatePlaylist(@Field("pl_name") String pl_name, @Field("uid") String uid,
                                         @Field("tpid") String tpid,
                                         @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/user_del_collections/")
    public Call<StatusResponse> userDelCollections(@Field("pl_id") String pl_id,
                                                       @Field("uid") String uid,
                                                       @Field("tpid") String tpid,
                                                       @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/user_del_playlist_song/")
    public Call<StatusResponse> userDelPlaylistSong(@Field("pl_id") String pl_id,
                                                        @Field("song_id") String song_id,
                                                        @Field("uid") String uid,
                                                        @Field("tpid") String tpid,
                                                        @FieldMap Map<String, String> params);

    /**
     * fav_flag is sent as an int. This overload carries song metadata keyed by yid, and the next
     * identifies the song by song_id instead; both post to the same path.
     */
    @FormUrlEncoded
    @POST("/user_song_fav_operation/")
    public Call<StatusResponse> userSongFavOperation(@Field("pl_id") String pl_id,
                                                         @Field("fav_flag") int fav_flag,
                                                         @Field("yid") String yid,
                                                         @Field("song_name") String song_name,
                                                         @Field("song_length") String song_length,
                                                         @Field("song_views") String song_views,
                                                         @Field("uid") String uid,
                                                         @Field("tpid") String tpid,
                                                         @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/user_song_fav_operation/")
    public Call<StatusResponse> userSongFavOperation(@Field("pl_id") String pl_id,
                                                         @Field("fav_flag") int fav_flag,
                                                         @Field("song_id") String song_id,
                                                         @Field("yid") String yid,
                                                         @Field("uid") String uid,
                                                         @Field("tpid") String tpid,
                                                         @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/user_update_playlist/")
    public Call<StatusResponse> userUpdatePlaylist(@Field("pl_id") String pl_id,
                                                       @Field("pl_name") String pl_name,
                                                       @Field("uid") String uid,
                                                       @Field("tpid") String tpid,
                                                       @FieldMap Map<String, String> params);

    /**
     * The user here is sent as user_id rather than uid/tpid, and flag is sent as its decimal text.
     */
    @FormUrlEncoded
    @POST("/favypl_channel/")
    public Call<FavChannelResponse> favYtbPlChannel(@Field("ylink") String ylink,
                                                    @Field("cover") String cover,
                                                    @Field("title") String title,
                                                    @Field("flag") int flag,
                                                    @Field("user_id") String user_id,
                                                    @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/maininfo_new/")
    public Call<NewsResponse> getNewsDatas(@FieldMap Map<String, String> params);

    /**
     * This overload sends only tpid and visitor, with no extra map; the next one adds the caller's
     * map to the same form.
     */
    @FormUrlEncoded
    @POST("/thirdPartLogin/")
    public Call<LoginResult> onLogin(@Field("tpid") String tpid, @Field("visitor") String visitor);
    @FormUrlEncoded
    @POST("/thirdPartLogin/")
    public Call<LoginResult> onLogin(@Field("tpid") String tpid, @Field("visitor") String visitor,
                              @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/user_info_playlist/")
    public Call<FavPlaylistResponse> onLoadUserInfoPlayList(@Field("uid") String uid, @Field("tpid") String tpid,
                                             @FieldMap Map<String, String> params);

    /**
     * The parameter named yid is sent under the key uid. Both maps are added to the same form one
     * after the other, so a key present in both is sent twice.
     */
    @FormUrlEncoded
    @POST("/sync_mydl_oper_del/")
    public Call<CommonResponse> syncMydlOperDel(@Field("uid") String yid,
                                                @FieldMap Map<String, String> params,
                                                @FieldMap Map<String, String> field);

    @FormUrlEncoded
    @POST("/sync_mydl_oper_add/")
    public Call<SyncDownloadAddResponse> syncMydlOperAdd(@Field("uid") String uid,
                                                @FieldMap Map<String, String> params,
                                                @FieldMap Map<String, String> field);

    /**
     * Multipart request: RequestBody values in the first map go out as they are, and the file is
     * sent as its own part. String values in the second map pass through the request converter,
     * which under Creator's Gson converter encodes each one as a JSON string part.
     */
    @Multipart
    @POST("/push_user_info/")
    public Call<UpdateUserResponse> pushUserInfo(@PartMap Map<String, RequestBody> musicName,
                                                @Part MultipartBody.Part fileName,
                                                @PartMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/pull_recently_played/")
    public Call<RecentlyPlayedResponse> pullRecentlyPlayed(@Field("uid") String uid,
                                         @FieldMap Map<String, String> params);

    /**
     * As with the download sync calls, the two maps are both appended to the form, and duplicate
     * keys are sent twice.
     */
    @FormUrlEncoded
    @POST("/sync_recently_played/")
    public Call<CommonResponse> syncRecentlyPlayed(@Field("uid") String uid,
                                                @FieldMap Map<String, String> params,
                                                @FieldMap Map<String, String> field);

    /**
     * The user_id argument is sent under the key yids.
     */
    @FormUrlEncoded
    @POST("/own_s3_bkup/")
    public Call<YoutubeShareResponse> getYoutTtubeShare(@Field("yids") String user_id,
                                                  @FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("/invite_active/")
    public Call<InviteActiveResponse> inviteActive(@Field("invite_code") String invite_code,
                                            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/invite_code_dealt/")
    public Call<InviteCodeResponse> getInviteCode(@Field("brand") String brand,
                                                  @Field("model") String model,
                                                  @Field("tpid") String tpid,
                                                  @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/maininfo_charts/")
    public Call<ChartsResponse> getChartDatas(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/show_new_category/")
    public Call<CategoryResponse> showNewCategory(@FieldMap Map<String, String> params);

    /**
     * The overload without page and page_size leaves paging to the server. The next overload sends
     * both as decimal text.
     */
    @FormUrlEncoded
    @POST("/show_tag_playlists/")
    public Call<PlaylistListResponse> getTagPlaylist(@Field("tag_id") String tag_id,
                                     @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/show_tag_playlists/")
    public Call<PlaylistListResponse> getTagPlaylist(@Field("page") int page,
                                     @Field("page_size") int page_size,
                                     @Field("tag_id") String tag_id,
                                     @FieldMap Map<String, String> params);

    /**
     * The same path is used by getPlayList below. That call omits uid and tpid, and sends only the
     * playlist id under the key id.
     */
    @FormUrlEncoded
    @POST("/showplaylist/")
    public Call<PlaylistResponse> showPlayList(@Field("id") String pl_id,
                                               @Field("uid") String uid,
                                               @Field("tpid") String tpid,
                                               @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/showplaylist/")
    public Call<PlaylistResponse> getPlayList(@Field("id") String pl_id,
                                              @FieldMap Map<String, String> params);

    /**
     * The two status checks share a path and differ only in how the song is named: song_id here,
     * yid in isSongFavStatus2. The distinct method names are needed because both have the same
     * parameter types.
     */
    @FormUrlEncoded
    @POST("/is_song_fav_status/")
    public Call<FavStatusResponse> isSongFavStatus(@Field("song_id") String song_id,
                                      @Field("uid") String uid,
                                      @Field("tpid") String tpid,
                                      @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/is_song_fav_status/")
    public Call<FavStatusResponse> isSongFavStatus2(@Field("yid") String yid,
                                      @Field("uid") String uid,
                                      @Field("tpid") String tpid,
                                      @FieldMap Map<String, String> params);

    /**
     * page is sent as an int, and the keyword text goes under the key keyword for both song and
     * playlist search.
     */
    @FormUrlEncoded
    @POST("/search_song/")
    public Call<SearchSongResponse> searchSongs(@Field("page") int page,
                                  @Field("keyword") String song_keyword,
                                  @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/search_playlist/")
    public Call<SearchPlaylistResponse> searchPlayLists(@Field("page") int page,
                                      @Field("keyword") String pl_keyword,
                                      @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/hot_word/")
    public Call<HotWordBean> getHotword(
            @FieldMap Map<String, String> params);

    /**
     * Fields are keyed by annotation, not by parameter name: tabBean goes to uid, tabName to yid,
     * params to newtitle and type to video_type.
     */
    @FormUrlEncoded
    @POST("/rename_folder_name/")
    public Call<CommonResponse> renameFolderName(@Field("uid") String tabBean,
                                        @Field("yid") String tabName,
                                        @Field("newtitle") String params,
                                        @Field("video_type") String type,
                                        @Field("definition") String definition,
                                        @FieldMap Map<String, String> field);

    /**
     * A GET with no body: each map entry becomes a URL query parameter, and the response is
     * declared as plain String.
     */
    @GET("/datapoint")
    public Call<String> sendDataPoint(@QueryMap Map<String, String> params);

    /**
     * The same page content is posted twice, as page_content and as page_content_json, together
     * with the numeric app_id.
     */
    @FormUrlEncoded
    @POST("/yt_page_content/")
    public Call<DataPointResult> sendDataPoint2(
            @Field("yid") String yid,
            @Field("page_content") String page_content,
            @Field("page_content_json") String page_content_json,
            @Field("app_id") int app_id,
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/single_page_recommend/")
    public Call<CoverResponse> getRecBeans(@Field("yid") String yid, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/podcast_icon_mainpage/")
    public Call<GenresResponse> getPodcastPage(@Field("app_id") int app_id, @Field("country") String country,
                                     @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/personal_recommond_detail/")
    public Call<PlaylistResponse> getPlayListToday(@Field("id") String yid,
                                                  @FieldMap Map<String, String> params);

    /**
     * The timestamp is passed as a String and sent unchanged under last_timestamp.
     */
    @FormUrlEncoded
    @POST("/notices_list/")
    public Call<NoticeList> getNoticeList(@Field("last_timestamp") String lastTime,
                                                  @FieldMap Map<String, String> params);

    /**
     * Two overloads share this path. Java tells them apart by their parameter lists: (String, int,
     * int, Map) here, and (String, String, int, int, Map) for the one that also sends tpid.
     */
    @FormUrlEncoded
    @POST("/mainpage_info_3_tab/")
    public Call<MainTabInfo> getMainTabInfo3(@Field("installTime") String installTime,
                                     @Field("page") int page,
                                     @Field("page_size") int pageSize,
                                    @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/mainpage_info_3_tab/")
    public Call<MainTabInfo> getMainTabInfo3(@Field("tpid") String tpid,
                                      @Field("installTime") String installTime,
                                      @Field("page") int page,
                                      @Field("page_size") int pageSize,
                                      @FieldMap Map<String, String> params);

    /**
     * Mirrors getMainTabInfo3 for the mainpage_info_tab path, with the same pair of overloads with
     * and without tpid.
     */
    @FormUrlEncoded
    @POST("/mainpage_info_tab/")
    public Call<MainTabInfo> getMainTabInfo(@Field("installTime") String installTime,
                                     @Field("page") int page,
                                     @Field("page_size") int pageSize,
                                     @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/mainpage_info_tab/")
    public Call<MainTabInfo> getMainTabInfo(@Field("tpid") String tpid,
                                     @Field("installTime") String installTime,
                                     @Field("page") int page,
                                     @Field("page_size") int pageSize,
                                     @FieldMap Map<String, String> params);


    /**
     * fb_type, mcc, insttime and app_id are sent as int text, and the caller's map is appended
     * after them.
     */
    @FormUrlEncoded
    @POST("/commit_user_feedback_new/")
    public Call<FeedbackResponse> goFeedBackNew(@Field("fb_type") int fb_type,
                                                @Field("mail") String mail,
                                                @Field("content") String content,
                                                @Field("mcc") int mcc,
                                                @Field("insttime") int insttime,
                                                @Field("app_id") int app_id,
                                                @FieldMap Map<String, String> params);

    /**
     * A GET that carries mail and content as URL query parameters and takes no extra map, so none
     * of the shared fields the other calls add are sent.
     */
    @GET("/commit_user_feedback/")
    public Call<FeedbackResponse> goFeedBack(@Query("mail") String mail,
                                                @Query("content") String content,
                                             @Query("app_id") int app_id);


    /**
     * app_id is a String here and an int elsewhere; both are sent as text, so the server receives
     * the same form either way.
     */
    @FormUrlEncoded
    @POST("/forget_passwd/")
    public Call<CommonResponse> forgetPasswd(@Field("app_id") String app_id,
                                             @Field("email") String email,
                                             @FieldMap Map<String, String> params
                                             );

    @FormUrlEncoded
    @POST("/lock_screen_ads_probability/")
    public Call<ProbabilityBean> getProbability(@FieldMap Map<String, String> params
    );

    /**
     * A POST with no parameters. Retrofit sends an empty body, since POST requires one.
     */
    @POST("/privacy_statement/")
    public Call<PolicyResponse> getPolicy();

    @FormUrlEncoded
    @POST("/best_match/")
    public Call<BestMatchResponse> getSearchBestMatch(@Field("keyword") String keyword,
                                          @FieldMap Map<String, String> params);

    /**
     * The URL is absolute, so Retrofit ignores the factory's base URL. The fixed output and
     * nresults query parts are kept, and command is appended to them.
     */
    @GET("http://sugg.search.yahoo.net/sg/?output=json&nresults=10")
    public Call<GossipResponse> getThinkWords(@Query("command") String params);

    /**
     * Fetches a lyrics page from genius.
     *
     * @return raw page text
     */
    @GET("https://genius.com/Kendrick-lamar-humble-lyrics")
    public Call<String> getInfos();


    /**
     * Fetches the page at the given absolute URL.
     *
     * @return raw page text
     */
    @GET
    Call<String> getProhubInfos(@Url String path);

    /**
     * Builds an implementation bound to HOST that decodes JSON bodies into the bean types.
     */
    class Creator {
        /**
         * Each call builds a new client, connection pool, Retrofit and proxy. Nothing is cached
         * between calls.
         */
        static NetApi getNetApi() {
            // Settings below are applied to the builder returned by OkHttpClientUtils and take
            // effect when the client is built.
            OkHttpClient.Builder okHttpBuilder = OkHttpClientUtils.newInstance().getOkHttpBuilder();
            // The interceptor rebuilds each request without changes and passes it on, so requests
            // reach the network as Retrofit produced them.
            okHttpBuilder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request accessTokenRequest = chain.request().newBuilder().build();
                    return chain.proceed(accessTokenRequest);
                }
            });
            // Keeps up to 10 idle connections alive for up to 5 minutes each.
            okHttpBuilder.connectionPool(new ConnectionPool(10, 5L, TimeUnit.MINUTES));
            Retrofit.Builder builder = new Retrofit.Builder();
            // Retrofit rejects a null or unparsable base URL, and one whose path does not end in
            // "/", by throwing when the builder is configured.
            builder.baseUrl(NetApi.HOST);
            Gson gson = new GsonBuilder().setLenient().excludeFieldsWithoutExposeAnnotation().create();
            // The default Gson instance decodes the responses.
            builder.addConverterFactory(GsonConverterFactory.create());
            // The timeout must be set before the client is built on the next line, or it would not
            // apply.
            okHttpBuilder.connectTimeout(15, TimeUnit.SECONDS);
            builder.client(okHttpBuilder.build());
            Retrofit retrofit = builder.build();
            // Returns a dynamic proxy; each method call on it creates a Call for the matching
            // endpoint.
            return retrofit.create(NetApi.class);
        }
    }

    /**
     * Identical to Creator in client, converter and timeout, except that relative paths resolve
     * against Point_Host.
     */
    class Creator2 {
        static NetApi getNetApi() {
            OkHttpClient.Builder okHttpBuilder = OkHttpClientUtils.newInstance().getOkHttpBuilder();
            okHttpBuilder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request accessTokenRequest = chain.request().newBuilder().build();
                    return chain.proceed(accessTokenRequest);
                }
            });
            okHttpBuilder.connectionPool(new ConnectionPool(10, 5L, TimeUnit.MINUTES));
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(NetApi.Point_Host);
            Gson gson = new GsonBuilder().setLenient().excludeFieldsWithoutExposeAnnotation().create();
            builder.addConverterFactory(GsonConverterFactory.create());
            okHttpBuilder.connectTimeout(15, TimeUnit.SECONDS);
            builder.client(okHttpBuilder.build());
            Retrofit retrofit = builder.build();
            return retrofit.create(NetApi.class);
        }
    }

    /**
     * Uses the scalars converter, so a Call<String> returns the raw body text with no JSON
     * parsing. Its client comes from OkHttpClientUtils, so its pages too are fetched from the
     * server that the movcy.server.url setting names.
     */
    class Create2 {
        /**
         * Only relative paths use this base URL; getInfos has an absolute URL, so it ignores the
         * base. Unlike Creator, no interceptor, pool or timeout is added here, so the client keeps
         * the builder's own settings.
         */
        static NetApi getNetApi() {
            return new Retrofit
                    .Builder()
                    .baseUrl("https://genius.com/")
                    .client(OkHttpClientUtils.newInstance().getOkHttpBuilder().build())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build()
                    .create(NetApi.class);
        }
    }

    class Create3 {
        static NetApi getNetApi() {
            return new Retrofit
                    .Builder()
                    .baseUrl("https://www.pornhub.com/view_video.php")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build()
                    .create(NetApi.class);
        }
    }
}
