/*
 * Posted to the main thread by SourceResolveTask, and calls the activity's fallbackToWebView with
 * the task's source key.
 */
package com.galbefen.movcy.ui.activity;

class SourceResolveFallback implements Runnable {
    private final SourceResolveTask task;
    SourceResolveFallback(SourceResolveTask task) { this.task = task; }
    @Override
    public void run() {
        task.activity.fallbackToWebView(task.sourceKey);
    }
}
