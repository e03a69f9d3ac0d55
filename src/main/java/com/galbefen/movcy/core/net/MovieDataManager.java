/*
 * Builds the app's server requests and sends them. Most methods join NetRequestHelper.getBaseUrl()
 * with a fixed endpoint path, fill an xUtils RequestParams with form fields, and pass it to
 * NetRequestHelper.requestPost along with the caller's ApiCallback3 and a label string. The class
 * has no fields, so calls are independent and need no set-up order; each method returns void and
 * leaves the outcome to the callback or FileCallback it was given. A few methods differ:
 * fetchTbSourceRaw sends a GET to a full URL from the caller, downloadFile hands a URL and path to
 * NetRequestHelper.downloadFile, and the two fetchText methods probe a URL inside a pool task and
 * call the callback themselves. Some fields are read at call time from device helpers, stored
 * preferences, a cache or the APP_ID resource.
 */
package com.galbefen.movcy.core.net;

import android.text.TextUtils;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.mvc.model.PlayHistoryItem;
import com.galbefen.movcy.mvc.model.VideoFileInfo;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.net.FileCallback;
import com.galbefen.movcy.net.NetRequestHelper;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.ClipboardHelper;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.ScreenUtils;

import java.util.List;

import org.xutils.http.RequestParams;

/**
 * Static request builders only; every method returns void, so callers get their data solely
 * through the callback argument and must not expect any value back from the call itself.
 */
public class MovieDataManager {

    /**
     * Requests one page of featured specials; page and page_size are passed through unchecked, so
     * the caller decides whether paging starts at 0 or 1 and how big a page is.
     */
    public static void fetchMfeatureSpecials(int nPage, int pageSize, ApiCallback3 callback) {
        String mfeaturenNewpUrl = NetRequestHelper.getBaseUrl() + "/mfeature_sp/";
        org.xutils.http.RequestParams mfeature_new_params = new RequestParams(mfeaturenNewpUrl);
        mfeature_new_params.addParameter("page", nPage);
        mfeature_new_params.addParameter("page_size", pageSize);
        NetRequestHelper.requestPost(mfeature_new_params, callback, "mfeature_sp");
    }

    /**
     * Asks for the links of one TV title by tt_id with api_ver fixed at 1; fetchTtOwnLinkSigned
     * posts these same two fields plus a timestamp and signature to the same endpoint.
     */
    public static void fetchTtOwnLink(String ttId, ApiCallback3 callback) {
        String mflxlinksUrl = NetRequestHelper.getBaseUrl() + "/tt_own_link/";
        org.xutils.http.RequestParams mflx_detail_params = new RequestParams(mflxlinksUrl);
        mflx_detail_params.addParameter("tt_id", ttId);
        mflx_detail_params.addParameter("api_ver", 1);

        NetRequestHelper.requestPost(mflx_detail_params, callback, "tt_own_link");
    }

    /**
     * Requests the episodes of a season: seasonId is sent as season_id and mOwnId as season_eps.
     * The label passed on is mflx_eps, the same one fetchSsnDetail passes.
     */
    public static void fetchSeasonEpisodes(String seasonId, String mOwnId, ApiCallback3 callback) {
        String mflxeps2new = NetRequestHelper.getBaseUrl() + "/mflx_eps2/";
        org.xutils.http.RequestParams params = new RequestParams(mflxeps2new);
        params.addParameter("season_id", seasonId);
        params.addParameter("season_eps", mOwnId);
        NetRequestHelper.requestPost(params, callback, "mflx_eps");
    }

    /**
     * Signed form of fetchTtOwnLink. Here unixtime and sig are added unconditionally, whereas
     * fetchMDetailSigned and fetchMyfTtdetailSigned add both only when sig is non-empty.
     */
    public static void fetchTtOwnLinkSigned(String v_id, String unixtime, String sig, ApiCallback3 callback) {
        String mflxlinksUrl = NetRequestHelper.getBaseUrl() + "/tt_own_link/";
        org.xutils.http.RequestParams mflx_detail_params = new RequestParams(mflxlinksUrl);
        mflx_detail_params.addParameter("tt_id", v_id);
        mflx_detail_params.addParameter("api_ver", 1);
        mflx_detail_params.addParameter("unixtime", unixtime);
        mflx_detail_params.addParameter("sig", sig);
        NetRequestHelper.requestPost(mflx_detail_params, callback, "tt_own_link");
    }

    /**
     * Fetches one season's detail by ssn_id; it reuses the mflx_eps label that fetchSeasonEpisodes
     * also passes.
     */
    public static void fetchSsnDetail(String ssnId, ApiCallback3 callback) {
        String ssnDetailUrl = NetRequestHelper.getBaseUrl() + "/ssn_detail/";
        org.xutils.http.RequestParams ssn_params = new RequestParams(ssnDetailUrl);
        ssn_params.addParameter("ssn_id", ssnId);
        NetRequestHelper.requestPost(ssn_params, callback, "mflx_eps");
    }

    /**
     * Home-page recommendations for TV titles. sp_src is fixed to the two TV source keys, so
     * callers cannot change the source set; fetchMmainpageRecommend is the movie counterpart on
     * its own endpoint.
     */
    public static void fetchTtMainpageRecommend(int nPage, int nPageSize, ApiCallback3 callback) {
        String tvRecommendUrl = NetRequestHelper.getBaseUrl() + "/ttmainpage_recommend/";
        org.xutils.http.RequestParams tvRecommend = new RequestParams(tvRecommendUrl);
        tvRecommend.addParameter("page", nPage);
        tvRecommend.addParameter("sp_src", "tv_123,tv_mflx");
        tvRecommend.addParameter("page_size", nPageSize);
        NetRequestHelper.requestPost(tvRecommend, callback, "ttmainpage_recommend");
    }

    /**
     * Posts a resource link for a video: mid, mlink and mfrom go out as v_id, v_link and v_type.
     * mfrom is an int here, while fetchVideoSubtitle sends v_type as a String.
     */
    public static void submitMflxRsrcLink(String mid, String mlink, int mfrom, ApiCallback3 callback) {
        String mflx_newlink_url = NetRequestHelper.getBaseUrl() + "/mflx_rsrc_link/";
        org.xutils.http.RequestParams mflx_newlink_params = new RequestParams(mflx_newlink_url);
        mflx_newlink_params.addParameter("v_id", mid);
        mflx_newlink_params.addParameter("v_link", mlink);
        mflx_newlink_params.addParameter("v_type", mfrom);
        NetRequestHelper.requestPost(mflx_newlink_params, callback, "mflx_rsrc_link");
    }

    /**
     * Marks a radio station as a favourite for a user. removeFavRadio and isFavRadio post the same
     * uid and radioid fields to their own endpoints, so a rename of either field has to be made in
     * all three.
     */
    public static void addFavRadio(String uuid, String rid, ApiCallback3 callback) {
        String addFavRadioUrl = NetRequestHelper.getBaseUrl() + "/user_fav_radio_oper/";
        org.xutils.http.RequestParams addFavRadioParams = new RequestParams(addFavRadioUrl);
        addFavRadioParams.addParameter("uid", uuid);
        addFavRadioParams.addParameter("radioid", rid);
        NetRequestHelper.requestPost(addFavRadioParams, callback, "getNewPageMainInfo");
    }

