/*
 * Main-thread handler for a page download that threw after the retries ran out. It hides the
 * progress layout, reports the playlist failure and shows the error dialog for pendingAction.
 */
package com.galbefen.movcy.ui.fragment;

import android.view.View;

import com.galbefen.movcy.util.PointReporter;

class RetryExhaustedRunnable implements Runnable {

    final PlaylistFetchTask task;

    RetryExhaustedRunnable(PlaylistFetchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.ly_progress.setVisibility(View.GONE);
        PointReporter.reportPlaylistFailed();
        task.fragment.showErrorDialog(task.fragment.pendingAction);
    }

}
