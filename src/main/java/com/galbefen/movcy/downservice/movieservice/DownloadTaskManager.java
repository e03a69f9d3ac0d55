/*
 * The running file downloads of the download services, by task id: at most MAX_RUNNING at once,
 * each on its own thread.
 */
package com.galbefen.movcy.downservice.movieservice;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks one Downloader per id in a static map, with every access under the class lock. The
 * running limit is checked only by canStart and isBusy; start itself does not consult it, and
 * instead stops and replaces any downloader already held under the same id. Each Downloader
 * removes its own entry when its thread ends.
 */
public class DownloadTaskManager {

    public static final int MAX_RUNNING = 2;

    private static final Map<String, Downloader> running = new HashMap<>();

    public static synchronized boolean canStart(String id) {
        return !running.containsKey(id) && running.size() < MAX_RUNNING;
    }

    public static synchronized boolean hasTask(String id) {
        return running.containsKey(id);
    }

    public static synchronized boolean isBusy() {
        return running.size() >= MAX_RUNNING;
    }

    public static synchronized void start(String id, String url, String filePath, Downloader.DownloadCallback callback) {
        stop(id);
        Downloader downloader = new Downloader(id, url, filePath, callback);
        running.put(id, downloader);
        Thread thread = new Thread(downloader, "download-" + id);
        thread.setDaemon(true);
        thread.start();
    }

    public static synchronized void stop(String id) {
        Downloader downloader = running.remove(id);
        if (downloader != null) {
            downloader.stop();
        }
    }

    static synchronized void remove(String id, Downloader downloader) {
        // Identity check, so that a replaced downloader whose thread ends late leaves its
        // successor's entry in place.
        if (running.get(id) == downloader) {
            running.remove(id);
        }
    }
}
