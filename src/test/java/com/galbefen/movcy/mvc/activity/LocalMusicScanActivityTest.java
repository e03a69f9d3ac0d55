/*
 * The filter entry of the local music menu opens the download filter screen, which lists the
 * downloaded songs, narrows them to the typed word and hands the word on to the search screen;
 * it lists them also when an earlier run was closed during its first scan.
 */
package com.galbefen.movcy.mvc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.dialog.TaskMenuDialog;
import com.galbefen.movcy.mvc.model.ListParams;
import com.galbefen.movcy.ui.activity.SearchResultActivity;
import com.galbefen.movcy.ui.activity.ServerTexts;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StoragePaths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LocalMusicScanActivityTest {

    /** The database outlives a test, so the songs one test saves are not listed in the next. */
    @After
    public void forgetSongs() {
        // deleteAll removes every DownloadItem row, including the failed row one test inserts
        // alongside the downloaded ones.
        LiteOrmHelper.getInstance().deleteAll(DownloadItem.class);
    }

    /**
     * Creates an empty file under the app's files directory and inserts an audio row pointing at
     * it, so the row's address names a file that exists.
     */
    private static void downloaded(Application app, String id, String name) throws Exception {
        File file = new File(app.getFilesDir(), name);
        // createNewFile returns false without error when the file already exists, so a repeated
        // name reuses the same file.
        file.createNewFile();
        DownloadItem item = new DownloadItem();
        item.setYoutubeId(id);
        item.setFileName(name);
        item.setAddress(file.getPath());
        item.setAudio(true);
        item.setDownStatus(8);
        LiteOrmHelper.getInstance().insert(item);
    }

    @Test
    public void filterListsTheDownloadedSongsForTheWord() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        // The grant matters: without it the screen asks for storage, which the rotation test below
        // relies on.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the one-time scan of the device has run
        PrefUtils.putBoolean(app, "DOWNLOAD_SaoMiaoKU_Scaning", true);
        // Both flags are true here; the closed-during-scan test keeps Scaning true but sets Finish
        // false.
        PrefUtils.putBoolean(app, "DOWNLOAD_SaoMiaoKU_Finish", true);
        downloaded(app, "yt-gold", "Golden Hour.mp3");
        downloaded(app, "yt-sum", "Summer Lights.mp3");

        // the filter menu as the local music list shows it
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ListParams params = new ListParams();
        // The youtubeId field carries the marker "flag_filter" rather than a video id; with it,
        // the click on R.id.ipbk is expected to start LocalMusicScanActivity for a result.
        params.youtubeId = "flag_filter";
        TaskMenuDialog menu = new TaskMenuDialog(host);
        menu.hideOptionalViews();
        menu.setTaskInfo(params);
        menu.show();
        menu.findViewById(R.id.ipbk).performClick();
        // The menu starts the screen for a result from the host activity, so the intent is read
        // from the host's shadow, with request code 101 expected.
        ShadowActivity.IntentForResult next = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(LocalMusicScanActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(101, next.requestCode);

        // The filter screen is built from the very intent the menu started, so it gets whatever
        // extras the menu put on it.
        LocalMusicScanActivity filter = Robolectric.buildActivity(LocalMusicScanActivity.class, next.intent).setup().get();
        RecyclerView list = filter.findViewById(R.id.ikca);
        // The list fills after setup, so the count of the two saved songs is awaited before it is
        // asserted.
        ServerTexts.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());

        ((EditText) filter.findViewById(R.id.ikwi)).setText("gold");
        // Typing "gold" matches Golden Hour but not Summer Lights, so the count drops from 2 to 1.
        ServerTexts.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        // rows show the file's name without its extension
        assertTrue(ServerTexts.shows(list, "Golden Hour"));

        // a finger on the search line's word
        View searchWord = filter.findViewById(R.id.injl);
        // The word must be on screen before a touch can land on it, so the wait comes first.
        ServerTexts.waitFor(() -> searchWord.isShown());
        ServerTexts.touch(filter.getWindow(), searchWord);
        // The touch's click is handled on the main looper, so 100 ms are idled before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        android.content.Intent search = shadowOf(filter).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
        // The search screen must receive the typed word under the extra "search_string".
        assertEquals("gold", search.getStringExtra("search_string"));
    }

    @Test
    public void firstVisitScansThePhoneAndListsItsSongs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No scan flags are stored in this test, so the screen takes its first-visit path and
        // scans the phone.
        assertPhoneSongListed(app);
    }

    /** A song saved on the phone, not yet in the database, shows on the filter screen. */
    private static void assertPhoneSongListed(Application app) throws Exception {
        ServerTexts.load();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // External storage is marked mounted so the path built below from
        // getExternalStorageDirectory and StoragePaths is the one the scan reads.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + StoragePaths.getMateMusicPath(app));
        new File(folder, "g1=ytbGolden Hour.mp3").createNewFile();

        // Built with no intent, unlike the menu-started screen in the first test; the file made
        // above has no database row.
        LocalMusicScanActivity filter = Robolectric.buildActivity(LocalMusicScanActivity.class).setup().get();
        RecyclerView list = filter.findViewById(R.id.ikca);
        ServerTexts.waitFor(() -> ServerTexts.shows(list, "Golden Hour"));
        assertTrue(ServerTexts.shows(list, "Golden Hour"));
    }

    @Test
    public void songsAreListedWhenAnEarlierRunWasClosedDuringTheScan() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // what an app closed while the one-time scan ran leaves stored
        PrefUtils.putBoolean(app, "DOWNLOAD_SaoMiaoKU_Scaning", true);
        // Scaning true with Finish false is the stored state under test; the screen must still
        // list the phone's song.
        PrefUtils.putBoolean(app, "DOWNLOAD_SaoMiaoKU_Finish", false);
        // The shared helper then does the same file setup and check as on a first visit.
        assertPhoneSongListed(app);
    }

    @Test
    public void storageIsAskedForAgainAfterThePhoneTurnsWhileAsking() throws Exception {
        ServerTexts.load();
        // no storage permission yet: the screen asks for it
        ActivityController<LocalMusicScanActivity> screen = Robolectric.buildActivity(LocalMusicScanActivity.class).setup();
        // No permission is granted in this test, so the screen's question dialog is awaited before
        // the screen is recreated.
        ServerTexts.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // the phone is turned while the question shows
        screen.recreate();
        // The latest dialog is read only after recreate, so the one touched is the dialog shown
        // once the screen was rebuilt.
        Dialog ask = ShadowDialog.getLatestDialog();
        ServerTexts.waitFor(() -> ServerTexts.shows(ask.getWindow().getDecorView(), "Submit"));
        ServerTexts.touch(ask.getWindow(), ServerTexts.find(ask.getWindow().getDecorView(), "Submit"));
        // screen.get() after recreate returns the new activity, so the storage request must come
        // from it and not from the destroyed one.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen.get()).getLastRequestedPermission();
        // The null check comes first so a missing request fails with the message instead of
        // throwing.
        assertTrue("the turned screen asks for storage",
                asked != null && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(asked.requestedPermissions[0]));
    }

    @Test
    public void deletedSongStaysOffTheFilteredList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PrefUtils.putBoolean(app, "DOWNLOAD_SaoMiaoKU_Scaning", true);
        PrefUtils.putBoolean(app, "DOWNLOAD_SaoMiaoKU_Finish", true);
        downloaded(app, "yt-gold", "Golden Hour.mp3");
        // a song whose download failed: its row, and no file on the phone
        DownloadItem failed = new DownloadItem();
        failed.setYoutubeId("yt-lost");
        failed.setFileName("Golden Lost");
        // The address names Golden Lost.mp3 under the files directory, but downloaded is not
        // called for it, so that file is never created; its name also has no .mp3.
        failed.setAddress(new File(app.getFilesDir(), "Golden Lost.mp3").getPath());
        failed.setAudio(true);
        // Its status is 16 rather than the 8 that downloaded sets.
        failed.setDownStatus(16);
        LiteOrmHelper.getInstance().insert(failed);

        LocalMusicScanActivity filter = Robolectric.buildActivity(LocalMusicScanActivity.class).setup().get();
        RecyclerView list = filter.findViewById(R.id.ikca);
        // The wait needs both the failed row and a Delete text; find then returns a view showing
        // Delete, which the touch presses.
        ServerTexts.waitFor(() -> ServerTexts.shows(list, "Golden Lost") && ServerTexts.shows(list, "Delete"));
        ServerTexts.touch(filter.getWindow(), ServerTexts.find(list, "Delete"));
        ServerTexts.waitFor(() -> !ServerTexts.shows(list, "Golden Lost"));
        assertFalse(ServerTexts.shows(list, "Golden Lost"));

        ((EditText) filter.findViewById(R.id.ikwi)).setText("golden");
        // "golden" matches both names, so Golden Hour listed without Golden Lost shows the removal
        // holds under the filter too.
        ServerTexts.waitFor(() -> ServerTexts.shows(list, "Golden Hour"));
        assertTrue(ServerTexts.shows(list, "Golden Hour"));
        assertFalse(ServerTexts.shows(list, "Golden Lost"));
    }
}
