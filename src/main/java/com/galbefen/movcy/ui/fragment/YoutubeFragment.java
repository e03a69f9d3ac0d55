/*
 * Shows YouTube mobile pages in a WebView and turns the page being viewed into play, queue,
 * download or save actions. When a page's title arrives, or for music-host pages when loading
 * reaches 100%, openUrl resets the retry budget and processUrl sorts the URL by its v, list and bp
 * query parameters into a single-video options dialog or a playlist choice dialog. Playlist
 * choices set taskType and start a PlaylistLoader on a pool thread, whose response handler calls
 * back into saveCollection, playPlaylistSongs, addPlaylistToQueue or showErrorDialog. currentUrl,
 * pageTitle, regexConfig, taskType and retryLeft are the state shared along that path. Views are
 * bound in onCreateView, and setupWebView, which needs them, runs in onActivityCreated.
 */
package com.galbefen.movcy.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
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
import com.galbefen.movcy.manager.LocalBroadcastUtil;
import com.galbefen.movcy.ads.config.AdManager;
import com.galbefen.movcy.common.LogUtils;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.data.DataHolder;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.PlaylistResponse2;
import com.galbefen.movcy.data.bean.RegexConfig;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.mvc.activity.YoutubeGuideActivity;
import com.galbefen.movcy.newplayer.SyncBeans;
import com.galbefen.movcy.newplayer.playlist.PlayQueue;
import com.galbefen.movcy.ui.activity.FragmentHostActivity;
import com.galbefen.movcy.ui.dialogs.DownloadPromptDialog;
import com.galbefen.movcy.ui.dialogs.ErrorDialog;
import com.galbefen.movcy.ui.dialogs.PlayOptionsDialog;
import com.galbefen.movcy.ui.dialogs.PlaylistChoiceDialog;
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
import com.galbefen.movcy.util.UrlParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;

public class YoutubeFragment extends BaseFragment {

    /**
     * Bound by ButterKnife in onCreateView; unbinding in onDestroyView resets bound fields to
     * null, which is why the click handlers check it before use.
     */
    @BindView(R.id.inhz)
    WebView webview;

    /**
     * Assigned in onActivityCreated after setupWebView; onReceivedTitle ignores titles while it is
     * null or the activity is finishing.
     */
    private Activity activity;
    @BindView(R.id.ifbh)
    ProgressBar seek_bar;

    @BindView(R.id.iewr)
    ImageView browserHome;
    /**
     * Its visibility doubles as the mark that the current page offers an action: processUrl shows
     * or hides it, its click listener re-runs processUrl with force, and the animation loop stops
     * once it is no longer visible.
     */
    @BindView(R.id.inpw)
    MyRemoveButton iv_download;  //保存按钮
    @BindView(R.id.iinl)
    ImageView browserBack;
    @BindView(R.id.ikir)
    ImageView browserForward;
    @BindView(R.id.ioli)
    RelativeLayout fl_webview;
    @BindView(R.id.iiss)
    FrameLayout fl_full_video;
    @BindView(R.id.igvr)
    ImageView browserRefresh;
    @BindView(R.id.igke)
    Button btn_retry;
    @BindView(R.id.iecb)
    ImageView browserHelp;
    /**
     * Shown by loadPlaylistData while a playlist request runs; hidden by the result runnables, the
     * response handler, the saveCollection callbacks and onReceivedTitle.
     */
    @BindView(R.id.ifnu)
    LinearLayout ly_progress;
    @BindView(R.id.iopu)
    LinearLayout ly_botton_control_view;

    /**
     * Start page used when neither a shared text URL nor the baseUrl extra is given.
     */
    public static String homeUrl = "https://m.youtube.com/feed/trending";
    private String pageHomeUrl;
    private String pageTitle;
    /**
     * Read by PlaylistLoader on a worker thread, so processUrl must fill it before any playlist
     * load; the playlist dialog is only opened from processUrl, which keeps that order.
     */
    RegexConfig regexConfig;
    private PlaylistChoiceDialog playlistDialog;
    LinkedHashMap<String, String> extraParams;
    private int urlType;
    private String watchUrlPrefix = "https://m.youtube.com/watch?v=";
    private String playlistUrlPrefix = "https://m.youtube.com/playlist?list=";
    private String listParam = "&list=";
    private String trendingUrlPrefix = "https://m.youtube.com/feed/trending?bp=";
    /**
     * PlaylistLoader appends a list id right after list= here to fetch the playlist page, e.g. id
     * PL123 is placed at the end of this prefix.
     */
    String playlistUrl = "https://m.youtube.com/playlist?list=";

