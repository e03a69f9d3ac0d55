/*
 * Runs on the main thread once a failed playlist request has no retries left. It hides the
 * progress layout, reports the failure and opens the error dialog for the fragment's
 * pendingAction.
 */
package com.galbefen.movcy.ui.fragment;

import android.view.View;

import com.galbefen.movcy.util.PointReporter;

class FetchFailedRunnable implements Runnable {

    final PlaylistFetchCallback callback;

    FetchFailedRunnable(PlaylistFetchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.task.fragment.ly_progress.setVisibility(View.GONE);
        PointReporter.reportPlaylistFailed();
        callback.task.fragment.showErrorDialog(callback.task.fragment.pendingAction);
    }

}
