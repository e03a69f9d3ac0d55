package com.galbefen.movcy.downservice.movieservice;

/**
 * Called on main thread after the page HTML is fetched.
 */
class PageFetchResultTask implements Runnable {
    final PageFetchTask outer;
    final String html;

    PageFetchResultTask(PageFetchTask outer, String html) {
        this.outer = outer;
        this.html = html;
    }

    public void run() {
        outer.resolver.parseCloudUrls(html, outer.bean, outer.info, outer.playNow, outer.callback);
    }
}
