/*
 * Lazily created singleton whose only operation writes a debug log entry.
 */
package com.galbefen.movcy.ads;

import android.app.Activity;
import android.util.Log;

public class ThumbnailAdManager {
    private static ThumbnailAdManager instance;

    private ThumbnailAdManager() {
    }

    public static ThumbnailAdManager getInstance() {
        if (instance == null) {
            synchronized (ThumbnailAdManager.class) {
                if (instance == null)
                    instance = new ThumbnailAdManager();
            }
        }
        return instance;
    }

    /**
     * The varargs activity classes may be empty and are not read; each call logs one line under
     * the advideotoo tag.
     */
    public void loadThumbnailAd(Class<? extends Activity>... activities) {
        Log.d("advideotoo", "loadThumbnailAd");
    }


}
