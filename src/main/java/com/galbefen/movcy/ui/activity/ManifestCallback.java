/*
 * First stage of a two-step manifest lookup. A failed response is reported to PointReporter and
 * the activity moves to the next source. A successful response body goes to
 * MovieDataManager.fetchTbSource, and ManifestParseCallback handles that reply.
 */
package com.galbefen.movcy.ui.activity;

import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.util.PointReporter;

class ManifestCallback implements ApiCallback3 {
    final MoviePlayerActivity activity;
    final String movieKey;

    ManifestCallback(MoviePlayerActivity activity, String movieKey) {
        this.activity = activity;
        this.movieKey = movieKey;
    }

    @Override
    public void onFailed(int i, String s) {
        // The report carries the error text s along with the activity's current cache state, play
        // state, line index and retry values, and it is sent before the source is switched.
        PointReporter.reportPlayUrl(activity.movieId, activity.cacheState + "", "3", s, activity.playState + "", "", 0, "", "",
                activity.lineIndex,activity.sourceRetry,"");
        activity.tryNextSource(movieKey, activity.defaultSourceIndex);
        System.out.println();
    }

    @Override
    public void onSuccess(int i, String s) {
        MovieDataManager.fetchTbSource(s, new ManifestParseCallback(this));
    }
}
