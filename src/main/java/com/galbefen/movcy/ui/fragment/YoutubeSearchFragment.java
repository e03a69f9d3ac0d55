/*
 * Hosts an in-app WebView that opens a YouTube mobile search for the text in the host activity's
 * search box, and classifies each loaded URL when its page title arrives. Watch pages show a
 * download button and a play-options dialog. Playlist, watch-with-list and trending pages open a
 * playlist choice dialog whose actions set pendingAction, then either act on the single video id
 * or run PlaylistFetchTask in the background. That task and its callbacks share currentUrl,
 * regexConfig, pendingAction, retryCount and ly_progress with the fragment, and call back into
 * fetchPlaylist, showErrorDialog, addListToQueue, playPlaylistResult and showAddToPlaylist. Most
 * user actions are also reported through PointReporter.
 */
package com.galbefen.movcy.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.base.BaseFragment;
import com.galbefen.movcy.ads.config.AdManager;
import com.galbefen.movcy.common.LogUtils;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.data.DataHolder;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.PlaylistResponse2;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.bean.RegexConfig;
import com.galbefen.movcy.mvc.activity.SearchGuideActivity;
import com.galbefen.movcy.newplayer.SyncBeans;
import com.galbefen.movcy.newplayer.playlist.PlayQueue;
import com.galbefen.movcy.ui.activity.FragmentHostActivity;
import com.galbefen.movcy.ui.activity.MainActivity;
import com.galbefen.movcy.ui.dialogs.PlaylistChoiceDialog;
import com.galbefen.movcy.ui.dialogs.ErrorDialog;
import com.galbefen.movcy.ui.dialogs.PlayOptionsDialog;
import com.galbefen.movcy.ui.widget.ClearEditText;
import com.galbefen.movcy.ui.widget.MyRemoveButton;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.DialogHelper;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.ServiceUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;
import com.galbefen.movcy.util.UIHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description: 搜索结果页面
 */
public class YoutubeSearchFragment extends BaseFragment {

