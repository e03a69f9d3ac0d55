/*
 * Finds a playable video link for a watch page by loading it in a WebView and repeatedly reading
 * the rendered HTML. start fetches the page with jsoup on a pool thread, sends that HTML through
 * MovieDataManager.submitContentRecord and loads the returned watch_link into the supplied
 * WebView. Once a load finishes, a main-thread handler reads the live DOM every 5 seconds, and
 * SourceBridge matches each snapshot against patterns from the remote config on a pool thread. The
 * first direct link or m3u8 source that is claimed goes to submitMflxRsrcLink, whose v_link is
 * handed to the LinkListener. The shared timeoutTicks counter drives polling and acts as the stop
 * flag: positive means polls left, 0 means time is up, and -1 means a link was claimed or stop was
 * called.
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

public class VidcloudLoader {
    /**
     * One shared instance serves every caller, so start has to reset all per-run fields before
     * each use.
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled","AddJavascriptInterface"})
    private static VidcloudLoader instance;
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
     * Applied to the secondary page's HTML in showSource. Group 1 runs from just after "sources"
     * through the last "m3u8" on that line and up to 1000 more characters, because . stops at line
     * breaks.
     */
    private String m3u8Regex = "sources(.*m3u8.{0,1000})";

    private String tokenValue;
    private String baseUrl = "";
    private String serverName = "Vidcloud";
    /**
     * Counts failed submitMflxRsrcLink calls still allowed; start sets it to 5.
     */
    private int retryCount = 2;
    /**
     * Allows one extra reload when the ticks reach 0; start sets it back to true.
     */
    private boolean canReload = true;
    /**
     * With 10 ticks at 5 s each, about 50 s of polling pass before the reload fallback, which then
     * grants 15 more ticks (about 75 s).
     */
    private int timeoutTicks = 10;
    /**
     * Lets the notice page trigger one reload per run; start sets it back to true.
     */
    private boolean noticeReloadPending = true;
    /**
     * Text whose presence in a snapshot triggers the one-time reload; a non-empty mflx_refresh
     * from the config replaces it.
     */
    private String noticeText = "Follow us on Twitter or join our Facebook Group and stay updated with latest news";
    private LinkListener listener;
    /**
     * Bound to the main looper, so every poll and the WebView calls it makes run on the main
     * thread.
     */
    private final Handler checkHandler = new Handler(Looper.getMainLooper());

    // Polls the page source every few seconds until a link is found or the ticks run out
    private void scheduleCheck() {
        // Each run takes one of three paths. With ticks left, it consumes one and schedules the
        // next run. At -1, it does nothing and the chain ends. At 0, it either reloads once or
        // reports the time out. The reload branch schedules nothing itself; polling resumes when
        // onPageFinished fires for the reloaded page.
        checkHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (VidcloudLoader.this.timeoutTicks > 0) {
                    VidcloudLoader.this.timeoutTicks -= 1;
                    refreshPage();
                    scheduleCheck();

                }else if(VidcloudLoader.this.timeoutTicks == -1){

                }else {
                    if(canReload) {
                        canReload = false;
                        VidcloudLoader.this.webView.reload();
                        // 15 ticks give the reloaded page about 75 s. canReload is now false, so
                        // the next time the ticks reach 0 the run fails.
                        VidcloudLoader.this.timeoutTicks = 15;
                        Log.d("HTML_1","reload=2");
                    }else {
                            // Status 3 comes before the failure message; this branch posts no
                            // further check, so the chain stops here.
                            VidcloudLoader.this.listener.onStatus(3);
                            VidcloudLoader.this.listener.onFailed("time out");

                    }
                }
            }
        }, 5000);
    }

    /**
     * Lazily creates the shared instance; the second null check inside the lock keeps concurrent
     * first calls from creating two objects.
     */
    public static VidcloudLoader getInstance(){
        if(instance == null){
            synchronized (DownloadManager2.class){
                if(instance == null){
                    instance = new VidcloudLoader();
                }
            }
        }
        return instance;
    }

    // Receives the page HTML read from the loaded page
    final class SourceBridge {
        public void showSource(String html) {

            // The config bean is read again for every snapshot, and a non-empty mflx_refresh
            // replaces the default notice text.
            AppConfigResponse.DataBean.Tab9Bean tab9Bean = AdManager.getInstance().getTab9Bean();
            if (tab9Bean!=null && !TextUtils.isEmpty(tab9Bean.mflx_refresh)) {
                noticeText = tab9Bean.mflx_refresh;
            }
            // The notice page is reloaded once unless polling has ended, and the tick count is
            // reset to 10 for the fresh load.
            if (html.contains(noticeText)) {
                if(noticeReloadPending) {
                    // The reload and the tick reset run on the main thread, where WebView calls
                    // must happen.
                    ThreadUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            noticeReloadPending = false;
                            synchronized (VidcloudLoader.this) {
                                if (timeoutTicks == -1) return;
                                timeoutTicks = 10;
                            }
                            VidcloudLoader.this.webView.reload();
                            Log.d("HTML_1", "reload = 1");
                        }
                    });

                }
            }

            // Both patterns come from the remote config. A blank pattern makes matchAll return
            // null, and that branch is skipped. A missing bean skips both patterns.
            AppConfigResponse.DataBean.Tab9Bean tab9Bean1 = AdManager.getInstance().getTab9Bean();
            if (tab9Bean1 == null) return;

            // Each list holds group 1 of every match, but only the first entry is used below; a
            // null list means the config pattern was blank.
            List<String> googleLinks = matchAll(tab9Bean1.mflx_v_link, html);
            List<String> vidPageLinks = matchAll(tab9Bean1.mflx_vid_link, html);


            Log.d("HTML_1",(googleLinks == null ? 0 : googleLinks.size()) + "----google");
            Log.d("HTML_1",(vidPageLinks == null ? 0 : vidPageLinks.size()) + "-----m3u8");



            // claimLink is evaluated last, so the counter is ended only when a google link really
            // exists. A true result means this thread alone submits the link, as type 1.
            if (googleLinks != null && googleLinks.size() > 0 && claimLink()) {
                Log.d("HTML_1",googleLinks.get(0) + "----google");
                fetchVideoLink(googleLinks.get(0),1);
            }

            // The -1 check skips the extra network fetch once a link has been claimed. The claim
            // is made again after the fetch because another snapshot may have won in the meantime.
            if (vidPageLinks != null && vidPageLinks.size() > 0 && timeoutTicks != -1) {
                Log.d("HTML_1","startNumb=-1");
                Log.d("HTML_1",vidPageLinks.get(0) + "-----m3u8");
                // This is a blocking jsoup request on the pool thread. "get" is not "POST", so the
                // GET branch runs; any error yields an empty string, which matches nothing.
                String pageHtml = fetchHtml("get",vidPageLinks.get(0));

                List<String> m3u8Links = matchAll(m3u8Regex, pageHtml);


                if (m3u8Links != null && m3u8Links.size() > 0) {
                    if (!claimLink()) return;
                    fetchVideoLink(m3u8Links.get(0),2);
                    Log.d("HTML_1",m3u8Links.get(0) + "-----m3u8");
                } else {
                    Log.d("HTML_1","string1==0-----m3u8");
                }
            }


        }
    }

    /**
     * Sends the found link, its type (1 for the google match, 2 for the m3u8 match) and apiUrl to
     * the backend. The returned data.v_link goes to the listener with the same type.
     */
    private void fetchVideoLink(String url,int type) {
        MovieDataManager.submitMflxRsrcLink(apiUrl, url, type, new ApiCallback3() {
            @Override
            public void onSuccess(int code, String result) {
                VideoLinkResponse videoLinkResponse = JsonUtils.fromJson2(result, VideoLinkResponse.class);
                Log.d("HTML_1",videoLinkResponse.data.v_link + "vvvvvvvv");
                listener.onLinkFound(videoLinkResponse.data.v_link,type);
            }

            @Override
            public void onFailed(int code, String error) {
                // Retries the same url and type while retryCount is above zero and decrements it
                // after each failure. Starting from 5, the first five failures each retry, and the
                // sixth reports status 3 and the error.
                if(retryCount > 0){
                    fetchVideoLink(url,type);
                }else {
                    listener.onStatus(3);
                    listener.onFailed(error);
                }
                retryCount -= 1;
            }

        });
    }

    /**
     * Returns null for a null or empty pattern; otherwise it returns group 1 of each successive
     * match, possibly as an empty list. The pattern needs at least one capture group or group(1)
     * throws, and text must be non-null.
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
     * evaluateJavascript to return the page HTML, and images are not loaded.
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
                    // At 100% progress the HTML is read at once, ahead of the first 5-second poll.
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
            webView.setWebViewClient(new PageClient());
        }
    });
        }catch (Exception e)
        {
            System.out.println();
        }
    }

    final class PageClient extends WebViewClient {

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

            // Status 1 is reported on every finished load, including reloads.
            if(listener !=null){
                listener.onStatus(1);
            }
            // Clearing pending callbacks leaves each load with a single polling chain. The new
            // chain continues from the current tick count, which only the reload paths reset.
            checkHandler.removeCallbacksAndMessages(null);
            scheduleCheck();
            Log.d("HTML_1","onPageFinished");

            super.onPageFinished(view, url);
        }

        //重写要加载的url
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true cancels navigations the page starts itself, such as redirects or link
            // clicks, so the loaded page stays in place. The app's own loadUrl calls do not pass
            // through here.
            return true;
        }
    }


    /**
     * After this, the next poll does nothing, claimLink refuses and showSource skips the secondary
     * fetch. A link request that was already sent still reports to the listener.
     */
    public void stop(){
        timeoutTicks = -1;
    }

    // Ends polling; true only for the caller that ended it.
    private synchronized boolean claimLink() {
        // Synchronized because showSource runs on pool threads, and two snapshots may find links
        // at the same moment.
        if (timeoutTicks == -1) return false;
        timeoutTicks = -1;
        return true;
    }

    /**
     * Called from each poll on the main thread. It pauses and resumes the WebView, then requests a
     * fresh DOM snapshot.
     */
    public void refreshPage() {
        if(webView==null) return ;
        webView.onPause();
        webView.onResume();
        requestPageSource();
    }

    private void requestPageSource() {
        // The script wraps the html element's innerHTML in a head tag. The result arrives
        // JSON-encoded, is decoded here and is matched on a pool thread.
        webView.evaluateJavascript("'<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>'",
                new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        final String html = readJsString(value);
                        if (html == null) return;
                        ThreadUtils.runInPool(new Runnable() {
                            @Override
                            public void run() {
                                new SourceBridge().showSource(html);
                            }
                        });
                    }
                });
    }

    /**
     * evaluateJavascript returns the value as a JSON literal, so wrapping it in brackets lets
     * JSONArray undo the quoting and escaping; for example, "a\"b" decodes to a"b. A JSON null or
     * unparseable input gives null.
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
     * POST is used only when mode equals "POST" exactly, with matching case; anything else sends a
     * GET. The body size is unlimited and the timeout is 10 s. Any exception returns an empty
     * string, so callers see failure and an empty page alike.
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
     * Resets all per-run state first because the instance is shared. If either url is null or
     * empty, the run ends with status 2 and "no_url".
     */
    public void start(WebView webView, String apiUrl, String pageUrl, String watchUrl, String token,LinkListener listener) {
        this.timeoutTicks = 10;
        this.retryCount = 5;
        this.serverName = "Vidcloud";
        this.canReload = true;
        this.noticeReloadPending = true;
        this.apiUrl = apiUrl;
        this.pageUrl = pageUrl;
        this.watchUrl = watchUrl;
        this.webView = webView;
        this.listener = listener;
        this.tokenValue = token;

        if (TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(watchUrl)) {
            listener.onStatus(2);
            listener.onFailed("no_url");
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
                    // Both phrases must be present for the run to end with status 2 and "f_del".
                    // Empty html skips this check and is still submitted.
                    if (!TextUtils.isEmpty(html) && html.contains("We are updating this") && html.contains("Sorry for this inconvenience")) {
                        listener.onStatus(2);
                        listener.onFailed("f_del");
                        return;
                    }

                    Log.d("xxxutils",html+"11111");
                    // Sends the raw html with type 1 and the token; the response's data.watch_link
                    // is the page loaded next.
                    MovieDataManager.submitContentRecord(html, 1, token, new ApiCallback3() {
                        @Override
                        public void onSuccess(int code, String result) {
                            Log.d("xxxutils",result+"000000");
                            WatchLinkResponse watchLinkResponse = JsonUtils.fromJson2(result,WatchLinkResponse.class);
                            setupWebView();
                            // loadUrl is posted to the main thread after the work setupWebView
                            // defers there.
                            ThreadUtils.runOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    webView.loadUrl(watchLinkResponse.data.watch_link);
                                }
                            });
                        }

                        @Override
                        public void onFailed(int code, String error) {
                            Log.d("xxxutils",error+"99999");
                            // A failed submission reports status 2. Polling never started, so
                            // nothing else needs stopping.
                            listener.onStatus(2);
                            listener.onFailed(error);
                            System.out.println();
                        }
                    });

                }
            });

    }



    /**
     * onStatus receives 1 when a page finishes loading, 2 when the run fails before loading, and 3
     * when polling times out or link fetching runs out of retries. onLinkFound's second argument
     * is the link type, 1 or 2.
     */
    public interface LinkListener {
        void onStatus(int i);

        void onLinkFound(String link, int name);
        void onFailed(String errorStr);

    }
}
