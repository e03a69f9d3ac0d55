/*
 * HtmlFetchTask posts this to hand the downloaded HTML, together with the task's sourceParam, to
 * the activity's loadCloudSources on the main thread.
 */
package com.galbefen.movcy.ui.activity;

class HtmlResultRunnable implements Runnable {
    final UrlRunnable task;
    final String html;

    HtmlResultRunnable(UrlRunnable task, String html) {
        this.task = task;
        this.html = html;
    }

    @Override
    public void run() {
        this.task.activity.loadCloudSources(html, task.sourceParam);
    }
}
