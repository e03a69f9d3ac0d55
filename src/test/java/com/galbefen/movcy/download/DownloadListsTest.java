/*
 * Download lists on a phone with shared storage: songs queued one by one from a chart playlist's
 * rows, after a song and a radio station were played, download and are listed on the audio
 * downloads screen; songs placed in the music folder are listed on Local Files after its scan, and
 * a bookmarked movie stays off Local Files and is listed among the saved movies; a series saved on
 * its season screen opens that screen again from the saved movies, and is listed there also when
 * an earlier run was closed during the saved movies' first scan.
 */
package com.galbefen.movcy.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.internal.FacebookInitProvider;
import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.PlayHistoryBean;
import com.galbefen.movcy.data.bean.RadioBean;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.downservice.movieservice.DownloadMovieFileService;
import com.galbefen.movcy.downservice.DownloadFileService;
import com.galbefen.movcy.mvc.activity.DownloadActivity;
import com.galbefen.movcy.ui.activity.Acke;
import com.galbefen.movcy.ui.activity.DownloadMoviesActivity;
import com.galbefen.movcy.ui.activity.FragmentContainerActivity;
import com.galbefen.movcy.ui.activity.MovieDetailActivity2;
import com.galbefen.movcy.ui.activity.PlaylistDetailActivity2;
import com.galbefen.movcy.ui.activity.ServerTexts;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StoragePaths;
import com.galbefen.movcy.util.TrackUtils;
import com.galbefen.movcy.util.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DownloadListsTest {

    /** A phone: mounted shared storage, storage permission, the server's UI texts. */
    private static Application phone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.buildContentProvider(FacebookInitProvider.class).create();
        ServerTexts.load();
        return app;
    }

    private static boolean lists(RecyclerView list, String title) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return ServerTexts.shows(list, title);
    }

    /** Whether a page laid out on a tall phone screen reads title. */
    private static boolean shows(View window, String title) {
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 4000);
        return ServerTexts.shows(window, title);
    }

    @Test
    public void queuedSongsAreListedAfterASongAndAStationWerePlayed() throws Exception {
        Application app = phone();
        UIHelper.openPlaylistWithCover(app, "Rock Drive", "505", 0, "", 4);
        PlaylistDetailActivity2 page = Robolectric.buildActivity(PlaylistDetailActivity2.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ViewGroup songs = page.findViewById(R.id.ihzp);
        ServerTexts.waitFor(() -> ServerTexts.shows(songs, "Stone Heart"));
        // a song plays, and a radio station's play is kept as the radio player keeps it
        songs.getChildAt(0).performClick();
        ServerTexts.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        RadioBean station = new RadioBean();
        TrackUtils.recordPlayHistory(station);

        // in download mode a row's button opens the song download dialog; each song is queued
        PrefUtils.putBoolean(page, "DOWNLOAD_MODE", true);
        for (int i = 0; i < 2; i++) {
            songs.getChildAt(i).findViewById(R.id.igvg).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.iloz).performClick();
            int queued = i + 1;
            ServerTexts.waitFor(() -> DownloadListHelper.getLocalAudios().size() == queued);
        }
        DownloadFileService service = Robolectric.buildService(DownloadFileService.class).create().get();
        for (Intent start; (start = shadowOf(app).getNextStartedService()) != null; ) {
            if (start.getComponent() != null && DownloadFileService.class.getName().equals(start.getComponent().getClassName())) {
                service.onStartCommand(start, 0, 1);
            }
        }
        // the downloads screen binds the download service, as a phone would bind it
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadFileService.class), service.onBind(new Intent()));

        ServerTexts.waitFor(() -> DownloadListHelper.getDownloadedAudios().size() == 2);
        DownloadActivity screen = Robolectric.buildActivity(DownloadActivity.class, new Intent(app, DownloadActivity.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.ikca);
        ServerTexts.waitFor(() -> lists(list, "Stone Heart") && lists(list, "Night Road"));
        assertTrue(lists(list, "Night Road"));
        assertTrue(lists(list, "Stone Heart"));
        assertEquals(1, TrackUtils.getPlayHistory().size());
    }

    @Test
    public void localFilesListScannedSongsAndVideo() throws Exception {
        Application app = phone();
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + StoragePaths.getMateMusicPath(app));
        for (String name : new String[]{"a1=ytbFirst Light.mp3", "a2=ytbSecond Wind.mp3", "a3=ytbThird Rail.m4a", "v9=ytbBeach Day.mp4"}) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                out.write(new byte[2048]);
            }
        }
        // a movie was watched: the movie player keeps its play history as it does on leaving
        PlayHistoryBean watched = new PlayHistoryBean();
        watched.movieId = "m1";
        watched.title = "Harbor Lights";
        DownloadManager2.getInstance().savePlayHistory(watched);
        boolean[] scanned = {false};
        DownloadManager2.getInstance().scanFiles(app, () -> scanned[0] = true);
        ServerTexts.waitFor(() -> scanned[0]);

        // the Local Files page binds the download service, as a phone would bind it
        DownloadFileService service = Robolectric.buildService(DownloadFileService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadFileService.class), service.onBind(new Intent()));
        UIHelper.openLocalFolderPage(app);
        FragmentContainerActivity screen = Robolectric.buildActivity(FragmentContainerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        View window = screen.getWindow().getDecorView();
        ServerTexts.waitFor(() -> {
            window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            window.layout(0, 0, 1080, 4000);
            return ServerTexts.shows(window, "First Light");
        });
        for (String title : new String[]{"First Light", "Second Wind", "Third Rail", "Beach Day"}) {
            assertTrue(title, ServerTexts.shows(window, title));
        }
    }

    @Test
    public void bookmarkedMovieStaysOffLocalFiles() throws Exception {
        Application app = phone();
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + StoragePaths.getMateMusicPath(app));
        try (FileOutputStream out = new FileOutputStream(new File(folder, "v9=ytbBeach Day.mp4"))) {
            out.write(new byte[2048]);
        }
        boolean[] scanned = {false};
        DownloadManager2.getInstance().scanFiles(app, () -> scanned[0] = true);
        ServerTexts.waitFor(() -> scanned[0]);
        // a movie is bookmarked on its detail page, as a movie list opens it
        UIHelper.closeAllPlayersAndOpen(app, "101", "The Long Road");
        MovieDetailActivity2 detail = Robolectric.buildActivity(MovieDetailActivity2.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        View subscribe = detail.findViewById(R.id.ijik);
        ServerTexts.waitFor(() -> subscribe.getVisibility() == View.VISIBLE);
        subscribe.performClick();

        DownloadFileService service = Robolectric.buildService(DownloadFileService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadFileService.class), service.onBind(new Intent()));
        UIHelper.openLocalFolderPage(app);
        FragmentContainerActivity screen = Robolectric.buildActivity(FragmentContainerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        View window = screen.getWindow().getDecorView();
        ServerTexts.waitFor(() -> shows(window, "Beach Day"));
        assertTrue(shows(window, "Beach Day"));
        assertFalse(shows(window, "The Long Road"));
        // the library's saved-movies screen still lists the bookmark
        DownloadMoviesActivity saved = Robolectric.buildActivity(DownloadMoviesActivity.class,
                new Intent(app, DownloadMoviesActivity.class)).setup().get();
        View savedWindow = saved.getWindow().getDecorView();
        ServerTexts.waitFor(() -> shows(savedWindow, "The Long Road"));
        assertTrue(shows(savedWindow, "The Long Road"));
    }

    /** Opens the saved movies screen with its download service bound; returns its window. */
    private static View savedMoviesWindow(Application app) {
        DownloadMovieFileService service = Robolectric.buildService(DownloadMovieFileService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadMovieFileService.class), service.onBind(new Intent()));
        DownloadMoviesActivity saved = Robolectric.buildActivity(DownloadMoviesActivity.class,
                new Intent(app, DownloadMoviesActivity.class)).setup().get();
        return saved.getWindow().getDecorView();
    }

    @Test
    public void seriesSavedOnItsSeasonScreenOpensItAgainFromTheSavedMovies() throws Exception {
        Application app = phone();
        UIHelper.openMovieSetup(app, "201", "", "", 9, 2, "Harbor Town", 0, "", "");
        Acke series = Robolectric.buildActivity(Acke.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView title = series.findViewById(R.id.ikur);
        ServerTexts.waitFor(() -> "Harbor Town".contentEquals(title.getText()));
        series.findViewById(R.id.ipnf).performClick();

        View window = savedMoviesWindow(app);
        ServerTexts.waitFor(() -> shows(window, "Harbor Town"));
        View row = ServerTexts.find(window, "Harbor Town");
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Acke again = Robolectric.buildActivity(Acke.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView againTitle = again.findViewById(R.id.ikur);
        ServerTexts.waitFor(() -> "Harbor Town".contentEquals(againTitle.getText()));
        assertEquals("the series' detail loads", "Harbor Town", againTitle.getText().toString());
    }

    @Test
    public void savedSeriesIsListedWhenAScanWasCutOffByAnEarlierRun() throws Exception {
        Application app = phone();
        UIHelper.openMovieSetup(app, "202", "", "", 9, 2, "Code Red", 0, "", "");
        Acke series = Robolectric.buildActivity(Acke.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView title = series.findViewById(R.id.ikur);
        ServerTexts.waitFor(() -> "Code Red".contentEquals(title.getText()));
        ServerTexts.touch(series.getWindow(), series.findViewById(R.id.ipnf));
        // what an app closed while the saved movies' first scan ran leaves stored
        PrefUtils.putBoolean(app, "LOCAL_OR_SQLITEmovie", false);
        PrefUtils.putBoolean(app, "DOWNLOAD_SaoMiaoKU_Scaning", true);
        PrefUtils.putBoolean(app, "DOWNLOAD_SaoMiaoKU_Finish", false);

        View window = savedMoviesWindow(app);
        ServerTexts.waitFor(() -> shows(window, "Code Red"));
        assertTrue(shows(window, "Code Red"));
    }
}
