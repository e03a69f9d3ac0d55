/*
 * Turns a watch page into a playable video link by loading it in a WebView and polling its
 * rendered HTML. start fetches the page with jsoup on a pool thread, submits it through
 * submitContentRecord and loads the returned watch_link into the WebView. After each page load, a
 * main-thread handler reads the live DOM every 3 seconds, and WatchSourceBridge matches each
 * snapshot against config patterns on a pool thread. The first link claimed through claimMatch
 * goes to submitMflxRsrcLink, whose v_link reaches the WatchLinkListener; failures and time-outs
 * arrive only as onFailed strings. timeoutTicks holds the polls left, reaches 0 when they run out,
 * and is -1 once a link is claimed or stop is called.
 */
package com.galbefen.movcy.downservice.movieservice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import com.galbefen.movcy.base.App;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.data.bean.WatchLinkResponse;
import com.galbefen.movcy.data.bean.VideoLinkResponse;
import com.galbefen.movcy.data.bean.AppConfigResponse;
import com.galbefen.movcy.ads.config.AdManager;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

public class WatchPageLoader {
    /**
     * One shared instance serves every caller, so start has to reset all per-run fields before
     * each use.
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled","AddJavascriptInterface"})
    private static WatchPageLoader instance;
    private Context appContext = AppContext.getContext();
    private String apiUrl;
    private String pageUrl;
    private String watchUrl;
    private WebView webView;
    private int loadCount = 0;
    private String titleRegex = "title=\"(.*?)\"";
    private String hrefRegex = "href=\"(/watch-movie/.*?)\"";
    private String googleSrcRegex = "src=\"(https://redirector.googlevideo.com/.*?)\"";
    private String vidcloudSrcRegex = "src=\"(https://vidcloud.pro/.*?)\"";
    /**
     * Applied to the secondary page's HTML. Group 1 runs from just after "sources" through the
     * last "m3u8" on that line and up to 1000 more characters.
     */
    private String m3u8Regex = "sources(.*m3u8.{0,1000})";

    private String tokenValue;
    private String baseUrl;
    private String serverName = "Vidcloud";
    /**
     * Counts failed submitMflxRsrcLink calls still allowed; start sets it to 5.
     */
    private int retryCount = 2;
    /**
     * If this is true when the ticks reach 0, the page is reloaded once with 15 fresh ticks. start
     * sets it to false.
     */
    private boolean reloaded = false;
    /**
     * 35 ticks at 3 s each give about 105 s of polling per load.
     */
    private int timeoutTicks = 35;

    /**
     * Bound to the main looper, so each poll and its WebView calls run on the main thread.
     */
    private final Handler pollHandler = new Handler(Looper.getMainLooper());

    private WatchLinkListener listener;

    /**
     * The first caller sets timeoutTicks to -1 and gets true. Later callers, and any call after
     * stop, get false. It is synchronized because snapshots are parsed on pool threads.
     */
    private synchronized boolean claimMatch() {
        if (timeoutTicks == -1) return false;
        timeoutTicks = -1;
        return true;
    }

