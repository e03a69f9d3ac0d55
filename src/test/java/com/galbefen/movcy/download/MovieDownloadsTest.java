/*
 * Movie and TV episode downloads: the player's download button queues the movie or episode, its
 * link is resolved from the content server, and DownloadMovieFileService fetches the file with a
 * progress notification; the downloaded-movies screen lists the movie and deletes it.
 */
package com.galbefen.movcy.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.DownMovieBean;
import com.galbefen.movcy.data.bean.TvDownloadBean;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.downservice.movieservice.DownloadMovieFileService;
import com.galbefen.movcy.downservice.movieservice.TvDownloadManager;
import com.galbefen.movcy.ui.activity.DownloadMoviesActivity;
import com.galbefen.movcy.ui.activity.MoviePlayerActivity2;
import com.galbefen.movcy.ui.activity.ServerTexts;
import com.galbefen.movcy.ui.activity.TvPlayerActivity;
import com.galbefen.movcy.ui.adapter.MovieDownloadAdapter;
import com.galbefen.movcy.util.UIHelper;

import com.litesuits.orm.db.assit.QueryBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MovieDownloadsTest {

    /**
     * Each of up to 300 rounds advances the main looper by 50 ms of simulated time and then sleeps
     * 50 ms of real time, so worker threads get up to about 15 s to finish. A timeout does not
     * throw, so the caller's assertions have to catch it.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // One last idle runs whatever the worker posted to the main thread after the final check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Copies 8 KB at a time until read returns -1. The stream is closed only when the loop
        // ends normally.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static DownMovieBean movie() {
        // Runs a fresh database query on each call, so the lambdas below see the row's current
        // state rather than a stale object.
        List<DownMovieBean> rows = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownMovieBean.class).whereIn("movie_id", "101"));
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static TvDownloadBean episode() {
        // Takes the first episode row of any kind, so the result depends on the table holding only
        // this test's episode.
        List<TvDownloadBean> rows = LiteOrmHelper.getInstance().query(TvDownloadBean.class);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static Intent nextServiceStart(Application app, Class<?> service) {
        // Each call to getNextStartedService removes one intent from Robolectric's queue, so
        // starts of other services are dropped while searching. Null comes back once the queue is
        // empty.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (service.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /** The downloads list under root, or null. */
    private static RecyclerView downloadList(View view) {
        // Searches depth first and returns the first RecyclerView whose adapter is a
        // MovieDownloadAdapter. Other RecyclerViews on the screen are skipped.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof MovieDownloadAdapter) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView list = downloadList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    private static boolean shows(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        // Measures and lays out the decor view as a 1080 by 1920 screen before the lookup, so
        // newly bound rows are part of the tree.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return ServerTexts.find(root, text) != null;
    }

    private static String text(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    /** A phone with the app's texts, mounted storage, storage permission and a player that plays every link. */
    private static Application phone() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Every data source gets a MediaInfo with a duration of 7,200,000 ms (two hours) and a
        // preparation delay of 0, so the player is ready at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(7200000, 0));
        return app;
    }

    @Test
    public void downloadButtonFetchesTheMovieWithProgressNotification() throws Exception {
        Application app = phone();
        UIHelper.openPrepareFromPlayer(app, "101", "", 1, 1, "", 0, "The Long Road", "");
        MoviePlayerActivity2 player = Robolectric.buildActivity(MoviePlayerActivity2.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        waitUntil(() -> ServerTexts.shows(player.getWindow().getDecorView(), "The Long Road"));

        // a finger on the word that the player shows
        ServerTexts.touch(player.getWindow(), ServerTexts.find(player.getWindow().getDecorView(), "Download"));
        // A one-element array holds the intent because the lambda below can only capture
        // effectively final locals.
        Intent[] start = new Intent[1];
        waitUntil(() -> (start[0] = nextServiceStart(app, DownloadMovieFileService.class)) != null);
        assertNotNull(start[0]);
        ServiceController<DownloadMovieFileService> service = Robolectric.buildService(
                DownloadMovieFileService.class, start[0]).create().startCommand(0, 1);

        // Polls until the stored row for movie 101 reaches downStatus 8.
        waitUntil(() -> movie() != null && movie().downStatus == 8);
        DownMovieBean done = movie();
        assertEquals(6, done.type);
        // Opens the stored download URL a second time and requires its bytes to match the saved
        // file byte for byte.
        assertArrayEquals(read(new URL(done.getDownUrl()).openStream()), read(new FileInputStream(new File(done.getAddress()))));
        assertEquals("0 downloading, 1 finished", text(shadowOf(service.get()).getLastForegroundNotification()));

        // the library's downloaded-movies screen binds the running service, lists the movie, and its menu deletes it
        Intent bind = new Intent(app, DownloadMovieFileService.class);
        // Makes bindService return the running service's own binder, so the screen sees the state
        // of the same instance that did the download rather than a new one.
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(), service.get().onBind(bind));
        DownloadMoviesActivity screen = Robolectric.buildActivity(DownloadMoviesActivity.class,
                new Intent(app, DownloadMoviesActivity.class)).setup().get();
        // Both checks are needed, because the title can also appear outside the downloads list,
        // for example in the watched list.
        waitUntil(() -> shows(screen, "The Long Road") && ServerTexts.find(downloadList(screen.getWindow().getDecorView()), "The Long Road") != null);
        RecyclerView list = downloadList(screen.getWindow().getDecorView());
        View row = ServerTexts.find(list, "The Long Road");
        // Walks up from the matching text view to the list's direct child, so the findViewById
        // below searches only this movie's row.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.ieyh).performClick();
        // Runs the click's posted work so that the dialog exists before getLatestDialog is called.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ilpg).performClick();
        // Builds the path from the object read earlier, because the row is gone once the delete
        // finishes.
        File file = new File(done.getAddress());
        waitUntil(() -> movie() == null && !file.exists());
        assertNull(movie());
        assertFalse(file.exists());
        // the downloads list drops the row (the movie stays in the watched list below it)
        shows(screen, "");
        assertNull(ServerTexts.find(list, "The Long Road"));
    }

    @Test
    public void downloadButtonFetchesTheEpisode() throws Exception {
        Application app = phone();
        UIHelper.openPrepareFromPlayer(app, "201", "", 1, 2, "", 0, "Harbor Town", "");
        TvPlayerActivity player = Robolectric.buildActivity(TvPlayerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The player's title for this episode is expected to read "Harbor Town - Season 1".
        waitUntil(() -> ServerTexts.shows(player.getWindow().getDecorView(), "Harbor Town - Season 1"));

        ServerTexts.touch(player.getWindow(), ServerTexts.find(player.getWindow().getDecorView(), "Download"));
        Intent[] start = new Intent[1];
        waitUntil(() -> (start[0] = nextServiceStart(app, DownloadMovieFileService.class)) != null);
        assertNotNull(start[0]);
        // Unlike the movie test, the service controller is not kept, because no notification or
        // binding is checked afterwards.
        Robolectric.buildService(DownloadMovieFileService.class, start[0]).create().startCommand(0, 1);

        // Polls until the first episode row reaches downStatus 8.
        waitUntil(() -> episode() != null && episode().downStatus == 8);
        TvDownloadBean done = episode();
        assertEquals(6, done.type);
        assertArrayEquals(read(new URL(done.downUrl).openStream()), read(new FileInputStream(new File(done.getAddress()))));
    }

    @Test
    public void anEpisodeOfASeriesTheServerDoesNotKnowFails() throws Exception {
        Application app = phone();
        // what the player's download button queues, for a series that the server has no detail of
        TvDownloadBean queued = new TvDownloadBean();
        queued.setTvId("9991@@999@@TV@@mp4");
        queued.setList_id("999@@TV");
        queued.videofrom = 1;
        queued.setVideoType("mp4");
        queued.setFileName("Gone Show");
        queued.setTitle("Episode 1");
        queued.listTitle = "Gone Show";
        TvDownloadManager manager = TvDownloadManager.getInstance();
        // Queues the hand-built bean directly through the manager singleton, without opening a
        // player or the service.
        manager.addDownload(queued, app);

        // the job fails (type 5) instead of crashing; the database outlives the test, so the row goes
        waitUntil(() -> !manager.queryByTvId(queued.getTvId()).isEmpty() && manager.queryByTvId(queued.getTvId()).get(0).type == 5);
        TvDownloadBean failed = manager.queryByTvId(queued.getTvId()).get(0);
        // Deleting the row before assertEquals runs means the cleanup happens whether or not the
        // assertion passes.
        LiteOrmHelper.getInstance().delete(failed);
        assertEquals(5, failed.type);
    }
}
