/*
 * One file download over HTTP on its own thread: it resumes a partial file with a Range request,
 * appends to it, and reports progress (at most five times a second) and the end state to its
 * callback on the main thread. End states: 0 finished, 2 connection lost, 3 server refused (HTTP
 * error), 4 nothing to fetch (no address or an empty answer). A stopped download reports nothing.
 */
package com.galbefen.movcy.downservice.movieservice;

import com.galbefen.movcy.common.ThreadUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Each instance runs once: run opens the connection, streams the body into the file and reports
 * its end through finish, whose callback is posted to the main thread. The stopped flag is the
 * only state shared across threads. It is polled after each read and checked again on the main
 * thread before every callback, so a stop that comes after posting still suppresses the report.
 * Every path removes this instance from DownloadTaskManager, either through finish or through the
 * finally block.
 */
public class Downloader implements Runnable {

    public interface DownloadCallback {
        void onStateChanged(String movieId, int type, String msg);

        void onProgress(String movieId, long totalLength, long downedLen, long downloadSpeed);
    }

    private final String id;
    private final String url;
    private final String filePath;
    private final DownloadCallback callback;
    private volatile boolean stopped;

    public Downloader(String id, String url, String filePath, DownloadCallback callback) {
        this.id = id;
        this.url = url;
        this.filePath = filePath;
        this.callback = callback;
    }

    public void stop() {
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }

    @Override
    public void run() {
        if (url == null || url.isEmpty()) {
            finish(4, "no url");
            return;
        }
        File file = new File(filePath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        HttpURLConnection conn = null;
        try {
            // The resume point is the current file length, or 0 for a new file, and it is sent as
            // an open-ended range such as bytes=1048576-.
            long start = file.exists() ? file.length() : 0;
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (start > 0) {
                conn.setRequestProperty("Range", "bytes=" + start + "-");
            }
            int code = conn.getResponseCode();
            if (code == 416 && start > 0) {
                // The partial file already holds every byte.
                progress(start, start, 0);
                finish(0, "ok");
                return;
            }
            if (code != 200 && code != 206) {
                finish(3, "http " + code);
                return;
            }
            // A 200 means the server ignored the Range and is sending the whole file, so writing
            // restarts at 0 and setLength below drops the old partial bytes.
            if (code == 200) {
                start = 0;
            }
            long length = conn.getContentLengthLong();
            // total is -1 when the length is unknown; for example, a 206 with start 1000 and
            // Content-Length 4000 gives 5000.
            long total = length < 0 ? -1 : start + length;
            try (InputStream in = conn.getInputStream();
                 RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                // Cuts off anything past start before appending, so stale tail bytes are never
                // kept.
                out.setLength(start);
                out.seek(start);
                byte[] buffer = new byte[16 * 1024];
                long done = start;
                long reported = start;
                long lastReport = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (stopped) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    // Reports at most once every 200 ms. The speed value is the number of bytes
                    // since the last report, not a per-second rate. Because lastReport starts at
                    // 0, the first chunk is reported at once.
                    if (now - lastReport >= 200) {
                        // When the total is unknown, done is reported as the total.
                        progress(total < 0 ? done : total, done, done - reported);
                        reported = done;
                        lastReport = now;
                    }
                }
                if (stopped) {
                    return;
                }
                // done includes the resumed bytes, so only a fresh download with an empty body
                // ends as 4.
                if (done == 0) {
                    finish(4, "empty");
                    return;
                }
                progress(total < 0 ? done : total, done, done - reported);
                finish(0, "ok");
            }
        } catch (IOException e) {
            // An IOException that arrives after stop is dropped, which keeps a stopped download
            // silent.
            if (!stopped) {
                finish(2, String.valueOf(e.getMessage()));
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            DownloadTaskManager.remove(id, this);
        }
    }

    private void progress(final long total, final long done, final long speed) {
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (!stopped) {
                    callback.onProgress(id, total, done, speed);
                }
            }
        });
    }

    private void finish(final int type, final String msg) {
        // Removes the entry before posting, so canStart sees the freed slot without waiting for
        // the main thread.
        DownloadTaskManager.remove(id, this);
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (!stopped) {
                    callback.onStateChanged(id, type, msg);
                }
            }
        });
    }
}