    /**
     * Inserts the viewed video right after the playing song of the current DataSource playlist and
     * also enqueues it in the background player when that service runs; with no current playlist,
     * or an empty one, it starts a new one-song playlist instead. The length check only requires
     * text after the first '='; with no '=' at all indexOf gives -1 and the check reduces to a
     * non-empty URL.
     */
    private void addCurrentSongToPlaylist() {
        if (currentUrl != null && currentUrl.length() > currentUrl.indexOf("=") + 1) {
            String videoId = extractVideoId();
                Song song = new Song(pageTitle, "", "", "", videoId);
                PlayList currentPlaylist = DataSource.playList;
                if (currentPlaylist != null && currentPlaylist.songs != null && currentPlaylist.songs.size() > 0) {
                    // playingIndex + 1 must lie in 0..size: with playingIndex 4 in a 10-song list
                    // the song goes in at 5, while a position past the end shows the failure toast
                    // instead.
                    int insertPosition = currentPlaylist.playingIndex + 1;
                    if (DataSource.playList.songs != null && insertPosition >= 0 && insertPosition <= DataSource.playList.songs.size()) {
                        DataSource.playList.addSong(song, insertPosition);
                        addSongToQueue(song);
                        ToastUtil.showToast(getActivity(), StringResources.getInstance().getString(681));
                    } else {
                        ToastUtil.showToast(getActivity(), StringResources.getInstance().getString(211));
                    }
                } else {
                    //当前播放的列表没有
                    String songName = song.getSong_name();
                    Song newSong = new Song(songName, songName, "", songName, song.getYoutube_id());
                    PlayList playList = new PlayList(newSong);
                    playList.prepare();
                    ToastUtil.showToast(getActivity(), StringResources.getInstance().getString(681));
                    UIHelper.playPlaylistSetup(getActivity(), playList, 23, 105, 1, null);
                }
        }
    }
    /**
     * list_id_reg
     * "youtube\\.com/.*?[&\\?]list=([a-zA-Z0-9_-]{10,50})((?!start_radio).)*$"
     */
    private String listIdRegex = "youtube\\.com/.*?[&\\?]list=([a-zA-Z0-9_-]{10,50})((?!start_radio).)*$";
    /**
     * Default patterns, used only when the remote RegexConfig has no list_id_reg. Here group 1 is
     * the 11-character id after /watch, any one character and v=, and group 2 is the title
     * attribute found lazily within the next 1 to 200 characters.
     */
    private String trendingRegex = "href=\"/watch.{1}v=(.{11})\".{1,200}?title=\"(.*?)\"";
    /**
     * Same pair of attributes in both orders: title then id here, id then title on the next line,
     * with the group numbers swapped to match.
     */
    private String titleThenIdRegex = "data-title=\"(.*?)\".{0,100}?data-video-id=\"(.{11})\"";
    private String idThenTitleRegex = "data-video-id=\"(.{11})\".{0,100}?data-title=\"(.*?)\"";
    /**
     * Group 1 is an 11-character id and group 2 up to 300 characters of text just before
     * longBylineText, matched lazily within at most 1000 characters after the id.
     */
    private String youtubeMixRegex = "videoId.{0,3}:.{1,3}([a-zA-Z0-9_\\\\-]{11}).{1,1000}?playlistPanelVideoRenderer.{1,100}?simpleText.{3,4}\\\\\\\"(.{1,300})?.{6}longBylineText";
    /**
     * Group 1 takes everything after the ytInitialData assignment up to the end of that line,
     * since . does not cross line breaks.
     */
    private String playlistInitDataRegex = "window.{1}\\\"ytInitialData\\\".{1} = (.*)";
    /**
     * Has no capturing group, so findMatchedValue returns group 0, the whole match, for music-host
     * URLs.
     */
    private String ytmusicInitDataRegex = "data:\\s*.{2,10}responseContext.*";
    /**
     * Passed unchanged to reportDownloadState together with the button's visibility;
     * downloadCurrentVideo sets the mode to 1.
     */
    private int statsMode = 2;
    private int statsSource = 0;
    private int statsCategory = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.b14change_hateful;
    }

    @Override
    protected void initViews() {

    }

    /**
     * Blocking Jsoup GET, so it must run off the main thread, as PlaylistLoader does.
     * maxBodySize(0) removes Jsoup's body size limit and the timeout is 600000 ms, ten minutes.
     * The user agent depends on the currentUrl field, not on the url argument, and the result is
     * the parsed document serialized back to HTML, not the raw response. An IOException reaches
     * PlaylistLoader's catch and spends a retry.
     */
    final String fetchPage(String url) throws IOException {
        String useAgent = currentUrl.contains("music.youtube.com")
                ? "Mozilla/5.0 (Linux; Android 8.1.0; PACM00 Build/O11019; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/62.0.3202.84 Mobile Safari/537.36"
                : "Mozilla/5.0 (Linux; Android 9; SM-G960F Build/PPR1.180610.011; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/74.0.3729.157 Mobile Safari/537.36";
        String html = Jsoup.connect(url)
                .header("Accept-Encoding", "gzip, deflate")
                .userAgent(useAgent)
                .maxBodySize(0)
                .timeout(600_000)
                .get()
                .outerHtml();
        return html;
    }


    /**
     * Every new page, button click or dialog retry resets retryLeft to 2 before processing, so the
     * retry budget belongs to one URL action.
     */
    private void openUrl(String url, boolean force) {
        retryLeft = 2;
        processUrl(url, force);
    }

    /**
     * Returns group 1 of each match in order, or an empty list when nothing matches. The pattern
     * needs at least one capturing group, since group(1) throws IndexOutOfBoundsException
     * otherwise.
     */
    private ArrayList<String> findAllGroups(String regex, String html) {
        Matcher matcher = Pattern.compile(regex).matcher(html);
        ArrayList<String> results = new ArrayList<>();
        while (matcher.find()) {
            MatchResult item = matcher.toMatchResult();
            results.add(item.group(1));
        }
        return results;
    }

    /**
     * taskType 5 starts no network load; the song is added straight from currentUrl and pageTitle.
     */
    private void onAddSongSelected(int linkType) {
        taskType = 5;
        addCurrentSongToPlaylist();
    }
    /**
     * Returns null for a null or empty pattern; otherwise it drops the first match and collects
     * group 1 of the rest, e.g. three matches give a two-item list and a single match an empty
     * one.
     */
    private List<String> findAllGroupsSkippingFirst(String regex, String html) {
        if (regex == null || regex.isEmpty()) {
            return null;
        }
        ArrayList<String> results = new ArrayList<>();
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(html);
        // the first match is skipped
        m.find();
        while (m.find()) {
            MatchResult item = m.toMatchResult();
            results.add(item.group(1));
            System.out.println();
        }

        return results;
    }



    /**
     * taskType 1 needs no playlist fetch either; the current video goes straight to the song
     * picker.
     */
    private void onDownloadSelected(int linkType) {
        taskType = 1;
        downloadCurrentVideo();
    }


    /**
     * Each match overwrites the result, so the last match wins and an empty string means no match
     * at all. Music-host URLs take group 0 because the default music pattern has no group; all
     * others take group 1.
     */
    final String findMatchedValue(String regex, String html) {
        Matcher matcher = Pattern.compile(regex).matcher(html);
        String result = "";
        while (matcher.find()) {
            MatchResult item = matcher.toMatchResult();
            if ( currentUrl.contains("music.youtube.com")) {
                result = item.group(0);
            } else {
                result = item.group(1);
            }
            System.out.println();
        }

        return result;
    }
    // retries left for loading playlist data
    int retryLeft = 2;
    // 1 download, 2 queue, 3 play, 4 collect, 5 add song
    int taskType = 0;
    /**
     * taskType 2 makes the response handler pass the loaded songs to addPlaylistToQueue.
     */
    private void onQueueSelected(int linkType) {
        taskType = 2;
        loadPlaylistData(linkType);
    }

    /**
     * Works by position, not by key: takes the text between the first '=' and the first '&', or up
     * to the end when no '&' follows a non-empty value. E.g. ...watch?v=abc&list=PL1 gives abc,
     * but ...?list=PL1&v=abc gives PL1; with no '=' at all the start index is 0 and the whole URL
     * comes back.
     */
    private String extractVideoId() {
        String videoId = "";
        if (currentUrl.contains("&") && currentUrl.indexOf("&") > currentUrl.indexOf("=") + 1) {
            videoId = currentUrl.substring(currentUrl.indexOf("=") + 1, currentUrl.indexOf("&"));
        } else {
            videoId = currentUrl.substring(currentUrl.indexOf("=") + 1, currentUrl.length());
        }
        return videoId;
    }

    /**
     * Entry point for the play, queue and collect actions and for each retry; the progress layout
     * stays visible until a result runnable or the response handler hides it.
     */
    final void loadPlaylistData(int linkType) {
        if (ly_progress != null) {
            ly_progress.setVisibility(View.VISIBLE);
        }
        ThreadUtils.runInPool(new PlaylistLoader(this, linkType));
    }

    /**
     * Opens the song picker with a one-song list for the video, logs a download event keyed by the
     * video id, and reports the download state with 1 when the button is visible and 2 when it is
     * not.
     */
    private void downloadCurrentVideo() {
        statsMode = 1;
        //下载事件上报
        String url = currentUrl;
        if (url != null && url.length() > currentUrl.indexOf("=") + 1) {
            String videoId = extractVideoId();
            addSongToPlaylist(videoId);
            PointReporter.reportYoutubeList("7", videoId, "");
        }
        if (null != iv_download) {
            PointReporter.reportDownloadState(statsMode, statsSource, statsCategory, 2, iv_download.getVisibility() == View.VISIBLE ? 1 : 2);
        }

    }

    // 添加一个列表记录历史url
    private List<String> history = new ArrayList<>();

    /**
     * taskType 3 makes the response handler play the loaded songs.
     */
    private void onPlaySelected(int linkType) {
        taskType = 3;
        loadPlaylistData(linkType);
    }

    /**
     * Set only by processUrl in its download-enabled branch and read by PlaylistLoader on a worker
     * thread, which may also rewrite its host; it starts empty, so the string checks on it do not
     * meet null.
     */
    String currentUrl = "";

    /**
     * Picks the start page, configures the WebView, installs the chrome and page clients, loads
     * the page, and wires the back key and the download and retry buttons. Depends on the views
     * bound in onCreateView.
     */
    private void setupWebView() {
        Intent intent = getActivity().getIntent();
        String intent_url = intent.getStringExtra("baseUrl");
        source = intent.getStringExtra("source");
        String intent_text = getActivity().getIntent().getStringExtra(Intent.EXTRA_TEXT);
        String intent_title = getActivity().getIntent().getStringExtra(Intent.EXTRA_TITLE); //分享标题
        String intent_type = getActivity().getIntent().getType();
        Bundle args = getArguments();
        if (args != null) {
            urlType = args.getInt("url_type");
        }

        //判断分享的内容是否存在URL  如果存在直接使用 没有使用默认的URL
        if ("text/plain".equals(intent_type)) {
            // For shared plain text, the first URL found in it replaces the baseUrl extra; text
            // without a URL keeps the extra.
            ArrayList<String> urls = UrlParser.extractUrls(intent_text);
            if (urls != null && urls.size() > 0) {
                intent_url = urls.get(0);
            }
        }


        // Final order of choice: shared-text URL, then the baseUrl extra, then homeUrl; a null or
        // empty value falls through to homeUrl.
        pageHomeUrl = homeUrl;
        if(intent_url!=null && intent_url.length()>0){
            pageHomeUrl = intent_url;
        }

        // url_type 1 hides the download button; the same value also restricts navigation in
        // shouldOverrideUrlLoading.
        if (urlType == 1) {
            iv_download.setVisibility(View.GONE);
        }
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(false);
        settings.setBuiltInZoomControls(true);

        settings.setUseWideViewPort(true);

        settings.setLoadWithOverviewMode(true);

        settings.setAllowFileAccess(false);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setLoadsImagesAutomatically(true);

        settings.setSupportZoom(true);

        settings.setBuiltInZoomControls(true);

        // LOAD_NO_CACHE makes each load go to the network instead of the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(false);
        settings.setDomStorageEnabled(true);
        settings.supportMultipleWindows();
        settings.setAllowContentAccess(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDatabaseEnabled(true);

        webview.setWebChromeClient(new WebChromeClient() {

            private View fullscreenView = null;
            // URL that last reached 100%; repeated 100% callbacks for the same URL are skipped, so
            // a music-host page is processed once per URL.
            String lastUrl = "";

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                ((ViewGroup) webview.getParent()).removeView(webview);
                // The WebView has been taken out of its parent while the fullscreen view is shown;
                // onHideCustomView adds it back to fl_webview.
                fl_full_video.addView(view);
                fl_full_video.setVisibility(View.VISIBLE);
                fullscreenView = view;
                enterFullscreen();
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                // Keeps the WebView from being added twice when no custom view was shown, since
                // adding a view that already has a parent throws IllegalStateException.
                if (null != fullscreenView) {
                    fl_full_video.removeAllViews();
                    fl_webview.addView(webview);
                    fl_full_video.setVisibility(View.GONE);
                    fullscreenView = null;
                    exitFullscreen();
                }
            }


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pageTitle = view.getTitle();
                Log.d("showtitle",pageTitle+newProgress+"=====111111");
                if (seek_bar != null) {
                    if (newProgress == 100) {
                        seek_bar.setVisibility(View.GONE);
                        if (!TextUtils.equals(lastUrl, view.getUrl())) {
                            lastUrl = view.getUrl();
                            Log.d("onReceivedTitle", lastUrl);
                            // Music-host pages are handed to openUrl here because onReceivedTitle
                            // skips them; every other page is processed from the title callback.
                            if (lastUrl.contains("music.youtube.com")) {
                                pageTitle = view.getTitle();
                                openUrl(lastUrl, false);
                            }
                        }
                    } else {
                        seek_bar.setVisibility(View.VISIBLE);
                    }
                    seek_bar.setProgress(newProgress);
                    // Back and forward icons are refreshed on every progress step, but only while
                    // the progress bar is bound.
                    updateNavButtons();
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, final String title) {
                // Titles that arrive after the fragment has been detached are dropped before any
                // view is touched.
                if(!isAdded()){
                    return;
                }
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                String content = title;
                if(ly_progress!=null) {
                    ly_progress.setVisibility(View.GONE);
                    // A title like "Song - YouTube" becomes "Song " with its trailing space, and a
                    // bare "- YouTube" becomes empty, which processUrl treats as a missing title.
                    if (content.contains("- YouTube")) {
                        content = content.replace("- YouTube", "");
                    }
                    pageTitle = content;
                    Log.d("showtitle",pageTitle+"2222222");
                    FragmentActivity activityInner = getActivity();
                    if (activityInner instanceof FragmentHostActivity) {
                        FragmentHostActivity hostActivity = (FragmentHostActivity) activityInner;
                        // The host's title bar is updated only when the start page is a YouTube
                        // address.
                        if(pageHomeUrl.contains("youtube")) {
                            hostActivity.tv_title.setText(pageTitle);
                        }
                    }
                    if(!isAdded()) {
                        return;
                    }
                    String url = view.getUrl();
                    // Error pages and music-host pages are not processed here; the latter go
                    // through onProgressChanged.
                    if (!content.contains("Webpage not available") && !url.contains("music.youtube.com")) {
                        openUrl(url, false);
                    }
                  super.onReceivedTitle(view, content);
                }
            }
        });
        //加载链接
        webview.setWebViewClient(new BrowserWebViewClient());
        pageLoadFailed = false;
        webview.loadUrl(pageHomeUrl);
        history.add(0, pageHomeUrl);
        // Consumes back only when the WebView has history, so otherwise the key falls through to
        // the activity.
        webview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean back = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (webview.canGoBack()) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                webview.goBack();
                            }
                        });
                        back = true;
                    }
                } else {
                    back = false;
                }
                return back;
            }
        });
        // force true makes processUrl show the prompt even without a title and reopen the options
        // dialog for a URL it has already shown.
        iv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = webview.getUrl();
                openUrl(url, true);
            }
        });

        //重试加载页面
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重试加载
                if (webview != null) {
                    // Clearing the flag first lets onPageFinished hide the retry button unless the
                    // reload reports a network error again.
                    pageLoadFailed = false;
                    webview.reload();
                    btn_retry.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * Counter and one-shot flag for the download button animation loop driven by
     * pollDownloadButton.
     */
    private int retryCount = 0;
    private boolean retryAllowed = true;

    /**
     * Message 1 plays one animation of the download button and schedules the next poll; the chain
     * ends when the button is hidden or unbound. Queued messages are removed in onDestroy.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (null == iv_download || iv_download.getVisibility() != View.VISIBLE) return;
                final FragmentActivity currentContxt = getActivity();
                if (null != currentContxt) {
                    Animation animation = AnimationUtils.loadAnimation(currentContxt, R.anim.s21shovel_skipped);
                    iv_download.startAnimation(animation);
                }
                pollDownloadButton();
            }
        }
    };


    private String source;
    /**
     * Starts false, so no dialog appears until resumeWebView marks the fragment visible;
     * pauseWebView clears it again.
     */
    private boolean isVisibleToUser = false;  //标记Fragemnt是否可见

    public static YoutubeFragment newInstance() {
        return new YoutubeFragment();
    }

    /**
     * 从外部带URL的进来Fragment
     */
    public static YoutubeFragment newInstanceWithUrlType(int url_type) {
        Bundle args = new Bundle();
        // Read back in setupWebView; without this argument urlType stays 0.
        args.putInt("url_type", url_type);
        YoutubeFragment fragment = new YoutubeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Single-video URL whose options dialog was shown last; later title callbacks for the same
     * page don't reopen it unless forced.
     */
    private String lastPlaylistUrl = "";

    Unbinder unbinder;

    /**
     * Tracks network failures for the retry button and, with url_type 1, blocks navigation away
     * from one allowed site.
     */
    public class BrowserWebViewClient extends WebViewClient {
        @Override
        public void onLoadResource(WebView view, String url) {
            LogUtils.info("WebViewClient..onLoadResource..");
            if(!isAdded()){
                return;
            }
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtils.info("WebViewClient..onPageFinished..");
            LogUtils.info("[onPageFinished..url]:" + url);
            if(!isAdded()){
                return;
            }

           super.onPageFinished(view, url);
            // pageLoadFailed is set by either onReceivedError overload during this load and
            // cleared before each load or reload, so it decides the retry button page by page.
            if (pageLoadFailed) {
                btn_retry.setVisibility(View.VISIBLE);
            } else {
                btn_retry.setVisibility(View.GONE);
            }
            updateNavButtons();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtils.info("WebViewClient..onPageStarted..");
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Only the three connection errors below mark the page as failed; any other error leaves
         * the retry button hidden.
         */
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            String desc = error.getDescription().toString();
            //网络错误相关参数
            if (desc.contains("net::ERR_CONNECTION_ABORTED") || desc.contains("net::ERR_ADDRESS_UNREACHABLE") || desc.contains("net::ERR_INTERNET_DISCONNECTED")) {
                pageLoadFailed = true;

            }
        }


        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        /**
         * With url_type 1, a navigation goes through only while the current page's URL contains
         * one fixed host; otherwise it is cancelled and the WebView steps back on the main thread.
         * The check looks at the page being left, not at the request's target. Other modes return
         * false, so the WebView loads each link itself.
         */
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(final WebView webview, WebResourceRequest request) {
            LogUtils.info("WebViewClient..shouldOverrideUrlLoading..");
            if(urlType==1){
                if (webview.getUrl().contains("afdah.info")) {
                    return super.shouldOverrideUrlLoading(webview, request);
                } else {
                    ThreadUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (webview != null) {
                                if (webview.canGoBack()) {
                                    webview.goBack();
                                }
                            }
                        }

                    });
                    return true;
                }
            }else {
               return false;
            }
        }

        /**
         * Overload for API levels below 23, with the same three-error rule.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (description.contains("net::ERR_CONNECTION_ABORTED") || description.contains("net::ERR_ADDRESS_UNREACHABLE") || description.contains("net::ERR_INTERNET_DISCONNECTED")) {
                pageLoadFailed = true;
            }
        }
    }

    /**
     * Returns "" instead of null for a missing or empty parameter, so callers test with
     * TextUtils.isEmpty; e.g. ...watch?v=abc with key list gives "". Uri.getQueryParameter throws
     * UnsupportedOperationException for non-hierarchical URIs.
     */
    public String getQueryParam(String rawUrl, String key) {
        Uri uri = Uri.parse(rawUrl);
        String raw = uri.getQueryParameter(key);
        if (TextUtils.isEmpty(raw)) {
            return "";
        }
        return raw;
    }

    private void addSongToQueue(final Song song) {
        // Does nothing unless the background player service is running; the song is wrapped in a
        // one-song queue, stored under play_queue_youtube in DataHolder, and handed to
        // enqueueNextInBackground.
        if (song == null || TextUtils.isEmpty(song.getYoutube_id())) return;
        if (ServiceUtils.isServiceRunning(getActivity(), "com.galbefen.movcy.newplayer.player.BackgroundPlayer")) {
                final PlayList playList = new PlayList(song);
                final PlayQueue queue = SyncBeans.initPlayList(playList);
                DataHolder.getInstance().save("play_queue_youtube", queue);
                UIHelper.enqueueNextInBackground(getActivity(), queue);
        }
    }

    /**
     * Plays the viewed video or inserts it after the playing song. item is the PLAY_BACK_CHOOSE
     * cache value, -1 when unset, and priority is on when the priority switch or download mode is
     * set. With item not 0: priority off plays a new playlist; priority on with the background
     * player running inserts into the current playlist and queues through enqueueAddNextShowAd;
     * otherwise it plays. With item 0 the insert path runs whenever the service runs. E.g. item -1
     * with priority off plays directly.
     */
    private void playCurrentSong() {
        if (currentUrl != null && currentUrl.length() > currentUrl.indexOf("=") + 1) {
            String videoId = "";
            // Same positional id extraction as extractVideoId.
            if (currentUrl.contains("&") && currentUrl.indexOf("&") > currentUrl.indexOf("=") + 1) {
                videoId = currentUrl.substring(currentUrl.indexOf("=") + 1, currentUrl.indexOf("&"));
            } else {
                videoId = currentUrl.substring(currentUrl.indexOf("=") + 1, currentUrl.length());
            }
            Song song = new Song("" + pageTitle, "", "", "", videoId);
            PlayList playList = new PlayList(song);
            playList.name = song.song_name;
            playList.prepare();
            int item = (int) CacheUtils.getCache(AppContext.get(), "PLAY_BACK_CHOOSE", -1);
            boolean priority = (Boolean) CacheUtils.getCache(AppContext.get(), "PRIORITY_SWITCH_STATUS", false); //优先模式
            if (PrefUtils.getBoolean(AppContext.get(), "DOWNLOAD_MODE", false)) { //下载优先模式
                priority = true;
            }
            if (item != 0) {
                if (!priority) {
                    UIHelper.playPlaylistSetup(getContext(),playList,22,104,1,null);
                } else if(ServiceUtils.isServiceRunning(AppContext.get(), "com.galbefen.movcy.newplayer.player.BackgroundPlayer")){
                    //优先模式
                    //在当前队列添加一个，创建队列
                    PlayList playList1 = DataSource.playList;
                    if (playList1 != null) {
                        playList1.addSong(song, playList1.playingIndex+1);
                    }
                    PlayQueue playQueue = SyncBeans.initPlayList(playList);
                    DataHolder.getInstance().save("play_queue_youtube", playQueue);
                    UIHelper.enqueueAddNextShowAd(getContext(), playQueue, 1, 104);
                }else{
                    UIHelper.playPlaylistSetup(getContext(),playList,22,104,1,null);
                }
            } else if (ServiceUtils.isServiceRunning(AppContext.get(), "com.galbefen.movcy.newplayer.player.BackgroundPlayer")) {
                //添加到当前自动队列，如果服务运行创建一个队列
                PlayQueue playQueue = SyncBeans.initPlayList(playList);
                PlayList playList1 = DataSource.playList;
                if (playList1 != null) {
                    playList1.addSong(song, playList1.playingIndex+1);
                }
                DataHolder.getInstance().save("play_queue_youtube", playQueue);
                UIHelper.enqueueAddNextShowAd(getContext(), playQueue, 1, 104);
            } else {
                UIHelper.playPlaylistSetup(getContext(),playList,22,104,1,null);
            }
        }
    }

    /**
     * Builds a playlist from each returned song's ytitle and yid, prepares it and starts it
     * through playPlaylistSetup; a null or empty song list does nothing.
     */
    final void playPlaylistSongs(PlaylistResponse2 response) {
        List<PlaylistResponse2.PlaylistDataBean2> songs = response.data.song_list;
        if (songs != null && songs.size() > 0) {
            PlayList playList = new PlayList();
            List<Song> songList = new ArrayList<>();
            for (PlaylistResponse2.PlaylistDataBean2 item : response.data.song_list) {
                Song nowaySong = new Song(item.ytitle, "", "", "", item.yid);
                playList.addSong(nowaySong);
            }
            playList.prepare();
            int item = (int) CacheUtils.getCache(AppContext.get(), "PLAY_BACK_CHOOSE", -1);
            boolean priority = (Boolean) CacheUtils.getCache(AppContext.get(), "PRIORITY_SWITCH_STATUS", false); //优先模式
            if (PrefUtils.getBoolean(AppContext.get(), "DOWNLOAD_MODE", false)) { //下载优先模式
                priority = true;
            }
            if (item != 0) {
                UIHelper.playPlaylistSetup(getContext(), playList, 22, 104, 1, null);
            } else {
                if (!priority) {
                    UIHelper.playPlaylistSetup(getContext(), playList, 22, 104, 1, null);
                } else{
                    //优先模式
                    UIHelper.playPlaylistSetup(getContext(),playList,22,104,1,null);
                }
            }
        }
    }

    //退出全屏
    private void exitFullscreen() {
        // 竖屏
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Forces portrait rather than restoring the earlier orientation, then shows the bottom bar
        // and host header that enterFullscreen hid.
        ly_botton_control_view.setVisibility(View.VISIBLE);
        FragmentActivity activityInner = getActivity();
        if (activityInner instanceof FragmentHostActivity) {
            FragmentHostActivity hostActivity = (FragmentHostActivity) activityInner;
            hostActivity.ly_header_all.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any exception while building the report is swallowed, so reporting never stops the click
     * action that follows it.
     */
    private void reportClickStat(int index) {
        try {
            PointReporter.reportYoutubeItem(1, extractVideoId(), "0", index,source);
        } catch (Exception e) {
        }
    }

    private void reportStat(int type, int index, String playlistId) {
        try {
            PointReporter.reportYoutubeItem(type, extractVideoId(), playlistId, index, source);
        } catch (Exception e) {
        }
    }


    /**
     * Classifies url by its v, list and bp parameters and opens the matching dialog, loading the
     * regex config first. Nothing happens while the download button is unbound, and when
     * DataSource.isDowbload() is false the button is hidden instead. A missing title or a bare "-
     * YouTube" stops right after currentUrl is updated, showing the prompt only when forced.
     */
    private void processUrl(String url, boolean force) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        regexConfig = AdManager.getInstance().regexConfig;
        // The remote config is used only if it has a list_id_reg; otherwise the seven defaults
        // replace it together.
        if (null == regexConfig || TextUtils.isEmpty(regexConfig.list_id_reg)) {
            RegexConfig defaultConfig = new RegexConfig();
            defaultConfig.list_id_reg = listIdRegex;
            defaultConfig.trending_reg = trendingRegex;
            defaultConfig.song_title_ytb = titleThenIdRegex;
            defaultConfig.song_ytb_title = idThenTitleRegex;
            defaultConfig.youtube_mix = youtubeMixRegex;
            defaultConfig.playlist_init_data = playlistInitDataRegex;
            defaultConfig.ytmusic_init_data = ytmusicInitDataRegex;
            regexConfig = defaultConfig;
        }
        if (null != iv_download) {
            if (DataSource.isDowbload()) {
                currentUrl = url;
                String videoId = getQueryParam(url, "v");
                String playlistId = getQueryParam(currentUrl, "list");
                String trendingId = getQueryParam(currentUrl, "bp");
                if (pageTitle == null || pageTitle.equals("- YouTube") || pageTitle.isEmpty()) {
                    // 未获取到标题
                    if (force) {
                        new DownloadPromptDialog(getActivity(), new DownloadPromptDialog.DownloadPromptListener(){

                            @Override
                            public void onClose() {
                                reportStat(4, 4, "0");
                            }
                            }).show();
                        PointReporter.reportYoutubeSource(4, "0", "0",source);
                    }
                    iv_download.setSelectImage(R.drawable.m12progress_background);
                    return;
                }
                // Checked in order: list alone gives linkType 0, v with list gives 1, bp gives 2,
                // and v alone gives the single-video dialog. E.g. ...playlist?list=PL1 gives 0,
                // ...watch?v=abc&list=PL1 gives 1, and list with bp but no v fails the first test
                // and gives 2.
                if (TextUtils.isEmpty(videoId) && TextUtils.isEmpty(trendingId) && !TextUtils.isEmpty(playlistId)) {
                    // 纯播放列表
                    iv_download.setVisibility(View.VISIBLE);
                    showPlaylistDialog(0);
                } else if (!TextUtils.isEmpty(videoId) && !TextUtils.isEmpty(playlistId)) {
                    // 判断是不是有videoId 和 playlistId  视频与列表
                    iv_download.setVisibility(View.VISIBLE);
                    showPlaylistDialog(1);
                } else if (!TextUtils.isEmpty(trendingId)) {
                    iv_download.setVisibility(View.VISIBLE);
                    showPlaylistDialog(2);
                }
                else if (!TextUtils.isEmpty(videoId)) {
                    // 有videoId
                    iv_download.setVisibility(View.VISIBLE);
                    showDownloadButton();
                    // Title callbacks can fire more than once for a page; the dialog reopens only
                    // for a new URL or a forced call.
                    if (!lastPlaylistUrl.equals(url) || force) {
                        lastPlaylistUrl = url;
                        showDownloadDialog();
                    }
                } else {
                    //既没有VideoId 又没有PlaylistID
                    if (force) {
                        new DownloadPromptDialog(getActivity(), new DownloadPromptDialog.DownloadPromptListener(){
                            @Override
                            public void onClose() {
                                reportStat(4, 4, "0");
                            }}).show();
                        PointReporter.reportYoutubeSource(4, "0", "0",source);
                    }
                    iv_download.setSelectImage(R.drawable.m12progress_background);
                }
            } else {
                //隐藏其他的URL
                iv_download.setVisibility(View.GONE);
                iv_download.setSelectImage(R.drawable.m12progress_background);
            }
        }

    }

    //全屏
    private void enterFullscreen() {
        // 横向
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Landscape plus the hidden bottom bar and host header give the video the whole screen.
        ly_botton_control_view.setVisibility(View.GONE);
        FragmentActivity activityInner = getActivity();
        if (activityInner instanceof FragmentHostActivity) {
            FragmentHostActivity hostActivity = (FragmentHostActivity) activityInner;
            hostActivity.ly_header_all.setVisibility(View.GONE);
        }
    }

    /**
     * Set by onReceivedError, cleared before each load or reload, and read in onPageFinished.
     */
    private boolean pageLoadFailed = false;

    /**
     * Back and forward icons switch to their grey versions when there is no history in that
     * direction.
     */
    private void updateNavButtons() {
        if (webview == null) {
            return;
        }
        if (webview.canGoBack()) {
            browserBack.setImageResource(R.mipmap.d11betrayed_subscribe);
        } else {
            browserBack.setImageResource(R.mipmap.e3palettes_bottom);    //灰色的
        }
        if (webview.canGoForward()) {
            browserForward.setImageResource(R.mipmap.g12stared_been);
        } else {
            browserForward.setImageResource(R.mipmap.l18sublimer_referer);    //灰色的
        }
    }

    private void showDownloadButton() {
        // Acts only on a change from hidden to visible: reports state 1 and starts the animation
        // loop if that loop has not used up its one long pause yet.
        if (iv_download.getVisibility() != View.VISIBLE) {
            iv_download.setVisibility(View.VISIBLE);
            if (null != iv_download) {
                PointReporter.reportDownloadState(statsMode, statsSource, statsCategory, 1, iv_download.getVisibility() == View.VISIBLE ? 1 : 2);
            }
            if (retryAllowed) pollDownloadButton();
        }
    }

    /**
     * Opens the guide activity with its own enter and exit animations.
     */
    private void openGuide() {
        Intent intent = new Intent(getActivity(), YoutubeGuideActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.w14sublimer_blur, R.anim.i8verbose_choices);
    }

    private void showDownloadDialog() {
        // Suppressed while the fragment is hidden; nothing is kept to show later.
        if(!isVisibleToUser){
            return;
        }
        try {
            PointReporter.reportYoutubeSource(1, extractVideoId(), "0",source);
        } catch (Exception e) {
        }
        // Click-stat indices reported by the callbacks: 2 play, 3 add next, 1 download, 4 close.
        PlayOptionsDialog dialog = new PlayOptionsDialog(getActivity(), pageTitle, new PlayOptionsDialog.OnPlayActionListener() {
            @Override
            public void onPlay() {
                reportClickStat(2);
                playCurrentSong();
            }

            @Override
            public void onAddNext2() {
                reportClickStat(3);
                addCurrentSongToPlaylist();
            }

            @Override
            public void onDownload() {
                downloadCurrentVideo();
                reportClickStat(1);
            }

            @Override
            public void onClose() {
                reportClickStat(4);
            }
        });
        dialog.show();
    }

    /**
     * Lists every returned song in the song picker, the same picker downloadCurrentVideo opens for
     * one song.
     */
    final void addPlaylistToQueue(PlaylistResponse2 response) {

        List<Song> songs = new ArrayList<>();
        
        for (PlaylistResponse2.PlaylistDataBean2 song : response.data.song_list) {
            Song playing = new Song(song.ytitle, "", "", "", song.yid);
            songs.add(playing);
        }
        
        DialogHelper.showSongPicker(getActivity(), songs, 8);
    }

    private void addSongToPlaylist(String videoId) {
        Song clip = new Song(pageTitle, "", "", "", videoId);
        List<Song> songs = new ArrayList<>();
        songs.add(clip);
        DialogHelper.showSongPicker(getActivity(), songs, 8);
    }

    /**
     * Reports the source event, 3 for a pure playlist and 2 when a video is also present, with the
     * playlist id from list_id_reg, or "0" when it finds none; reporting errors are swallowed. A
     * dialog already showing blocks a second one. E.g. a URL that contains start_radio anywhere
     * after the id fails the negative lookahead, so the id stays "0".
     */
    private void showPlaylistDialog(final int linkType) {
        if(!isVisibleToUser){
            return;
        }
        try {
            ArrayList<String> results = findAllGroups(regexConfig.list_id_reg, currentUrl);
            String playlistId = "0";
            String videoId = "0";
            if (linkType == 0) {
                if (results != null && results.size() > 0) {
                    playlistId = results.get(0);
                }
                PointReporter.reportYoutubeSource(3, videoId, playlistId,source);
            } else {
                videoId = extractVideoId();
                if (results != null && results.size() > 0) {
                    playlistId = results.get(0);
                }
                PointReporter.reportYoutubeSource(2, videoId, playlistId,source);
            }
        } catch (Exception e) {
        }
        if (null != playlistDialog && playlistDialog.isShowing()) {
            return;
        }
        playlistDialog = new PlaylistChoiceDialog(getActivity(), pageTitle, linkType, new PlaylistChoiceDialog.PlaylistChoiceListener() {
            // Each choice re-runs the list regex on currentUrl and reports its action index (6
            // play, 3 add, 5 queue, 1 download, 4 close, 7 save) with 3 or 2 by link type before
            // acting; play, queue and save start a playlist load, while add and download use the
            // current video only.
            @Override
            public void onPlayList() {
                ArrayList<String> results = findAllGroups(regexConfig.list_id_reg, currentUrl);
                String playlistId = "0";
                if (results != null && results.size() > 0) {
                    playlistId = results.get(0);
                }
                reportStat(linkType == 0 ? 3 : 2, 6, playlistId);
                onPlaySelected(linkType);
            }

            @Override
            public void onAddNext3() {
                ArrayList<String> results = findAllGroups(regexConfig.list_id_reg, currentUrl);
                String playlistId = "0";
                if (results != null && results.size() > 0) {
                    playlistId = results.get(0);
                }
                reportStat(linkType == 0 ? 3 : 2, 3, playlistId);
                onAddSongSelected(linkType);
            }

            @Override
            public void onDownloadList() {
                ArrayList<String> results = findAllGroups(regexConfig.list_id_reg, currentUrl);
                String playlistId = "0";
                if (results != null && results.size() > 0) {
                    playlistId = results.get(0);
                }
                reportStat(linkType == 0 ? 3 : 2, 5, playlistId);
                onQueueSelected(linkType);
            }

            @Override
            public void onDownloadSong() {
                ArrayList<String> results = findAllGroups(regexConfig.list_id_reg, currentUrl);
                String playlistId = "0";
                if (results != null && results.size() > 0) {
                    playlistId = results.get(0);
                }
                reportStat(linkType == 0 ? 3 : 2, 1, playlistId);
                onDownloadSelected(linkType);
            }

            @Override
            public void onClose() {
                ArrayList<String> results = findAllGroups(regexConfig.list_id_reg, currentUrl);
                String playlistId = "0";
                if (results != null && results.size() > 0) {
                    playlistId = results.get(0);
                }
                reportStat(linkType == 0 ? 3 : 2, 4, playlistId);
            }

            @Override
            public void onSavePlayList2() {
                ArrayList<String> results = findAllGroups(regexConfig.list_id_reg, currentUrl);
                String playlistId = "0";
                if (results != null && results.size() > 0) {
                    playlistId = results.get(0);
                }
                reportStat(linkType == 0 ? 3 : 2, 7, playlistId);
                onCollectSelected(linkType);
            }
        });
        playlistDialog.show();
    }

    // 加载失败提示，可重试
    final void showErrorDialog(int taskType) {
        if (isAdded()) {
            // taskType 4, 3 and 2 each pick their own message; any other value leaves it empty.
            // Retry runs openUrl on the WebView's URL with force, which restores two retries and
            // reopens the choice dialog rather than reloading directly.
            String message = taskType == 4 ? StringResources.getInstance().getString(202) : "";
            message = taskType == 3 ? StringResources.getInstance().getString(201) : message;
            message = taskType == 2 ? StringResources.getInstance().getString(199) : message;
            new ErrorDialog(getActivity(), message, new ErrorDialog.ErrorDialogListener() {
                @Override
                public void onRetry2() {
                    String url = webview.getUrl();
                    openUrl(url, true);
                }

                @Override
                public void onClose() {
                }
            }).show();
        }
    }


    private void onCollectSelected(int linkType) {
        taskType = 4;
        loadPlaylistData(linkType);
    }

    /**
     * 保存歌单
     */
    final void saveCollection(PlaylistResponse2 response, String title) {
        // The service's pl_name becomes the suggested title. Each callback except
        // onPlaylistCreated hides the progress layout; onSongsAdded also sends the
        // CollectOnlineFavPlaylist local broadcast, and onPlaylistFailed shows the same toast as
        // an empty response.
        List<Song> songs = new ArrayList<>();
        for (PlaylistResponse2.PlaylistDataBean2 song : response.data.song_list) {
            Song playing = new Song(song.ytitle, "", "", "", song.yid);
            songs.add(playing);
        }
        AppUtils.showCreatePlaylistDialogWithTitle(getActivity(), songs, title, new AppUtils.PlaylistCallback() {
            @Override
            public void onPlaylistCreated() {

            }

            @Override
            public void onSongsAdded() {
                ly_progress.setVisibility(View.GONE);
                LocalBroadcastUtil.sendAction("CollectOnlineFavPlaylist");
            }

            @Override
            public void onSongsAddFailed() {
                ly_progress.setVisibility(View.GONE);
            }

            @Override
            public void onPlaylistFailed() {
                ly_progress.setVisibility(View.GONE);
                ToastUtils.showLong(StringResources.getInstance().getString(118));
            }
        });
    }


    /**
     * Each call schedules one message 150 ms later and counts it; the handler animates and calls
     * back here. After five, the counter resets and, once per fragment, a message follows after
     * 6000 ms and clears retryAllowed. Trace: five animations, a 6 s pause, one more, five more,
     * then the check finds retryAllowed false and stops, eleven in all unless the button hides
     * sooner. Once retryAllowed is false, showDownloadButton never restarts the loop.
     */
    private void pollDownloadButton() {
        if (retryCount >= 5) {
            retryCount = 0;
            if (retryAllowed) {
                ThreadUtils.runOnMainDelayed(new Runnable() {
                    public void run() {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                        retryAllowed = false;
                    }
                }, 6000);
            }
            return;
        }
        ThreadUtils.runOnMainDelayed(new Runnable() {
            public void run() {
                retryCount++;
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        }, 150);
    }

    /**
     * Back action for the host: steps back in WebView history, or finishes the activity when there
     * is none.
     */
    public void goBackOrFinish() {
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setupWebView needs the views bound in onCreateView and the activity's intent, so it runs
        // here rather than in initViews.
        setupWebView();
        activity = getActivity();

    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife binds to the view built by the base class; the unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops queued animation messages so the loop no longer touches the destroyed view.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroyView() {
        if (webview != null) {
            // The WebView is stopped and destroyed before unbinding, while the bound field still
            // refers to it.
            webview.stopLoading();
            webview.destroy();
        }
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(getActivity()!=null) {

            // This broadcast goes out on every pause; pauseWebView sends the same action only once
            // loading has finished.
            Intent intent = new Intent();
            intent.setAction("com.galbefen.movcy.youtobe.CHONGQI");
            getActivity().sendBroadcast(intent);
        }
    }

    public void pauseWebView(){
        // Marks the fragment hidden so dialogs are suppressed; the WebView is paused only after
        // its page reached 100%, so a page still loading keeps running.
        isVisibleToUser = false;
        if (webview == null) {
            return;
        }
        if(seek_bar != null && seek_bar.getProgress()==100){
            webview.onPause();
            if(getActivity()!=null) {
                Intent intent = new Intent();
                intent.setAction("com.galbefen.movcy.youtobe.CHONGQI");
                getActivity().sendBroadcast(intent);
            }
        }

    }
    public void resumeWebView(){
        // Re-enables dialogs; the WebView is resumed only when its page had finished loading,
        // matching pauseWebView.
        isVisibleToUser = true;
        if (webview == null) {
            return;
        }
        if(seek_bar != null && seek_bar.getProgress()==100){
            webview.onResume();
        }
    }


    public void showGuide(boolean showForce) {
        if(getActivity()==null) return;
        if (showForce) {
            openGuide();
            return;
        }
        // Without force, the guide opens only while the YOUTOBE_GUIDE_FIRST cache flag is false.
        boolean isShow = (boolean) CacheUtils.getCache(App.getInstance(), "YOUTOBE_GUIDE_FIRST", false);
        if(!isShow) {
            openGuide();
        }
    }


    @OnClick(R.id.igvr)
    public void setClick_browser_refresh() {
        if (webview == null) {
            return;
        }
        // Clearing the failure flag lets onPageFinished hide the retry button if the reload
        // succeeds.
        pageLoadFailed = false;
        webview.reload();
    }

    @OnClick(R.id.iewr)
    public void setClick_browser_home() {
        if (webview == null) {
            return;
        }
        // Goes to the start page chosen in setupWebView, which may be the shared or baseUrl
        // address rather than homeUrl.
        webview.loadUrl(pageHomeUrl);
    }

    @OnClick(R.id.iinl)
    public void setClick_browser_back() {
        if (webview == null) {
            return;
        }
        if (webview.canGoBack()) {
            webview.goBack();
        }
    }

    @OnClick(R.id.ikir)
    public void setClick_browser_forward() {
        if (webview == null) {
            return;
        }
        if (webview.canGoForward()) {
            webview.goForward();
        }
    }




    @OnClick(R.id.iecb)
    public void setClick_browser_help() {
        // The help icon opens the guide whatever the first-run flag holds.
        showGuide(true);
    }
}
