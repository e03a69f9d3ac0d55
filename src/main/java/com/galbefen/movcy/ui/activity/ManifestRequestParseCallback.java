/*
 * Second stage of a two-step manifest lookup. It parses the JSON returned by fetchTbSource into
 * MovieLinkBean and plays its manifest with the sourceParam kept by the originating
 * ManifestRequestCallback.
 */
package com.galbefen.movcy.ui.activity;

import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.data.bean.MovieLinkBean;

class ManifestRequestParseCallback implements ApiCallback3 {
    final ManifestRequestCallback request;

    ManifestRequestParseCallback(ManifestRequestCallback request) {
        this.request = request;
    }

    /**
     * A failed request is not retried and leaves the player untouched.
     */
    @Override
    public void onFailed(int code, String message) {
        System.out.println();
    }

    @Override
    public void onSuccess(int code, String manifest) {
        // The manifest field under data is passed to playUrl as is.
        MovieLinkBean movieLink = JsonUtils.fromJson2(manifest, MovieLinkBean.class);
        this.request.activity.playUrl(movieLink.data.manifest, this.request.sourceParam);
        System.out.println();
    }
}
