/*
 * Defines the event-name strings the app reports for show counts, click counts and durations. Each
 * name is one shared prefix, read from a string resource, with a fixed suffix appended. All fields
 * are static and are computed once, in declaration order, when the class is initialized, so every
 * key carries whatever prefix was read at that moment. Per the trailing comments, _sh keys mostly
 * count a screen or popup being shown and _cl keys count clicks on it, often told apart by a
 * label.
 */
package com.galbefen.movcy.util;

import com.galbefen.movcy.R;

/**
 * Holds no instance state; callers read the public static fields directly. Because each key is
 * built at run time from basePrefix, none is a compile-time constant, so the keys cannot serve as
 * case labels in a switch and are not inlined into other classes.
 */
public class EventKeys {
	/**
	 * Read once from R.string.base_prefix when the class initializes. It is the only non-final
	 * field, but assigning it later changes nothing below, since every key has already been
	 * concatenated from the value it held then. It must stay declared above the keys: a static
	 * initializer that names it before its declaration is an illegal forward reference and will
	 * not compile.
	 */
	public static String basePrefix = AppContext.getString(R.string.base_prefix);
	
	/**
	 * Each key is basePrefix followed by a lowercase, underscore-joined suffix, so homeSh is the
	 * prefix plus _home_sh. Editing a suffix renames the event, and data sent under the old name
	 * will not merge with data under the new one.
	 */
	public static final String homeSh = basePrefix+"_home_sh";//主页展示次数
	public static final String homeRequest = basePrefix+"_home_request";//主页内容加载耗时
	public static final String homeCl = basePrefix+"_home_cl";//主页点击次数，label区分
	
	public static final String serverLength = basePrefix+"_server_length";//Server页面停留时长，label区分
	
	public static final String playlistSh = basePrefix+"_playlist_sh";//延展推荐播放器内容show，label区分，平台
	public static final String playlistCl = basePrefix+"_playlist_cl";//延展推荐播放器内容click，label区分，平台
	
	public static final String songMoreSh = basePrefix+"_song_more_sh";//点击歌曲"三个点"弹出窗体show
	public static final String songMoreCl = basePrefix+"_song_more_cl";//点击歌曲"三个点"弹出窗体item点击，label区分item，平台
	
	public static final String addtoSh = basePrefix+"_addto_sh";//添加到播放列表窗体show
	public static final String addtoCl = basePrefix+"_addto_cl";//添加到播放列表窗体点击，label区分播放列表
	
	public static final String createnewSh = basePrefix+"_createnew_sh";//创建新播放列表窗体show
	public static final String createnewCl = basePrefix+"_createnew_cl";//创建播放列表弹窗内容确认点击，label区分结果，成功或者失败
	
	/**
	 * The setting, signout, shareapp and about keys each pair a show count with a click count
	 * whose label, per the comments, names the item, so the item goes in the label and not in the
	 * event name.
	 */
	public static final String settingSh = basePrefix+"_setting_sh";//设置页面展示次数
	public static final String settingCl = basePrefix+"_setting_cl";//设置页面内容点击，label区分item
	
	public static final String signoutSh = basePrefix+"_signout_sh";//登出页面展示次数
	public static final String signoutCl = basePrefix+"_signout_cl";//登出页面点击，label区分item
	
	public static final String shareappSh = basePrefix+"_shareapp_sh";//分享应用弹窗show次数
	public static final String shareappCl = basePrefix+"_shareapp_cl";//分享应用弹窗内容点击，label区分item
	
	public static final String aboutSh = basePrefix+"_about_sh";//关于弹窗show次数
	public static final String aboutCl = basePrefix+"_about_cl";//关于弹窗内容点击，label区分item
	
	public static final String searchSh = basePrefix+"_search_sh";//点击搜索底栏按钮
	public static final String searchCl = basePrefix+"_search_cl";//在搜索页面点击item，label区分item
	
	/**
	 * Its suffix extends _search_result_cl, but it is a separate string, not a label of
	 * searchResultCl, so matching on the start of an event name would catch both.
	 */
	public static final String searchResultClYoutube = basePrefix+"_search_result_cl_youtube";//搜索结果在youtube的点击
	public static final String searchResultSh = basePrefix+"_search_result_sh";//搜索结果页面show次数
	public static final String searchResultCl = basePrefix+"_search_result_cl";//搜索结果页面点击，label区分item
	
