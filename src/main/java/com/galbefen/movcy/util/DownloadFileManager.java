/*
 * The local-media scan of the download search screen, under the name it calls: the download
 * manager's scan of the device does the work.
 */
package com.galbefen.movcy.util;

import android.content.Context;

import com.galbefen.movcy.downservice.movieservice.DownloadManager2;

public class DownloadFileManager {

    private static final DownloadFileManager INSTANCE = new DownloadFileManager();

    public interface DownloadCallback {
        void onSuccess();
    }

    public static DownloadFileManager getInstance() {
        return INSTANCE;
    }

    public void scanMedia(Context context, final DownloadCallback callback) {
        DownloadManager2.getInstance().scanLocalMedia(context, new DownloadManager2.DownloadCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }
        });
    }
}
