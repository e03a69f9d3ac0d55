/*
 * StreamFetchTask posts this to the main thread once retries run out, and it only calls
 * retryOrFallback on the task's activity.
 */
package com.galbefen.movcy.ui.activity;

class StreamRetryRunnable implements Runnable {
    final StreamFetchTask task;

    StreamRetryRunnable(StreamFetchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.retryOrFallback();
    }
}
