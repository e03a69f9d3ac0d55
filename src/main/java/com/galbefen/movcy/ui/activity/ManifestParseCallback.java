/*
 * Handles the fetchTbSource reply for ManifestCallback. The body is parsed into a MovieLinkBean.
 * If its data block is present, the activity plays the manifest URL; if data is missing or the
 * request fails, the next source is tried. Unlike ManifestFlagParseCallback, it leaves isActive
 * alone and reports failures to PointReporter.
 */
package com.galbefen.movcy.ui.activity;

import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.data.bean.MovieLinkBean;
import com.galbefen.movcy.util.PointReporter;

class ManifestParseCallback implements ApiCallback3 {
    private final ManifestCallback manifestCallback;

    ManifestParseCallback(ManifestCallback manifestCallback) {
        this.manifestCallback = manifestCallback;
    }

    @Override
    public void onFailed(int i, String s) {
        // Uses the same argument layout as ManifestCallback.onFailed, so a failure at either stage
        // produces the same shape of report.
        PointReporter.reportPlayUrl(manifestCallback.activity.movieId, manifestCallback.activity.cacheState + "", "3", s, manifestCallback.activity.playState + "", "", 0, "", "",
                manifestCallback.activity.lineIndex,manifestCallback.activity.sourceRetry,"");
        manifestCallback.activity.tryNextSource(manifestCallback.movieKey, manifestCallback.activity.defaultSourceIndex);
        System.out.println();
    }

    @Override
    public void onSuccess(int i, String s) {
        MovieLinkBean movieLinkBean = JsonUtils.fromJson2(s, MovieLinkBean.class);
        // Only a null bean or null data triggers the next source; data.manifest is passed on
        // without a check.
        if (movieLinkBean != null && movieLinkBean.data != null){
            // Playback type 9 and manifestUrl are set before playUrl, the same as in the flag
            // variant.
            manifestCallback.activity.playUrlType = 9;
            manifestCallback.activity.manifestUrl = movieLinkBean.data.manifest;
            manifestCallback.activity.playUrl(movieLinkBean.data.manifest, manifestCallback.movieKey);
        }else {
            manifestCallback.activity.tryNextSource(manifestCallback.movieKey, manifestCallback.activity.defaultSourceIndex);
        }
        System.out.println();
    }
}