    /**
     * Reports a content or search record; content, type and source come straight from the
     * arguments with no trimming or empty check, so an empty text is still posted.
     */
    public static void submitContentRecord(String record_content, int search_type, String flag, ApiCallback3 callback) {
        String recordUrl = NetRequestHelper.getBaseUrl() + "/mflx_ss3/";
        org.xutils.http.RequestParams recordParams = new RequestParams(recordUrl);
        recordParams.addParameter("content", record_content);
        recordParams.addParameter("type", search_type);
        recordParams.addParameter("source", flag);
        NetRequestHelper.requestPost(recordParams, callback, "mflx_ss3");
    }

    /**
     * Undo of addFavRadio: same uid and radioid fields, unfav endpoint, same getNewPageMainInfo
     * label.
     */
    public static void removeFavRadio(String uuid, String rid, ApiCallback3 callback) {
        String removeFavRadioUrl = NetRequestHelper.getBaseUrl() + "/user_unfav_radio_oper/";
        org.xutils.http.RequestParams removeFavRadioParams = new RequestParams(removeFavRadioUrl);
        removeFavRadioParams.addParameter("uid", uuid);
        removeFavRadioParams.addParameter("radioid", rid);
        NetRequestHelper.requestPost(removeFavRadioParams, callback, "getNewPageMainInfo");
    }


    /**
     * Fetches movie detail by m_id, with mFlag passed unchanged as detail_from; no signature
     * fields are sent, see fetchMDetailSigned for those.
     */
    public static void fetchMDetail(String mid, String mFlag, ApiCallback3 callback) {
        String movie_detail_url = NetRequestHelper.getBaseUrl() + "/mdetail/";
        org.xutils.http.RequestParams movie_detail_params = new RequestParams(movie_detail_url);
        movie_detail_params.addParameter("m_id", mid);
        movie_detail_params.addParameter("detail_from", mFlag);
        NetRequestHelper.requestPost(movie_detail_params, callback, "getNewPageMainInfo");
    }


    /**
     * Sends an empty form to the share-link check endpoint; nothing but the callback comes from
     * the caller.
     */
    public static void verifyShareLink(ApiCallback3 callback) {
        String linkVerUrl = NetRequestHelper.getBaseUrl() + "/verify_sharelink/";
        org.xutils.http.RequestParams params = new RequestParams(linkVerUrl);
        NetRequestHelper.requestPost(params, callback, "verify_sharelink");
    }

    /**
     * When sig is null or empty (TextUtils.isEmpty covers both) the form holds only m_id and
     * detail_from, so the request is the same as fetchMDetail(m_id, from, callback).
     */
    public static void fetchMDetailSigned(String m_id, String from, String unixtime, String sig, ApiCallback3 callback) {
        String movie_detail_url = NetRequestHelper.getBaseUrl() + "/mdetail/";
        org.xutils.http.RequestParams movie_detail_params = new RequestParams(movie_detail_url);
        movie_detail_params.addParameter("m_id", m_id);
        movie_detail_params.addParameter("detail_from", from);
        // Only sig decides whether the pair is sent. Example: sig "" with unixtime "123" sends
        // neither field, while sig "abc" with a null unixtime still adds both.
        if (!TextUtils.isEmpty(sig)) {
            movie_detail_params.addParameter("unixtime", unixtime);
            movie_detail_params.addParameter("sig", sig);
        }

        NetRequestHelper.requestPost(movie_detail_params, callback, "getNewPageMainInfo");
    }

    /**
     * Requests subtitles for a video; vfrom is sent as v_type in String form.
     */
    public static void fetchVideoSubtitle(String vid, String vfrom, ApiCallback3 callback) {
        String subtitlesUrl = NetRequestHelper.getBaseUrl() + "/video_subtitle/";
        org.xutils.http.RequestParams subtitles_params = new RequestParams(subtitlesUrl);
        subtitles_params.addParameter("v_id", vid);
        subtitles_params.addParameter("v_type", vfrom);
        NetRequestHelper.requestPost(subtitles_params, callback, "video_subtitle");
    }

    /**
     * Movie counterpart of fetchTtMainpageRecommend: same page and page_size fields, movie source
     * keys in sp_src, and the shared getNewPageMainInfo label instead of an endpoint-named one.
     */
    public static void fetchMmainpageRecommend(int nPage, int nPageSize, ApiCallback3 callback) {
        String tvRecommendUrl = NetRequestHelper.getBaseUrl() + "/mmainpage_recommend/";
        org.xutils.http.RequestParams tvRecommend = new RequestParams(tvRecommendUrl);
        tvRecommend.addParameter("page", nPage);
        tvRecommend.addParameter("sp_src", "m_123,m_mflx");
        tvRecommend.addParameter("page_size", nPageSize);
        NetRequestHelper.requestPost(tvRecommend, callback, "getNewPageMainInfo");
    }

    /**
     * Looks up a playlist by content text and URL. Both fields are sent as given even if one is
     * empty, and the label is search_song_best, the same one searchSongBest passes.
     */
    public static void searchYtPlaylist(String pl_content, String pl_url, ApiCallback3 callback) {
        String ytPlaylist = NetRequestHelper.getBaseUrl() + "/yt_playlist/";
        org.xutils.http.RequestParams pl_params = new RequestParams(ytPlaylist);
        pl_params.addParameter("pl_content", pl_content);
        pl_params.addParameter("pl_url", pl_url);
        NetRequestHelper.requestPost(pl_params, callback, "search_song_best");
    }

    /**
     * Page of newly featured movies. stageflag is fixed at 2 here and, separately, in several
     * other listing and search methods, so changing it in one place leaves the others as they are.
     */
    public static void fetchMFeatureNew(int page, int pageSize, ApiCallback3 callback) {
        String tmfeaturePage = NetRequestHelper.getBaseUrl() + "/m_feature_new/";
        org.xutils.http.RequestParams mfeature_new_params = new RequestParams(tmfeaturePage);
        mfeature_new_params.addParameter("page", page);
        mfeature_new_params.addParameter("sp_src", "m_123,m_mflx");
        mfeature_new_params.addParameter("page_size", pageSize);
        mfeature_new_params.addParameter("stageflag", 2);
        NetRequestHelper.requestPost(mfeature_new_params, callback, "getNewPageMainInfo");
    }

    /**
     * Shares a movie link with detail_from fixed to release5, the same fixed value
     * submitTtLinkShare sends.
     */
    public static void shareMlink(String v_id, String v_link, String v_type, ApiCallback3 callback) {
        String mflxlinksUrl = NetRequestHelper.getBaseUrl() + "/mlink_share/";
        org.xutils.http.RequestParams link_share_params = new RequestParams(mflxlinksUrl);
        link_share_params.addParameter("mlink", v_id);
        link_share_params.addParameter("mid", v_link);
        link_share_params.addParameter("m_quality", v_type);
        link_share_params.addParameter("detail_from", "release5");
        NetRequestHelper.requestPost(link_share_params, callback, "mlink_share");
    }

    /**
     * Filtered movie listing. No filter is checked for emptiness, so an unused filter still goes
     * out under its key with whatever value the caller gave. The pubdata argument is sent under
     * the key pubdate.
     */
    public static void fetchMmainpageFilter(String orderby, String type, String genre, String pubdata, int page, int pagesize, ApiCallback3 callback) {
        String minfSingleUrl = NetRequestHelper.getBaseUrl() + "/mmainpage_filter/";
        org.xutils.http.RequestParams doSingle = new RequestParams(minfSingleUrl);
        doSingle.addParameter("orderby", orderby);
        doSingle.addParameter("type", type);
        doSingle.addParameter("genre", genre);
        doSingle.addParameter("pubdate", pubdata);
        doSingle.addParameter("page", page);
        doSingle.addParameter("page_size", pagesize);
        // sp_src and stageflag are fixed here and cannot be set by the caller.
        doSingle.addParameter("sp_src", "m_123,m_mflx,m_123,tv_mflx");
        doSingle.addParameter("stageflag", 2);
        NetRequestHelper.requestPost(doSingle, callback, "mmainpage_filter");
    }

