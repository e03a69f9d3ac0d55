/*
 * Fetches the page behind the fragment's current URL on a pool thread, pulls the embedded
 * initial-data text out of it with a configured regex, and hands that text to MovieDataManager
 * with a PlaylistResponseHandler that acts on the result later. An exception during fetch or match
 * spends one of the fragment's shared retries; once retryLeft reaches zero the link is reported
 * and the error dialog is posted to the main thread.
 */
package com.galbefen.movcy.ui.fragment;

import android.net.Uri;
import android.text.TextUtils;

import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.util.PointReporter;

final class PlaylistLoader implements Runnable {

    final int linkType;
    final YoutubeFragment fragment;
    
    PlaylistLoader(YoutubeFragment parent, int linkType) {
        this.fragment = parent;
        this.linkType = linkType;
    }

    public void run() {
        try {
            // The host is rewritten to m.youtube.com in the shared currentUrl field itself, so the
            // page fetch below and every later report use the mobile address.
            if (fragment.currentUrl.contains("music.youtube.com")) {
                Uri uri = Uri.parse(fragment.currentUrl);
                String host = uri.getHost();
                fragment.currentUrl = fragment.currentUrl.replace(host, "m.youtube.com");
            }
            String html = fragment.fetchPage(fragment.currentUrl);
            String videoId = fragment.getQueryParam(fragment.currentUrl, "v");
            String listId = fragment.getQueryParam(fragment.currentUrl, "list");
            String rawJson = "";
            if(fragment.currentUrl.contains("music.youtube.com")){
                if (!TextUtils.isEmpty(videoId) && !TextUtils.isEmpty(listId)) {
                    String playlistUrl = fragment.playlistUrl + listId;
                    String playlistPage = fragment.fetchPage(playlistUrl);
                    html = playlistPage;
                }
                rawJson =  fragment.findMatchedValue(fragment.regexConfig.ytmusic_init_data, html);
            }else {
                rawJson = fragment.findMatchedValue(fragment.regexConfig.playlist_init_data, html);
            }
            // findMatchedValue returns an empty string when nothing matches, so the whole page is
            // sent and the service still gets a chance to parse it.
            if (TextUtils.isEmpty(rawJson)) {
                rawJson = html;
            }
            MovieDataManager.searchYtPlaylist(rawJson, fragment.currentUrl, new PlaylistResponseHandler(this));
        } catch (Exception ignored) {
            if (fragment.retryLeft == 0) {
                // 3 play -> 1, 2 queue -> 2, 4 collect -> 3, otherwise 0
                int type = 0;
                if (fragment.taskType == 3) {
                    type = 1;
                } else if (fragment.taskType == 2) {
                    type = 2;
                } else if (fragment.taskType == 4) {
                    type = 3;
                }
                PointReporter.reportErrorLink(ignored.getMessage(), type, fragment.currentUrl);
                ThreadUtils.runOnMain(new HideProgressErrorTask(this));
            } else {
                // retryLeft starts at 2, so one action tries a URL at most three times: two
                // failures take it 2 -> 1 -> 0 and the third is reported. The counter is shared
                // with PlaylistResponseHandler.onFailed, so both kinds of failure spend the same
                // budget.
                fragment.retryLeft--;
                fragment.loadPlaylistData(linkType);
            }
        }
    }
}
