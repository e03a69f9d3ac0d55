/*
 * Gets a playable video link by loading a watch page in a WebView and reading its rendered HTML.
 * start resets per-run state and builds the WebView. setupWebView configures it, then
 * loadWatchPage fetches watchUrl on a pool thread, submits that HTML with submitContentRecord and
 * loads the returned watch_link. When loading reaches 100%, and again every 5 seconds from
 * scheduleTimeoutCheck, injected JavaScript passes the page HTML to JsSourceBridge.showSource.
 * showSource matches the config regexes and sends the first link to submitMflxRsrcLink, whose
 * v_link goes to ScrapeCallback.onSuccess. timeoutTicks links these paths: a positive value counts
 * the polls left, and -1 means a link was claimed or stopTimeout was called.
 */
package com.galbefen.movcy.downservice.movieservice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import com.galbefen.movcy.ads.config.AdManager;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.data.bean.AppConfigResponse;
import com.galbefen.movcy.data.bean.VideoLinkResponse;
import com.galbefen.movcy.data.bean.WatchLinkResponse;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebVideoScraper {
    private Context appContext = AppContext.getContext();
    private WebView webView;
    private int loadCount = 0;
    /**
     * refererUrl goes to submitContentRecord and targetUrl to submitMflxRsrcLink. pageUrl is only
     * checked for emptiness in start.
     */
    private String pageUrl, watchUrl, refererUrl, targetUrl;
    private ScrapeCallback callback;
    private String titleRegex = "title=\"(.*?)\"";
    private String watchLinkRegex = "href=\"(/watch-movie/.*?)\"";
    private String googleVideoRegex = "src=\"(https://redirector.googlevideo.com/.*?)\"";
    private String vidcloudRegex = "src=\"(https://vidcloud.pro/.*?)\"";
    /**
     * The greedy .* runs from "sources" to the last "m3u8" on the same line, since . does not
     * match line breaks here, then takes up to 1000 more characters.
     */
    private String m3u8Regex = "sources(.*m3u8.{0,1000})";
    /**
     * fetchVideoLink checks for a value above 0 before decrementing. Starting from 5, it resends
     * on failures at 5, 4, 3, 2 and 1, so six requests in all before onFailed.
     */
    private int retryLeft = 5;
    /**
     * Each tick is one 5-second poll. Counting from 10, the page HTML is read at 5, 10, … 50 s
     * after the first onPageFinished, and "time out" is reported at 55 s.
     */
    private int timeoutTicks = 10;
    /**
     * When true, running out of ticks reloads the page once with 15 more ticks instead of failing.
     */
    private boolean reloaded = false;
    /**
     * onPageFinished can fire for more than one page in a load. This flag lets only the first
     * start a polling chain.
     */
    private boolean timeoutScheduled = false;

    public static WebVideoScraper getInstance() {
        if (instance == null) {
            synchronized (DownloadManager2.class) {
                if (instance == null) {
                    instance = new WebVideoScraper();
                }
            }
        }
        return instance;
    }

    private static WebVideoScraper instance;

    /**
     * Exposed to page scripts as "local_obj". JavascriptInterface methods run on a WebView
     * background thread, not the main thread, which is why the blocking fetchHtml call works here.
     */
    final class JsSourceBridge {
        @JavascriptInterface
        public void showSource(String htmlContent) {
            AppConfigResponse.DataBean.Tab9Bean cfg = AdManager.getInstance().getTab9Bean();
            // Without config nothing is matched, and polling goes on until the ticks run out.
            if (cfg == null) return;
            List<String> googleLinks = findAllMatches(cfg.mflx_v_link, htmlContent);
            List<String> vidPageLinks = findAllMatches(cfg.mflx_vid_link, htmlContent);
            Log.d("HTML_1", (googleLinks == null ? 0 : googleLinks.size()) + "----google");
            Log.d("HTML_1", (vidPageLinks == null ? 0 : vidPageLinks.size()) + "-----m3u8");
            if (googleLinks != null && googleLinks.size() > 0) {
                // claimTicks lets only one link through per run. If a redirector link is claimed,
                // the vid-page branch below gets false in the same call, so that link type wins
                // when both appear.
                if (claimTicks()) {
                    Log.d("HTML_1", googleLinks.get(0) + "----google");
                    fetchVideoLink(googleLinks.get(0), 1);
                }
            }
            if (vidPageLinks != null && vidPageLinks.size() > 0) {
                if (claimTicks()) {
                    Log.d("HTML_1", vidPageLinks.get(0) + "-----m3u8");
                    // fetchHtml returns "" on any error and "get" takes its GET branch. A failed
                    // fetch therefore finds no m3u8 match and reports "time out".
                    String pageHtml = fetchHtml("get", vidPageLinks.get(0));
                    List<String> m3u8Links = findAllMatches(m3u8Regex, pageHtml);
                    if (m3u8Links != null && m3u8Links.size() > 0) {
                        fetchVideoLink(m3u8Links.get(0), 2);
                        Log.d("HTML_1", m3u8Links.get(0) + "-----m3u8");
                    } else {
                        Log.d("HTML_1", "string1==null" + "-----m3u8");
                        callback.onFailed("time out");
                    }
                }
            }
        }
    }

    /**
     * Shares the instance lock with the timer's synchronized block. A claim and a timer tick
     * therefore cannot interleave, and after a claim the timer chain ends without reporting a
     * timeout.
     */
    private synchronized boolean claimTicks() {
        if (timeoutTicks == -1) {
            return false;
        }
        timeoutTicks = -1;
        return true;
    }

    /**
     * linkType is 1 for a redirector link and 2 for an m3u8 link, as called from showSource.
     * Failures retry the same request until retryLeft is used up.
     */
    private void fetchVideoLink(String redirectLink, int linkType) {
        MovieDataManager.submitMflxRsrcLink(targetUrl, redirectLink, linkType, new ApiCallback3() {
            @Override
            public void onSuccess(int statusCode, String responseBody) {
                VideoLinkResponse root = JsonUtils.fromJson2(responseBody, VideoLinkResponse.class);
                Log.d("HTML_1", root.data.v_link + "vvvvvvvv");
                callback.onSuccess(root.data.v_link);
            }
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (retryLeft > 0) {
                    fetchVideoLink(redirectLink, linkType);
                } else {
                    callback.onProgress(3);
                    callback.onFailed(errorMsg);
                }
                retryLeft--;
            }
        });
    }
    /**
     * Returns null for a null or empty regex and an empty list when nothing matches; callers check
     * for both. The list holds group 1 of each match in page order.
     */
    private List<String> findAllMatches(String regex, String html) {
        if (regex == null || regex.isEmpty()) {
            return null;
        }
        ArrayList<String> matches = new ArrayList<>();
        for (Matcher m = Pattern.compile(regex).matcher(html); m.find(); ) {
            matches.add(m.toMatchResult().group(1));
            System.out.println("");
        }
        return matches;
    }
    /**
     * The fetch and submit run on a pool thread. WebView.loadUrl must run on the main thread,
     * hence the post to the main looper. A null response or data throws inside the try and is
     * reported as "load failed" with progress 2.
     */
    private void loadWatchPage() {
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                String html = fetchHtml("GET", watchUrl);
                MovieDataManager.submitContentRecord(html, 2, refererUrl, new ApiCallback3() {
                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        callback.onProgress(2);
                        callback.onFailed(errorMsg);
                        System.out.println("");
                    }

                    @Override
                    public void onSuccess(int statusCode, String responseBody) {
                        WatchLinkResponse parsing = JsonUtils.fromJson2(responseBody, WatchLinkResponse.class);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    webView.loadUrl(parsing.data.watch_link);
                                } catch (Exception ignored) {
                                    System.out.println("");
                                    callback.onProgress(2);
                                    callback.onFailed("load failed");
                                }
                            }
                        });

                    }
                });
            }
        });
    }

    /**
     * JavaScript is on so the injected showSource call can run; file and content access are off.
     * loadWatchPage comes last so both clients are set before any page loads.
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void setupWebView() {
        if (webView == null) {
            return;
        }
        try {
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setAllowFileAccess(false);
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setBuiltInZoomControls(true);
            settings.setAppCacheEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.supportMultipleWindows();
            settings.setAllowContentAccess(false);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            settings.setSavePassword(true);
            settings.setSaveFormData(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setLoadsImagesAutomatically(true);
            settings.setSupportZoom(true);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setDatabaseEnabled(true);
            webView.addJavascriptInterface(new JsSourceBridge(), "local_obj");
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    // Reading the HTML at 100% avoids waiting for the first 5-second poll.
                    if (progress == 100) {
                        // The page HTML is wrapped in head tags and passed as one string argument
                        // to the bridge.
                        webView.loadUrl("javascript:window.local_obj.showSource('<head>'+" +
                                "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                    }
                    super.onProgressChanged(view, progress);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                }
            });
            webView.setWebViewClient(new ScraperWebViewClient());
            loadWatchPage();
        } catch (Exception ignored) {
            System.out.println("");
        }

    }
    /**
     * new Handler() binds to the calling thread's looper; it is first called from onPageFinished
     * on the main thread. Each run with ticks left decrements, reads the HTML and schedules itself
     * again. At 0 it reloads or fails. At -1 the chain ends with no callback.
     */
    private void scheduleTimeoutCheck() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                synchronized (WebVideoScraper.this) {
                if (timeoutTicks > 0) {
                    timeoutTicks--;
                    requestHtmlSource();
                    scheduleTimeoutCheck();
                } else if (timeoutTicks != -1) {
                    if (reloaded) {
                        reloaded = false;
                        timeoutScheduled = false;
                        webView.reload();
                        // Clearing timeoutScheduled lets the reload's onPageFinished start a fresh
                        // chain with the 15 new ticks.
                        timeoutTicks = 15;
                        Log.d("HTML_1", "reload=2");
                    } else {
                        callback.onProgress(3);
                        callback.onFailed("time out");
                    }
                }
                }
            }
        }, 5000);
    }

    /**
     * Setting -1 makes claimTicks refuse new links and ends the timer chain silently on its next
     * run.
     */
    public void stopTimeout() {
        timeoutTicks = -1;
    }

    public void requestHtmlSource() {
        if (webView == null) {
            return;
        }
        webView.loadUrl("javascript:window.local_obj.showSource('<head>'+" +
                "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
    }

    /**
     * Returns "" on any exception. Only an exact "POST" posts, and the POST sends no form data.
     */
    public String fetchHtml(String request, String url) {
        String string_html = "";
        try {
            Document fetched;
            if (request.equals("POST")) {
                fetched = Jsoup.connect(url).maxBodySize(0)
                        .timeout(10000)
                        .post();
            } else {
                fetched = Jsoup.connect(url).maxBodySize(0).timeout(10000).get();
            }
            string_html = fetched.html();
        } catch (Exception igone) {
        }
        return string_html;
    }

    /**
     * Resets per-run counters and replaces any earlier WebView, so one instance runs one scrape at
     * a time. It builds a WebView, so it must be called on the main thread. An empty pageUrl or
     * watchUrl reports "no url" without loading anything.
     */
    public void start(String targetUrl, String pageUrl, String watchUrl, String refererUrl, ScrapeCallback callback) {
        timeoutTicks = 10;
        retryLeft = 5;
        this.targetUrl = targetUrl;
        reloaded = false;
        this.pageUrl = pageUrl;
        this.watchUrl = watchUrl;
        timeoutScheduled = false;
        if (this.webView != null) {
            this.webView.destroy();
        }
        this.webView = new WebView(appContext);
        this.callback = callback;
        this.refererUrl = refererUrl;
        if (pageUrl.isEmpty() || watchUrl.isEmpty()) {
            callback.onFailed("no url");
        } else {
            setupWebView();
        }
    }

    /**
     * Returning true from shouldOverrideUrlLoading cancels navigations the page starts itself,
     * such as redirects or clicks, so the WebView stays on watch_link. loadUrl calls from this
     * class are not routed through it.
     */
    final class ScraperWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d("WebView", "onPageStarted");
            super.onPageStarted(view, url, favicon);
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d("WebView", "onPageFinished ");
            if (callback != null) {
                callback.onProgress(1);
            }
            if (!timeoutScheduled) {
                timeoutScheduled = true;
                scheduleTimeoutCheck();
            }
            Log.d("HTML_1", "onPageFinished");
            super.onPageFinished(view, url);
        }
        /**
         * Used on API 23 and later; errors are only logged and do not fail the scrape.
         */
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Log.d("HTML_1", error.getDescription().toString());
        }

        @Override
        public void onReceivedError(WebView webView, int statusCode, String description, String failingUrl) {
            super.onReceivedError(webView, statusCode, description, failingUrl);
            Log.d("HTML_1", description);
        }
    }

    /**
     * Progress values passed in this class: 1 a page finished loading, 2 the watch-page step
     * failed, 3 the link request or the timeout failed. Before a failure is reported,
     * onProgress(2) or onProgress(3) is sent first on those paths.
     */
    public interface ScrapeCallback {
        void onSuccess(String videoLink);

        void onFailed(String errorMessage);

        void onProgress(int progress);
    }

}
