/*
 * Holds the html fetched by a DetailFetchTask and, when run, sends it with that task's download to
 * parseCloudUrls.
 */
package com.galbefen.movcy.downservice.movieservice;

class DetailResultTask implements Runnable {
    final DetailFetchTask parent;
    final String html;

    DetailResultTask(DetailFetchTask parent, String html) {
        this.parent = parent;
        this.html = html;
    }

    @Override
    public void run() {
        parent.manager.parseCloudUrls(html, parent.download);
    }
}