    /**
     * Fetches the search page content with an empty form.
     */
    public static void fetchMsearchPage(ApiCallback3 callback) {
        String msearchInfoUrl = NetRequestHelper.getBaseUrl() + "/msearch_page/";
        org.xutils.http.RequestParams msearch_info_params = new RequestParams(msearchInfoUrl);
        NetRequestHelper.requestPost(msearch_info_params, callback, "msearch_page");
    }

    /**
     * One page of a movie list by mlist_id. fetchShowMlistMore and fetchShowMlistSp use sibling
     * endpoints with the same id and paging fields; the first of them also sends filter_no.
     */
    public static void fetchShowMlist(String mlistId, int nPage, int pageSize, ApiCallback3 callback) {
        String mlistUrl = NetRequestHelper.getBaseUrl() + "/show_mlist/";
        org.xutils.http.RequestParams mlistParams = new RequestParams(mlistUrl);
        mlistParams.addParameter("mlist_id", mlistId);
        mlistParams.addParameter("page", nPage);
        mlistParams.addParameter("page_size", pageSize);
        NetRequestHelper.requestPost(mlistParams, callback, "getNewPageMainInfo");
    }

    /**
     * TV-list counterpart of fetchShowMlist; fetchShowTtlistMore sends its id as tvlist_id, while
     * this method uses ttlist_id.
     */
    public static void fetchShowTtlist(String ttlist_id, int nPage, int pageSize, ApiCallback3 callback) {
        String ttlistUrl = NetRequestHelper.getBaseUrl() + "/show_ttlist/";
        org.xutils.http.RequestParams ttlistParams = new RequestParams(ttlistUrl);
        ttlistParams.addParameter("ttlist_id", ttlist_id);
        ttlistParams.addParameter("page", nPage);
        ttlistParams.addParameter("page_size", pageSize);
        NetRequestHelper.requestPost(ttlistParams, callback, "getNewPageMainInfo");
    }

    /**
     * Posts midStr as the single info field. The caller builds that string; nothing here formats
     * or checks it.
     */
    public static void shareMsrcLink(String midStr, ApiCallback3 callback) {
        String msrcLinkUrl = NetRequestHelper.getBaseUrl() + "/msrc_link/";
        org.xutils.http.RequestParams msrcLinkParams = new RequestParams(msrcLinkUrl);
        msrcLinkParams.addParameter("info", midStr);
        NetRequestHelper.requestPost(msrcLinkParams, callback, "getNewPageMainInfo");
    }

    /**
     * Fetches multi-language text with an empty form. It passes the content_strategy label, which
     * fetchContentStrategy also uses.
     */
    public static void fetchMultiLangText(ApiCallback3 callback) {
        String getContentUrl = NetRequestHelper.getBaseUrl() + "/multi_lang_text/";
        org.xutils.http.RequestParams contentParams = new RequestParams(getContentUrl);
        NetRequestHelper.requestPost(contentParams, callback, "content_strategy");
    }

    /**
     * TV detail by tvid without signature fields; fetchMyfTtdetailSigned is the signed form.
     */
    public static void fetchMyfTtdetail(String id, ApiCallback3 callback) {
        String requestUrl = NetRequestHelper.getBaseUrl() + "/myf_ttdetail/";
        org.xutils.http.RequestParams requestParams = new RequestParams(requestUrl);
        requestParams.addParameter("tvid", id);
        NetRequestHelper.requestPost(requestParams, callback, "myf_ttdetail");
    }

    /**
     * Same as fetchMyfTtdetail when sig is null or empty; otherwise unixtime and sig are added. As
     * in fetchMDetailSigned, only sig is tested.
     */
    public static void fetchMyfTtdetailSigned(String id, String unixtime, String sig, ApiCallback3 callback) {
        String requestUrl = NetRequestHelper.getBaseUrl() + "/myf_ttdetail/";
        org.xutils.http.RequestParams requestParams = new RequestParams(requestUrl);
        requestParams.addParameter("tvid", id);
        if (!TextUtils.isEmpty(sig)) {
            requestParams.addParameter("unixtime", unixtime);
            requestParams.addParameter("sig", sig);
        }

        NetRequestHelper.requestPost(requestParams, callback, "myf_ttdetail");
    }

    /**
     * TV detail from the v1 endpoint, keyed by tt_id; fetchTtDetail sends its id as season_id to
     * /tt_detail/ instead.
     */
    public static void fetchTtDetailV1(String ttId, ApiCallback3 callback) {
        String ttDetailURL = NetRequestHelper.getBaseUrl() + "/tt_detail_v1/";
        org.xutils.http.RequestParams ttDetailParams = new RequestParams(ttDetailURL);
        ttDetailParams.addParameter("tt_id", ttId);
        NetRequestHelper.requestPost(ttDetailParams, callback, "tt_detail_v1");
    }

    /**
     * One page of the TV main page; paging values are passed through unchecked.
     */
    public static void fetchMyfTtmainpage(int nPage, int pageSize, ApiCallback3 callback) {
        String homePageURl = NetRequestHelper.getBaseUrl() + "/myf_ttmainpage/";
        org.xutils.http.RequestParams homePage = new RequestParams(homePageURl);
        homePage.addParameter("page", nPage);
        homePage.addParameter("page_size", pageSize);
        NetRequestHelper.requestPost(homePage, callback, "myf_ttmainpage");
    }

    /**
     * Starts a password reset: the account string is sent as email, and app_id is read from the
     * APP_ID integer resource on every call rather than cached.
     */
    public static void requestPasswordReset(String accout, ApiCallback3 callback) {
        String url = NetRequestHelper.getBaseUrl() + "/forget_passwd/";
        RequestParams params = new RequestParams(url);
        params.addParameter("app_id",
                App.getAppContext().getResources().getInteger(R.integer.APP_ID));
        params.addParameter("email", accout);
        NetRequestHelper.requestPost(params, callback, "resetPassword");
    }

    /**
     * Movie and TV search for one page. No page_size field is sent, so the page size is not set by
     * this call, whereas searchUnion fixes it at 30.
     */
    public static void searchMtt(String keyword, int page, ApiCallback3 callback) {
        String ht = NetRequestHelper.getBaseUrl() + "/search_mtt_123/";
        org.xutils.http.RequestParams ht_params = new RequestParams(ht);
        ht_params.addParameter("keyword", keyword);
        ht_params.addParameter("page", page);
        ht_params.addParameter("sp_src", "m_123,m_mflx,m_123,tv_mflx");
        ht_params.addParameter("stageflag", 2);
        NetRequestHelper.requestPost(ht_params, callback, "search_mtt");
    }

    /**
     * Song search. The page argument comes before keyword here, the reverse of searchUnion and
     * searchMtt, so check the argument order when calling.
     */
    public static void searchSongBest(int nPage, String keyword, ApiCallback3 callback) {
        String url = NetRequestHelper.getBaseUrl() + "/search_song_best/";
        org.xutils.http.RequestParams params = new RequestParams(url);
        params.addParameter("page", nPage);
        params.addParameter("keyword", keyword);
        NetRequestHelper.requestPost(params, callback, "search_song_best");
    }

