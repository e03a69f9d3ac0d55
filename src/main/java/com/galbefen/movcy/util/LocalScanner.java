/*
 * The local-media scan of the downloaded-movies screen, under the name it calls: the download
 * manager's scan of the device does the work.
 */
package com.galbefen.movcy.util;

import android.content.Context;

import com.galbefen.movcy.downservice.movieservice.DownloadManager2;

public class LocalScanner {

    private static final LocalScanner INSTANCE = new LocalScanner();

    public interface ScanCallback {
        void onSuccess();
    }

    public static LocalScanner getInstance() {
        return INSTANCE;
    }

    public void scan(Context context, final ScanCallback callback) {
        DownloadManager2.getInstance().scanLocalMedia(context, new DownloadManager2.DownloadCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }
        });
    }
}
