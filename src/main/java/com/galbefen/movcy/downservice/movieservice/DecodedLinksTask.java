/*
 * Runs on the main thread after a scrape and picks the resolver's next step. When all three
 * decoded links are empty, it sends the raw page HTML to cloud parsing. Otherwise it passes the
 * links on for quality selection.
 */
package com.galbefen.movcy.downservice.movieservice;

/**
 * Called on main thread with the decoded quality links.
 */
class DecodedLinksTask implements Runnable {
    final SourceFetchTask outer;
    final String url720p;
    final String url360p;
    final String url1080p;
    final String html;

    DecodedLinksTask(SourceFetchTask outer, String url720p, String url360p, String url1080p, String html) {
        this.outer = outer;
        this.url720p = url720p;
        this.url360p = url360p;
        this.url1080p = url1080p;
        this.html = html;
    }

    public void run() {
        if (url720p.isEmpty() && url360p.isEmpty() && url1080p.isEmpty()) {
            outer.resolver.parseCloudUrls(html, outer.bean, outer.info, outer.playNow, outer.callback);
        } else {
            outer.resolver.selectAndSaveUrl(outer.bean, outer.info, outer.playNow, url1080p, url720p, url360p, outer.callback);
        }

    }
}