    /**
     * Combined search with page_size fixed at 30 and stageflag at 2. Example: keyword "star" and
     * nPage 2 post keyword=star, page=2, page_size=30, stageflag=2.
     */
    public static void searchUnion(String keyword, int nPage, ApiCallback3 callback) {
        String unionSearchUrl = NetRequestHelper.getBaseUrl() + "/search_union/";
        org.xutils.http.RequestParams union = new RequestParams(unionSearchUrl);
        union.addParameter("keyword", keyword);
        union.addParameter("page", nPage);
        union.addParameter("page_size", 30);
        union.addParameter("stageflag", 2);
        NetRequestHelper.requestPost(union, callback, "search_union");
    }

    /**
     * Sends a GET to the caller's full URL, not to the base URL, with no extra fields.
     * fetchTbSource instead posts the URL as a source field to the base server; both pass the
     * tbsource label.
     */
    public static void fetchTbSourceRaw(String url, ApiCallback3 callback) {
        RequestParams params = new RequestParams(url);
        NetRequestHelper.requestGet(params, callback, "tbsource");
    }

    /**
     * Titles for an actor by castid. It passes the show_cast_mlist label that fetchShowCastMlist
     * also uses, though the two endpoints differ.
     */
    public static void fetchShowActorMtvinfo(String actorId, ApiCallback3 callback) {
        String slistUrl = NetRequestHelper.getBaseUrl() + "/show_actor_mtvinfo/";
        org.xutils.http.RequestParams slistParams = new RequestParams(slistUrl);
        slistParams.addParameter("castid", actorId);
        NetRequestHelper.requestPost(slistParams, callback, "show_cast_mlist");
    }