    /**
     * Stores the word type in the arguments bundle under the key that onActivityCreated reads back
     * into wordType. wordType is later sent with the search-detail reports.
     */
    public static YoutubeSearchFragment newInstance(int wordType) {
        YoutubeSearchFragment fragment = new YoutubeSearchFragment();
        Bundle args = new Bundle();
        args.putInt("ARG_WORD_TYPE", wordType);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String ARG_WORD_TYPE = "ARG_WORD_TYPE";

    /**
     * These views are injected by ButterKnife.bind in onCreateView and stay usable until
     * unbinder.unbind in onDestroyView.
     */
    @BindView(R.id.igke)
    Button btn_retry;
    @BindView(R.id.inhz)
    WebView webview;
    @BindView(R.id.ikir)
    ImageView browserForward;
    @BindView(R.id.iinl)
    ImageView browserBack;
    @BindView(R.id.igvr)
    ImageView browserRefresh;
    @BindView(R.id.iecb)
    ImageView browserHelp;
    @BindView(R.id.iewr)
    ImageView browserHome;

    private String searchText;//搜索词
    private String targetUrl;//目标首页
    private String pageTitle;//网页标题
    private String pendingUrl;
    /**
     * Set by the web client's error callbacks for three connection errors and cleared before every
     * reload. While it is true, onPageFinished shows the retry button.
     */
    private boolean loadError;
    private boolean pendingFlag;
    LinkedHashMap<String, String> urlParams;
    @BindView(R.id.inpw)
    MyRemoveButton iv_download;
    @BindView(R.id.ifnu)
    LinearLayout ly_progress;
    @BindView(R.id.ifbh)
    ProgressBar seek_bar;
    /**
     * Taken from MainActivity.headLink only when splitting it on "%@" yields exactly one part.
     * When set, it replaces searchUrlPrefix as the base of the search URL.
     */
    private String homeUrl;//网址的缓存
    //首页搜搜搜索字符串分割符
    private String searchUrlPrefix = "https://m.youtube.com/results?search_query=";
    ////视频链接前缀分割
    private String watchUrlPrefix = "https://m.youtube.com/watch?v=";
    //歌单链接前缀分割
    private String playlistUrlPrefix = "https://m.youtube.com/playlist?list=";
    ////歌单链接前缀分割
    private String listSeparator = "&list=";
    ////默认展现歌曲
    private String trendingUrlPrefix = "https://m.youtube.com/feed/trending?bp=";
    //来源
    private String sourceTag = "-1";

    /**
     * Value 4 is also used: addPlaylistFromDialog sets it, and a successful fetch then opens the
     * add-to-playlist dialog. The fetch callback and showErrorDialog read this field after the
     * background work ends, so it must be set before fetchPlaylist runs.
     */
    int pendingAction = 0; // 0-无，1-单个下载，2-歌单下载，3-歌单播放, 5单个播放
    /**
     * Holds the last watch URL for which the guide dialog opened. Repeated title callbacks for the
     * same page then do not reopen the dialog unless pending is true.
     */
    private String lastPlayUrl = "";
    /**
     * Filled by handleUrl from AdManager's config. When that config or its list_id_reg is null, it
     * is built from the fallback patterns near the end of the class. PlaylistFetchTask reads
     * playlist_init_data from it.
     */
    RegexConfig regexConfig;
    /**
     * Updated by handleUrl only while downloads are enabled. Id extraction, the list-id regex and
     * PlaylistFetchTask all work on this value.
     */
    String currentUrl = "";
    private int statType = 2;
    private int wordType;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getArguments() must be non-null here, so the fragment has to be created through
        // newInstance or given arguments some other way.
        wordType = getArguments().getInt(ARG_WORD_TYPE);

        if (getContext() != null) {
            // The cast handles a null cache value, and a null or empty value keeps the default
            // "-1".
            String sourceCache = (String) CacheUtils.getCache(getContext(), "source", "-1");
            if (!TextUtils.isEmpty(sourceCache)) {
                sourceTag = sourceCache;
            }
        }

        // Must run after onCreateView, because initWebView uses the ButterKnife-bound views.
        initWebView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The unbinder is kept so that onDestroyView can release these bindings.
        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    protected void initViews() {

    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        iv_download.setVisibility(View.GONE);
        // searchEdit belongs to the host activity's layout, so the fragment must already be
        // attached to an activity that contains it.
        searchEdit = getActivity().findViewById(R.id.ikwi);
        if (!TextUtils.isEmpty(MainActivity.headLink)) {
            // A headLink with no "%@" separator, or with one only at the very end, splits into one
            // part and becomes the search base. Any other split leaves homeUrl null, and the
            // default prefix is used.
            String[] strings = MainActivity.headLink.split("%@");
            if (strings.length == 1) {
                homeUrl = strings[0];
            }
        }
        String searchHintText = searchEdit.getText().toString().trim();
        //点击EditText后恢复搜索字符串
        if (!TextUtils.isEmpty(searchHintText)) {
            searchText = searchHintText;
        }
        // 拼接搜索网址
        if (!TextUtils.isEmpty(searchText)) {
            if (!TextUtils.isEmpty(homeUrl)) {
                // The query is URL-encoded before it is appended, e.g. prefix + "a b" gives
                // prefix + "a%20b".
                targetUrl = homeUrl + Uri.encode(searchText);
            } else {
                targetUrl = searchUrlPrefix + Uri.encode(searchText);
            }
        }
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.supportMultipleWindows();
        settings.setAllowContentAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setLoadsImagesAutomatically(true);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Chrome callbacks can arrive after the fragment is detached, and this guard keeps
                // them away from the views and getActivity then.
                if (!isAdded()) {
                    return;
                }
                if (seek_bar != null) {
                    // The bar hides at 100 and shows otherwise. restartWebViewIfNeeded and
                    // resumeWebView read its last progress to tell whether a page finished
                    // loading.
                    if (newProgress == 100) {
                        seek_bar.setVisibility(View.GONE);
                    } else {
                        seek_bar.setVisibility(View.VISIBLE);
                    }
                    seek_bar.setProgress(newProgress);
                    // The arrow icons are refreshed on each progress step, so they follow history
                    // changes as a navigation proceeds.
                    updateNavButtons();
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!isAdded()) {
                    return;
                }
                // Stripping the suffix leaves only the page's own name; for example, "Song -
                // YouTube" becomes "Song " with its trailing space. A bare "- YouTube" becomes
                // empty, and handleUrl treats an empty title as a page not ready yet.
                if (title.contains("- YouTube")) {
                    title = title.replace("- YouTube", "");
                }
                pageTitle = title;
                FragmentActivity activity = getActivity();
                if (activity instanceof FragmentHostActivity) {
                    ((FragmentHostActivity) activity).tv_title.setText(pageTitle);
                }

                if (!isAdded()) {
                    return;
                }
                Log.d("onReceivedTitle", pageTitle);
                // This local currentUrl shadows the field, and handleUrl copies it into the field.
                // URL handling is driven by the title callback rather than by onPageFinished, and
                // uses pending=false.
                String currentUrl = view.getUrl();
                processUrl(currentUrl, false);
                logAndReportUri(currentUrl);
            }
        });
        webview.setWebViewClient(new YoutubeWebClient());

        if (!TextUtils.isEmpty(targetUrl)) {
            loadError = false;
            webview.loadUrl(targetUrl);
            // history only ever receives this start URL, at index 0.
            history.add(0, targetUrl);
        }
        //监听返回事件，返回上一页
        webview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // BACK is consumed only when the WebView has history; otherwise false lets the
                // activity handle the key. The download button is hidden because it belongs to the
                // page being left.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (webview.canGoBack()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                iv_download.setVisibility(View.GONE);
                                webview.goBack();
                            }
                        });
                        return true;
                    }
                }
                return false;
            }
        });

        iv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reprocesses the current URL with pending=true, which reopens the guide dialog
                // even when the watch URL has not changed.
                processUrl(currentUrl, true);
            }
        });
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webview != null) {
                    // loadError is cleared before the reload, so onPageFinished hides the retry
                    // button unless a new connection error occurs.
                    loadError = false;
                    webview.reload();
                    btn_retry.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Each dialog helper sets pendingAction before acting, because the fetch callback reads it
     * later to decide what to do with the songs. playbackType only matters where it reaches
     * fetchPlaylist, which stores it as the task's sourceType for retries.
     */
    private void playFromDialog(int playbackType) {
        pendingAction = 5;
        playOrQueueSong();
    }

    private void queueFromDialog(int playbackType) {
        pendingAction = 2;
        fetchPlaylist(playbackType);
    }

    private void downloadFromDialog(int playbackType) {
        pendingAction = 1;
        onDownloadClicked();
    }

    private void playPlaylistFromDialog(int playbackType) {
        pendingAction = 3;
        fetchPlaylist(playbackType);
    }

    private void addPlaylistFromDialog(int playbackType) {
        pendingAction = 4;
        fetchPlaylist(playbackType);
    }

    private String extractParamValue() {
        String paramValue;
        if (!currentUrl.contains("&") || currentUrl.indexOf("&") <= currentUrl.indexOf("=") + 1) {
            paramValue = currentUrl.substring(currentUrl.indexOf("=") + 1, currentUrl.length());
        } else {
            paramValue = currentUrl.substring(currentUrl.indexOf("=") + 1, currentUrl.indexOf("&"));
        }
        return paramValue;
    }

    private void reportStat(int type, int index, String playlistId) {
        // Any exception from id extraction or reporting is swallowed, so a statistics problem
        // never blocks the dialog action that follows.
        try {
            PointReporter.reportYoutubeItem(type, extractParamValue(), playlistId, index, "5");
        } catch (Exception ignored) {
        }
    }

    private void reportClick(int actionB) {
        try {
            PointReporter.reportYoutubeItem(1, extractParamValue(), "0", actionB, "5");
        } catch (Exception ignored) {
        }
    }

    /**
     * Does nothing unless the song has a YouTube id and the background player service is running.
     * In that case it wraps the song in a one-song list, saves the queue under
     * "play_queue_youtube" and starts background play.
     */
    private void savePlayQueueYoutube(Song song1Object) {
        if (song1Object != null && !TextUtils.isEmpty(song1Object.getYoutube_id())) {
            // 是后台进程
            if (ServiceUtils.isServiceRunning(getActivity(), "com.galbefen.movcy.newplayer.player.BackgroundPlayer")) {
                PlayList playListDb = new PlayList(song1Object);
                PlayQueue playQueueDb = SyncBeans.initPlayList(playListDb);
                DataHolder.getInstance().save("play_queue_youtube", playQueueDb);
                UIHelper.startBackgroundPlay(getActivity(), playQueueDb);
                return;
            }

        }
    }

    private void playSongById(String youtubeId) {
        Song song = new Song("Youtube", "", "", "", youtubeId);
        PlayList playListDb = new PlayList(song);
        playListDb.name = pageTitle;
        playListDb.prepare();
        boolean businessMode = (boolean) CacheUtils.getCache(AppContext.getContext(), "BUSINESS_MODE", false);
        int playBackChoose = (int) CacheUtils.getCache(AppContext.getContext(), "PLAY_BACK_CHOOSE", -1);
        if (playBackChoose != 0) { //播放
            if (!businessMode) {
                UIHelper.playPlaylistSetup(getContext(), playListDb, 23, 105, 1, null);
            } else if (ServiceUtils.isServiceRunning(AppContext.getContext(), "com.galbefen.movcy.newplayer.player.BackgroundPlayer")) {
                if (DataSource.playList != null) {
                    DataSource.playList.addSong(song, DataSource.playList.playingIndex + 1);
                }
                PlayQueue playQueueDb = SyncBeans.initPlayList(playListDb);
                DataHolder.getInstance().save("play_queue_youtube", playQueueDb);
                UIHelper.enqueueAddNextShowAd(getContext(), playQueueDb, 1, 105);
            } else {
                UIHelper.playPlaylistSetup(getContext(), playListDb, 23, 105, 1, null);
            }
        } else if (ServiceUtils.isServiceRunning(AppContext.getContext(), "com.galbefen.movcy.newplayer.player.BackgroundPlayer")) { //队列
            PlayQueue playQueueDb = SyncBeans.initPlayList(playListDb);
            if (DataSource.playList != null) {
                DataSource.playList.addSong(song, DataSource.playList.playingIndex + 1);
            }
            DataHolder.getInstance().save("play_queue_youtube", playQueueDb);
            UIHelper.enqueueAddNextShowAd(getContext(), playQueueDb, 1, 105);
        } else {
            UIHelper.playPlaylistSetup(getContext(), playListDb, 23, 105, 1, null);
        }
    }

    /**
     * Opens SearchGuideActivity with a custom enter and exit animation pair.
     */
    private void startSearchActivity() {
        Intent intent = new Intent(getActivity(), SearchGuideActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.w14sublimer_blur, R.anim.i8verbose_choices);
    }

    @Override
    public void onDestroy() {
        if (uiHandler != null) {
            // Drops any queued download-button animation messages before the fragment is
            // destroyed.
            uiHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    private List<String> history = new ArrayList<>();

    /**
     * Passed unchanged to reportDownloadState; nothing in this class assigns them.
     */
    private int statParamA = 0;
    private int statParamB = 0;

    /**
     * Called with the video id from extractParamValue. It builds a one-song list titled with
     * pageTitle and opens the download dialog for it.
     */
    private void addSongToQueue(String youtubeUrl) {
        Song song = new Song(pageTitle, "", "", "", youtubeUrl);
        List<Song> listTem = new ArrayList<Song>();
        listTem.add(song);
        DialogHelper.showDownloadDialog(getActivity(), listTem, 8);

    }

    /**
     * Looked up from the host activity in initWebView, and read once there for the search text.
     */
    private ClearEditText searchEdit;
    /**
     * 显示链接解析对话框
     *
     * @param urlType
     */
    private void showPlaylistDialog(final int urlType) {

        //上报-显示一个歌单有一个存在的数字
        try {

            // urlType 0 comes from playlist pages, 1 from watch pages carrying a list and 2 from
            // trending pages. Matching or reporting errors are swallowed here, so the dialog still
            // opens.
            ArrayList<String> arrayListTemp = findAllGroups(regexConfig.list_id_reg, currentUrl);


            if (urlType == 0) {
                // Playlist pages report source 3 with video id "0", while other types report
                // source 2 with the extracted id. Both send the first list id matched in
                // currentUrl, or "0" when none matched.
                PointReporter.reportYoutubeSource(3, "0", arrayListTemp != null && arrayListTemp.size() > 0 ? arrayListTemp.get(0) : "0", "5");
            } else {
                PointReporter.reportYoutubeSource(2, extractParamValue(), arrayListTemp != null && arrayListTemp.size() > 0 ? arrayListTemp.get(0) : "0", "5");
            }
        } catch (Exception ignored) {
        }
        // Each choice first reports its own index with the first matched list id: 1 download song,
        // 3 add next, 4 close, 5 queue list, 6 play list, 7 save to playlist. It then sets
        // pendingAction through its helper.
        PlaylistChoiceDialog playlistDialog = new PlaylistChoiceDialog(getActivity(), this.pageTitle, urlType, new PlaylistChoiceDialog.PlaylistChoiceListener() {

            @Override
            public void onAddNext3() {
                //上报-点击添加单个歌曲到队列
                ArrayList<String> arrayListTemp = findAllGroups(regexConfig.list_id_reg, currentUrl);
                reportStat(urlType == 0 ? 3 : 2, 3, arrayListTemp != null && arrayListTemp.size() > 0 ? arrayListTemp.get(0) : "0");
                playFromDialog(urlType);
            }

            @Override
            public void onClose() {

                //上报-点击关闭链接解析对话框、(单个、歌单)
                ArrayList<String> arrayListTemp = findAllGroups(regexConfig.list_id_reg, currentUrl);
                reportStat(urlType == 0 ? 3 : 2, 4, arrayListTemp != null && arrayListTemp.size() > 0 ? arrayListTemp.get(0) : "0");
            }

            @Override
            public void onDownloadList() {
                //上报-点击添加歌单到队列
                ArrayList<String> arrayListTemp = findAllGroups(regexConfig.list_id_reg, currentUrl);
                reportStat(urlType == 0 ? 3 : 2, 5, arrayListTemp != null && arrayListTemp.size() > 0 ? arrayListTemp.get(0) : "0");
                queueFromDialog(urlType);
            }

            @Override
            public void onSavePlayList2() {
                //上报-点击添加到歌单(单个、歌单)
                ArrayList<String> arrayListTemp = findAllGroups(regexConfig.list_id_reg, currentUrl);
                reportStat(urlType == 0 ? 3 : 2, 7, arrayListTemp != null && arrayListTemp.size() > 0 ? arrayListTemp.get(0) : "0");
                addPlaylistFromDialog(urlType);
            }

            @Override
            public void onDownloadSong() {
                //上报-点击下载单个歌曲
                ArrayList<String> arrayListTemp = findAllGroups(regexConfig.list_id_reg, currentUrl);
                reportStat(urlType == 0 ? 3 : 2, 1, arrayListTemp != null && arrayListTemp.size() > 0 ? arrayListTemp.get(0) : "0");
                downloadFromDialog(urlType);
            }

            @Override
            public void onPlayList() {
                //根据链接解析歌单
                //上报-点击播放歌单
                ArrayList<String> arrayListTemp = findAllGroups(regexConfig.list_id_reg, currentUrl);
                reportStat(urlType == 0 ? 3 : 2, 6, arrayListTemp != null && arrayListTemp.size() > 0 ? arrayListTemp.get(0) : "0");
                playPlaylistFromDialog(urlType);
            }
        });
        playlistDialog.show();

    }


    /**
     * Collects capture group 1 of every match, in order, and returns an empty list when nothing
     * matches. For example, the pattern "list=(\\w+)" on "list=a&list=b" gives [a, b]. The pattern
     * must define at least one group, or group(1) throws.
     */
    private ArrayList<String> findAllGroups(String src, String content) {
        Pattern p = Pattern.compile(src);
        Matcher m = p.matcher(content);
        ArrayList<String> list = new ArrayList<String>();
        while (m.find()) {
            MatchResult mr = m.toMatchResult();
            list.add(mr.group(1));
        }
        return list;
    }

    private void updateNavButtons() {
        if (webview == null) {
            return;
        }
        // Each arrow switches between two icons according to canGoBack and canGoForward.
        if (webview.canGoBack()) {
            //设置对应的icon
            browserBack.setImageResource(R.mipmap.d11betrayed_subscribe);
        } else {
            browserBack.setImageResource(R.mipmap.e3palettes_bottom);
        }
        if (webview.canGoForward()) {
            browserForward.setImageResource(R.mipmap.g12stared_been);
        } else {
            browserForward.setImageResource(R.mipmap.l18sublimer_referer);
        }
    }

    /**
     * 播放当前网址
     */
    private void playCurrentUrl() {

        // Requires text after the first "=". For example, a URL ending in "v=" has "=" at
        // length-1, so the check fails and nothing plays.
        if (currentUrl != null && currentUrl.length() > currentUrl.indexOf("=") + 1) {
            String paramValue;
            if (!currentUrl.contains("&") || currentUrl.indexOf("&") <= currentUrl.indexOf("=") + 1) {
                paramValue = currentUrl.substring(currentUrl.indexOf("=") + 1, currentUrl.length());
            } else {
                paramValue = currentUrl.substring(currentUrl.indexOf("=") + 1, currentUrl.indexOf("&"));
            }
            Song song2Object = new Song("" + pageTitle, "", "", "", paramValue);
            PlayList playListDb = new PlayList(song2Object);
            playListDb.name = song2Object.song_name;
            playListDb.prepare();
            // A stored PLAY_BACK_CHOOSE of 0 takes the queue branch. Any other value, including
            // the default -1, takes the play branch.
            int playBackChoose = (int) CacheUtils.getCache(AppContext.getContext(), "PLAY_BACK_CHOOSE", -1);
            // downloadMode is 1 when either the DOWNLOAD_MODE preference or the cached
            // PRIORITY_SWITCH_STATUS is true, and 0 only when both are false.
            int downloadMode = ((boolean) PrefUtils.getBoolean(AppContext.getContext(), "DOWNLOAD_MODE", false) || (boolean) CacheUtils.getCache(AppContext.getContext(), "PRIORITY_SWITCH_STATUS", false)) ? 1 : 0;
            if (playBackChoose != 0) { //播放
                if (downloadMode == 0) {
                    UIHelper.playPlaylistSetup(getContext(), playListDb, 22, 104, 1, null);
                } else {

                    // When the background player runs, the song is inserted right after the
                    // playing index, and the one-song queue is saved and enqueued. Otherwise the
                    // one-song list starts fresh through playPlaylistSetup.
                    if (ServiceUtils.isServiceRunning(AppContext.getContext(), "com.galbefen.movcy.newplayer.player.BackgroundPlayer")) {
                        if (DataSource.playList != null) {
                            DataSource.playList.addSong(song2Object, DataSource.playList.playingIndex + 1);
                        }
                        PlayQueue playQueueDb = SyncBeans.initPlayList(playListDb);
                        DataHolder.getInstance().save("play_queue_youtube", playQueueDb);
                        UIHelper.enqueueAddNextShowAd(getContext(), playQueueDb, 1, 104);
                    } else {
                        UIHelper.playPlaylistSetup(getContext(), playListDb, 22, 104, 1, null);
                    }
                }

            } else {  //队列
                if (ServiceUtils.isServiceRunning(AppContext.getContext(), "com.galbefen.movcy.newplayer.player.BackgroundPlayer")) {
                    PlayQueue playQueueDb = SyncBeans.initPlayList(playListDb);
                    if (DataSource.playList != null) {
                        DataSource.playList.addSong(song2Object, DataSource.playList.playingIndex + 1);
                    }
                    DataHolder.getInstance().save("play_queue_youtube", playQueueDb);
                    UIHelper.enqueueAddNextShowAd(getContext(), playQueueDb, 1, 104);
                } else {
                    UIHelper.playPlaylistSetup(getContext(), playListDb, 22, 104, 1, null);
                }
            }

        }
    }

    /**
     * 排队当前URL
     */
    private void playOrQueueSong() {

        if (currentUrl != null && currentUrl.length() > currentUrl.indexOf("=") + 1) {
            String paramValue = extractParamValue();
            Song song2Object = new Song(pageTitle, "", "", "", paramValue);
            PlayList playListDb = DataSource.playList;
            // With a non-empty play list, the song goes right after the playing one. The index
            // check accepts playingIndex + 1 from 0 to size, so playing index 2 of 5 songs inserts
            // at 3. savePlayQueueYoutube then restarts background play only if that service is
            // running.
            if (playListDb != null && playListDb.songs != null && playListDb.songs.size() > 0) {
                int currentIndex = DataSource.playList.playingIndex + 1;
                List<Song> workList = DataSource.playList.songs;
                if (workList != null && currentIndex >= 0 && currentIndex <= workList.size()) {
                    DataSource.playList.addSong(song2Object, currentIndex);
                    savePlayQueueYoutube(song2Object);
                    ToastUtil.showToast(getActivity(), StringResources.getInstance().getString(681));
                } else {
                    ToastUtil.showToast(getActivity(), StringResources.getInstance().getString(211));
                }
            } else {
                // With no current list, a new one-song list is built from the same id and title
                // and started directly.
                String songId = song2Object.getYoutube_id();
                String songTitle = song2Object.getSong_name();
                Song songTem = new Song(songTitle, songTitle, "", songTitle, songId);
                PlayList pl1 = new PlayList(songTem);
                pl1.prepare();
                ToastUtil.showToast(getActivity(), StringResources.getInstance().getString(681));
                UIHelper.playPlaylistSetup(getActivity(), pl1, 23, 105, 1, null);
            }
        }
    }

    private void onDownloadClicked() {

        // Same guard as playCurrentUrl: it needs text after the first "=" before it extracts and
        // downloads the id.
        if (currentUrl != null && currentUrl.length() > currentUrl.indexOf("=") + 1) {
            String paramValue = extractParamValue();
            addSongToQueue(paramValue);
            PointReporter.reportYoutubeList("7", paramValue, "");
        }
        if (iv_download != null) {
            //上报-一个下载按钮出现时 进行上报：
            PointReporter.reportDownloadState(statType, statParamA, statParamB, 2, iv_download.getVisibility() == View.VISIBLE ? 1 : 2);
        }
    }

    /**
     * Cleared after the first long pause of the animation loop. After that, showDownloadButton
     * never starts the loop again for this fragment instance.
     */
    private boolean autoHideDownload = true;

    private int progressTicks = 0;

    /**
     * Drives an animation loop together with uiHandler. Below 5 ticks, it posts a 150 ms step that
     * increments progressTicks and sends message 1; the handler animates the button and calls back
     * here. At 5 the counter resets, and while autoHideDownload is true one message is sent after
     * 6000 ms and the flag is cleared. So the button animates 5 times, waits 6 s, animates 6 more
     * times and stops.
     */
    private void scheduleDownloadHide() {
        if (progressTicks >= 5) {
            progressTicks = 0;
            if (autoHideDownload) {
                ThreadUtils.runOnMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 1;
                        uiHandler.sendMessage(message);
                        autoHideDownload = false;
                    }
                }, 6000);
            }
        } else {
            ThreadUtils.runOnMainDelayed(new Runnable() {
                @Override
                public void run() {
                    progressTicks++;
                    Message message = new Message();
                    message.what = 1;
                    uiHandler.sendMessage(message);
                }
            }, 150);
        }
    }

    private void processUrl(String url, boolean pending) {

        // Restores the full fetch retry budget before each URL is handled, so every new page or
        // retry starts with five retries.
        retryCount = 5;

        handleUrl(url, pending);
    }

    /**
     * 单个下载
     */
    private void showDownloadButton() {

        // Acts only when the button goes from hidden to visible. Repeated title callbacks for the
        // same page therefore report the appearance once and start the animation loop at most
        // once.
        if (iv_download.getVisibility() != View.VISIBLE) {
            iv_download.setVisibility(View.VISIBLE);
            if (iv_download != null) {
                //上报-一个下载按钮出现时 进行上报：
                PointReporter.reportDownloadState(statType, statParamA, statParamB, 1, iv_download.getVisibility() == View.VISIBLE ? 1 : 2);
            }
            if (autoHideDownload) {
                scheduleDownloadHide();
            }
        }

    }

    /**
     * Handles only message 1. Each one animates the download button while it is visible and
     * schedules the next step. Once the button is hidden or unbound, the message returns early and
     * the loop ends.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (iv_download == null || iv_download.getVisibility() != View.VISIBLE) {
                    return;
                }
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    iv_download.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.s21shovel_skipped));
                }
                scheduleDownloadHide();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Only tracks load errors for the retry button. URL classification happens in the chrome
     * client's title callback instead.
     */
    public class YoutubeWebClient extends WebViewClient {
        @Override
        public void onLoadResource(WebView view, String url) {
            if (!isAdded()) {
                return;
            }
            super.onLoadResource(view, url);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (!isAdded()) {
                return;
            }
            super.onPageFinished(view, url);
            // The retry button stays visible after a finished load only when an error callback
            // flagged one of the three connection errors.
            if (loadError) {
                btn_retry.setVisibility(View.VISIBLE);
            } else {
                btn_retry.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        /**
         * This API 23+ overload also sends a search-detail report when a query exists. Both
         * overloads set loadError only for connection-aborted, address-unreachable and
         * internet-disconnected errors, so any other failure leaves the retry button hidden.
         */
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

            try {
                if (!TextUtils.isEmpty(searchText)) {

                    PointReporter.reportSearchDetail(sourceTag, 6, "0", 2, searchText, error.toString(), 2, wordType);
                }
            } catch (Exception ignored) {
            }
            super.onReceivedError(view, request, error);
            String errorMsg = error.getDescription().toString();
            if (errorMsg.contains("net::ERR_CONNECTION_ABORTED") || errorMsg.contains("net::ERR_ADDRESS_UNREACHABLE") || errorMsg.contains("net::ERR_INTERNET_DISCONNECTED")) {
                loadError = true;
            }

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (description.contains("net::ERR_CONNECTION_ABORTED") || description.contains("net::ERR_ADDRESS_UNREACHABLE") || description.contains("net::ERR_INTERNET_DISCONNECTED")) {
                loadError = true;
            }
        }
    }

    ;


    private void logAndReportUri(String uri) {
        LogUtils.infoWithTag(logTag, "--- uri ---:" + uri);
        int indexV = uri.indexOf("v=");
        int indexList = uri.indexOf("list=");
        if (indexV == -1 && indexList == -1) {
            LogUtils.infoWithTag(logTag, "no has!");
            return;
        }
        String youtubeId = "";
        String listId = "";
        if (indexV == -1) {
            String substr = uri.substring(indexList, uri.length());
            //去掉后面&后的内容
            int andIndex = substr.indexOf("&");
            if (andIndex != -1) {
                substr = substr.substring(0, andIndex);
            }
            listId = stripListPrefix(substr);
            youtubeId = stripVPrefix(youtubeId);
            LogUtils.infoWithTag(logTag, "youtubeId=[" + youtubeId + "], listId=[" + listId + "]");
            PointReporter.reportYoutubeList("5", youtubeId, listId);
        } else if (indexList == -1) {
            String substr = uri.substring(indexV, uri.length());
            //去掉后面&后的内容
            int andIndex = substr.indexOf("&");
            if (andIndex != -1) {
                substr = substr.substring(0, andIndex);
            }
            youtubeId = stripVPrefix(substr);
            listId = stripListPrefix(listId);
            LogUtils.infoWithTag(logTag, "youtubeId=[" + youtubeId + "], listId=[" + listId + "]");
            PointReporter.reportYoutubeList("5", youtubeId, listId);
        } else {
            if (indexV < indexList) {
                String subYoutubeIdStr = uri.substring(indexV, indexList);
                String subListIdStr = uri.substring(indexList, uri.length());
                //去掉后面&后的内容
                int andIndex = subYoutubeIdStr.indexOf("&");
                int listAndIndex = subListIdStr.indexOf("&");
                if (andIndex != -1) {
                    subYoutubeIdStr = subYoutubeIdStr.substring(0, andIndex);
                }
                if (listAndIndex != -1) {
                    subListIdStr = subListIdStr.substring(0, listAndIndex);
                }
                youtubeId = stripVPrefix(subYoutubeIdStr);
                listId = stripListPrefix(subListIdStr);
                LogUtils.infoWithTag(logTag, "youtubeId=[" + youtubeId + "], listId=[" + listId + "]");
                PointReporter.reportYoutubeList("5", youtubeId, listId);
            } else if (indexV > indexList) {
                String subYoutubeIdStr = uri.substring(indexV, uri.length());
                String subListIdStr = uri.substring(indexList, indexV);
                //去掉后面&后的内容
                int andIndex = subYoutubeIdStr.indexOf("&");
                int listAndIndex = subListIdStr.indexOf("&");
                if (andIndex != -1) {
                    subYoutubeIdStr = subYoutubeIdStr.substring(0, andIndex);
                }
                if (listAndIndex != -1) {
                    subListIdStr = subListIdStr.substring(0, listAndIndex);
                }
                youtubeId = stripVPrefix(subYoutubeIdStr);
                listId = stripListPrefix(subListIdStr);
                LogUtils.infoWithTag(logTag, "youtubeId=[" + youtubeId + "], listId=[" + listId + "]");
                PointReporter.reportYoutubeList("5", youtubeId, listId);
            }
        }
    }

    /**
     * Drops the first two characters whenever "v=" occurs anywhere. That removes the prefix
     * because every non-empty argument passed here starts at "v=". Null or empty input gives "".
     */
    private String stripVPrefix(String vParam) {
        if (TextUtils.isEmpty(vParam)) {
            return "";
        }
        int start = vParam.indexOf("v=");
        if (start != -1) {
            vParam = vParam.substring(2, vParam.length());
        }
        return vParam;
    }

    /**
     * Same scheme as stripVPrefix: any argument containing "list=" loses its first five
     * characters, because callers pass text starting at "list=".
     */
    private String stripListPrefix(String listParam) {
        if (TextUtils.isEmpty(listParam)) {
            return "";
        }
        int start = listParam.indexOf("list=");
        if (start != -1) {
            listParam = listParam.substring(5, listParam.length());
        }
        return listParam;
    }

    private String logTag = "setPointEvent";


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Classifies a titled page. The prefix tests run in order, so a watch URL carrying "&list="
     * opens the playlist dialog as type 1 before the plain watch test can match. Each branch hides
     * the button and stops when pageTitle is empty or still "- YouTube". Nothing happens unless
     * DataSource.isDowbload() is true, and only then is currentUrl updated.
     */
    private void handleUrl(String url, boolean pending) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // The config is fetched again on every call. The fallback is used only when the config or
        // its list_id_reg is missing, and then replaces the config's other patterns too.
        regexConfig = AdManager.getInstance().regexConfig;
        if (regexConfig == null || regexConfig.list_id_reg == null) {
            RegexConfig config = new RegexConfig();
            config.list_id_reg = listIdPattern;
            config.trending_reg = watchLinkPattern;
            config.song_title_ytb = songTitleFirstPattern;
            config.song_ytb_title = songTitleLastPattern;
            config.youtube_mix = mixPattern;
            config.playlist_init_data = initDataPattern;
            regexConfig = config;
        }

        if (iv_download != null) {
            if (DataSource.isDowbload()) {
                currentUrl = url;
                if (url.contains(playlistUrlPrefix)) {
                    if (pageTitle.equals("- YouTube") || pageTitle.isEmpty()) {
                        iv_download.setVisibility(View.GONE);
                        return;
                    }
                    iv_download.setVisibility(View.VISIBLE);
                    showPlaylistDialog(0);
                } else if (url.contains(watchUrlPrefix) && url.contains(listSeparator)) {
                    if (pageTitle.equals("- YouTube") || pageTitle.isEmpty()) {
                        iv_download.setVisibility(View.GONE);
                        return;
                    }
                    iv_download.setVisibility(View.VISIBLE);
                    showPlaylistDialog(1);
                } else if (url.contains(trendingUrlPrefix)) {
                    if (pageTitle.equals("- YouTube") || pageTitle.isEmpty()) {
                        iv_download.setVisibility(View.GONE);
                        return;
                    }
                    iv_download.setVisibility(View.VISIBLE);
                    showPlaylistDialog(2);
                } else if (url.contains(watchUrlPrefix)) {
                    if (pageTitle.equals("- YouTube") || pageTitle.isEmpty()) {
                        iv_download.setVisibility(View.GONE);
                        return;
                    }
                    showDownloadButton();
                    // Shows the guide dialog for a new watch URL, or again for the same one when
                    // the user asked through pending.
                    if (!lastPlayUrl.equals(url) || pending) {
                        lastPlayUrl = url;
                        showGuideDialog();
                    }
                } else {
                    iv_download.setVisibility(View.GONE);
                }
            } else {
                iv_download.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 拉取歌单
     *
     * @param playbackType
     */
    final void fetchPlaylist(int playbackType) {
        if (!isAdded()) {
            return;
        }
        if (ly_progress != null) {
            ly_progress.setVisibility(View.VISIBLE);
        }
        // 使用网络请求获取歌单数据
        ThreadUtils.runInPool(new PlaylistFetchTask(this, playbackType));
    }

    private void showGuideDialog() {
        try {
            // Reports the video with source code 1 before the dialog opens. Each dialog button
            // then reports its own index through reportClick: 1 download, 2 play, 3 queue, 4
            // close.
            PointReporter.reportYoutubeSource(1, extractParamValue(), "0", "5");
        } catch (Exception ignored) {
        }
        PlayOptionsDialog youtubeGuideDialog = new PlayOptionsDialog(getActivity(), this.pageTitle, new PlayOptionsDialog.OnPlayActionListener() {
            @Override
            public void onClose() {
                //上报-点击关闭按钮
                reportClick(4);
            }

            @Override
            public void onPlay() {
                //上报-点播放按钮
                reportClick(2);
                playCurrentUrl();
            }

            @Override
            public void onAddNext2() {
                //上报-点击队列
                reportClick(3);
                playOrQueueSong();
            }

            @Override
            public void onDownload() {
                //上报-点击下载
                reportClick(1);
                onDownloadClicked();
            }
        });
        youtubeGuideDialog.show();
    }

    /**
     * Turns each returned entry (title ytitle, id yid) into a Song and opens the download dialog
     * for the whole list. The fetch callback calls it only after checking that song_list has at
     * least one entry.
     */
    final void addListToQueue(PlaylistResponse2 response) {
        List<Song> list = new ArrayList<>();
        for (PlaylistResponse2.PlaylistDataBean2 songData : response.data.song_list) {
            Song song = new Song(songData.ytitle, "", "", "", songData.yid);
            list.add(song);
        }
        DialogHelper.showDownloadDialog(getActivity(), list, 8);
    }

    /**
     * Builds one PlayList from every returned song and uses the same play-or-queue decision as
     * playCurrentUrl. In the insert branches, all songs are added after the playing index in one
     * call.
     */
    final void playPlaylistResult(PlaylistResponse2 response) {
        {
            List<PlaylistResponse2.PlaylistDataBean2> songList = response.data.song_list;
            if (songList == null || songList.size() <= 0) {
                return;
            }
            PlayList pl1 = new PlayList();
            ArrayList<Song> moveTemps = new ArrayList<>();
            for (PlaylistResponse2.PlaylistDataBean2 songData : response.data.song_list) {
                Song song = new Song(songData.ytitle, "", "", "", songData.yid);
                pl1.addSong(song);
            }
            pl1.prepare();
            int playBackChoose = (int) CacheUtils.getCache(AppContext.getContext(), "PLAY_BACK_CHOOSE", -1);
            int downloadMode = ((boolean) PrefUtils.getBoolean(AppContext.getContext(), "DOWNLOAD_MODE", false) || (boolean) CacheUtils.getCache(AppContext.getContext(), "PRIORITY_SWITCH_STATUS", false)) ? 1 : 0;
            if (playBackChoose != 0) { //播放
                if (downloadMode == 0) {
                    UIHelper.playPlaylistSetup(getContext(), pl1, 22, 104, 1, null);
                } else {
                    if (ServiceUtils.isServiceRunning(AppContext.getContext(), "com.galbefen.movcy.newplayer.player.BackgroundPlayer")) {
                        if (DataSource.playList != null) {
                            DataSource.playList.addSong(pl1.songs, DataSource.playList.playingIndex + 1);
                        }
                        PlayQueue playQueueDb = SyncBeans.initPlayList(pl1);
                        DataHolder.getInstance().save("play_queue_youtube", playQueueDb);
                        UIHelper.enqueueAddNextShowAd(getContext(), playQueueDb, 1, 104);
                    } else {

                        UIHelper.playPlaylistSetup(getContext(), pl1, 22, 104, 1, null);
                    }
                }
            } else { //队列
                if (ServiceUtils.isServiceRunning(AppContext.getContext(), "com.galbefen.movcy.newplayer.player.BackgroundPlayer")) {
                    PlayQueue playQueueDb = SyncBeans.initPlayList(pl1);
                    if (DataSource.playList != null) {
                        DataSource.playList.addSong(pl1.songs, DataSource.playList.playingIndex + 1);
                    }
                    DataHolder.getInstance().save("play_queue_youtube", playQueueDb);
                    UIHelper.enqueueAddNextShowAd(getContext(), playQueueDb, 1, 104);
                } else {

                    UIHelper.playPlaylistSetup(getContext(), pl1, 22, 104, 1, null);
                }
            }
        }
    }

    /**
     * Chooses the message by action: 4, 3 and 2 each have their own string, and any other value
     * gets an empty message. Retry re-handles the WebView's current URL with pending=true. That
     * resets retryCount to 5 and reopens the matching dialog rather than refetching directly.
     */
    final void showErrorDialog(int actionType) {
        if (!isAdded()) {
            return;
        }
        String urlV = "";
        if (actionType == 4) {
            urlV = StringResources.getInstance().getString(202);
        }
        if (actionType == 3) {
            urlV = StringResources.getInstance().getString(201);
        }
        if (actionType == 2) {
            urlV = StringResources.getInstance().getString(199);
        }
        ErrorDialog retryDialog = new ErrorDialog(getActivity(), urlV, new ErrorDialog.ErrorDialogListener() {
            @Override
            public void onRetry2() {
                //重试
                String url = webview.getUrl();
                processUrl(url, true);
            }

            @Override
            public void onClose() {
                //关闭
                //不用处理
            }
        });
        retryDialog.show();
    }

    /**
     * Builds the song list the same way as addListToQueue and opens the add-to-playlist dialog.
     * The progress layout is hidden on success and on both failure callbacks, and the
     * failed-playlist case also shows a toast.
     */
    final void showAddToPlaylist(PlaylistResponse2 response) {
        List<Song> list = new ArrayList<>();
        for (PlaylistResponse2.PlaylistDataBean2 songData : response.data.song_list) {
            Song song = new Song(songData.ytitle, "", "", "", songData.yid);
            list.add(song);
        }
        AppUtils.showAddToPlaylistDialog(getActivity(), list, new AppUtils.PlaylistCallback() {
            @Override
            public void onSongsAdded() {
                ly_progress.setVisibility(View.GONE);
            }

            @Override
            public void onPlaylistFailed() {
                ly_progress.setVisibility(View.GONE);
                ToastUtils.showLong(StringResources.getInstance().getString(118));

            }

            @Override
            public void onSongsAddFailed() {
                ly_progress.setVisibility(View.GONE);
            }

            @Override
            public void onPlaylistCreated() {

            }
        });
    }

    /**
     * Acts only after a page reached 100% progress. It pauses the WebView and broadcasts a custom
     * action to the host. If the activity is already gone, the WebView stays paused and nothing is
     * sent.
     */
    public void restartWebViewIfNeeded() {
        if (webview == null) {
            return;
        }
        if (seek_bar != null && seek_bar.getProgress() == 100) {
            webview.onPause();
            if (getActivity() == null) {
                return;
            }
            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction("com.galbefen.movcy.youtobe.CHONGQI");
            getActivity().sendBroadcast(broadcastIntent);
        }
    }

    /**
     * Sends the search-detail report on every call, before the null check. The WebView is resumed
     * under the same 100% condition that restartWebViewIfNeeded uses to pause it.
     */
    public void resumeWebView() {
        PointReporter.reportSearchDetail(sourceTag, 6, "0", 2, searchText, "null", 2, wordType);
        if (webview == null) {
            return;
        }
        if (seek_bar != null && seek_bar.getProgress() == 100) {
            webview.onResume();
        }
    }

    /**
     * Shared with PlaylistFetchTask and PlaylistFetchCallback, which decrement it on each failed
     * attempt. It is reset to 5 by processUrl and by a successful non-empty response.
     */
    int retryCount = 5;
    /**
     * This pattern is anchored at the end of the URL.
     */
    private String listIdPattern = "youtube\\.com/.*?[&\\?]list=([a-zA-Z0-9_-]{10,50})((?!start_radio).)*$";
    /**
     * Fallback patterns that handleUrl copies into a RegexConfig. Here, group 1 is the
     * 11-character id after "/watch", and group 2 is a title attribute found within 200
     * characters.
     */
    private String watchLinkPattern = "href=\"/watch.{1}v=(.{11})\".{1,200}?title=\"(.*?)\"";
    private String songTitleFirstPattern = "data-title=\"(.*?)\".{0,100}?data-video-id=\"(.{11})\"";
    private String songTitleLastPattern = "data-video-id=\"(.{11})\".{0,100}?data-title=\"(.*?)\"";
    private String mixPattern = "videoId.{0,3}:.{1,3}([a-zA-Z0-9_\\\\-]{11}).{1,1000}?playlistPanelVideoRenderer.{1,100}?simpleText.{3,4}\\\\\\\"(.{1,300})?.{6}longBylineText";
    /**
     * Group 1 captures everything after the "= " that follows ytInitialData up to the end of that
     * line, because "." does not match line breaks by default.
     */
    private String initDataPattern = "window.{1}\\\"ytInitialData\\\".{1} = (.*)";


    /**
     * Overwrites target on every match, so it returns group 1 of the last match. When nothing
     * matches it returns an empty string, which PlaylistFetchTask treats as "send the whole page".
     */
    final String regexFirstGroup(String src, String content) {
        Pattern p = Pattern.compile(src);
        Matcher m = p.matcher(content);
        String target = "";
        while (m.find()) {
            MatchResult mr = m.toMatchResult();
            target = mr.group(1);
            System.out.println("");
        }
        return target;

    }

    @OnClick(R.id.ikir)
    public void setClick_browser_forward() {
        if (webview == null) {
            return;
        }
        // Does nothing without forward history. The download button is hidden first because it
        // belongs to the page being left.
        if (webview.canGoForward() == false) {
            return;
        }
        if (iv_download != null) {
            iv_download.setVisibility(View.GONE);
        }
        webview.goForward();
    }

    @OnClick(R.id.iinl)
    public void setClick_browser_back() {
        if (webview == null) {
            return;
        }
        // Same rule as the forward button: no history means no action, and the download button is
        // hidden before leaving the page.
        if (webview.canGoBack() == false) {
            return;
        }
        if (iv_download != null) {
            iv_download.setVisibility(View.GONE);
        }
        webview.goBack();
    }

    @OnClick(R.id.igvr)
    public void setClick_browser_refresh() {
        if (webview != null) {
            // Clears loadError before reloading so that onPageFinished hides the retry button
            // unless a connection error happens again.
            loadError = false;
            webview.reload();
            btn_retry.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.iecb)
    public void setClick_browser_help() {
        // Always opens the search activity, because the guide flag is true here.
        openSearchOrGuide(true);
    }


    @OnClick(R.id.iewr)
    public void setClick_browser_home() {
        // Works only when initWebView built a start URL from search text. Otherwise there is no
        // home page to load.
        if (this.webview != null && !TextUtils.isEmpty(targetUrl)) {
            if (iv_download != null) {
                iv_download.setVisibility(View.GONE);
            }
            // 加载首页网址
            webview.loadUrl(targetUrl);
        }
    }

    public void openSearchOrGuide(boolean isGuide) {
        if (getActivity() == null) {
            return;
        }

        // true always opens the search activity. false opens it only while the cached
        // YOUTOBE_GUIDE_SEARCH_FIRST flag is false, which is also its default.
        if (isGuide) {
            startSearchActivity();
        } else {
            Boolean searchFirst = (Boolean) CacheUtils.getCache(App.getInstance(), "YOUTOBE_GUIDE_SEARCH_FIRST", false);
            if (!searchFirst) {
                startSearchActivity();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.z10tacitly_constrain;
    }

    @Override
    public void onDestroyView() {
        // The WebView is stopped and destroyed before the base class tears down the view. The
        // ButterKnife bindings are released last, so the bound fields must not be used after this.
        if (webview != null) {
            webview.stopLoading();
            webview.destroy();
        }
        super.onDestroyView();
        unbinder.unbind();
    }

    Unbinder unbinder;
}