	public static final String searchTime = basePrefix+"_search_time";//从点击search到提交搜索时间
	
	public static final String selfpageSh = basePrefix+"_selfpage_sh";//点击奖励任务页面show次数
	public static final String selfpageCl = basePrefix+"_selfpage_cl";//奖励任务页面点击，label区分item
	public static final String selflistMoreSh = basePrefix+"_selflist_more_sh";//自定义列表搜索结果
	public static final String selflistMoreCl = basePrefix+"_selflist_more_cl";//自定义列表搜索结果点击
	public static final String selflistRenameSh = basePrefix+"_selflist_rename_sh";//自定义列表重命名弹窗结果
	public static final String selflistRenameCl = basePrefix+"_selflist_rename_cl";//自定义列表重命名弹窗点击
	
	public static final String songPlaySh = basePrefix+"_song_play_sh";//点击歌曲，根据label区分歌曲，来自网络还是本地
	public static final String songPlayCl = basePrefix+"_song_play_cl";//播放中的歌曲点击累积
	/**
	 * songPlaySumLength and songPlayLength are two different event names; the first inserts _sum
	 * into the second's suffix, so changing one leaves the other untouched.
	 */
	public static final String songPlaySumLength = basePrefix+"_song_play_sum_length";//歌曲播放累积时长，根据label区分来自网络和本地
	public static final String songPlayLength = basePrefix+"_song_play_length";//歌曲播放时长
	
	public static final String loginPageSh = basePrefix+"_login_page_sh";//登录页面展示次数
	public static final String loginPageCl = basePrefix+"_login_page_cl";//登录页面点击，label区分按钮
	
	public static final String lockScreenSh = basePrefix+"_lock_screen_sh";//锁屏播放器展示次数
	public static final String lockScreenCl = basePrefix+"_lock_screen_cl";//锁屏播放器点击，label区分按钮或内容
	
	public static final String nssSh = basePrefix+"_nss_sh";//NewStartShow的show次数
	public static final String nssCl = basePrefix+"_nss_cl";//NewStartShow的点击
	
	/**
	 * Show-only key for the sign-in popup; its outcomes are reported under loginSh and loginCl
	 * below.
	 */
	public static final String googleSh = basePrefix+"_google_sh";//谷歌登录弹窗
	
	/**
	 * Here _sh and _cl carry an outcome rather than a show and a click: loginSh marks success and
	 * loginCl failure or cancel, and signupSh and signupCl follow the same split.
	 */
	public static final String loginSh = basePrefix+"_login_sh";//登录成功
	public static final String loginCl = basePrefix+"_login_cl";//登录失败或取消，label区分原因
	
	public static final String signupSh = basePrefix+"_signup_sh";//注册成功
	public static final String signupCl = basePrefix+"_signup_cl";//注册失败或取消，label区分原因
	
	public static final String accountExistSh = basePrefix+"_account_exist_sh";//登录或注册的邮箱已存在
	public static final String accountExistCl = basePrefix+"_account_exist_cl";//已存在缓存注册逻辑
	
	public static final String cloudmusicCl = basePrefix+"_cloudmusic_cl";//云音乐跳转
	
	/**
	 * Has no _sh or _cl suffix; like userAct and newXaid, it is a single key outside the
	 * show/click pairing.
	 */
	public static final String crashInfo = basePrefix+"_crash_info";
	
	public static final String searchPlaylistCl = basePrefix+"_search_playlist_cl";//搜索歌曲收藏
	
	public static final String tagplistSh = basePrefix+"_tagplist_sh";//分类播放列表show
	public static final String tagplistCl = basePrefix+"_tagplist_cl";//分类播放列表点击
	public static final String syncPopSh = basePrefix+"_sync_pop_sh";//同步弹窗show
	public static final String syncPopCl = basePrefix+"_sync_pop_cl";//同步弹窗click
	
	/**
	 * These keys repeat the sync_pop suffixes with _failed inserted, so they count separately from
	 * syncPopSh and syncPopCl.
	 */
	public static final String syncFailedPopSh = basePrefix+"_sync_failed_pop_sh";
	public static final String syncFailedPopCl = basePrefix+"_sync_failed_pop_cl";
	
