/*
 * Same two-step manifest lookup as ManifestCallback, with two differences: no failure is reported,
 * and the activity's isActive flag is set to true before it falls through to the next source. A
 * successful body goes on to ManifestFlagParseCallback.
 */
package com.galbefen.movcy.ui.activity;

import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;

class ManifestFlagCallback implements ApiCallback3 {
    final MoviePlayerActivity activity;
    final String movieKey;

    ManifestFlagCallback(MoviePlayerActivity activity, String movieKey) {
        this.activity = activity;
        this.movieKey = movieKey;
    }

    @Override
    public void onFailed(int i, String s) {
        // SourceResolveResult only acts while isActive is true.
        activity.isActive = true;
        activity.tryNextSource(movieKey, activity.defaultSourceIndex);
        System.out.println();
    }

    @Override
    public void onSuccess(int i, String s) {
        MovieDataManager.fetchTbSource(s, new ManifestFlagParseCallback(this));
    }
}
