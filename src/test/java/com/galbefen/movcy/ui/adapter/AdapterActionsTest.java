/*
 * What a tap on a list row does, from the screen that sets the adapter up: the device playlists
 * open a playlist on a tap, and their row menu renames one (the new name is stored and shown) or
 * deletes it (gone from the database and the list); a song deleted on a playlist's screen leaves
 * that playlist's other songs listed; a TV download row pauses its task on a tap and
 * deletes it after asking; a downloaded song's row menu renames its file or deletes it; a chart
 * row's heart favourites the song (or offers its download in download mode) and a tap plays the
 * chart from that song.
 */
package com.galbefen.movcy.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.TvDownloadBean;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.downservice.movieservice.DownloadMovieFileService;
import com.galbefen.movcy.downservice.movieservice.FileMovieInfo;
import com.galbefen.movcy.downservice.movieservice.TvDownloadManager;
import com.galbefen.movcy.localplayer.LocalMusic;
import com.galbefen.movcy.localplayer.LocalPlayList;
import com.galbefen.movcy.localplayer.MusicJoinPlayList;
import com.galbefen.movcy.localplayer.database.LocalPlayerManager;
import com.galbefen.movcy.mvc.fragment.TopTracksFragment;
import com.galbefen.movcy.newplayer.player.BackgroundPlayer;
import com.galbefen.movcy.newplayer.player.BackgroundPlayerActivity;
import com.galbefen.movcy.ui.activity.ContainerActivity2;
import com.galbefen.movcy.ui.activity.MovieDownloadListActivity;
import com.galbefen.movcy.ui.activity.PlaylistActivity;
import com.galbefen.movcy.ui.activity.ServerTexts;
import com.galbefen.movcy.ui.dialogs.DeleteDialog;
import com.galbefen.movcy.ui.dialogs.InputDialog;
import com.galbefen.movcy.ui.fragment.LocalPlayListFragment;
import com.galbefen.movcy.ui.popwindow.SongDownloadDialog;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.UIHelper;
import com.litesuits.orm.db.assit.QueryBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AdapterActionsTest {

    /**
     * A bare host, rebuilt before each test by setUp; tests add fragments to it or start other
     * screens from it and read those starts from its shadow.
     */
    private FragmentActivity activity;

    @Before
    public void setUp() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set before setup() runs onCreate, so any view inflated later under this
        // host takes the app's theme, not the platform default.
        host.get().setTheme(R.style.AppTheme);
        activity = host.setup().get();
        File file = StringResources.getTextFile();
        // Writes a small text table in the status/data shape that StringResources reads, holding
        // the texts the tests match on: the menu titles "Rename" and "Delete" and the toast "Added
        // to favourites"; no server is contacted, unlike ServerTexts.load.
        FileUtil.saveText("{\"status\":200,\"data\":{\"574\":\"%s songs\",\"147\":\"Added to favourites\",\"535\":\"Rename\",\"661\":\"Delete\"}}",
                file.getParent(), file.getName());
        // The singleton is told to re-read, so it holds the file just written rather than texts it
        // loaded earlier.
        StringResources.getInstance().reload();
    }

    /** Taps a view and lets ButterKnife's click debouncing settle. */
    private static void tap(View view) {
        view.performClick();
        // Idling runs whatever the click posted to the main looper before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls at most 150 times, 100 ms apart (about 15 s), idling the main looper each time without
     * moving its clock forward.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 150 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // The condition is evaluated once more, so a wait that runs out fails the test here rather
        // than later.
        assertTrue(done.call());
    }

    /** The list row whose name reads the given text, laid out as on a phone screen, or null. */
    private static View row(RecyclerView list, String name) {
        // Playlist rows show their name in this text view.
        return row(list, R.id.igzh, name);
    }

    private static View row(RecyclerView list, int textId, String name) {
        // Measuring and laying out at a phone's 1080x1920 makes the RecyclerView create and bind
        // its rows; without it getChildCount stays 0, and only rows that fit in that height can be
        // found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView title = child.findViewById(textId);
            // Matches the full text exactly and skips rows that are not visible; returning null
            // when nothing matches lets the waits detect a row that has gone.
            if (title != null && child.getVisibility() == View.VISIBLE && name.equals(title.getText().toString())) return child;
        }
        return null;
    }

    /** Taps the entry of the popup menu that is showing. */
    private void choose(String entry) {
        // Idle first so the popup that the click posted is showing before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        ListView items = findList(popup.getContentView());
        // The popup's list has no parent to lay it out, so it is measured and laid out here;
        // performItemClick needs the child view at position i, which holds only while every entry
        // fits and position 0 is the first child.
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        items.layout(0, 0, 1080, 1920);
        for (int i = 0; i < items.getCount(); i++) {
            // Each adapter item is a MenuItem, and its title is compared as a string, for example
            // "Rename".
            if (entry.equals(String.valueOf(((MenuItem) items.getItemAtPosition(i)).getTitle()))) {
                items.performItemClick(items.getChildAt(i), i, items.getItemIdAtPosition(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // An entry not found fails the test with its name instead of doing nothing.
        throw new AssertionError("no menu entry " + entry);
    }

    /**
     * Depth-first: returns the first ListView met, the root included, or null.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static LocalPlayList stored(long id) {
        // All entities held by the DAO are detached first, so load reads the row as the database
        // holds it now; it returns null once the row is deleted, which the delete check relies on.
        LocalPlayerManager.getInstance().getLocalPlayListDao().detachAll();
        return LocalPlayerManager.getInstance().getLocalPlayListDao().load(id);
    }

    @Test
    public void devicePlaylistRowsOpenRenameAndDelete() throws Exception {
        // A folder playlist, as the media scan stores them.
        LocalPlayList folder = new LocalPlayList();
        folder.setName("Downloads");
        folder.setType(1);
        // insert returns the new row id, used below for the intent extra and for reloading.
        final long id = LocalPlayerManager.getInstance().getLocalPlayListDao().insert(folder);
        LocalPlayListFragment fragment = LocalPlayListFragment.newInstance();
        // commitNow creates the fragment's view at once, so findViewById can find the list on the
        // next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final RecyclerView list = activity.findViewById(R.id.iqvo);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return row(list, "Downloads") != null;
            }
        });

        // A tap on the row opens that playlist.
        row(list, "Downloads").findViewById(R.id.iehk).performClick();
        // getNextStartedActivity removes the intent it returns, so a later call sees only newer
        // starts.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaylistActivity.class.getName(), open.getComponent().getClassName());
        // The default 0 makes a missing extra fail the comparison.
        assertEquals(id, open.getLongExtra("PLAYLIST_ID", 0));

        // Rename from the row menu.
        row(list, "Downloads").findViewById(R.id.inhr).performClick();
        choose("Rename");
        InputDialog prompt = (InputDialog) ShadowDialog.getLatestDialog();
        EditText field = prompt.findViewById(R.id.irge);
        // The prompt opens filled with the current name.
        assertEquals("Downloads", field.getText().toString());
        field.setText("Road trip");
        tap(prompt.findViewById(R.id.ihrw));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return row(list, "Road trip") != null;
            }
        });
        // Both checks are needed: the list shows the new name, and the stored playlist has it too.
        assertEquals("Road trip", stored(id).getName());

        // Delete from the row menu, after the confirmation.
        row(list, "Road trip").findViewById(R.id.inhr).performClick();
        choose("Delete");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only the positive button of the confirmation goes on to delete.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return row(list, "Road trip") == null;
            }
        });
        // stored returns null because the row is no longer in the table.
        assertEquals(null, stored(id));
    }

    @Test
    public void songDeletedFromADevicePlaylistLeavesTheOthersListed() throws Exception {
        // The media scan's playlist comes first, so the saved one is not the first row of the table.
        LocalPlayList folder = new LocalPlayList();
        folder.setName("Downloads");
        folder.setType(1);
        LocalPlayerManager.getInstance().getLocalPlayListDao().insert(folder);
        LocalPlayList saved = new LocalPlayList();
        saved.setName("Road trip");
        final long id = LocalPlayerManager.getInstance().getLocalPlayListDao().insert(saved);
        for (String name : new String[]{"Alpha", "Beta", "Gamma"}) {
            // Three songs are stored, and each is joined to the saved playlist by its id, so the
            // screen lists Alpha, Beta and Gamma.
            long music = LocalPlayerManager.getInstance().getLocalMusicDao().insert(
                    new LocalMusic(null, null, name, "/sdcard/Music/" + name + ".mp3", 180000, 4096, 0, ""));
            LocalPlayerManager.getInstance().getMusicJoinPlayListDao().insert(new MusicJoinPlayList(null, id, music));
        }
        // As the playlist's row opens it.
        UIHelper.openPlaylistDetail(activity, "Road trip", id, 108);
        PlaylistActivity screen = Robolectric.buildActivity(PlaylistActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // Searching from the decor view covers every view on the screen, not only the list.
        final View shown = screen.getWindow().getDecorView();
        ServerTexts.waitFor(() -> ServerTexts.shows(shown, "Alpha"));

        // After this touch, each row shows its ipxx view; the wait below holds until Alpha's row
        // has it showing.
        ServerTexts.touch(screen.getWindow(), screen.findViewById(R.id.icie));
        // The song's row is two levels above its title text, hence the two getParent calls.
        ServerTexts.waitFor(() -> ServerTexts.shows(shown, "Alpha")
                && ((View) ServerTexts.find(shown, "Alpha").getParent().getParent()).findViewById(R.id.ipxx).isShown());
        View row = (View) ServerTexts.find(shown, "Alpha").getParent().getParent();
        // Touching Alpha's ipxx and then irew removes Alpha; the wait then holds until Beta is
        // listed again.
        ServerTexts.touch(screen.getWindow(), row.findViewById(R.id.ipxx));
        ServerTexts.touch(screen.getWindow(), screen.findViewById(R.id.irew));
        ServerTexts.waitFor(() -> ServerTexts.shows(shown, "Beta"));
        assertTrue(ServerTexts.shows(shown, "Beta"));
        assertFalse(ServerTexts.shows(shown, "Alpha"));
        // Three songs less the one deleted leaves 2 in the adapter.
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.ilcj)).getAdapter().getItemCount());
    }

    @Test
    public void tvDownloadRowsPauseAndDeleteTheirTask() throws Exception {
        TvDownloadBean running = new TvDownloadBean();
        running.setList_id("list-7");
        running.setTvId("tv-71");
        running.title = "Episode 1";
        running.listTitle = "Series";
        running.fileName = "Episode 1";
        running.type = 3;
        running.downStatus = 1;
        // The task's file path sits in the app's files folder, which the test process can write
        // to.
        running.setAddress(activity.getFilesDir() + "/tv-71.mp4");
        LiteOrmHelper.getInstance().insert(running);
        // The screen binds the download service, as a phone would bind it.
        DownloadMovieFileService service = Robolectric.buildService(DownloadMovieFileService.class).create().get();
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, DownloadMovieFileService.class), service.onBind(new Intent()));
        // As the library's TV downloads open one series.
        MovieDownloadListActivity.start(activity, "list-7", "Series", 1);
        MovieDownloadListActivity screen = Robolectric.buildActivity(MovieDownloadListActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        final RecyclerView list = screen.findViewById(R.id.ikca);
        // shownRow fails the test instead of returning null when the row is missing.
        View row = shownRow(list, R.id.ikwp, "Episode 1");

        // A tap on a running task pauses it in the download service.
        row.performClick();
        // Reads the intents the screen sent to the service; the pause reaches the service as a
        // STOP_OR_START intent that carries the task's id.
        Intent pause = lastServiceIntent(screen, "STOP_OR_START");
        assertEquals("tv-71", ((FileMovieInfo) pause.getSerializableExtra("FileMovieInfo")).movieId);
        // The adapter's own item for the task now has downStatus 300, where it started at 1.
        assertEquals(300, running(list).downStatus);

        // Its delete button asks first, then removes the row, the stored task and the service's task.
        shownRow(list, R.id.ikwp, "Episode 1").findViewById(R.id.ipay).performClick();
        DeleteDialog confirm = (DeleteDialog) ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.ilpg));
        // The row is gone at once after the confirmation; the stored task is removed later, hence
        // the wait below.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("tv-71", ((FileMovieInfo) lastServiceIntent(screen, "DELETE").getSerializableExtra("FileMovieInfo")).movieId);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return TvDownloadManager.getInstance().queryByTvId("tv-71").isEmpty();
            }
        });
    }

    private static TvDownloadBean running(RecyclerView list) throws Exception {
        // The adapter's items field is private, so it is read by reflection; the cast to
        // List<TvDownloadBean> is unchecked.
        java.lang.reflect.Field items = DownloadListAdapter2.class.getDeclaredField("items");
        items.setAccessible(true);
        return ((List<TvDownloadBean>) items.get(list.getAdapter())).get(0);
    }

    private static Intent lastServiceIntent(Activity screen, String action) {
        Intent found = null;
        // Drains every started-service intent queued on the application and keeps the last one
        // with the given action; since draining consumes them, a later call sees only newer
        // intents, and if none matches, found stays null and the next line fails the test.
        for (Intent next; (next = shadowOf(screen.getApplication()).getNextStartedService()) != null; ) {
            if (action.equals(next.getAction())) found = next;
        }
        assertEquals(action, found.getAction());
        return found;
    }

    private static View shownRow(RecyclerView list, int textId, String text) {
        // Idle first so adapter updates already posted are bound before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(textId);
            if (title != null && text.equals(title.getText().toString())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void downloadedSongRowsRenameAndDeleteTheirFile() throws Exception {
        // A real file is written so that the rename and the delete have a file to act on, and the
        // test can check it afterwards.
        File song = new File(activity.getFilesDir(), "dl/yt77/Night drive.mp3");
        song.getParentFile().mkdirs();
        FileUtil.saveText("ID3", song.getParent(), song.getName());
        DownloadItem row = new DownloadItem();
        row.setYoutubeId("yt77mp3");
        row.setFileName(song.getName());
        row.setAddress(song.getPath());
        row.setDownStatus(8);
        row.setHasRenamed(true);
        row.setAudio(true);
        row.setVideofrom(2);
        LiteOrmHelper.getInstance().save(row);
        // As the YouTube page's my-music button opens the finished downloads.
        ContainerActivity2.start(activity);
        ContainerActivity2 screen = Robolectric.buildActivity(ContainerActivity2.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // Moves the main clock forward by 3 seconds, so work the screen posted with a delay runs
        // before the list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        final RecyclerView list = screen.findViewById(R.id.ihzp);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return row(list, R.id.ihwp, "Night drive") != null;
            }
        });

        // Rename from the row's menu: the file gets the new name, and so does the row.
        tap(row(list, R.id.ihwp, "Night drive").findViewById(R.id.ifub));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ical));
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // The prompt's text field is found by type, as the search walks the dialog's whole view
        // tree.
        EditText field = findEdit(prompt.getWindow().getDecorView());
        assertEquals("Night drive", field.getText().toString());
        field.setText("Road song");
        tap(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        // The row shows the name without ".mp3", yet the renamed file keeps the extension: "Road
        // song" becomes "Road song.mp3".
        final File renamed = new File(song.getParent(), "Road song.mp3");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return row(list, R.id.ihwp, "Road song") != null;
            }
        });
        assertTrue(renamed.exists());

        // Delete from the row's menu: the file and the stored download go, and so does the row.
        tap(row(list, R.id.ihwp, "Road song").findViewById(R.id.ifub));
        // In the same row dialog, the ilpg entry deletes the download.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ilpg));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The row must be gone from the list and the stored download gone from the table,
                // both in one wait, before the file is checked.
                return row(list, R.id.ihwp, "Road song") == null
                        && LiteOrmHelper.getInstance().query(QueryBuilder.create(DownloadItem.class)
                        .whereEquals("youtube_id", "yt77mp3")).isEmpty();
            }
        });
        assertFalse(renamed.exists());
    }

    private static EditText findEdit(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void chartRowsFavouriteDownloadAndPlayTheirSong() throws Exception {
        // Sets a device id, as ServerTexts.load does, since the charts request sends one and
        // Robolectric's device has none.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4086");
        // Storage permissions are granted up front, so the code paths that check them go ahead
        // without prompting.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As the home tabs create the charts tab.
        TopTracksFragment fragment = new TopTracksFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final RecyclerView list = activity.findViewById(R.id.ikca);
        // A one-slot array, because the anonymous Callable can only assign into a variable it
        // captures, not reassign it.
        final View[] first = new View[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Layout runs again on each poll, as the chart rows only exist once the server's
                // list has arrived and been bound.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                first[0] = list.getChildCount() > 0 ? list.getChildAt(0) : null;
                return first[0] != null;
            }
        });
        // The first row's title is read here and later compared with the favourite that was
        // stored.
        final String name = ((TextView) first[0].findViewById(R.id.inwj)).getText().toString();

        // The heart adds the song to the favourites.
        tap(first[0].findViewById(R.id.igvg));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "Added to favourites".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The favourite flag is matched as the string "true".
        List<PlayList> favourites = LiteOrmHelper.getInstance().query(
                QueryBuilder.create(PlayList.class).whereEquals("favorite", String.valueOf(true)));
        // The stored favourite list's first song is the song from the first row.
        assertEquals(name, favourites.get(0).songs.get(0).song_name);

        // In download mode the same button offers the song's download.
        PrefUtils.putBoolean(activity, "DOWNLOAD_MODE", true);
        // The same heart button, now in download mode, opens the download dialog instead of adding
        // a favourite.
        tap(first[0].findViewById(R.id.igvg));
        assertTrue(ShadowDialog.getLatestDialog() instanceof SongDownloadDialog);
        ShadowDialog.getLatestDialog().dismiss();

        // A tap on the second row plays the chart from that song in the background player.
        View second = list.getChildAt(1);
        String secondName = ((TextView) second.findViewById(R.id.inwj)).getText().toString();
        tap(second.findViewById(R.id.iqky));
        assertEquals(BackgroundPlayerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(BackgroundPlayer.class.getName(),
                shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());
        // Index 1 is the tapped second row; the queue's song at index 1 having that row's title
        // shows that the chart was queued in row order.
        assertEquals(1, DataSource.playList.playingIndex);
        assertEquals(secondName, DataSource.playList.songs.get(1).song_name);
    }
}