	public static final String ratingSh = basePrefix+"_rating_sh";
	public static final String ratingCl = basePrefix+"_rating_cl";
	
	public static final String enjoySh = basePrefix+"_enjoy_sh";
	public static final String enjoyCl = basePrefix+"_enjoy_cl";
	
	public static final String feedbackAskSh = basePrefix+"_feedback_ask_sh";
	public static final String feedbackAskCl = basePrefix+"_feedback_ask_cl";
	
	public static final String feedbackSh = basePrefix+"_feedback_sh";
	public static final String feedbackCl = basePrefix+"_feedback_cl";
	
	public static final String msgCl = basePrefix+"_msg_cl";
	public static final String msgSh = basePrefix+"_msg_sh";
	
	public static final String songPlayListmanageSh = basePrefix+"_song_play_listmanage_sh";//播放管理ListManage列表弹窗show
	public static final String songPlayListmanageCl = basePrefix+"_song_play_listmanage_cl";//播放管理ListManage列表弹窗点击
	
	public static final String songPlayFloat = basePrefix+"_song_play_float";//播放界面的悬浮信息
	public static final String businessSingleAdSh = basePrefix+"_business_single_ad_sh";//详情页的广告show
	
	public static final String businessHomeAdSh = basePrefix+"_business_home_ad_sh";//首页广告show
	
	public static final String releatedPlaylistSh = basePrefix+"_releated_playlist_sh";//相关推荐弹窗show
	public static final String releatedPlaylistCl = basePrefix+"_releated_playlist_cl";//相关推荐弹窗点击
	
	public static final String downloadSelectCl = basePrefix+"_download_select_cl";//下载选择统计
	
	public static final String bussinessModeNetworkErrorSh = basePrefix+"_bussiness_mode_network_error_sh";//商业模式播放加载时的网络异常
	
	/**
	 * searchShNew, searchResultShNew, homeClNew and selfpageClNew each append _new to the suffix
	 * of a key declared elsewhere, so both names exist side by side and are counted apart.
	 */
	public static final String searchShNew = basePrefix+"_search_sh_new";//搜索布局点击
	public static final String searchClNew = basePrefix+"_search_cl_new";//搜索布局进入tab区域点击次数
	
	public static final String dBackgroundGuide = basePrefix+"_d_background_guide";
	
	public static final String searchResultShNew = basePrefix+"_search_result_sh_new";//搜索结果页面显示
	/**
	 * The per-tab result keys differ only in the last word of the suffix, so adding a tab means
	 * adding a key with its own word; searchResultClRadio and searchResultClMovies further down
	 * follow the same form.
	 */
	public static final String searchResultClSongs = basePrefix+"_search_result_cl_songs";//搜索结果页面songs点击
	public static final String searchResultClAll = basePrefix+"_search_result_cl_all";
	public static final String searchResultClPlaylists = basePrefix+"_search_result_cl_playlists";
	public static final String searchResultClChannels = basePrefix+"_search_result_cl_channels";
	public static final String searchResultClArtists = basePrefix+"_search_result_cl_artists";
	
	public static final String downloadSelectSh = basePrefix+"_download_select_sh";//开始下载时的选择弹窗
	
	public static final String downloadNotifyClick = basePrefix+"_download_notify_click";//下载通知的点击
	
	public static final String mydownloadsSh = basePrefix+"_mydownloads_sh";//我的下载页面展示
	/**
	 * mydownloadedCl and mydownloadingCl differ in the suffix itself, not by a label, so
	 * downloaded and downloading clicks are separate events.
	 */
	public static final String mydownloadedCl = basePrefix+"_mydownloaded_cl";//点击下载完毕按钮
	public static final String mydownloadingCl = basePrefix+"_mydownloading_cl";
	
	public static final String dFinished = basePrefix+"_d_finished";//下载完毕提醒
	public static final String downloadNotify = basePrefix+"_download_notify";//下载时的提醒
	
	public static final String interestSelSh = basePrefix+"_interest_sel_sh";
	public static final String interestSelCl = basePrefix+"_interest_sel_cl";
	
	public static final String coinsSh = basePrefix+"_coins_sh";//查看我的金币次数
	public static final String coinsCl = basePrefix+"_coins_cl";//我的金币页面的点击
	
