/*
 * Background job that downloads the API page for a movie and uses regex groups to extract six
 * quality-specific Base64 strings plus hydrax, HLS and uptobox strings. It decodes them and posts
 * the result to the main thread as a StreamReadyRunnable. The hydrax, HLS and uptobox URLs are
 * written straight into shared fields of MoviePlayerActivity2 from this worker thread, while the
 * six stream URLs travel inside the runnable. Any exception in the chain, from the fetch to a
 * failed decode or substring, lands in one catch block. That block spends a retry or, once retries
 * are used up, picks the next source from activity.sourceOrder.
 */
package com.galbefen.movcy.ui.activity;

import android.util.Base64;

import com.galbefen.movcy.ads.config.AdManager;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.data.bean.AppConfigResponse;
import com.galbefen.movcy.data.bean.MovieDetailResponse;

import java.util.Date;
import java.util.HashMap;

class StreamFetchTask implements Runnable {
    final MoviePlayerActivity2 activity;
    final MovieDetailResponse response;
    final HashMap headers;
    final String sourceParam;

    StreamFetchTask(MoviePlayerActivity2 activity,
                    MovieDetailResponse response,
                    HashMap headers,
                    String sourceParam) {
        this.activity = activity;
        this.response = response;
        this.headers = headers;
        this.sourceParam = sourceParam;
    }

    @Override
    public void run() {
        String url720;
        String url360;
        String url1080;
        String url720Alt;
        String url360Alt;
        String url1080Alt;
        try {
            MoviePlayerActivity2 activity = this.activity;
            // fetchPageBody gets the request method and URL from the detail response, and its
            // result is the text that every pattern below is matched against.
            String content = activity.fetchPageBody(response.data.rq, response.data.api_url, headers);
            AppConfigResponse.DataBean.Tab9Bean tab9Bean = AdManager.getInstance().getTab9Bean();
            String encoded720;
            String encoded360;
            String encoded1080;
            String encoded720Alt;
            String encoded360Alt;
            String encoded1080Alt;
            // Patterns from the remote tab9 config are used when that bean exists and at least one
            // of its 720p or 360p patterns is non-empty. Otherwise the activity's built-in picasa
            // patterns apply. An empty 1080p pattern on its own does not trigger the fallback.
            if (tab9Bean != null && (!tab9Bean.m720p.isEmpty() || !tab9Bean.m360p.isEmpty())) {
                encoded720 = activity.findRegexGroup(tab9Bean.m720p, content);
                encoded720Alt = activity.findRegexGroup(tab9Bean.movie_720p_2, content);
                encoded360 = activity.findRegexGroup(tab9Bean.m360p, content);
                encoded360Alt = activity.findRegexGroup(tab9Bean.movie_360p_2, content);
                encoded1080 = activity.findRegexGroup(tab9Bean.m1080p, content);
                encoded1080Alt = activity.findRegexGroup(tab9Bean.movie_1080p_2, content);
            } else {
                encoded720 = activity.findRegexGroup(activity.picasa720Pattern, content);
                encoded720Alt = activity.findRegexGroup(activity.picasa720Pattern2, content);
                encoded360 = activity.findRegexGroup(activity.picasa360Pattern, content);
                encoded360Alt = activity.findRegexGroup(activity.picasa360Pattern2, content);
                encoded1080 = activity.findRegexGroup(activity.picasa1080Pattern, content);
                encoded1080Alt = activity.findRegexGroup(activity.picasa1080Pattern2, content);
            }
            // These three are decoded before the stream URLs and stored on the activity, so they
            // stay set even if a later step throws.
            activity.hydraxUrl = new String(Base64.decode(activity.findRegexGroup(activity.hydraxPattern, content).getBytes(), Base64.DEFAULT));
            activity.hlsUrl = new String(Base64.decode(activity.findRegexGroup(activity.hlsPattern, content).getBytes(), Base64.DEFAULT));
            activity.uptoboxUrl = new String(Base64.decode(activity.findRegexGroup(activity.uptoboxPattern, content).getBytes(), Base64.DEFAULT));
            // The HLS path is relative; prepend the scheme and host of the API URL.
            String prefix = response.data.api_url.substring(0, response.data.api_url.indexOf("//") + 2);
            // If "//" sits at index 6, prefix is the first 8 characters and hostAndRest runs
            // from index 8 to the end.
            String hostAndRest = response.data.api_url.substring(
                    response.data.api_url.indexOf("//") + 2,
                    response.data.api_url.length()
            );
            // host is everything before the first slash after the scheme, so any path in api_url
            // is discarded. If no slash follows the host, the whole rest is the host.
            String host = hostAndRest.indexOf("/") >= 0 ? hostAndRest.substring(0, hostAndRest.indexOf("/")) : hostAndRest;
            activity.hlsUrl = prefix + host + activity.hlsUrl;

            // Each matched group is Base64.DEFAULT-decoded to raw bytes and read back as a string
            // in the platform default charset. Malformed input makes decode throw
            // IllegalArgumentException, which the catch block handles like a network failure.
            url720 = new String(Base64.decode(encoded720.getBytes(), Base64.DEFAULT));
            url360 = new String(Base64.decode(encoded360.getBytes(), Base64.DEFAULT));
            url1080 = new String(Base64.decode(encoded1080.getBytes(), Base64.DEFAULT));
            url720Alt = new String(Base64.decode(encoded720Alt.getBytes(), Base64.DEFAULT));
            url360Alt = new String(Base64.decode(encoded360Alt.getBytes(), Base64.DEFAULT));
            url1080Alt = new String(Base64.decode(encoded1080Alt.getBytes(), Base64.DEFAULT));
            // Only the URL strings and the page body cross to the main thread, and the choice
            // between playing and falling back is made there.
            ThreadUtils.runOnMain(new StreamReadyRunnable(this, url720, url360, url1080, content, url720Alt, url360Alt, url1080Alt));
            System.out.println();
        } catch (Exception e) {
            e.printStackTrace();
            MoviePlayerActivity2 activity = this.activity;
            if (activity.autoPlay) {
                // retryLimit is decremented before the check, so a starting value of 3 gives two
                // repeated attempts: 3→2 retry, 2→1 retry, 1→0 give up.
                activity.retryLimit--;
                if (activity.retryLimit > 0) {
                    // playApiSource is called again from this worker thread with the same response
                    // and sourceParam.
                    activity.playApiSource(response, sourceParam);
                } else {
                    // Elapsed seconds since the request started are computed only on giving up. On
                    // the success path, StreamReadyRunnable does the same computation.
                    activity.detailRequestTime = (new Date().getTime() - activity.detailRequestTime) / 1000L;
                    // The first entry of sourceOrder picks the next step. "1" posts
                    // retryOrFallback to the main thread, and "2" tries the mflx source with the
                    // response's mflx request data. Any other value ends here with no further
                    // action.
                    if (activity.sourceOrder[0].equals("1")) {
                        ThreadUtils.runOnMain(new StreamRetryRunnable(this));
                    } else if (activity.sourceOrder[0].equals("2")) {
                        activity.playMflxSource(true, sourceParam, response.data.mflx_rq, response.data.mflx_url);
                    }
                }
            }
        }
    }
}
