/*
 * A failed TV episode download, tapped on its series' downloads screen, is retried: its link is
 * found again from the series and the download service is told to start it. Where the chosen
 * quality's file is gone the next quality on the episode's watch page is taken, and where no file
 * and no watch page can be had each retry still ends and tells the service, the second as the first.
 */
package com.galbefen.movcy.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.TvDownloadBean;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.downservice.movieservice.DownloadMovieFileService;
import com.galbefen.movcy.downservice.movieservice.FileMovieInfo;
import com.galbefen.movcy.net.NetRequestHelper;
import com.galbefen.movcy.ui.activity.MovieDownloadListActivity;
import com.galbefen.movcy.ui.activity.ServerTexts;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EpisodeDownloadRetryTest {
    private static String server;
    private static String base;
    private static HttpServer site;
    /** Parts of the addresses that the site answers as gone; the rest reach the content server. */
    private static volatile String[] gone = {};

    /**
     * The content server seen through a site of its own address, so that the app's requests and
     * the watch pages it reads can find files gone.
     */
    @BeforeClass
    public static void startSite() throws IOException {
        server = NetRequestHelper.getServerUrl();
        site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + site.getAddress().getPort() + "/";
        site.createContext("/", exchange -> {
            String path = exchange.getRequestURI().toString().substring(1);
            byte[] body = new byte[0];
            int code = 404;
            if (Arrays.stream(gone).noneMatch(path::contains)) {
                HttpURLConnection to = (HttpURLConnection) new URL(server + path).openConnection();
                to.setRequestMethod(exchange.getRequestMethod());
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                if (type != null) to.setRequestProperty("Content-Type", type);
                byte[] sent = exchange.getRequestBody().readAllBytes();
                if (sent.length > 0) {
                    to.setDoOutput(true);
                    to.getOutputStream().write(sent);
                }
                code = to.getResponseCode();
                try (InputStream in = code < 400 ? to.getInputStream() : to.getErrorStream()) {
                    body = in.readAllBytes();
                }
                type = to.getContentType();
                if (type != null && (type.contains("json") || type.contains("html"))) {
                    body = new String(body, StandardCharsets.UTF_8).replace(server, base).getBytes(StandardCharsets.UTF_8);
                }
                if (type != null) exchange.getResponseHeaders().set("Content-Type", type);
            }
            exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        site.start();
        System.setProperty(NetRequestHelper.SERVER_URL_PROPERTY, base);
    }

    @AfterClass
    public static void stopSite() {
        System.setProperty(NetRequestHelper.SERVER_URL_PROPERTY, server);
        site.stop(0);
    }

    @After
    public void tearDown() {
        gone = new String[0];
        LiteOrmHelper.getInstance().delete(TvDownloadBean.class);
    }

    /** The series' downloads screen, with the rows of the failed downloads of its episodes. */
    private static Activity screen(String... episodes) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ServerTexts.load();
        for (int i = 0; i < episodes.length; i++) {
            TvDownloadBean failed = new TvDownloadBean();
            failed.setTvId("2021" + (i + 1) + "@@202@@TV@@mp4");
            failed.setList_id("202@@TV");
            failed.title = failed.fileName = episodes[i];
            failed.listTitle = "Code Red";
            failed.type = 3;
            failed.downStatus = 16;
            failed.isPlayNowUrlType = 3;
            failed.downUrl = base + "media/x/expired.mp4";
            failed.path = app.getExternalFilesDir(null) + "/MyTvSeries/Code Red";
            LiteOrmHelper.getInstance().save(failed);
        }
        Intent bind = new Intent(app, DownloadMovieFileService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(DownloadMovieFileService.class, bind).create().get().onBind(bind));
        MovieDownloadListActivity.start(app, "202@@TV", "Code Red", 0);
        return Robolectric.buildActivity(MovieDownloadListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** Taps the retry word of the episode's row, and the link the service is then told to start from. */
    private static String retry(Activity screen, String episode) throws Exception {
        RecyclerView list = screen.findViewById(R.id.ikca);
        ServerTexts.waitFor(() -> ServerTexts.shows(list, episode));
        View row = ServerTexts.find(list, episode);
        while (row.getParent() != list) row = (View) row.getParent();
        ServerTexts.touch(screen.getWindow(), ServerTexts.find(row, "Retry"));
        Intent[] told = new Intent[1];
        ServerTexts.waitFor(() -> {
            for (Intent next; (next = shadowOf(screen.getApplication()).getNextStartedService()) != null; ) {
                if ("STOP_OR_START".equals(next.getAction())) told[0] = next;
            }
            return told[0] != null;
        });
        assertNotNull("the service is told to start it", told[0]);
        return ((FileMovieInfo) told[0].getSerializableExtra("FileMovieInfo")).url;
    }

    @Test
    public void failedEpisodeRetriesFromItsFreshLink() throws Exception {
        Activity screen = screen("Login");
        assertEquals(base + "media/v/e20211_1080.mp4", retry(screen, "Login"));
    }

    @Test
    public void goneChosenQualityFallsBackToTheNextOnTheWatchPage() throws Exception {
        gone = new String[]{"_1080.mp4"};
        Activity screen = screen("Login");
        String link = retry(screen, "Login");
        assertTrue(link, link.endsWith("/media/v/e20211_720.mp4"));
    }

    @Test
    public void retriesOfEpisodesWithNoWorkingLinkEachEnd() throws Exception {
        gone = new String[]{".mp4", "web/watch/"};
        Activity screen = screen("Login", "Firewall");
        assertEquals(base + "media/v/e20211_1080.mp4", retry(screen, "Login"));
        assertEquals(base + "media/v/e20212_1080.mp4", retry(screen, "Firewall"));
    }
}