	/**
	 * Counts the spending itself, apart from the coinConsumeSh and coinConsumeCl prompt keys; the
	 * suffixes differ as coins_consume versus coin_consume.
	 */
	public static final String coinsConsume = basePrefix+"_coins_consume";//消耗我的金币次数
	
	public static final String coinConsumeSh = basePrefix+"_coin_consume_sh";//消耗我的金币的提示框显示
	public static final String coinConsumeCl = basePrefix+"_coin_consume_cl";//消耗我的金币的提示框点击
	
	public static final String vipFreePopSh = basePrefix+"_vip_free_pop_sh";//打开免费vip广告弹窗页
	public static final String vipFreePopCl = basePrefix+"_vip_free_pop_cl";//免费vip广告弹窗页点击
	
	public static final String humorPopSh = basePrefix+"_humor_pop_sh";
	public static final String humorPopCl = basePrefix+"_humor_pop_cl";
	
	/**
	 * The suffix spells noenouth and the field names match it. The string, not the field,
	 * identifies the event, so renaming the field is harmless while changing the string starts a
	 * new event.
	 */
	public static final String coinsNoenouthSh = basePrefix+"_coins_noenouth_sh";//金币不足
	public static final String coinsNoenouthCl = basePrefix+"_coins_noenouth_cl";//金币不足界面点击
	
	public static final String inviteFriendSh = basePrefix+"_invite_friend_sh";
	public static final String inviteFriendCl = basePrefix+"_invite_friend_cl";
	public static final String homeClNew = basePrefix+"_home_cl_new";
	public static final String lisagSh = basePrefix+"_lisag_sh";
	public static final String lisagCl = basePrefix+"_lisag_cl";
	public static final String listSh = basePrefix+"_list_sh";
	public static final String listCl = basePrefix+"_list_cl";
	public static final String vipSh = basePrefix+"_vip_sh";
	public static final String vipCl = basePrefix+"_vip_cl";//点击进入vip页面
	public static final String vipResult = basePrefix+"_vip_result";//vip购买结果
	public static final String vipPopSh = basePrefix+"_vip_pop_sh";//vip购买弹窗次数
	public static final String vipPopCl = basePrefix+"_vip_pop_cl";//vip购买弹窗点击次数
	public static final String startVipguideSh = basePrefix+"_start_vipguide_sh";//开始vip引导
	public static final String startVipguideCl = basePrefix+"_start_vipguide_cl";//开始vip引导界面点击
	public static final String removeadsVipguideSh = basePrefix+"_removeads_vipguide_sh";//去广告vip引导
	public static final String removeadsVipguideCl = basePrefix+"_removeads_vipguide_cl";//去广告vip引导界面点击
	public static final String downloadVipguideSh = basePrefix+"_download_vipguide_sh";//下载vip引导
	public static final String downloadVipguideCl = basePrefix+"_download_vipguide_cl";//下载vip引导界面点击
	
	public static final String scanResultPopSh = basePrefix+"_scan_result_pop_sh";
	public static final String scanResultPopCl = basePrefix+"_scan_result_pop_cl";
	
	public static final String localScanLength = basePrefix+"_local_scan_length";//本地音乐扫描耗时
	
	/**
	 * Written with spaces around +, which yields the same string as the unspaced form used
	 * elsewhere.
	 */
	public static final String deviceStorageCl = basePrefix + "_device_storage_cl";
	public static final String localPlaylistCl = basePrefix + "_local_playlist_cl";
	
	public static final String getPushRegidCount = basePrefix+"_get_push_regid_count";//获取pushregid次数count
	
	/**
	 * Home section keys come in _sh and _cl pairs per section, with homeVideoPlayLength as the one
	 * duration key among them.
	 */
	public static final String homePlaylistSh = basePrefix+"_home_playlist_sh";//首页歌单
	public static final String homePlaylistCl = basePrefix+"_home_playlist_cl";//首页歌单
	public static final String homeGenresSh = basePrefix+"_home_genres_sh";//首页专题
	public static final String homeGenresCl = basePrefix+"_home_genres_cl";//首页专题
	public static final String homeGenresDetailSh = basePrefix+"_home_genres_detail_sh";//首页专题详情
	public static final String homeGenresDetailCl = basePrefix+"_home_genres_detail_cl";//首页专题详情
	public static final String homeVideoSh = basePrefix+"_home_video_sh";
	public static final String homeVideoCl = basePrefix+"_home_video_cl";
	public static final String homeVideoPlaySh = basePrefix+"_home_video_play_sh";
	public static final String homeVideoPlayCl = basePrefix+"_home_video_play_cl";
	public static final String homeVideoPlayLength = basePrefix+"_home_video_play_length";
	public static final String homeExcitingVideoSh = basePrefix+"_home_exciting_video_sh";
	public static final String homeExcitingVideoCl = basePrefix+"_home_exciting_video_cl";
	public static final String homeExcitingVideoMoreSh = basePrefix+"_home_exciting_video_more_sh";
	public static final String homeExcitingVideoMoreCl = basePrefix+"_home_exciting_video_more_cl";
	
