/*
 * Background job that downloads the page at the fragment's currentUrl with jsoup and passes its
 * content to MovieDataManager.searchYtPlaylist, which answers through a PlaylistFetchCallback. The
 * fragment's fetchPlaylist runs it in a thread pool. It reads currentUrl, regexConfig and
 * retryCount from the fragment. An exception while downloading retries through fetchPlaylist while
 * retryCount is above zero; otherwise RetryExhaustedRunnable runs on the main thread.
 */
package com.galbefen.movcy.ui.fragment;

import android.text.TextUtils;

import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.common.ThreadUtils;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

class PlaylistFetchTask implements Runnable {

    final YoutubeSearchFragment fragment;
    final int sourceType;

    PlaylistFetchTask(YoutubeSearchFragment fragment, int sourceType) {
        this.fragment = fragment;
        this.sourceType = sourceType;
    }

    @Override
    public void run() {
        try {
            Connection docCon = Jsoup.connect(fragment.currentUrl).header("Accept-Encoding", "gzip, deflate");
            docCon.userAgent("Mozilla/5.0 (Linux; Android 9; SM-G960F Build/PPR1.180610.011; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/74.0.3729.157 Mobile Safari/537.36");
            // maxBodySize(0) removes jsoup's body size limit, so large pages are read in full. The
            // timeout is 10 * 60 * 1000 ms, which is ten minutes.
            docCon.maxBodySize(0).timeout(10 * 60 * 1000);
            Document doc = docCon.get();
            String text = doc.html();
            String playlist_init_data = fragment.regexFirstGroup(fragment.regexConfig.playlist_init_data, text);
            String content = text;
            // The matched initial-data capture replaces the whole HTML only when the configured
            // pattern matched. Otherwise the full page text is sent.
            if(!TextUtils.isEmpty(playlist_init_data)) {
                content = playlist_init_data;
            }
            MovieDataManager.searchYtPlaylist(content, fragment.currentUrl, new PlaylistFetchCallback(this));
        } catch (Exception e) {
            if (fragment.retryCount == 0) {
                ThreadUtils.runOnMain(new RetryExhaustedRunnable(this));
            } else {
                fragment.retryCount--;
                fragment.fetchPlaylist(sourceType);
            }
        }
    }
}
