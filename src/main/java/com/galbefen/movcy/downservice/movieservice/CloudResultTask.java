/*
 * Carries a page fetched on a pool thread to the main thread and passes it, with the parent's
 * movie, to resolveCloudUrl.
 */
package com.galbefen.movcy.downservice.movieservice;

class CloudResultTask implements Runnable {
    final String html;
    final CloudParseTask parent;

    CloudResultTask(CloudParseTask parent, String html) {
        this.parent = parent;
        this.html = html;
    }

    @Override
    public void run() {
        parent.downloader.resolveCloudUrl(html, parent.movie);
    }
}