	public static final String downloadShareguideSh = basePrefix+"_download_shareguide_sh";//下载分享页
	public static final String downloadShareguideCl = basePrefix+"_download_shareguide_cl";//下载分享页
	public static final String shareAppSh = basePrefix+"_share_app_sh";//分享app展示
	public static final String shareAppCl = basePrefix+"_share_app_cl";//分享app点击
	
	public static final String podcastsSh = basePrefix + "_podcasts_sh";
	public static final String podcastsCl = basePrefix + "_podcasts_cl";
	public static final String podcastsTypeSh = basePrefix + "_podcasts_type_sh";
	/**
	 * Builds the same string as podcastsCl, declared just above, so events sent through either
	 * field are one event. The two are equal by equals(), but because each is concatenated
	 * separately at run time they need not be the same object, so compare keys with equals()
	 * rather than ==.
	 */
	public static final String podcastsCl2 = basePrefix + "_podcasts_cl";
	public static final String podcastsListSh = basePrefix + "_podcasts_list_sh";
	public static final String podcastsListCl = basePrefix + "_podcasts_list_cl";
	public static final String podcastsEpisodeSh = basePrefix + "_podcasts_episode_sh";
	public static final String podcastsEpisodeCl = basePrefix + "_podcasts_episode_cl";
	
	public static final String dPopWinSh = basePrefix + "_d_pop_win_sh";
	public static final String dPopWinCl = basePrefix + "_d_pop_win_cl";
	
	/**
	 * Single event keys with no show or click partner.
	 */
	public static final String dTaskAdded = basePrefix + "_d_task_added";
	public static final String playFinished = basePrefix+"_play_finished";
	
	public static final String searchResultConversion = basePrefix+"_search_result_conversion";//检索结果转换
	
	public static final String dFinishedNotice = basePrefix+"_d_finished_notice";//下载完成的提示弹窗
	
	public static final String localMusicSh = basePrefix+"_local_music_sh";
	public static final String localMusicCl = basePrefix+"_local_music_cl";
	
	public static final String userAct = basePrefix+"_user_act";//用户行为上报
	
	public static final String newXaid = basePrefix+"_new_xaid";//用户获取到新的xaid
	
	public static final String selfpageClNew = basePrefix+"_selfpage_cl_new";//selfpage页面点击次数
	public static final String selfpageShNew = basePrefix+"_selfpage_sh_new";//selfpage页面展示次数
	
	
	/**
	 * Show-only; its suffix _myd_sh is separate from mydownloadsSh above.
	 */
	public static final String mydSh = basePrefix+"_myd_sh";
	
	public static final String getPermission = basePrefix+"_get_permission";
	
	public static final String newInstallGuide = basePrefix+"_new_install_guide";
	
	public static final String youtubePageOp = basePrefix+"_youtube_page_op";//youtube页面操作
	
	public static final String createdPlaylistCl = basePrefix+"_created_playlist_cl";//创建的playlist中点击
	
	public static final String favPageCl = basePrefix+"_fav_page_cl";//fav页面点击
	
	public static final String localmusicScanResult = basePrefix+"_localmusic_scan_result";//本地歌曲扫描结果
	
	public static final String homeClPlus = basePrefix+"_home_cl_plus";//首页plus点击
	
	/**
	 * listSh2 and listCl2 repeat the strings of listSh and listCl above, so they report under the
	 * same names.
	 */
	public static final String listSh2 = basePrefix+"_list_sh";
	public static final String listCl2 = basePrefix+"_list_cl";
	
