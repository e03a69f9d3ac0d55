/*
 * Posted to the main thread once the playlist callback has no retries left: hides the fragment's
 * progress layout when it is bound, logs a parse failure, and opens the error dialog for the
 * current task type.
 */
package com.galbefen.movcy.ui.fragment;

import android.view.View;

import com.galbefen.movcy.util.PointReporter;

final class HideProgressErrorRunnable implements Runnable {

    final PlaylistResponseHandler responseHandler;

    HideProgressErrorRunnable(PlaylistResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }

    public void run() {
        if (null != responseHandler.loader.fragment.ly_progress) {
            responseHandler.loader.fragment.ly_progress.setVisibility(View.GONE);
        }
        PointReporter.reportPlaylistParseFailed();
        responseHandler.loader.fragment.showErrorDialog(responseHandler.loader.fragment.taskType);
    }
}
