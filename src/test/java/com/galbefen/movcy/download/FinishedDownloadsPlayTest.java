/*
 * Finished downloads play: a downloaded song (or video) tapped on its downloads screen plays its
 * local file in the background player, as does a song file placed in the music folder, tapped on
 * Local Files or added from there to a playlist and tapped on it; a downloaded movie tapped on the
 * movie downloads screen plays its local file in the movie player, and a downloaded TV episode
 * tapped on its series' downloads screen plays its local file in the TV player; the position then
 * advances.
 */
package com.galbefen.movcy.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.DownMovieBean;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.PlaylistEntity;
import com.galbefen.movcy.data.bean.TvDownloadBean;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.downservice.DownloadFileService;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.downservice.movieservice.DownloadMovieFileService;
import com.galbefen.movcy.mvc.activity.DownloadActivity;
import com.galbefen.movcy.mvc.activity.DownloadPageActivity;
import com.galbefen.movcy.newplayer.player.BackgroundPlayer;
import com.galbefen.movcy.newplayer.player.BackgroundPlayerActivity;
import com.galbefen.movcy.newplayer.player.BasePlayer;
import com.galbefen.movcy.newplayer.player.PlayerServiceBinder;
import com.galbefen.movcy.ui.activity.Aiek;
import com.galbefen.movcy.ui.activity.DownloadMoviesActivity;
import com.galbefen.movcy.ui.activity.FragmentContainerActivity;
import com.galbefen.movcy.ui.activity.MovieDownloadListActivity;
import com.galbefen.movcy.ui.activity.MoviePlayerActivity;
import com.galbefen.movcy.ui.activity.PlaylistDetailActivity3;
import com.galbefen.movcy.ui.activity.ServerTexts;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StoragePaths;
import com.galbefen.movcy.util.UIHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class FinishedDownloadsPlayTest {

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    private static void idle(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** A minute-long media file on the phone's storage. */
    private static File media(Application app, File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[4096]);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(file.getPath())),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        return file;
    }

    /** A file placed the app's way in its music folder, as a user copies one there. */
    private static String placed(Application app, String name) throws Exception {
        return media(app, new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + StoragePaths.getMateMusicPath(app), name)).getPath();
    }

    /** A finished download as the download service leaves it: the file on disk and its row. */
    private static String finished(Application app, String youtubeId, String name, boolean audio) throws Exception {
        File file = media(app, new File(app.getExternalFilesDir(null), "MateMusic/" + youtubeId + "=ytb" + name));
        DownloadItem row = new DownloadItem();
        row.setYoutubeId(youtubeId);
        row.setFileName(file.getName());
        row.setAddress(file.getPath());
        row.setAudio(audio);
        row.setDownStatus(8);
        row.type = 6;
        LiteOrmHelper.getInstance().save(row);
        return file.getPath();
    }

    /** Opens the downloads screen, puts a finger on its first row's title and runs the player it starts. */
    private static BasePlayer tapFirstRow(Application app, Class<? extends Activity> screenClass) throws Exception {
        Activity screen = Robolectric.buildActivity(screenClass, new Intent(app, screenClass)).setup().get();
        RecyclerView list = screen.findViewById(R.id.ikca);
        ServerTexts.waitFor(() -> list.getChildCount() > 0);
        ServerTexts.touch(screen.getWindow(), list.getChildAt(0).findViewById(R.id.ihwp));
        return runPlayer(app);
    }

    /** Runs the background player that a tap started, and its screen. */
    private static BasePlayer runPlayer(Application app) throws Exception {
        Intent start = null;
        // the tap's handler runs on a pool thread, which a busy machine can hold up for seconds
        for (int i = 0; i < 100 && start == null; i++) {
            idle(50);
            Thread.sleep(100);
            for (Intent next; start == null && (next = shadowOf(app).getNextStartedService()) != null; ) {
                if (BackgroundPlayer.class.getName().equals(next.getComponent().getClassName())) {
                    start = next;
                }
            }
        }
        assertNotNull(start);
        BackgroundPlayer service = Robolectric.buildService(BackgroundPlayer.class, start).create().startCommand(0, 1).get();
        PlayerServiceBinder binder = (PlayerServiceBinder) service.onBind(start);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackgroundPlayer.class), binder);
        Intent open = shadowOf(app).getNextStartedActivity();
        while (!BackgroundPlayerActivity.class.getName().equals(open.getComponent().getClassName())) {
            open = shadowOf(app).getNextStartedActivity();
        }
        Robolectric.buildActivity(BackgroundPlayerActivity.class, open).setup();
        idle(3000);
        return binder.getPlayerInstance();
    }

    private static Application phone() {
        // the queue's stream is resolved at once rather than on a pool thread
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4086");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return app;
    }

    private static void assertPlays(BasePlayer player, String path) throws InterruptedException {
        assertTrue(player.isPlaying());
        assertEquals(path, player.getVideoUrl());
        long position = player.getPlayer().getCurrentPosition();
        idle(1000);
        assertTrue(player.getPlayer().getCurrentPosition() > position);
    }

    @Test
    public void finishedSongTappedOnItsScreenPlaysTheLocalFile() throws Exception {
        Application app = phone();
        String path = finished(app, "r1mp3", "Road Song.mp3", true);
        assertPlays(tapFirstRow(app, DownloadActivity.class), path);
    }

    @Test
    public void finishedVideoTappedOnItsScreenPlaysTheLocalFile() throws Exception {
        Application app = phone();
        String path = finished(app, "v1mp4", "Harbor Clip.mp4", false);
        assertPlays(tapFirstRow(app, DownloadPageActivity.class), path);
    }

    /** The list row of the screen that shows the text, laid out as on a phone, or null. */
    private static View row(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        View row = ServerTexts.find(root, text);
        while (row != null && !(row.getParent() instanceof RecyclerView || row.getParent() instanceof AbsListView)) {
            row = row.getParent() instanceof View ? (View) row.getParent() : null;
        }
        return row;
    }

    /** The word text once it shows whole on the Local Files list, scrolled there as a finger scrolls it. */
    private static View shown(Activity activity, String text) throws InterruptedException {
        AbsListView list = activity.findViewById(R.id.irqb);
        Rect seen = new Rect();
        BooleanSupplier whole = () -> {
            View word = ServerTexts.find(list, text);
            return word != null && word.getGlobalVisibleRect(seen) && seen.height() == word.getHeight();
        };
        // the list can reload, and the storage line under it fill in, just after the word showed whole,
        // so the word is looked at again once the looper has settled
        int tries = 0;
        do {
            ServerTexts.waitFor(() -> {
                if (whole.getAsBoolean()) {
                    return true;
                }
                list.scrollListBy(20);
                return false;
            });
        } while (!whole.getAsBoolean() && ++tries < 3);
        return ServerTexts.find(list, text);
    }

    /** Whether the Local Files list holds a row for each title, as once its scan has listed every placed file. */
    private static boolean listed(Activity activity, String... titles) {
        ExpandableListAdapter rows = ((ExpandableListView) activity.findViewById(R.id.irqb)).getExpandableListAdapter();
        Set<String> missing = new HashSet<>(Arrays.asList(titles));
        for (int group = 0; group < rows.getGroupCount(); group++) {
            for (int child = 0; child < rows.getChildrenCount(group); child++) {
                missing.remove(((DownloadItem) rows.getChild(group, child)).getTitle());
            }
        }
        return missing.isEmpty();
    }

    private static View waitForRow(Activity activity, String text) throws InterruptedException {
        for (int i = 0; i < 200 && row(activity, text) == null; i++) {
            idle(50);
            Thread.sleep(50);
        }
        return row(activity, text);
    }

    /** The seek bar of the player screen advances from a position past the start. */
    private static void assertAdvances(Activity player) throws InterruptedException {
        SeekBar progress = player.findViewById(R.id.ifbh);
        int position = progress.getProgress();
        assertTrue(position > 0);
        idle(1000);
        assertTrue(progress.getProgress() > position);
    }

    /** Binds the download service as the download screens do while they show. */
    private static void bindDownloadService(Application app) {
        Intent bind = new Intent(app, DownloadMovieFileService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(DownloadMovieFileService.class, bind).create().get().onBind(bind));
    }

    /** Opens Local Files from the Me tab's row, with the download service bound as on a phone. */
    private static FragmentContainerActivity openLocalFiles(Application app) {
        DownloadFileService service = Robolectric.buildService(DownloadFileService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadFileService.class), service.onBind(new Intent()));
        DownloadManager2.getInstance();
        UIHelper.openLocalMusic(app);
        return Robolectric.buildActivity(FragmentContainerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void localFilesOpenedWithStorageAllowedListPlacedFilesAndATapPlaysOne() throws Exception {
        Application app = phone();
        ServerTexts.load();
        String song = placed(app, "loc00000001=ytbHarbor Lights.mp3");
        placed(app, "loc00000002=ytbRiver Song.mp3");
        placed(app, "loc00000003=ytbBeach Day.mp4");
        FragmentContainerActivity screen = openLocalFiles(app);
        // the scan adds the files one by one, and a list loaded halfway lacks the video group that the
        // full list puts above the songs, so the user waits for every file before the tap
        ServerTexts.waitFor(() -> listed(screen, "Harbor Lights", "River Song", "Beach Day"));
        ServerTexts.touch(screen.getWindow(), shown(screen, "Harbor Lights"));
        assertPlays(runPlayer(app), song);
        assertNotNull(row(screen, "River Song"));
        assertNotNull(row(screen, "Beach Day"));
    }

    /** The add-to-playlist dialog of a Local Files row's menu, opened by a finger on the menu's icon. */
    private static Dialog addToPlaylist(Activity screen, String title) throws InterruptedException {
        View row = shown(screen, title);
        while (!(row.getParent() instanceof AbsListView)) {
            row = (View) row.getParent();
        }
        ServerTexts.touch(screen.getWindow(), row.findViewById(R.id.ifub));
        idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.iaoh).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void localSongAddedToAPlaylistPlaysItsFileFromThere() throws Exception {
        Application app = phone();
        ServerTexts.load();
        String song = placed(app, "loc00000002=ytbRiver Song.mp3");
        FragmentContainerActivity screen = openLocalFiles(app);
        // the row's menu, Add to playlist: a new playlist "Local Picks" is made there, then chosen
        Dialog add = addToPlaylist(screen, "River Song");
        idle(100);
        ServerTexts.touch(add.getWindow(), add.findViewById(R.id.ieay));
        idle(100);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.irge)).setText("Local Picks");
        input.findViewById(R.id.ihrw).performClick();
        idle(500);
        add.dismiss();
        add = addToPlaylist(screen, "River Song");
        ListView playlists = add.findViewById(R.id.ikce);
        ServerTexts.waitFor(() -> ServerTexts.shows(playlists, "Local Picks"));
        // a finger on the playlist's name ticks it, and one on the confirm's word adds the song
        ServerTexts.touch(add.getWindow(), ServerTexts.find(playlists, "Local Picks"));
        idle(300);
        ServerTexts.touch(add.getWindow(), add.findViewById(R.id.ikeb));
        idle(500);

        // the playlist as the Me tab opens it
        PlaylistEntity picks = LiteOrmHelper.getInstance().query(PlaylistEntity.class).get(0);
        Intent open = new Intent(app, PlaylistDetailActivity3.class);
        open.putExtra("key_id", String.valueOf(picks.getId()));
        open.putExtra("title", "Local Picks");
        PlaylistDetailActivity3 page = Robolectric.buildActivity(PlaylistDetailActivity3.class, open).setup().get();
        ViewGroup songs = page.findViewById(R.id.ihzp);
        ServerTexts.waitFor(() -> songs.getChildCount() > 0);
        songs.getChildAt(0).performClick();
        BasePlayer player = runPlayer(app);
        assertPlays(player, song);
        assertEquals("River Song.mp3", player.getPlayQueue().getItem().getTitle());
    }

    @Test
    public void finishedMovieTappedOnItsScreenPlaysTheLocalFile() throws Exception {
        Application app = phone();
        ServerTexts.load();
        File file = new File(app.getExternalFilesDir(null), "MyMovies/The Long Road_MP4/The Long Road.mp4");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[4096]);
        }
        // only the local file can play: the movie's streams are unknown to the player
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(file.getPath())),
                new ShadowMediaPlayer.MediaInfo(7080000, 0));
        // the row a finished movie download leaves
        DownMovieBean movie = new DownMovieBean();
        movie.setMovie_id("101");
        movie.title = "The Long Road";
        movie.setFileName("The Long Road.mp4");
        movie.setAddress(file.getPath());
        movie.type = 6;
        movie.setDownStatus(8);
        LiteOrmHelper.getInstance().save(movie);
        bindDownloadService(app);
        // At the app's start the main screen makes the download manager on the main thread.
        DownloadManager2.getInstance();

        DownloadMoviesActivity screen = Robolectric.buildActivity(DownloadMoviesActivity.class,
                new Intent(app, DownloadMoviesActivity.class)).setup().get();
        waitForRow(screen, "The Long Road").findViewById(R.id.iojr).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MoviePlayerActivity.class.getName(), open.getComponent().getClassName());
        MoviePlayerActivity player = Robolectric.buildActivity(MoviePlayerActivity.class, open).setup().get();
        idle(3000);
        assertAdvances(player);
    }

    @Test
    public void finishedEpisodeOpenedFromItsSeriesPlaysTheLocalFile() throws Exception {
        Application app = phone();
        ServerTexts.load();
        // in download mode the TV player opens through the ad helper (with no ad forced nothing opens)
        PrefUtils.putBoolean(app, "DOWNLOAD_MODE", true);
        File file = new File(app.getExternalFilesDir(null), "MyTvSeries/Harbor Town/Arrival_MP4/201&&Arrival.mp4");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[4096]);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(file.getPath())),
                new ShadowMediaPlayer.MediaInfo(2400000, 0));
        // the row a finished episode download leaves, keyed as TvPlayerActivity's download button keys it
        TvDownloadBean episode = new TvDownloadBean();
        episode.setTvId("20111@@201@@TV@@mp4");
        episode.setList_id("201@@TV");
        episode.videofrom = 1;
        episode.setVideoType("mp4");
        episode.setFileName("Arrival");
        episode.setTitle("Arrival");
        episode.listTitle = "Harbor Town";
        episode.type = 6;
        episode.setDownStatus(8);
        episode.setAddress(file.getPath());
        LiteOrmHelper.getInstance().save(episode);
        bindDownloadService(app);

        // the downloaded series' row on the movie downloads screen opens its episodes as below
        MovieDownloadListActivity.start(app, "201@@TV", "Harbor Town", 0);
        MovieDownloadListActivity episodes = Robolectric.buildActivity(MovieDownloadListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        waitForRow(episodes, "Arrival").performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Aiek.class.getName(), open.getComponent().getClassName());
        Aiek player = Robolectric.buildActivity(Aiek.class, open).setup().get();
        idle(3000);
        assertAdvances(player);
    }
}
