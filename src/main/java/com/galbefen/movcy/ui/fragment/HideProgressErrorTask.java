/*
 * Posted to the main thread when the loader's own fetch or match throws with no retries left:
 * hides the progress layout, logs the failure and shows that task's error dialog.
 */
package com.galbefen.movcy.ui.fragment;

import android.view.View;

import com.galbefen.movcy.util.PointReporter;

final class HideProgressErrorTask implements Runnable {

    final PlaylistLoader loader;

    HideProgressErrorTask(PlaylistLoader loader) {
        this.loader = loader;
    }

    public void run() {
        if (null != loader.fragment.ly_progress) {
            loader.fragment.ly_progress.setVisibility(View.GONE);
        }
        PointReporter.reportPlaylistParseFailed();
        loader.fragment.showErrorDialog(loader.fragment.taskType);
    }
    
}