	public static final String downListSh = basePrefix+"_down_list_sh";//展示下载列表
	/**
	 * Ends in _op, like youtubePageOp, marking an operation rather than a show or a click.
	 */
	public static final String downListOp = basePrefix+"_down_list_op";//下载列表操作
	
	public static final String shareSongSh = basePrefix+"_share_song_sh";//展示分享列表
	public static final String shareSongCl = basePrefix+"_share_song_cl";//点击分享列表
	
	public static final String playDecrypt = basePrefix+"_play_decrypt";//播放时是否需要解密
	
	public static final String syncResult = basePrefix+"_sync_result";//同步登录结果
	
	/**
	 * Same strings as signoutSh and signoutCl; either pair of fields sends identical event names.
	 */
	public static final String signoutSh2 = basePrefix+"_signout_sh";//登出页面展示次数
	public static final String signoutCl2 = basePrefix+"_signout_cl";//登出页面点击，label区分item
	
	public static final String signupLoginSh = basePrefix+"_signup_login_sh";//登录或注册成功show
	public static final String signupLoginCl = basePrefix+"_signup_login_cl";//登录或注册失败
	
	public static final String accountCl = basePrefix+"_account_cl";
	public static final String accountSh = basePrefix+"_account_sh";
	
	/**
	 * Show partner of cloudmusicCl, which is declared far above.
	 */
	public static final String cloudmusicSh = basePrefix+"_cloudmusic_sh";
	
	public static final String dNotifySh = basePrefix+"_d_notify_sh";
	
	public static final String pushCl = basePrefix+"_push_cl";//通知点击跳转到应用
	
	/**
	 * homeRadioSh through searchpageCl form the radio group. searchpageSh is a different string
	 * from searchSh and searchShNew, since its suffix joins search and page without an underscore.
	 */
	public static final String homeRadioSh = basePrefix+"_home_radio_sh";//radio相关展示
	public static final String homeRadioCl = basePrefix+"_home_radio_cl";
	public static final String radioCountryListSh = basePrefix+"_radio_country_list_sh";
	public static final String radioCountryListCl = basePrefix+"_radio_country_list_cl";
	public static final String homeRadiomoreSh = basePrefix+"_home_radiomore_sh";
	public static final String homeRadiomoreCl = basePrefix+"_home_radiomore_cl";
	public static final String searchResultClRadio = basePrefix+"_search_result_cl_radio";
	public static final String myradioSh = basePrefix+"_myradio_sh";//Myradio展示
	public static final String myradioCl = basePrefix+"_myradio_cl";//点击，label区分
	public static final String searchpageSh = basePrefix+"_searchpage_sh";//进入searchpage次数
	public static final String searchpageCl = basePrefix+"_searchpage_cl";//点击，label区分
	
	/**
	 * Show-only keys with no _cl partner, as are businessSingleAdSh and businessHomeAdSh above.
	 */
	public static final String fullscreenSh = basePrefix+"_fullscreen_sh";//fullscreen广告展示
	public static final String rewardedSh = basePrefix+"_rewarded_sh";
	
	/**
	 * searchWebvideopop and searchYoutubePop share the same trailing comments but have different
	 * suffixes, so their counts stay separate.
	 */
	public static final String searchWebvideopopSh = basePrefix+"_search_webvideopop_sh";//搜索结果跳转播放提示弹窗
	public static final String searchWebvideopopCl = basePrefix+"_search_webvideopop_cl";//点击
	
	public static final String searchYoutubePopSh = basePrefix+"_search_youtube_pop_sh";//搜索结果跳转播放提示弹窗
	public static final String searchYoutubePopCl = basePrefix+"_search_youtube_pop_cl";//点击
	
	/**
	 * Its suffix starts with youngtunes rather than search, so filtering event names on a leading
	 * _search would not match it.
	 */
	public static final String youngtunesSearchWebvideopopError = basePrefix+"_youngtunes_search_webvideopop_error";//出错信息
	
	public static final String dGuideShNew = basePrefix+"_d_guide_sh_new";//下载按钮guide
	public static final String dGuideClNew = basePrefix+"_d_guide_cl_new";
	
	public static final String additemSearchSh = basePrefix+"_additem_search_sh";
	public static final String additemSearchCl = basePrefix+"_additem_search_cl";
	public static final String additemSearchresultSh = basePrefix+"_additem_searchresult_sh";
	public static final String additemSearchresultCl = basePrefix+"_additem_searchresult_cl";
	