    // Polls the page source every few seconds until a link is found or the ticks run out
    private void scheduleCheck() {
        // With ticks left, each run consumes one and schedules the next. At -1 it does nothing and
        // the chain ends. At 0 it either reloads or reports the time out. The reload branch
        // schedules nothing itself; polling resumes from onPageFinished.
        pollHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (WatchPageLoader.this.timeoutTicks > 0) {
                    WatchPageLoader.this.timeoutTicks -= 1;
                    refreshPage();
                    scheduleCheck();

                }else if(WatchPageLoader.this.timeoutTicks == -1){

                }else {
                    if(reloaded){
                        reloaded = false;
                        WatchPageLoader.this.webView.reload();
                        WatchPageLoader.this.timeoutTicks = 15;
                        Log.d("HTML_1","reload=2");
                    }else {
                        // This branch posts no further check, so the time out is reported once per
                        // chain.
                        WatchPageLoader.this.listener.onFailed("time out");
                    }
                }
            }
        }, 3000);
    }

    /**
     * Lazily creates the shared instance; the second null check inside the lock keeps concurrent
     * first calls from creating two objects.
     */
    public static WatchPageLoader getInstance(){
        if(instance == null){
            synchronized (DownloadManager2.class){
                if(instance == null){
                    instance = new WatchPageLoader();
                }
            }
        }
        return instance;
    }

    // Receives the page HTML read from the loaded page
    final class WatchSourceBridge {
        public void showSource(String html) {

            // A missing config bean skips both patterns.
            AppConfigResponse.DataBean.Tab9Bean tab9Bean1 = AdManager.getInstance().getTab9Bean();
            if (tab9Bean1 == null) return;

            // A null or empty config pattern gives null, and that branch is skipped below.
            List<String> googleLinks = matchAll(tab9Bean1.mflx_v_link, html);
            List<String> vidPageLinks = matchAll(tab9Bean1.mflx_vid_link, html);


            Log.d("HTML_1",(googleLinks == null ? 0 : googleLinks.size()) + "----google");
            Log.d("HTML_1",(vidPageLinks == null ? 0 : vidPageLinks.size()) + "-----m3u8");



            // The claim is evaluated last, so it is taken only when a google link exists; a true
            // result makes this thread the only one to submit it, as type 1.
            if (googleLinks != null && googleLinks.size() > 0 && claimMatch()) {
                Log.d("HTML_1",googleLinks.get(0) + "----google");
                fetchVideoLink(googleLinks.get(0),1);
            }

            // The -1 check avoids fetching the secondary page once a link has been claimed;
            // claimMatch runs again after the fetch because another snapshot may have won
            // meanwhile.
            if (vidPageLinks != null && vidPageLinks.size() > 0 && timeoutTicks != -1) {
                Log.d("HTML_1","startNumb=-1");
                Log.d("HTML_1",vidPageLinks.get(0) + "-----m3u8");
                // This is a blocking jsoup GET on the pool thread; on any error it returns an
                // empty string, which yields an empty match list.
                String pageHtml = fetchHtml("get",vidPageLinks.get(0));

                List<String> m3u8Links = matchAll(m3u8Regex, pageHtml);


                // The claim comes last, so it is taken only when m3u8 links exist. If another
                // snapshot already claimed, the else branch only logs.
                if (m3u8Links != null && m3u8Links.size() > 0 && claimMatch()) {
                    fetchVideoLink(m3u8Links.get(0),2);
                    Log.d("HTML_1",m3u8Links.get(0) + "-----m3u8");
                } else {
                    Log.d("HTML_1","string1==0-----m3u8");
                }
            }


        }
    }

    /**
     * Posts the link with its type (1 google match, 2 m3u8 match) and relays data.v_link to the
     * listener. Starting from 5, the first five failures each retry the same url, and the sixth
     * reports the error.
     */
    private void fetchVideoLink(String url, int type) {
        MovieDataManager.submitMflxRsrcLink(apiUrl, url, type, new ApiCallback3() {
            @Override
            public void onSuccess(int code, String result) {
                VideoLinkResponse videoLinkResponse = JsonUtils.fromJson2(result, VideoLinkResponse.class);
                Log.d("HTML_1",videoLinkResponse.data.v_link + "vvvvvvvv");
                listener.onLinkFound(videoLinkResponse.data.v_link,type);
            }

            @Override
            public void onFailed(int code, String error) {
                if(retryCount > 0){
                    fetchVideoLink(url,type);
                }else {
                    listener.onFailed(error);
                }
                retryCount -= 1;
            }

        });
    }

    /**
     * Returns null for a null or empty pattern; otherwise it returns group 1 of each successive
     * match, possibly as an empty list. The pattern needs a capture group, and text must be
     * non-null.
     */
    private List<String> matchAll(String regex, String text) {//正则表达式获取
        if(regex==null || regex.isEmpty()) return null;
        List<String> matches = new ArrayList<>();
        Matcher m = Pattern.compile(regex).matcher(text);
        while (m.find()) {
            String temp = m.toMatchResult().group(1);
            matches.add(temp);
            System.out.println();
        }
        return matches;
    }

    /**
     * Applies the settings and both clients inside runOnMain. JavaScript must be enabled for
     * evaluateJavascript to return the HTML, and images are not loaded.
     */
    private void setupWebView(){

        AppConfigResponse.DataBean.Tab9Bean tab9Bean = AdManager.getInstance().getTab9Bean();

        if(webView == null){
            return;
        }
        try {
            ThreadUtils.runOnMain(new Runnable() {
                @SuppressLint("JavascriptInterface")
                @Override
                public void run() {
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAllowContentAccess(true);
            webSettings.setLoadsImagesAutomatically(false);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSettings.setAppCacheEnabled(true);
            webSettings.setAppCachePath(App.getInstance().getCacheDir().getAbsolutePath()
                    + File.separator + "ExoCache");
            webSettings.setDatabaseEnabled(true);
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // A finished load triggers an immediate read, ahead of the first 3-second
                    // poll.
                    if (newProgress == 100) {
                        if (newProgress == 100) {
                            requestPageSource();
                        }
                    }
                    super.onProgressChanged(view, newProgress);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {

                    super.onReceivedTitle(view, title);
                }
            });
            webView.setWebViewClient(new WatchPageClient());
        }
    });
        }catch (Exception e)
        {
            System.out.println();
        }
    }

    final class WatchPageClient extends WebViewClient {

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Log.d("HTML_1",error.getDescription().toString());
        }
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.d("HTML_1",description);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d("WebView", "onPageStarted");

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d("WebView", "onPageFinished ");

                // Clearing pending callbacks leaves each finished load, reloads included, with a
                // single polling chain at the current tick count.
                pollHandler.removeCallbacksAndMessages(null);
                scheduleCheck();

            Log.d("HTML_1","onPageFinished");

            super.onPageFinished(view, url);
        }

        //重写要加载的url
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true cancels navigations the page starts itself, so the loaded page stays
            // put; the app's own loadUrl calls do not pass through here.
            return true;
        }
    }


    /**
     * After this, the next poll does nothing, claimMatch refuses and the secondary fetch is
     * skipped; a request already sent still reports.
     */
    public void stop(){
        timeoutTicks = -1;
    }

    /**
     * Runs on each poll: pauses and resumes the WebView, then requests a fresh DOM snapshot.
     */
    public void refreshPage() {
        if(webView==null) return ;
        webView.onPause();
        webView.onResume();
        requestPageSource();
    }

    private void requestPageSource() {
        // The innerHTML arrives JSON-encoded, is decoded by readJsString and is matched on a pool
        // thread.
        webView.evaluateJavascript("'<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>'",
                new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        final String html = readJsString(value);
                        if (html == null) return;
                        ThreadUtils.runInPool(new Runnable() {
                            @Override
                            public void run() {
                                new WatchSourceBridge().showSource(html);
                            }
                        });
                    }
                });
    }

    /**
     * Wrapping the JSON literal in brackets lets JSONArray undo its quoting and escaping. A JSON
     * null or unparseable input gives null, and that snapshot is dropped.
     */
    private static String readJsString(String value) {
        if (value == null) return null;
        try {
            JSONArray array = new JSONArray("[" + value + "]");
            return array.isNull(0) ? null : array.getString(0);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * POST is used only for mode exactly "POST", otherwise GET, with unlimited body size and a 10
     * s timeout. Any exception returns an empty string.
     */
    public String fetchHtml(String mode, String mUrl) { //get html from url
        String html = "";
        try {
            if (mode.equals("POST")) {
                html = org.jsoup.Jsoup.connect(mUrl).header("Accept-Encoding",
                        "gzip, deflate").userAgent("Mozilla/5.0 (Windows NT 6.1; WOW64; rv:23.0)" +
                        " Gecko/20100101 Firefox/23.0").maxBodySize(0).timeout(10000).post().html();

            } else {
                html = org.jsoup.Jsoup.connect(mUrl).header("Accept-Encoding",
                        "gzip, deflate").userAgent("Mozilla/5.0 (Windows NT 6.1; WOW64; rv:23.0)" +
                        " Gecko/20100101 Firefox/23.0").maxBodySize(0).timeout(10000).get().html();
            }


        } catch (Exception e) {
        }
        return html;
    }



    /**
     * Clears polls left from a previous run, then resets per-run state. pageUrl and watchUrl must
     * be non-null; an empty one ends the run with "no url".
     */
    public void start(WebView webView, String apiUrl, String pageUrl, String watchUrl, String token,WatchLinkListener listener) {
        pollHandler.removeCallbacksAndMessages(null);
        this.timeoutTicks = 35;
        this.retryCount = 5;
        this.serverName = "Vidcloud";
        this.reloaded = false;
        this.apiUrl = apiUrl;
        this.pageUrl = pageUrl;
        this.watchUrl = watchUrl;
        this.webView = webView;
        this.listener = listener;
        this.tokenValue = token;

        if (pageUrl.isEmpty() || watchUrl.isEmpty()) {
            listener.onFailed("no url");
            return;
        }
            this.baseUrl = Uri.parse(watchUrl).getScheme() + "://" + Uri.parse(watchUrl).getHost();
            ThreadUtils.runInPool(new Runnable() {
                @Override
                public void run() {
                    // pageUrl is passed as the mode, so this GETs watchUrl unless pageUrl is
                    // exactly "POST".
                    String html = fetchHtml(pageUrl, watchUrl);
                    AppConfigResponse.DataBean.Tab9Bean tab9Bean = AdManager.getInstance().getTab9Bean();
                    // Both phrases must be present to end the run with "f_del"; empty html is
                    // still submitted.
                    if (!TextUtils.isEmpty(html) && html.contains("We are updating this") && html.contains("Sorry for this inconvenience")) {
                        listener.onFailed("f_del");
                        return;
                    }

                    MovieDataManager.submitContentRecord(html, 1, token, new ApiCallback3() {
                        @Override
                        public void onSuccess(int code, String result) {
                            WatchLinkResponse watchLinkResponse = JsonUtils.fromJson2(result,WatchLinkResponse.class);
                            // Clients are set before loading so that onPageFinished starts
                            // polling: loadUrl is posted to the main thread after the work
                            // setupWebView defers there. Loading the returned link depends on data
                            // and watch_link being present.
                            setupWebView();
                            ThreadUtils.runOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    webView.loadUrl(watchLinkResponse.data.watch_link);
                                }
                            });
                        }

                        @Override
                        public void onFailed(int code, String error) {
                            // A failed submission is reported as-is; polling never started, so
                            // there is nothing else to stop.
                            listener.onFailed(error);
                            System.out.println();
                        }
                    });


                }
            });
    }



    /**
     * onFailed carries "no url", "f_del", "time out" or the backend's error text; onLinkFound's
     * type is 1 or 2.
     */
    public interface WatchLinkListener {
        void onLinkFound(String link, int type);
        void onFailed(String errorStr);
    }
}
