/*
 * Runs on the main thread when a playlist response parses to no songs. It hides the fragment's
 * progress layout if that layout is bound, reports the playlist failure and shows a long toast
 * from a string resource.
 */
package com.galbefen.movcy.ui.fragment;

import android.view.View;

import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.StringResources;

class EmptyResultRunnable implements Runnable {

    final PlaylistFetchCallback callback;

    EmptyResultRunnable(PlaylistFetchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        {
            if (callback.task.fragment.ly_progress != null) {
                callback.task.fragment.ly_progress.setVisibility(View.GONE);
            }
            PointReporter.reportPlaylistFailed();
            ToastUtils.showLong(StringResources.getInstance().getString(118));
        }
    }

}
