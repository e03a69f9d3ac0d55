/*
 * Runs on the main thread once HtmlFetchTask has the page, and passes the fetched HTML and the
 * movie key to the activity's requestMovieSource.
 */
package com.galbefen.movcy.ui.activity;

class HtmlFetchResult implements Runnable {
    private final HtmlFetchTask task;
    private final String html;

    HtmlFetchResult(HtmlFetchTask task, String html) {
        this.task = task;
        this.html = html;
    }

    @Override
    public void run() {
        task.activity.requestMovieSource(html, task.movieKey);
    }
}
