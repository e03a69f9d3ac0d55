/*
 * Background job that fetches a movie's source page and resolves its playable URLs. The extraction
 * is the same as in SourceFallbackTask, but the failure path is different. Six URL patterns, two
 * tokens and a path prefix are matched in the page and Base64-decoded. The tokens and the absolute
 * prefix go straight onto the activity, and the URLs plus the raw page go to SourceResolveResult
 * on the main thread. On an exception it uses one of the activity's retryCount attempts through
 * tryM123Source; when none are left, sourceOrder[0] chooses the next step.
 */
package com.galbefen.movcy.ui.activity;

import android.util.Base64;

import com.galbefen.movcy.ads.config.AdManager;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.data.bean.MovieDetailResponse;
import com.galbefen.movcy.data.bean.AppConfigResponse;

import java.util.Date;
import java.util.HashMap;

class SourceResolveTask implements Runnable {
    final MoviePlayerActivity activity;
    /**
     * headers goes unchanged to fetchHtml. sourceKey is carried to the result, the retry and both
     * fallbacks.
     */
    final MovieDetailResponse movieDetail; final HashMap headers; final String sourceKey;

    SourceResolveTask(MoviePlayerActivity activity, MovieDetailResponse movieDetail, HashMap headers, String sourceKey) {
        this.activity = activity; this.movieDetail = movieDetail; this.headers = headers; this.sourceKey = sourceKey;
    }

