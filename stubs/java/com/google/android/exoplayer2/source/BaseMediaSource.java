package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ExoPlayer (not served by a registry here; ExoPlayer 2.8-era API as the app calls it):
 * a source by Uri, with the request headers (User-Agent) of the HTTP data source it was built over;
 * the MediaPlayer-backed SimpleExoPlayer plays the Uri.
 */
public abstract class BaseMediaSource implements MediaSource {
    private final Uri uri;
    private final Map<String, String> headers = new HashMap<>();

    protected BaseMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
        this.uri = uri;
        DataSource.Factory f = dataSourceFactory;
        if (f instanceof DefaultDataSourceFactory) {
            f = ((DefaultDataSourceFactory) f).getBaseFactory();
        }
        if (f instanceof DefaultHttpDataSourceFactory && ((DefaultHttpDataSourceFactory) f).getUserAgent() != null) {
            headers.put("User-Agent", ((DefaultHttpDataSourceFactory) f).getUserAgent());
        }
    }

    public Uri getUri() {
        return uri;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
