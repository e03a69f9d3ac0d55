/*
 * Background job that fetches a movie's source page and pulls six quality URLs, two tokens and a
 * path prefix out of it with regular expressions. It Base64-decodes them and hands the URLs to
 * SourceFallbackResult on the main thread. The tokens and the absolute path prefix are written
 * straight onto the activity from this worker thread, before the result is posted. The patterns
 * come from the AdManager Tab9Bean config when it has a 720p or 360p pattern, and from the
 * activity's own pattern fields otherwise. Any exception marks the activity active and moves to
 * the next source.
 */
package com.galbefen.movcy.ui.activity;

import android.util.Base64;

import com.galbefen.movcy.ads.config.AdManager;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.data.bean.MovieDetailResponse;
import com.galbefen.movcy.data.bean.AppConfigResponse;

import java.util.HashMap;

class SourceFallbackTask implements Runnable {
    final MoviePlayerActivity activity;
    /**
     * headers is a raw HashMap passed unchanged to fetchHtml. sourceKey is carried through to the
     * result or to tryNextSource.
     */
    final MovieDetailResponse movieDetail; final HashMap headers; final String sourceKey;

    SourceFallbackTask(MoviePlayerActivity activity, MovieDetailResponse movieDetail, HashMap headers, String sourceKey) {
        this.activity = activity; this.movieDetail = movieDetail; this.headers = headers; this.sourceKey = sourceKey;
    }

