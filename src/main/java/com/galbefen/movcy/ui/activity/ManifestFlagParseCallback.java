/*
 * Handles the fetchTbSource reply for ManifestFlagCallback. It parses the body into a
 * MovieLinkBean. When data is present, it stores the manifest URL on the activity and plays it;
 * otherwise, or when the request fails, it tries the next source. isActive is set to true on every
 * path.
 */
package com.galbefen.movcy.ui.activity;

import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.data.bean.MovieLinkBean;

class ManifestFlagParseCallback implements ApiCallback3 {
    private final ManifestFlagCallback manifestFlagCallback;

    ManifestFlagParseCallback(ManifestFlagCallback manifestFlagCallback) {
        this.manifestFlagCallback = manifestFlagCallback;
    }

    @Override
    public void onFailed(int i, String s) {
        manifestFlagCallback.activity.isActive = true;
        manifestFlagCallback.activity.tryNextSource(manifestFlagCallback.movieKey, manifestFlagCallback.activity.defaultSourceIndex);
        System.out.println();
    }

    @Override
    public void onSuccess(int i, String s) { manifestFlagCallback.activity.isActive = true;
        MovieLinkBean movieLinkBean = JsonUtils.fromJson2(s, MovieLinkBean.class);
        // Only a null bean from fromJson2 or a null data block counts as having no link.
        // data.manifest itself is not checked and goes to playUrl as it is.
        if (movieLinkBean != null && movieLinkBean.data != null){
            // playUrlType is fixed at 9 for this path, and manifestUrl is stored before playUrl is
            // called.
            manifestFlagCallback.activity.playUrlType = 9;
            manifestFlagCallback.activity.manifestUrl = movieLinkBean.data.manifest;
            manifestFlagCallback.activity.playUrl(movieLinkBean.data.manifest, manifestFlagCallback.movieKey);
        }else {
            manifestFlagCallback.activity.tryNextSource(manifestFlagCallback.movieKey, manifestFlagCallback.activity.defaultSourceIndex);
        }
        System.out.println();
    }
}
