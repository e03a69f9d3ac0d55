/*
 * Starts a Python content server once for the class on a free port, and puts its address in the
 * movcy.server.url property that the download tests build their links from. Each test stores a
 * song row as queueSong builds it, drives DownloadFileService with intents carrying a FileInfo,
 * and polls until the file at getCashFilePath appears. The first test checks a full download, its
 * foreground notification and the updated row. The second sends STOP_OR_START twice, pausing and
 * then resuming the same task.
 */
package com.galbefen.movcy.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.downservice.DownloadFileService;
import com.galbefen.movcy.downservice.FileInfo;
import com.litesuits.orm.db.assit.QueryBuilder;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;

/** Song downloads through DownloadFileService, from the replacement content server. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServicesTest {
    /**
     * Kept so that stopServer can end the process after the last test.
     */
    private static Process server;
    private static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        int port;
        // Port 0 lets the system choose a free port; the socket is closed at once so the Python
        // server can bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        server = new ProcessBuilder("python3", "stubs/server/server.py", "--port", String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(new File("target-server-" + port + ".log")).start();
        // Tries to connect up to 100 times, 100 ms apart, for about ten seconds; if no connection
        // succeeds the loop just ends and the tests fail on their first request.
        for (int i = 0; i < 100; i++) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                break;
            } catch (IOException e) {
                Thread.sleep(100);
            }
        }
        base = "http://127.0.0.1:" + port + "/";
        System.setProperty("movcy.server.url", base);
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
        new File("target-server-" + base.replaceAll(".*:(\\d+)/", "$1") + ".log").delete();
    }

    /** The row and the task as DownloadHelper makes them for a song. */
    private FileInfo queueSong(String key) {
        Application app = RuntimeEnvironment.getApplication();
        // Each key gets its own folder, so the files of different tests stay apart.
        File dir = new File(app.getExternalFilesDir(null), "MateMusic/Song_" + key);
        dir.mkdirs();
        FileInfo info = new FileInfo();
        info.youtubeId = key + "wav";
        info.url = base + "media/a/" + key + ".wav";
        info.path = dir.getAbsolutePath();
        info.name = key + "=ytbSong.wav";
        info.isAudio = true;
        DownloadItem row = new DownloadItem();
        row.setYoutubeId(info.youtubeId);
        row.setFileName(info.name);
        row.setAddress(info.path + "/" + info.name);
        row.setAudio(true);
        // The row starts with type 3; the first test expects 6 once the download has finished.
        row.type = 3;
        LiteOrmHelper.getInstance().save(row);
        return info;
    }

    private static Intent intent(String action, FileInfo info) {
        return new Intent(RuntimeEnvironment.getApplication(), DownloadFileService.class)
                .setAction(action).putExtra("fileInfo", info);
    }

    private static DownloadItem row(FileInfo info) {
        // get(0) throws when no row matches, so callers use it only after queueSong has stored
        // one.
        return LiteOrmHelper.getInstance().query(QueryBuilder.create(DownloadItem.class)
                .whereIn("youtube_id", info.youtubeId)).get(0);
    }

    private static void waitFor(File file) throws InterruptedException {
        // Waits at most 400 rounds of 50 ms, about twenty seconds, and idles the main looper each
        // time so the service's posted work runs.
        for (int i = 0; i < 400 && !file.exists(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    @Test
    public void songDownloadLeavesTheServedFileAndShowsTheNotification() throws Exception {
        FileInfo info = queueSong("s1");
        ServiceController<DownloadFileService> service = Robolectric.buildService(DownloadFileService.class,
                intent("ACTION_NEW_TASK", info)).create().startCommand(0, 1);
        // Starting the task must already have posted a foreground notification.
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());

        File file = new File(info.getCashFilePath());
        waitFor(file);

        assertArrayEquals(read(new URL(info.url).openStream()), read(new FileInputStream(file)));
        // After the download no file may be left at getDownloadFilePath.
        assertFalse(new File(info.getDownloadFilePath()).exists());
        DownloadItem done = row(info);
        assertEquals(8, done.downStatus);
        assertEquals(6, done.type);
        // The row's address moves to the finished file.
        assertEquals(file.getAbsolutePath(), done.getAddress());
    }

    @Test
    public void pausedSongStaysUnfinishedUntilItIsResumed() throws Exception {
        FileInfo info = queueSong("s2");
        ServiceController<DownloadFileService> service = Robolectric.buildService(DownloadFileService.class,
                intent("ACTION_NEW_TASK", info)).create().startCommand(0, 1);
        // The same FileInfo with STOP_OR_START and start id 2 pauses the running task.
        service.withIntent(intent("STOP_OR_START", info)).startCommand(0, 2);

        File file = new File(info.getCashFilePath());
        // A second of real time gives a running download time to finish; the file must still be
        // absent and the row must hold status 300.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        assertFalse(file.exists());
        assertEquals(300, row(info).downStatus);

        // The same action again, with start id 3, resumes the task, which then finishes with
        // status 8.
        service.withIntent(intent("STOP_OR_START", info)).startCommand(0, 3);
        waitFor(file);

        assertTrue(file.exists());
        assertArrayEquals(read(new URL(info.url).openStream()), read(new FileInputStream(file)));
        assertEquals(8, row(info).downStatus);
    }
}
