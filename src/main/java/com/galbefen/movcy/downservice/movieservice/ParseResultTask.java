/*
 * Runs on the main thread with the six URLs decoded by ParseTask. When the 720p, 360p and 1080p
 * URLs are all empty, it falls back to a cloud lookup of the same page; otherwise chooseUrl picks
 * one. The _2 URLs are not checked here, so a page with only a 1080p_2 URL still goes to the cloud
 * lookup.
 */
package com.galbefen.movcy.downservice.movieservice;

class ParseResultTask implements Runnable {
    final String url_720p;
    final String url_360p;
    final String url_1080p;
    final String url_720p_2;
    final String url_360p_2;
    final String url_1080p_2;
    final String html;
    final ParseTask parent;

    ParseResultTask(ParseTask parent, String url_720p, String url_360p,
                    String url_1080p, String html, String url_720p_2,
                    String url_360p_2, String url_1080p_2) {
        this.parent = parent;
        this.url_720p = url_720p;
        this.url_360p = url_360p;
        this.url_1080p = url_1080p;
        this.html = html;
        this.url_720p_2 = url_720p_2;
        this.url_360p_2 = url_360p_2;
        this.url_1080p_2 = url_1080p_2;
    }

    @Override
    public void run() {
        if (url_720p.isEmpty() && url_360p.isEmpty() && url_1080p.isEmpty()) {
            parent.downloader.resolveCloudUrl(html, parent.movie);
        } else {
            parent.downloader.chooseUrl(parent.movie, url_720p, url_360p, url_1080p, url_720p_2, url_360p_2, url_1080p_2, "", "");
        }
    }
}