    /**
     * Probes a URL inside a pool task and delivers the outcome through ThreadUtils.runOnMain.
     * Example: a null or empty result calls onFailed(-1, "connect fail"); a result of "ok" calls
     * onSuccess(0, "ok").
     */
    public static void fetchTextAsyncThenNotify(final String url, final ApiCallback3 callback) {
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                // result is final so that the inner runnable can capture it after the probe
                // returns.
                final String result = NetRequestHelper.testConnection(url);
                // The callback is called from a second runnable passed to runOnMain, not from the
                // pool task; fetchTextAsync leaves out this step.
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // TextUtils.isEmpty treats null and "" alike, so both count as a failure
                        // with code -1; any other text reports success with code 0.
                        if (TextUtils.isEmpty(result)) {
                            callback.onFailed(-1, "connect fail");
                        } else {
                            callback.onSuccess(0, result);
                        }
                    }
                });
            }
        });
    }

    /**
     * Movie list for a cast member by castid.
     */
    public static void fetchShowCastMlist(String castId, ApiCallback3 callback) {
        String clistUrl = NetRequestHelper.getBaseUrl() + "/show_cast_mlist/";
        org.xutils.http.RequestParams clistParams = new RequestParams(clistUrl);
        clistParams.addParameter("castid", castId);
        NetRequestHelper.requestPost(clistParams, callback, "show_cast_mlist");
    }

    /**
     * Same probe and outcome rules as fetchTextAsyncThenNotify, but the callback runs directly
     * inside the pool task. Callers that need another thread for their follow-up have to post to
     * it themselves.
     */
    public static void fetchTextAsync(final String url, final ApiCallback3 callback) {
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                String result = NetRequestHelper.testConnection(url);
                // A null or empty probe result gives onFailed(-1, "connect fail"); any text is
                // passed to onSuccess with code 0.
                if (TextUtils.isEmpty(result)) {
                    callback.onFailed(-1, "connect fail");
                } else {
                    callback.onSuccess(0, result);
                }
            }
        });
    }

    /**
     * Lists a user's favourite radios by uid.
     */
    public static void fetchShowFavRadioList(String uid,
                                             ApiCallback3 callback) {
        String getURL = NetRequestHelper.getBaseUrl() + "/show_fav_radio_list/";
        RequestParams params = new RequestParams(getURL);
        params.addParameter("uid", uid);
        NetRequestHelper.requestPost(params, callback, "getNewPageMainInfo");
    }

    /**
     * Sends a feedback report. content is a fixed text whatever type is, so only fb_type, yid,
     * msource and cclang vary from call to call; subject is sent as yid.
     */
    public static void submitUserFeedback(int type, String subject, int source, String language, ApiCallback3 callback) {
        String feedbackURL = NetRequestHelper.getBaseUrl() + "/commit_user_feedback_new/";
        org.xutils.http.RequestParams feedback = new RequestParams(feedbackURL);
        feedback.addParameter("fb_type", type);
        feedback.addParameter("yid", subject);
        feedback.addParameter("content", "Report subtitle time error");
        feedback.addParameter("msource", source);
        feedback.addParameter("cclang", language);
        // securitypatch carries the stored IDFA preference, or an empty string when nothing was
        // saved under that key.
        feedback.addParameter("securitypatch", PrefUtils.getString(App.getAppContext(), "IDFA", ""));
        NetRequestHelper.requestPost(feedback, callback, "commit_user_feedback_new");
    }


    /**
     * Further page of a movie list with a filter_no selector. The paging arguments come before
     * mlistId here, unlike fetchShowMlist.
     */
    public static void fetchShowMlistMore(int nPage, int pageSize, String mlistId, int filterNo, ApiCallback3 callback) {
        String mlistUrl = NetRequestHelper.getBaseUrl() + "/show_mlist_more/";
        org.xutils.http.RequestParams mlistParams = new RequestParams(mlistUrl);
        mlistParams.addParameter("page", nPage);
        mlistParams.addParameter("page_size", pageSize);
        mlistParams.addParameter("mlist_id", mlistId);
        mlistParams.addParameter("filter_no", filterNo);
        NetRequestHelper.requestPost(mlistParams, callback, "show_mlist_more");
    }

    /**
     * Fetches the content strategy with an empty form.
     */
    public static void fetchContentStrategy(ApiCallback3 callback) {
        String getContentStrategyUrl = NetRequestHelper.getBaseUrl() + "/content_strategy/";
        org.xutils.http.RequestParams contentParams = new RequestParams(getContentStrategyUrl);
        NetRequestHelper.requestPost(contentParams, callback, "content_strategy");
    }

    /**
     * One page of a special movie list by mlist_id.
     */
    public static void fetchShowMlistSp(String mlistId, int page, int pageSize, ApiCallback3 callback) {
        String mlistUrl = NetRequestHelper.getBaseUrl() + "/show_mlist_sp/";
        org.xutils.http.RequestParams mlistParams = new RequestParams(mlistUrl);
        mlistParams.addParameter("mlist_id", mlistId);
        mlistParams.addParameter("page", page);
        mlistParams.addParameter("page_size", pageSize);
        NetRequestHelper.requestPost(mlistParams, callback, "show_mlist_sp");
    }

    /**
     * Downloads url to path through NetRequestHelper.downloadFile. No base URL is prepended, and
     * results go to the FileCallback rather than an ApiCallback3.
     */
    public static void downloadFile(String url, String path, FileCallback callback) {
        RequestParams params = new RequestParams(url);
        NetRequestHelper.downloadFile(params, path, callback);
    }

    /**
     * One page of a star list. starIds is sent as slist_id exactly as given, so joining several
     * ids into one string is up to the caller.
     */
    public static void fetchShowStarList(String starIds, int page, int pageSize, ApiCallback3 callback) {
        String slistUrl = NetRequestHelper.getBaseUrl() + "/show_star_list/";
        org.xutils.http.RequestParams slistParams = new RequestParams(slistUrl);
        slistParams.addParameter("slist_id", starIds);
        slistParams.addParameter("page", page);
        slistParams.addParameter("page_size", pageSize);
        NetRequestHelper.requestPost(slistParams, callback, "show_star_list");
    }

    /**
     * Ad strategy request with app_id taken from the APP_ID resource. It passes the
     * getAdTimeTimesInfo label, which substituteYd and continueYd also use.
     */
    public static void fetchAdStrategy(ApiCallback3 callback) {
        String adVerUrl = NetRequestHelper.getBaseUrl() + "/ad_strategy/";
        RequestParams adVerParams = new RequestParams(adVerUrl);
        adVerParams.addParameter("app_id",
                App.getAppContext().getResources().getInteger(R.integer.APP_ID));
        NetRequestHelper.requestPost(adVerParams, callback, "getAdTimeTimesInfo");
    }

    /**
     * Further page of a star list, with the same paging and filter_no layout as
     * fetchShowMlistMore.
     */
    public static void fetchShowStarListMore(int page, int pageSize, String slistId, int filterNo, ApiCallback3 callback) {
        String slistUrl = NetRequestHelper.getBaseUrl() + "/show_star_list_more/";
        org.xutils.http.RequestParams slistParams = new RequestParams(slistUrl);
        slistParams.addParameter("page", page);
        slistParams.addParameter("page_size", pageSize);
        slistParams.addParameter("slist_id", slistId);
        slistParams.addParameter("filter_no", filterNo);
        NetRequestHelper.requestPost(slistParams, callback, "show_star_list_more");
    }

    /**
     * Main-page content request that carries device context read at call time: time zone, channel,
     * brand, model, device type, SIM presence, network type and package name.
     */
    public static void fetchMaininfoContent(ApiCallback3 callback) {
        String clickInfoRevoURl = NetRequestHelper.getBaseUrl() + "/maininfo_content/";
        org.xutils.http.RequestParams params = new RequestParams(clickInfoRevoURl);
        // Prefixing "" turns whatever getTimeZone returns into its string form before it is added.
        params.addParameter("timezone", "" + ScreenUtils.getTimeZone());
        params.addParameter("channel", AppUtils.getChannelName());
        params.addParameter("brand", ScreenUtils.getBrand());
        params.addParameter("model", ScreenUtils.getModel());
        params.addParameter("device_type",
                ScreenUtils.getDeviceType(App.getAppContext()));
        // SIM presence is encoded as the strings "1" or "0" rather than a boolean.
        params.addParameter("simcard", ScreenUtils.hasSimCard() ? "1" : "0");
        params.addParameter("net", ClipboardHelper.getNetworkType());
        params.addParameter("apk_name", "" + App.getInstance().getPackageName());
        NetRequestHelper.requestPost(params, callback, "getNewPageMainInfo");
    }

    /**
     * Further page of a TV list. The id goes out as tvlist_id, not ttlist_id as in
     * fetchShowTtlist.
     */
    public static void fetchShowTtlistMore(int nPage, int pageSize, String tvListId, int filterNo, ApiCallback3 callback) {
        String ttlistUrl = NetRequestHelper.getBaseUrl() + "/show_ttlist_more/";
        org.xutils.http.RequestParams ttlistParams = new RequestParams(ttlistUrl);
        ttlistParams.addParameter("page", nPage);
        ttlistParams.addParameter("page_size", pageSize);
        ttlistParams.addParameter("tvlist_id", tvListId);
        ttlistParams.addParameter("filter_no", filterNo);
        NetRequestHelper.requestPost(ttlistParams, callback, "show_ttlist_more");
    }

    /**
     * Genres for the new main page, always page 1 with 20 items. It sends the same prefer,
     * installTime_server and appid fields as fetchMaininfoNewpageConfigurable.
     */
    public static void fetchMaininfoNewpageGenres(ApiCallback3 callback) {
        String newpageGenresUrl = NetRequestHelper.getBaseUrl() + "/maininfo_newpage_genres/";
        org.xutils.http.RequestParams newpageGParams = new RequestParams(newpageGenresUrl);
        // prefer is the cached INTEREST_CHOOSE value, or "en" when the cache holds none.
        newpageGParams.addParameter("prefer", CacheUtils.getCache(App.getInstance().getApplicationContext(), "INTEREST_CHOOSE", "en"));
        newpageGParams.addParameter("installTime_server", ScreenUtils.getInstallTime());
        newpageGParams.addParameter("appid",
                App.getAppContext().getResources().getInteger(R.integer.APP_ID));
        newpageGParams.addParameter("page", 1);
        newpageGParams.addParameter("page_size", 20);
        NetRequestHelper.requestPost(newpageGParams, callback, "maininfo_newpage_genres");
    }

    /**
     * Uploads the user's favourite radio list as one string under radio_list; the caller does the
     * formatting.
     */
    public static void syncFavRadio(String uid, String radioList, ApiCallback3 callback) {
        String url = NetRequestHelper.getBaseUrl() + "/sync_fav_radio/";
        org.xutils.http.RequestParams params = new RequestParams(url);
        params.addParameter("uid", uid);
        params.addParameter("radio_list", radioList);
        NetRequestHelper.requestPost(params, callback, "getNewPageMainInfo");
    }



    /**
     * Generic module listing whose endpoint path is the cat argument itself. Example: cat "hot",
     * key "", page 1, pageSize 10 posts page=1 and page_size=10 to base + "/hot/" with the label
     * getModuleLevelDetail--hot. cat is joined in as is, so a value that contains a slash changes
     * the path.
     */
    public static void fetchModuleLevelDetail(String cat, String key, int page, int pageSize, ApiCallback3 callback) {
        String url = NetRequestHelper.getBaseUrl() + "/" + cat + "/";
        org.xutils.http.RequestParams params = new RequestParams(url);
        // modulekey is left out entirely when key is null or empty, rather than sent blank.
        if (!TextUtils.isEmpty(key)) {
            params.addParameter("modulekey", key);
        }
        params.addParameter("page", page);
        params.addParameter("page_size", pageSize);
        NetRequestHelper.requestPost(params, callback, "getModuleLevelDetail--" + cat);
    }

    /**
     * Fetches take-part info, always sending share_desc as an empty string.
     */
    public static void fetchTakePartInfo(ApiCallback3 callback) {
        String tpiURL = NetRequestHelper.getBaseUrl() + "/take_part_info/";
        org.xutils.http.RequestParams tpi = new RequestParams(tpiURL);
        tpi.addParameter("share_desc", "");
        NetRequestHelper.requestPost(tpi, callback, "take_part_info");
    }

    /**
     * Pulls the user's saved download list by uid; syncMydlInfo is the upload side.
     */
    public static void fetchPullMydlInfo(String uid, ApiCallback3 callback) {
        String pullMydlUrl = NetRequestHelper.getBaseUrl() + "/pull_mydl_info/";
        org.xutils.http.RequestParams mydlParams = new RequestParams(pullMydlUrl);
        mydlParams.addParameter("uid", uid);
        NetRequestHelper.requestPost(mydlParams, callback, "getMydlInfo");
    }

    /**
     * Posts the caller's URL as the source field to the base server's tbsource endpoint.
     */
    public static void fetchTbSource(String url, ApiCallback3 callback) {
        String tbUrl = NetRequestHelper.getBaseUrl() + "/tbsource/";
        RequestParams params = new RequestParams(tbUrl);
        params.addParameter("source", url);
        NetRequestHelper.requestPost(params, callback, "tbsource");
    }


    /**
     * Configurable main-page listing. It has the same prefer, installTime_server and appid fields
     * as fetchMaininfoNewpageGenres, plus stageflag 2 and paging set by the caller.
     */
    public static void fetchMaininfoNewpageConfigurable(int page, int pageSize, ApiCallback3 callback) {
        String listInfoUrl = NetRequestHelper.getBaseUrl() + "/maininfo_newpage_configurable/";
        RequestParams listInfoPrams = new RequestParams(listInfoUrl);
        listInfoPrams.addParameter("prefer", CacheUtils.getCache(App.getInstance().getApplicationContext(), "INTEREST_CHOOSE", "en"));
        listInfoPrams.addParameter("installTime_server", ScreenUtils.getInstallTime());
        listInfoPrams.addParameter("appid",
                App.getAppContext().getResources().getInteger(R.integer.APP_ID));
        listInfoPrams.addParameter("page", page);
        listInfoPrams.addParameter("stageflag", 2);
        listInfoPrams.addParameter("page_size", pageSize);
        NetRequestHelper.requestPost(listInfoPrams, callback, "getNewPageMainInfo");
    }


    /**
     * Login or sign-up in one request. type is posted as given, and the account fields,
     * third-party ids and device details travel together. The push registration id, IDFA and
     * DOWNLOAD_Resolution preferences are read at call time and default to empty strings when
     * unset; ispub is fixed at 1.
     */
    public static void loginOrSignUp(int type, String message, String uid,
                                     int spType, String idFacebook, String uid_facebook, String yaarUid,
                                     ApiCallback3 callback) {
        String accountURL = NetRequestHelper.getBaseUrl() + "/login_signup/";
        org.xutils.http.RequestParams account = new RequestParams(accountURL);
        account.addParameter("type", type);
        account.addParameter("email", message);
        account.addParameter("passwd", uid);
        account.addParameter("appid",
                App.getAppContext().getResources().getInteger(R.integer.APP_ID));
        account.addParameter("ispub", 1);
        // reg_id reads its preference through AppContext.getContext(), while the other preference
        // reads here use App.getAppContext().
        account.addParameter("reg_id",
                PrefUtils.getString(AppContext.getContext(), "JPUSH_REGID", ""));
        account.addParameter("idfa",
                PrefUtils.getString(App.getAppContext(), "IDFA", ""));
        account.addParameter("model", ScreenUtils.getModel());
        account.addParameter("brand", ScreenUtils.getBrand());
        account.addParameter("bsins",
                PrefUtils.getString(App.getAppContext(), "DOWNLOAD_Resolution", ""));
        account.addParameter("dd", PrefUtils.getString(App.getAppContext(), "DOWNLOAD_Resolution", ""));
        // The third-party fields are posted as given, with no check for null or empty values.
        account.addParameter("thridparty_g", spType);
        account.addParameter("tp_tpid", idFacebook);
        account.addParameter("tp_face", uid_facebook);
        account.addParameter("tp_name", yaarUid);
        NetRequestHelper.requestPost(account, callback, "toLoginSignUp");
    }

    /**
     * Radio country list with an empty form.
     */
    public static void fetchRadioCountry(ApiCallback3 callback) {
        String radioCountryURl = NetRequestHelper.getBaseUrl() + "/radio_country/";
        org.xutils.http.RequestParams radioCountry = new RequestParams(radioCountryURl);
        NetRequestHelper.requestPost(radioCountry, callback, "getNewPageMainInfo");
    }

    /**
     * Uploads the download list. JsonUtils.listToJson serializes the whole list into the single
     * dl_list field, next to uid.
     */
    public static void syncMydlInfo(String uid, List<VideoFileInfo> downs, ApiCallback3 callback) {
        String syncURL = NetRequestHelper.getBaseUrl() + "/sync_mydl_info/";
        org.xutils.http.RequestParams sync = new RequestParams(syncURL);
        sync.addParameter("dl_list", JsonUtils.listToJson(downs));
        sync.addParameter("uid", uid);
        NetRequestHelper.requestPost(sync, callback, "toSyncMydlInfo");
    }

    /**
     * Radio listing by genre and country. genres is an int sent as type, and topic is sent as
     * sel_country.
     */
    public static void fetchRadioGenresTopic(int genres, String topic, ApiCallback3 callback) {
        String url = NetRequestHelper.getBaseUrl() + "/radio_genres_topic/";
        org.xutils.http.RequestParams params = new RequestParams(url);
        params.addParameter("type", genres);
        params.addParameter("sel_country", topic);
        NetRequestHelper.requestPost(params, callback, "getNewPageMainInfo");
    }


    /**
     * Pushes all playlist state to the cloud in one request. Nine string fields are passed through
     * unchanged, so the caller must serialize every list and its info before calling.
     */
    public static void syncPlaylistDataToCloud(String uid, String favSongPl, String ownCreatePl, String favPlaylist,
                                               String favyplaylist, String favychannel, String favSongPlInfo, String ownCreatePlInfo,
                                               String favPlaylistInfo, ApiCallback3 callback) {
        String url = NetRequestHelper.getBaseUrl() + "/sync_playlist_data_2_cloud/";
        org.xutils.http.RequestParams params = new RequestParams(url);
        params.addParameter("uid", uid);
        params.addParameter("fav_song_pl", favSongPl);
        params.addParameter("own_create_pl", ownCreatePl);
        params.addParameter("fav_playlist", favPlaylist);
        params.addParameter("favyplaylist", favyplaylist);
        params.addParameter("favychannel", favychannel);
        params.addParameter("fav_song_pl_info", favSongPlInfo);
        params.addParameter("own_create_pl_info", ownCreatePlInfo);
        params.addParameter("fav_playlist_info", favPlaylistInfo);
        NetRequestHelper.requestPost(params, callback, "toSyncPlaylistData");
    }

    /**
     * Radio icons for the main page, filtered by sel_country.
     */
    public static void fetchRadioIconMainpage(String topic, ApiCallback3 callback) {
        String url = NetRequestHelper.getBaseUrl() + "/radio_icon_mainpage/";
        org.xutils.http.RequestParams params = new RequestParams(url);
        params.addParameter("sel_country", topic);
        NetRequestHelper.requestPost(params, callback, "getNewPageMainInfo");
    }

    /**
     * Uploads recently played items as JSON in recently_played_info; fetchRecentlyPlayed pulls
     * them back by uid.
     */
    public static void syncRecentlyPlayed(String uid, List<PlayHistoryItem> recentList, ApiCallback3 callback) {
        String syncRPlayedUrl = NetRequestHelper.getBaseUrl() + "/sync_recently_played/";
        org.xutils.http.RequestParams recenlyParams = new RequestParams(syncRPlayedUrl);
        recenlyParams.addParameter("uid", uid);
        recenlyParams.addParameter("recently_played_info", JsonUtils.listToJson(recentList));
        NetRequestHelper.requestPost(recenlyParams, callback, "toSyncRecentlyPlayedInfo");
    }

    /**
     * One page of a radio playlist. type is a String here, while fetchRadioGenresTopic sends type
     * as an int.
     */
    public static void fetchRadioPlaylist(int nPage, int pageSize, String type, String radioId, String topic, ApiCallback3 callback) {

        String url = NetRequestHelper.getBaseUrl() + "/radio_playlist/";
        org.xutils.http.RequestParams params = new RequestParams(url);
        params.addParameter("type", type);
        params.addParameter("radio_id", radioId);
        params.addParameter("sel_country", topic);
        params.addParameter("page", nPage);
        params.addParameter("page_size", pageSize);
        NetRequestHelper.requestPost(params, callback, "getNewPageMainInfo");
    }

    /**
     * Adds a playlist to a user's collections by uid and pl_id.
     */
    public static void addUserCollection(String uid, String plId, ApiCallback3 callback) {
        String addColusrl = NetRequestHelper.getBaseUrl() + "/user_add_collections/";
        org.xutils.http.RequestParams colParams = new RequestParams(addColusrl);
        colParams.addParameter("uid", uid);
        colParams.addParameter("pl_id", plId);
        NetRequestHelper.requestPost(colParams, callback, "toUserAddCollections");
    }

    /**
     * Pulls a user's recently played list by uid.
     */
    public static void fetchRecentlyPlayed(String uid, ApiCallback3 callback) {
        String rUrl = NetRequestHelper.getBaseUrl() + "/pull_recently_played/";
        org.xutils.http.RequestParams params = new RequestParams(rUrl);
        params.addParameter("uid", uid);
        NetRequestHelper.requestPost(params, callback, "getRecentlyPlayedInfo");
    }

    /**
     * Adds a song to a playlist; the form sent holds uid, yid and pl_id.
     */
    public static void addSongToCollections(String uid, String noInUse, String yid, String plId, String listId, String yScid, String createId, ApiCallback3 callback) {
        String addFav = NetRequestHelper.getBaseUrl() + "/user_add_song_to_collections/";
        org.xutils.http.RequestParams colParams = new RequestParams(addFav);
        colParams.addParameter("uid", uid);
        colParams.addParameter("yid", yid);
        colParams.addParameter("pl_id", plId);
        NetRequestHelper.requestPost(colParams, callback, "toUserAddSongToCollections");
    }

    /**
     * Recommendation page with the same prefer, installTime_server and appid fields as the
     * configurable main page, plus paging from the caller.
     */
    public static void fetchRecommandShowDetail(int page, int pageSize, ApiCallback3 callback) {
        String url = NetRequestHelper.getBaseUrl() + "/recommand_show_detail/";
        org.xutils.http.RequestParams params = new RequestParams(url);
        params.addParameter("prefer",
                CacheUtils.getCache(App.getInstance().getApplicationContext(), "INTEREST_CHOOSE", "en"));
        params.addParameter("installTime_server", ScreenUtils.getInstallTime());
        params.addParameter("appid",
                App.getAppContext().getResources().getInteger(R.integer.APP_ID));
        params.addParameter("page", page);
        params.addParameter("page_size", pageSize);
        NetRequestHelper.requestPost(params, callback, "getRecommandInfo");
    }

    /**
     * Creates a playlist for uid; plName is sent unchanged as pl_name.
     */
    public static void createPlaylist(String uid, String plName, ApiCallback3 callback) {
        String url = NetRequestHelper.getBaseUrl() + "/user_create_playlist/";
        org.xutils.http.RequestParams createParams = new RequestParams(url);
        createParams.addParameter("uid", uid);
        createParams.addParameter("pl_name", plName);
        NetRequestHelper.requestPost(createParams, callback, "toUserCreatePlaylist");
    }

    /**
     * One page of radio search results, limited by sel_country.
     */
    public static void searchRadio(String keyword, int page, int pageSize, String topic, ApiCallback3 callback) {
        String port = NetRequestHelper.getBaseUrl() + "/search_radio/";
        org.xutils.http.RequestParams params = new RequestParams(port);
        params.addParameter("keyword", keyword);
        params.addParameter("page", page);
        params.addParameter("page_size", pageSize);
        params.addParameter("sel_country", topic);
        NetRequestHelper.requestPost(params, callback, "getNewPageMainInfo");
    }

    /**
     * Removes a playlist from collections. deletePlaylist posts the same form to the same endpoint
     * and differs only in its label.
     */
    public static void deleteCollection(String uid, String plId, ApiCallback3 callback) {
        String delColusrl = NetRequestHelper.getBaseUrl() + "/user_del_collections/";
        org.xutils.http.RequestParams colParams = new RequestParams(delColusrl);
        colParams.addParameter("uid", uid);
        colParams.addParameter("pl_id", plId);
        NetRequestHelper.requestPost(colParams, callback, "toUserDelCollections");
    }

    /**
     * Returns without calling the callback when id is null or empty, so a caller waiting on the
     * callback gets no answer in that case; otherwise it posts id to /showplaylist/.
     */
    public static void fetchShowPlaylist(String id, ApiCallback3 callback) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        String url = NetRequestHelper.getBaseUrl() + "/showplaylist/";
        org.xutils.http.RequestParams params = new RequestParams(url);
        params.addParameter("id", id);
        NetRequestHelper.requestPost(params, callback, "getSongPlayListInfo");
    }

    /**
     * Removes a song from a playlist; the form holds uid, pl_id and song_id.
     */
    public static void deletePlaylistSong(String uid, String plId, String songId, String listIndx, ApiCallback3 callback) {
        String delColusrl = NetRequestHelper.getBaseUrl() + "/user_del_playlist_song/";
        org.xutils.http.RequestParams colParams = new RequestParams(delColusrl);
        colParams.addParameter("uid", uid);
        colParams.addParameter("pl_id", plId);
        colParams.addParameter("song_id", songId);
        NetRequestHelper.requestPost(colParams, callback, "toUserDelPlaylistSong");
    }

    /**
     * Each list element becomes its own numbered field. Example: data ["a", "b"] adds data_0=a and
     * data_1=b, then yid and f_type. An empty list adds no data_ fields; a null list throws
     * NullPointerException at data.size() before any request is sent.
     */
    public static void substituteYd(String yid, List<String> data, int fType, ApiCallback3 callback) {
        String ydSubstitutionURL = NetRequestHelper.getBaseUrl() + "/yd_substitution/";
        org.xutils.http.RequestParams substitutionParams = new RequestParams(ydSubstitutionURL);
        for (int i = 0; i < data.size(); i++) {
            String aData = data.get(i);
            substitutionParams.addParameter("data_" + i, aData);
        }
        substitutionParams.addParameter("yid", yid);
        substitutionParams.addParameter("f_type", fType);
        NetRequestHelper.requestPost(substitutionParams, callback, "getAdTimeTimesInfo");
    }

    /**
     * Deletes a user's playlist by uid and pl_id on the collections delete endpoint.
     */
    public static void deletePlaylist(String uid, String plId, ApiCallback3 callback) {
        String delColusrl = NetRequestHelper.getBaseUrl() + "/user_del_collections/";
        org.xutils.http.RequestParams colParams = new RequestParams(delColusrl);
        colParams.addParameter("uid", uid);
        colParams.addParameter("pl_id", plId);
        NetRequestHelper.requestPost(colParams, callback, "toUserDeletePlaylist");
    }

    /**
     * Continuation request with the same numbered data_ fields as substituteYd, but sparams in
     * place of f_type; empty and null lists behave the same way.
     */
    public static void continueYd(String yid, List<String> data, String sparams, ApiCallback3 callback) {
        String substitutionNewURL = NetRequestHelper.getBaseUrl() + "/yd_continue/";
        org.xutils.http.RequestParams substitutionParams = new RequestParams(substitutionNewURL);
        for (int i = 0; i < data.size(); i++) {
            String aData = data.get(i);
            substitutionParams.addParameter("data_" + i, aData);
        }
        substitutionParams.addParameter("sparams", sparams);
        substitutionParams.addParameter("yid", yid);
        NetRequestHelper.requestPost(substitutionParams, callback, "getAdTimeTimesInfo");
    }

    /**
     * Sets a song's favourite state; fav_flag is sent as given, along with uid and yid.
     */
    public static void songFavOperation(String uid, int fav_flag, String noInUse, String yid, String plId, String noInUse2, String yScid, ApiCallback3 callback) {
        String addFavOper = NetRequestHelper.getBaseUrl() + "/user_song_fav_operation/";
        org.xutils.http.RequestParams favParams = new RequestParams(addFavOper);
        favParams.addParameter("uid", uid);
        favParams.addParameter("fav_flag", fav_flag);
        favParams.addParameter("yid", yid);
        NetRequestHelper.requestPost(favParams, callback, "toUserSongFavOperation");
    }


    /**
     * Pulls a user's account info by uid.
     */
    public static void fetchUserInfo(String uid, ApiCallback3 callback) {
        String pullUserInfoUrl = NetRequestHelper.getBaseUrl() + "/pull_user_info/";
        org.xutils.http.RequestParams userInfoParams = new RequestParams(pullUserInfoUrl);
        userInfoParams.addParameter("uid", uid);
        NetRequestHelper.requestPost(userInfoParams, callback, "getUserInfo");
    }

    /**
     * Renames a playlist: uid and pl_id select it, and pl_name is the new name.
     */
    public static void updatePlaylist(String uid, String plId, String plName, ApiCallback3 callback) {
        String saveRenamed = NetRequestHelper.getBaseUrl() + "/user_update_playlist/";
        org.xutils.http.RequestParams renameParams = new RequestParams(saveRenamed);
        renameParams.addParameter("uid", uid);
        renameParams.addParameter("pl_id", plId);
        renameParams.addParameter("pl_name", plName);
        NetRequestHelper.requestPost(renameParams, callback, "toUserUpdatePlaylist");
    }

    /**
     * Pulls the playlists of a user's account by uid.
     */
    public static void fetchUserPlaylist(String uid, ApiCallback3 callback) {
        String pullPlayListINfoUrl = NetRequestHelper.getBaseUrl() + "/user_account_playlist/";
        org.xutils.http.RequestParams playlistInPrams = new RequestParams(pullPlayListINfoUrl);
        playlistInPrams.addParameter("uid", uid);
        NetRequestHelper.requestPost(playlistInPrams, callback, "getUserPlaylistInfo");
    }

    /**
     * One page of trailers; paging values are passed through unchecked.
     */
    public static void fetchTrailer(int page, int pageSize, ApiCallback3 callback) {
        String trailerURL = NetRequestHelper.getBaseUrl() + "/trailer/";
        org.xutils.http.RequestParams trailerParams = new RequestParams(trailerURL);
        trailerParams.addParameter("page", page);
        trailerParams.addParameter("page_size", pageSize);
        NetRequestHelper.requestPost(trailerParams, callback, "trailer");
    }

    /**
     * Asks whether a radio is a favourite, using the same uid and radioid fields as addFavRadio.
     */
    public static void isFavRadio(String uuid, String rid, ApiCallback3 callback) {
        String isFavRadioUrl = NetRequestHelper.getBaseUrl() + "/is_fav_radio/";
        org.xutils.http.RequestParams isFavRadioParams = new RequestParams(isFavRadioUrl);
        isFavRadioParams.addParameter("uid", uuid);
        isFavRadioParams.addParameter("radioid", rid);
        NetRequestHelper.requestPost(isFavRadioParams, callback, "getNewPageMainInfo");
    }

    /**
     * Sends ttId under the season_id key to /tt_detail/; fetchTtDetailV1 sends it as tt_id to the
     * v1 endpoint.
     */
    public static void fetchTtDetail(String ttId, ApiCallback3 callback) {
        String trailerURL = NetRequestHelper.getBaseUrl() + "/tt_detail/";
        org.xutils.http.RequestParams tvShowParams = new RequestParams(trailerURL);
        tvShowParams.addParameter("season_id", ttId);
        NetRequestHelper.requestPost(tvShowParams, callback, "tt_detail");
    }

    /**
     * Checks for updates to the user's followed titles; the caller passes the whole list as one
     * favttids string.
     */
    public static void isMyTtUpdate(String playlist, ApiCallback3 callback) {
        String updateURL = NetRequestHelper.getBaseUrl() + "/is_my_tt_update/";
        org.xutils.http.RequestParams update = new RequestParams(updateURL);
        update.addParameter("favttids", playlist);
        NetRequestHelper.requestPost(update, callback, "is_my_tt_update");
    }

    /**
     * Feature listing with the movie source keys in sp_src and stageflag 2, passed under the
     * tv_home_feature_date_info label.
     */
    public static void fetchTFeatureDate(int pages, int page_size, ApiCallback3 callback) {
        String tFeature = NetRequestHelper.getBaseUrl() + "/t_feature/";
        org.xutils.http.RequestParams feature_params = new RequestParams(tFeature);
        feature_params.addParameter("page", pages);
        feature_params.addParameter("page_size", page_size);
        feature_params.addParameter("sp_src", "m_123,m_mflx");
        feature_params.addParameter("stageflag", 2);
        NetRequestHelper.requestPost(feature_params, callback, "tv_home_feature_date_info");
    }

    /**
     * Shares a link: v_id, v_link and v_type go out as yid, link and type, with type as an int.
     */
    public static void submitLinkShare(String v_id, String v_link, int v_type, ApiCallback3 callback) {
        String mlinkNewUrl = NetRequestHelper.getBaseUrl() + "/link_share/";
        org.xutils.http.RequestParams mlink_newlink_params = new RequestParams(mlinkNewUrl);
        mlink_newlink_params.addParameter("yid", v_id);
        mlink_newlink_params.addParameter("link", v_link);
        mlink_newlink_params.addParameter("type", v_type);
        NetRequestHelper.requestPost(mlink_newlink_params, callback, "link_share");
    }

    /**
     * TV link share with api_ver fixed at 1, as in fetchTtOwnLink, and detail_from fixed to
     * release5, as in shareMlink.
     */
    public static void submitTtLinkShare(String v_id, String v_link, String v_type, ApiCallback3 callback) {
        String tt_link_share = NetRequestHelper.getBaseUrl() + "/tt_link_share/";
        org.xutils.http.RequestParams tt_link_share_params = new RequestParams(tt_link_share);
        tt_link_share_params.addParameter("tt_link", v_id);
        tt_link_share_params.addParameter("tt_id", v_link);
        tt_link_share_params.addParameter("api_ver", 1);
        tt_link_share_params.addParameter("tt_quality", v_type);
        tt_link_share_params.addParameter("detail_from", "release5");
        NetRequestHelper.requestPost(tt_link_share_params, callback, "tt_link_share");
    }
}
