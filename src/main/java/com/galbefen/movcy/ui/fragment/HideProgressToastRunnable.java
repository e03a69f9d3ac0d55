/*
 * Posted to the main thread when the playlist service answers but the parsed response holds no
 * songs: hides the progress layout when bound, logs a parse failure, and shows a long toast
 * instead of the error dialog, so this case offers no retry button.
 */
package com.galbefen.movcy.ui.fragment;

import android.view.View;

import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.StringResources;

final class HideProgressToastRunnable implements Runnable {

    final PlaylistResponseHandler responseHandler;

    HideProgressToastRunnable(PlaylistResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }

    public void run() {
        if (null != responseHandler.loader.fragment.ly_progress) {
            responseHandler.loader.fragment.ly_progress.setVisibility(View.GONE);
        }
        PointReporter.reportPlaylistParseFailed();
        ToastUtils.showLong(StringResources.getInstance().getString(118));
    }
}