	/**
	 * homeMoviesSh through mymoviesCl cover the movie screens; mymoviesSh and mymoviesCl are
	 * declared apart but still pair as _mymovies_sh and _mymovies_cl.
	 */
	public static final String homeMoviesSh = basePrefix+"_home_movies_sh";//Movies展示
	public static final String homeMoviesCl = basePrefix+"_home_movies_cl";//movies点击
	public static final String moviePlaySh = basePrefix+"_movie_play_sh";//点击播放卡片展示
	public static final String moviePlayCl = basePrefix+"_movie_play_cl";//点击播放
	public static final String movieSwitch = basePrefix+"_movie_switch";//点击播放异常时的切换情况
	public static final String mymoviesSh = basePrefix+"_mymovies_sh";
	
	public static final String movielistSh = basePrefix+"_movielist_sh";//movielist展示
	public static final String movielistCl = basePrefix+"_movielist_cl";
	public static final String mymoviesCl = basePrefix+"_mymovies_cl";
	
	public static final String searchResultClMovies = basePrefix+"_search_result_cl_movies";
	
	public static final String lyricSetcl = basePrefix+"_lyric_setcl";//歌词的点击
	public static final String lyricSettime = basePrefix+"_lyric_settime";//歌词显示设置时长
	
	/**
	 * Uses the short suffix _len, while the other duration keys, such as songPlayLength and
	 * homeVideoPlayLength, end in _length.
	 */
	public static final String moviePlayLen = basePrefix+"_movie_play_len";//电影播放时长
	
	public static final String backupPlaySh = basePrefix+"_backup_play_sh";//替换歌源的播放展示
	public static final String backupPlayCl = basePrefix+"_backup_play_cl";//替换歌源的播放操作
	
	public static final String movieFilterSh = basePrefix+"_movie_filter_sh";
	public static final String movieFilterCl = basePrefix+"_movie_filter_cl";
	
	public static final String castSh = basePrefix+"_cast_sh";//cast列表展示
	public static final String castCl = basePrefix+"_cast_cl";//cast列表点击
	
	public static final String youtubeListDecrypt = basePrefix+"_youtube_list_decrypt";
	/**
	 * vipCl2 and vipSh2 rebuild _vip_cl and _vip_sh, the same strings as vipCl and vipSh.
	 */
	public static final String vipCl2 = basePrefix+"_vip_cl";

	public static final String vipSh2 = basePrefix+"_vip_sh";
	
	/**
	 * _vipguide_sh is distinct from startVipguideSh, removeadsVipguideSh and downloadVipguideSh,
	 * whose suffixes put a word before vipguide.
	 */
	public static final String vipguideSh = basePrefix+"_vipguide_sh";
	public static final String vipguideCl = basePrefix+"_vipguide_cl";
	
	/**
	 * Distinct from inviteFriendSh and inviteFriendCl, whose suffixes add _friend.
	 */
	public static final String inviteSh = basePrefix+"_invite_sh";
	public static final String inviteCl = basePrefix+"_invite_cl";
	
	public static final String sleepTimerSh = basePrefix+"_sleep_timer_sh";
	public static final String sleepTimerCl = basePrefix+"_sleep_timer_cl";
	
	/**
	 * Same string as homeClNew, so either field reports the same event.
	 */
	public static final String homeClNew2 = basePrefix+"_home_cl_new";
	
	public static final String actorSh = basePrefix+"_actor_sh";//videoplayer的演员展示
	public static final String actorCl = basePrefix+"_actor_cl";//videoplayer的演员点击
	
	public static final String trailerSh = basePrefix+"_trailer_sh";//videoplayer的预告片展示
	public static final String trailerCl = basePrefix+"_trailer_cl";//videoplayer的预告片点击
	
	/**
	 * Show-only, with no _cl partner in this class.
	 */
	public static final String miniplaySh = basePrefix+"_miniplay_sh";//miniplayer的展示
	
	public static final String homePopSh = basePrefix+"_home_pop_sh";//首页弹窗展示
	/**
	 * Keys can be appended after this one; each initializer uses only basePrefix, so the order of
	 * the keys among themselves does not matter.
	 */
	public static final String homePopCl = basePrefix+"_home_pop_cl";//首页弹窗点击

}
