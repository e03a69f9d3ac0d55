/*
 * First stage of the manifest lookup. On success it forwards the raw response to
 * MovieDataManager.fetchTbSource and chains a ManifestRequestParseCallback, which reads activity and
 * sourceParam back from this object.
 */
package com.galbefen.movcy.ui.activity;

import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;

class ManifestRequestCallback implements ApiCallback3 {
    final MoviePlayerActivity2 activity;
    final String sourceParam;

    ManifestRequestCallback(MoviePlayerActivity2 activity, String sourceParam) {
        this.activity = activity;
        this.sourceParam = sourceParam;
    }

    /**
     * A failure ends the chain silently, with no playback and no retry.
     */
    @Override
    public void onFailed(int code, String message) {
        System.out.println();
    }

    @Override
    public void onSuccess(int code, String response) {
        MovieDataManager.fetchTbSource(response, new ManifestRequestParseCallback(this));
    }
}