    @Override
    public void run() {

        try {
            // Any exception raised while fetching skips straight to the retry logic in the catch.
            String pageHtml = activity.fetchHtml(movieDetail.data.rq, movieDetail.data.api_url, headers);

            String currentResolutionMovieUrl720p;
            String currentResolutionMovieUrl720p2;
            String currentResolutionMovieUrl360p;
            String currentResolutionMovieUrl360p2;
            String currentResolutionMovieUrl1080p;
            String currentResolutionMovieUrl1080p2;

            // 使用正则表达式提取编码的电影资源 URL
            AppConfigResponse.DataBean.Tab9Bean tab9Bean = AdManager.getInstance().getTab9Bean();

            // The config patterns are used only when a Tab9Bean exists and its 720p or 360p
            // pattern is non-empty. In that case all six patterns are taken from it. A null m720p
            // or m360p throws here and counts as a failed attempt.
            if (tab9Bean != null && (!tab9Bean.m720p.isEmpty() || !tab9Bean.m360p.isEmpty())){
                currentResolutionMovieUrl720p = activity.extractRegexGroup(tab9Bean.m720p, pageHtml);
                currentResolutionMovieUrl720p2 = activity.extractRegexGroup(tab9Bean.movie_720p_2, pageHtml);
                currentResolutionMovieUrl360p = activity.extractRegexGroup(tab9Bean.m360p, pageHtml);
                currentResolutionMovieUrl360p2 = activity.extractRegexGroup(tab9Bean.movie_360p_2, pageHtml);
                currentResolutionMovieUrl1080p = activity.extractRegexGroup(tab9Bean.m1080p, pageHtml);
                currentResolutionMovieUrl1080p2 = activity.extractRegexGroup(tab9Bean.movie_1080p_2, pageHtml);
            }else {
                // Otherwise the activity's own pattern fields supply all six patterns.
                currentResolutionMovieUrl720p = activity.extractRegexGroup(activity.url720p, pageHtml);
                currentResolutionMovieUrl720p2 = activity.extractRegexGroup(activity.url720pAlt, pageHtml);
                currentResolutionMovieUrl360p = activity.extractRegexGroup(activity.url360p, pageHtml);
                currentResolutionMovieUrl360p2 = activity.extractRegexGroup(activity.url360pAlt, pageHtml);
                currentResolutionMovieUrl1080p = activity.extractRegexGroup(activity.url1080p, pageHtml);
                currentResolutionMovieUrl1080p2 = activity.extractRegexGroup(activity.url1080pAlt, pageHtml);
            }

            // 使用正则表达式提取编码的令牌 A
            // 提取的令牌 A 字符串
            String encodedTokenA = activity.extractRegexGroup(activity.encodedTokenA, pageHtml);
            byte[] encodedTokenABytes = encodedTokenA.getBytes();
            activity.tokenA = new String(Base64.decode(encodedTokenABytes, Base64.DEFAULT));

            // 使用正则表达式提取编码的路径前缀
            // 提取的路径前缀字符串
            String encodedPathPrefix = activity.extractRegexGroup(activity.encodedPathPrefix, pageHtml);
            byte[] encodedPathPrefixBytes = encodedPathPrefix.getBytes();
            activity.pathPrefix = new String(Base64.decode(encodedPathPrefixBytes, Base64.DEFAULT));

            // 使用正则表达式提取编码的令牌 B
            // 提取的令牌 B 字符串
            String encodedTokenB = activity.extractRegexGroup(activity.encodedTokenB, pageHtml);
            byte[] encodedTokenBBytes = encodedTokenB.getBytes();
            activity.tokenB = new String(Base64.decode(encodedTokenBBytes, Base64.DEFAULT));

            String protocol = movieDetail.data.api_url.substring(0, movieDetail.data.api_url.indexOf("//") + 2);
            String domain = movieDetail.data.api_url.substring(movieDetail.data.api_url.indexOf("//") + 2);
            // The domain is trimmed to the part before its first "/". With no path, the whole
            // remainder is kept.
            if (domain.indexOf("/") >= 0) {
                domain = domain.substring(0, domain.indexOf("/"));
            }

            activity.pathPrefix = protocol + domain + activity.pathPrefix;

            // 解码得到的编码电影资源 URL
            byte[] decodedMovieUrlBytes = Base64.decode(currentResolutionMovieUrl720p.getBytes(), Base64.DEFAULT);
            String decodedMovieUrl = new String(decodedMovieUrlBytes);
            currentResolutionMovieUrl720p = decodedMovieUrl;

            byte[] decodedMovieUrlBytes2 = Base64.decode(currentResolutionMovieUrl360p.getBytes(), Base64.DEFAULT);
            String decodedMovieUrl2 = new String(decodedMovieUrlBytes2);
            currentResolutionMovieUrl360p = decodedMovieUrl2;

            byte[] decodedMovieUrlBytes3 = Base64.decode(currentResolutionMovieUrl1080p.getBytes(), Base64.DEFAULT);
            String decodedMovieUrl3 = new String(decodedMovieUrlBytes3);
            currentResolutionMovieUrl1080p = decodedMovieUrl3;

            byte[] decodedMovieUrlBytes4 = Base64.decode(currentResolutionMovieUrl720p2.getBytes(), Base64.DEFAULT);
            String decodedMovieUrl4 = new String(decodedMovieUrlBytes4);
            currentResolutionMovieUrl720p2 = decodedMovieUrl4;

            byte[] decodedMovieUrlBytes5 = Base64.decode(currentResolutionMovieUrl360p2.getBytes(), Base64.DEFAULT);
            String decodedMovieUrl5 = new String(decodedMovieUrlBytes5);
            currentResolutionMovieUrl360p2 = decodedMovieUrl5;

            byte[] decodedMovieUrlBytes6 = Base64.decode(currentResolutionMovieUrl1080p2.getBytes(), Base64.DEFAULT);
            String decodedMovieUrl6 = new String(decodedMovieUrlBytes6);
            currentResolutionMovieUrl1080p2 = decodedMovieUrl6;

            // 回到主线程播放视频
            ThreadUtils.runOnMain(new SourceResolveResult(this, currentResolutionMovieUrl720p, currentResolutionMovieUrl360p, currentResolutionMovieUrl1080p, pageHtml, currentResolutionMovieUrl720p2, currentResolutionMovieUrl360p2, currentResolutionMovieUrl1080p2));
            System.out.println();
        } catch (Exception e) {
            e.printStackTrace();

            // The retry and fallback logic runs only while isActive is true; otherwise the
            // exception is printed and nothing more happens.
            if (activity.isActive) {
                // retryCount is activity state shared across attempts. Starting at 3, successive
                // failures take it to 2 and then 1, calling tryM123Source each time. The third
                // failure reaches 0 and takes the fallback branch.
                activity.retryCount -= 1;

                if (activity.retryCount > 0) {
                    // The retry is started from this worker thread with the same movie detail and
                    // source key.
                    activity.tryM123Source(movieDetail, sourceKey);
                } else {
                    // loadTime becomes elapsed seconds only here, once the retries are used up.
                    activity.loadTime = (new Date().getTime() - activity.loadTime) / 1000;
                    // sourceOrder[0] selects the last resort. "1" posts SourceResolveFallback to
                    // the main thread, and "2" calls tryMflxSource on this thread. Any other value
                    // ends the attempt with no further action.
                    if (activity.sourceOrder[0].equals("1")) {
                        ThreadUtils.runOnMain(new SourceResolveFallback(this));
                    } else if (activity.sourceOrder[0].equals("2")) {
                        // The mflx request method and URL come from the same movie detail used for
                        // this page.
                        activity.tryMflxSource(sourceKey, movieDetail.data.mflx_rq, movieDetail.data.mflx_url);
                    }
                }
            }
        }
    }
}