    @Override
    public void run() {

        try {
            // The page is read on this worker thread using the request method, URL and headers
            // from the movie detail. Any exception raised while fetching goes to the catch below.
            String pageHtml = activity.fetchHtml(movieDetail.data.rq, movieDetail.data.api_url, headers);

            java.lang.String encodedMovieUrl720p;
            java.lang.String encodedMovieUrl720p2;
            java.lang.String encodedMovieUrl360p;
            java.lang.String encodedMovieUrl360p2;
            java.lang.String encodedMovieUrl1080p;
            java.lang.String encodedMovieUrl1080p2;

            // 使用正则表达式提取编码的电影资源 URL
            AppConfigResponse.DataBean.Tab9Bean tab9Bean = AdManager.getInstance().getTab9Bean();
            // The config patterns are used only when a Tab9Bean exists and either its 720p or 360p
            // pattern is non-empty. In that case all six patterns come from the config, including
            // 1080p and the second variants, even if some of them are empty. A null m720p or m360p
            // makes isEmpty throw, and control goes to the catch.
            if (tab9Bean != null && (!tab9Bean.m720p.isEmpty() || !tab9Bean.m360p.isEmpty())) {
                encodedMovieUrl720p = activity.extractRegexGroup(tab9Bean.m720p, pageHtml);
                encodedMovieUrl720p2 = activity.extractRegexGroup(tab9Bean.movie_720p_2, pageHtml);
                encodedMovieUrl360p = activity.extractRegexGroup(tab9Bean.m360p, pageHtml);
                encodedMovieUrl360p2 = activity.extractRegexGroup(tab9Bean.movie_360p_2, pageHtml);
                encodedMovieUrl1080p = activity.extractRegexGroup(tab9Bean.m1080p, pageHtml);
                encodedMovieUrl1080p2 = activity.extractRegexGroup(tab9Bean.movie_1080p_2, pageHtml);
            } else {
                // Otherwise all six patterns come from the activity's own fields.
                encodedMovieUrl720p = activity.extractRegexGroup(activity.url720p, pageHtml);
                encodedMovieUrl720p2 = activity.extractRegexGroup(activity.url720pAlt, pageHtml);
                encodedMovieUrl360p = activity.extractRegexGroup(activity.url360p, pageHtml);
                encodedMovieUrl360p2 = activity.extractRegexGroup(activity.url360pAlt, pageHtml);
                encodedMovieUrl1080p = activity.extractRegexGroup(activity.url1080p, pageHtml);
                encodedMovieUrl1080p2 = activity.extractRegexGroup(activity.url1080pAlt, pageHtml);
            }

            // 使用正则表达式提取编码的令牌 A
            String encodedTokenA = activity.extractRegexGroup(activity.encodedTokenA, pageHtml); // 提取的令牌 A 字符串
            // getBytes uses the platform default charset. Malformed Base64 makes Base64.decode
            // throw IllegalArgumentException, which the catch turns into a switch to the next
            // source.
            byte[] encodedTokenABytes = encodedTokenA.getBytes();
            // tokenA on the activity is replaced right away, before it is known whether any URL
            // decodes.
            activity.tokenA = new String(Base64.decode(encodedTokenABytes, Base64.DEFAULT));

            // 使用正则表达式提取编码的路径前缀
            String encodedPathPrefix = activity.extractRegexGroup(activity.encodedPathPrefix, pageHtml); // 提取的路径前缀字符串
            byte[] encodedPathPrefixBytes = encodedPathPrefix.getBytes();
            // pathPrefix holds only the decoded relative part here; it is made absolute below.
            activity.pathPrefix = new String(Base64.decode(encodedPathPrefixBytes, Base64.DEFAULT));

            // 使用正则表达式提取编码的令牌 B
            String encodedTokenB = activity.extractRegexGroup(activity.encodedTokenB, pageHtml); // 提取的令牌 B 字符串
            byte[] encodedTokenBBytes = encodedTokenB.getBytes();
            activity.tokenB = new String(Base64.decode(encodedTokenBBytes, Base64.DEFAULT));

            String protocol = movieDetail.data.api_url.substring(0, movieDetail.data.api_url.indexOf("//") + 2);
            String domain = movieDetail.data.api_url.substring(movieDetail.data.api_url.indexOf("//") + 2);
            // Cuts domain at its first "/" so only the host and any port remain. A URL with no
            // path keeps the whole remainder.
            if (domain.indexOf("/") >= 0) {
                domain = domain.substring(0, domain.indexOf("/"));
            }

            activity.pathPrefix = protocol + domain + activity.pathPrefix;

            // 解码得到的编码电影资源 URL
            String currentResolutionMovieUrl720p;
            String currentResolutionMovieUrl360p;
            String currentResolutionMovieUrl1080p;
            // The six URLs are decoded in the order 720p, 360p, 1080p, then the second variants.
            // The first decode that throws skips all the others.
            byte[] decodedMovieUrlBytes = Base64.decode(encodedMovieUrl720p.getBytes(), Base64.DEFAULT);
            String decodedMovieUrl = new String(decodedMovieUrlBytes);
            currentResolutionMovieUrl720p = decodedMovieUrl;

            byte[] decodedMovieUrlBytes2 = Base64.decode(encodedMovieUrl360p.getBytes(), Base64.DEFAULT);
            String decodedMovieUrl2 = new String(decodedMovieUrlBytes2);
            currentResolutionMovieUrl360p = decodedMovieUrl2;

            byte[] decodedMovieUrlBytes3 = Base64.decode(encodedMovieUrl1080p.getBytes(), Base64.DEFAULT);
            String decodedMovieUrl3 = new String(decodedMovieUrlBytes3);
            currentResolutionMovieUrl1080p = decodedMovieUrl3;

            String currentResolutionMovieUrl720p2;
            String currentResolutionMovieUrl360p2;
            String currentResolutionMovieUrl1080p2;
            byte[] decodedMovieUrlBytes4 = Base64.decode(encodedMovieUrl720p2.getBytes(), Base64.DEFAULT);
            String decodedMovieUrl4 = new String(decodedMovieUrlBytes4);
            currentResolutionMovieUrl720p2 = decodedMovieUrl4;

            byte[] decodedMovieUrlBytes5 = Base64.decode(encodedMovieUrl360p2.getBytes(), Base64.DEFAULT);
            String decodedMovieUrl5 = new String(decodedMovieUrlBytes5);
            currentResolutionMovieUrl360p2 = decodedMovieUrl5;

            byte[] decodedMovieUrlBytes6 = Base64.decode(encodedMovieUrl1080p2.getBytes(), Base64.DEFAULT);
            String decodedMovieUrl6 = new String(decodedMovieUrlBytes6);
            currentResolutionMovieUrl1080p2 = decodedMovieUrl6;

            // 回到主线程播放视频
            ThreadUtils.runOnMain(new SourceFallbackResult(this, currentResolutionMovieUrl720p, currentResolutionMovieUrl360p, currentResolutionMovieUrl1080p,
                    currentResolutionMovieUrl720p2, currentResolutionMovieUrl360p2, currentResolutionMovieUrl1080p2));
            System.out.println();
        } catch (Exception e) {
            e.printStackTrace();
            // Like the success path, this sets isActive to true before switching sources. Here
            // tryNextSource runs on this worker thread rather than through runOnMain.
            activity.isActive = true;
            activity.tryNextSource(sourceKey, activity.defaultSourceIndex);
        }
    }
}
