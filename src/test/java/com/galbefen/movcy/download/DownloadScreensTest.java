/*
 * The downloads screens: a song (or a video) downloaded from the player's download button is listed
 * on the audio (or video) downloads screen, renamed through the row's options and the rename dialog,
 * and deleted through the same options; a failed download's row is deleted by a finger on its Delete.
 */
package com.galbefen.movcy.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.downservice.DownloadFileService;
import com.galbefen.movcy.mvc.activity.DownloadActivity;
import com.galbefen.movcy.mvc.activity.DownloadPageActivity;
import com.galbefen.movcy.ui.activity.ServerTexts;
import com.galbefen.movcy.util.DownloadHelper;
import com.litesuits.orm.db.assit.QueryBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.VideoStream;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each test sets up storage and permissions with phone() and stores rows through the shared
 * LiteOrmHelper database; the song and video tests share downloadListRenameAndDelete and read the
 * file address from the "movcy.server.url" property, which DownloadServicesTest.startServer sets.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadScreensTest {

    /**
     * Polls the condition up to 200 times; each pass moves the main looper 50 ms of fake time and
     * sleeps 50 ms of real time so the download threads can progress, so it gives up after about
     * ten seconds without failing, leaving the caller's asserts to report.
     */
    private static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // Runs whatever the last pass posted, so views are up to date for the asserts that follow.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the stream to its end in 8 KB chunks and closes it, so served bytes and saved bytes
     * can be compared whole; an empty stream gives an empty array.
     */
    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static List<DownloadItem> rows(String youtubeId) {
        // Matches rows on the youtube_id column; an empty list means no row is stored for that id.
        return LiteOrmHelper.getInstance().query(QueryBuilder.create(DownloadItem.class).whereIn("youtube_id", youtubeId));
    }

    private static String firstTitle(RecyclerView list) {
        // An empty list gives null, which is how the delete step checks that the row left the
        // screen.
        if (list.getChildCount() == 0) {
            return null;
        }
        return ((TextView) list.getChildAt(0).findViewById(R.id.ihwp)).getText().toString();
    }

    /** A finger on the first row's options icon, then one action of the options dialog. */
    private static void chooseOption(Activity screen, RecyclerView list, int option) {
        ServerTexts.touch(screen.getWindow(), list.getChildAt(0).findViewById(R.id.ifub));
        shadowOf(Looper.getMainLooper()).idle();
        // The idle above lets the touch open the options dialog, so the latest dialog is that one;
        // callers pass R.id.ical to rename and R.id.ilpg to delete.
        Dialog options = ShadowDialog.getLatestDialog();
        options.findViewById(option).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A phone with mounted shared storage and storage permission; returns the served file's address. */
    private static Application phone() {
        Application app = RuntimeEnvironment.getApplication();
        // Puts a fixed Android id in the secure settings, so code that reads the device id gets a
        // value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4086");
        // With both storage permissions granted, permission checks pass without a request dialog.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // a phone's shared storage is mounted; Robolectric's starts out removed
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return app;
    }

    /**
     * Runs the download that DownloadHelper started, then opens the screen, which lists the file
     * under its title; renames it through the row's options and deletes it the same way.
     */
    private static void downloadListRenameAndDelete(Application app, String url, String youtubeId, String title,
                                                    Class<? extends Activity> screenClass) throws Exception {
        // The helper only asks for the service to start; Robolectric records that request, and
        // this takes it so the test can run the service itself.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(DownloadFileService.class.getName(), start.getComponent().getClassName());
        // startCommand with start id 1 begins the download, which goes on off the main thread,
        // hence the wait below.
        Robolectric.buildService(DownloadFileService.class, start).create().startCommand(0, 1);
        // The wait needs exactly one row for the id with downStatus 8.
        waitUntil(() -> rows(youtubeId).size() == 1 && rows(youtubeId).get(0).downStatus == 8);
        File file = new File(rows(youtubeId).get(0).getAddress());
        assertArrayEquals(read(new URL(url).openStream()), read(new FileInputStream(file)));

        // setup() takes the screen through create, start and resume, so its list is bound as on a
        // phone.
        Activity screen = Robolectric.buildActivity(screenClass, new Intent(app, screenClass)).setup().get();
        RecyclerView list = screen.findViewById(R.id.ikca);
        // The list fills after the screen opens, so the title is awaited before it is checked.
        waitUntil(() -> title.equals(firstTitle(list)));
        assertEquals(title, firstTitle(list));

        chooseOption(screen, list, R.id.ical);
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        // The rename dialog's view is the EditText it shows, prefilled with the current title.
        EditText name = (EditText) shadowOf(rename).getView();
        assertEquals(title, name.getText().toString());
        name.setText("Night Drive");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "Night Drive".equals(firstTitle(list)));

        assertEquals("Night Drive", firstTitle(list));
        assertFalse(file.exists());
        // The rename keeps the file's extension and everything up to and including "=ytb", and
        // replaces only the title: a name such as r1mp3=ytbRoad Song.mp3 becomes r1mp3=ytbNight
        // Drive.mp3 in the same folder.
        String extension = file.getName().substring(file.getName().lastIndexOf('.'));
        File renamed = new File(file.getParent(), file.getName().substring(0, file.getName().indexOf("=ytb") + 4) + "Night Drive" + extension);
        assertTrue(renamed.exists());
        // The row's address must follow the file to its new name.
        assertEquals(renamed.getPath(), rows(youtubeId).get(0).getAddress());

        chooseOption(screen, list, R.id.ilpg);
        // Delete must remove both the row and the renamed file; firstTitle returning null then
        // shows the list is empty.
        waitUntil(() -> rows(youtubeId).isEmpty() && !renamed.exists());

        assertTrue(rows(youtubeId).isEmpty());
        assertFalse(renamed.exists());
        assertEquals(null, firstTitle(list));
    }

    @Test
    public void downloadedSongIsListedRenamedAndDeleted() throws Exception {
        Application app = phone();
        // The same served file is used whether the stream is given as MP3 or not; the test only
        // compares bytes.
        String url = System.getProperty("movcy.server.url") + "media/a/r1.wav";
        // the player's download button hands the chosen stream to DownloadHelper
        DownloadHelper.getInstance().downloadAudio(app, "Road Song", "r1", new AudioStream(url, MediaFormat.MP3, 128), 0);
        // The row's id is the given id with mp3 added after it, which is why rows are looked up
        // under "r1mp3".
        downloadListRenameAndDelete(app, url, "r1mp3", "Road Song", DownloadActivity.class);
    }

    @Test
    public void songDownloadedAfterOneWithNoLinkIsSaved() throws Exception {
        Application app = phone();
        String url = System.getProperty("movcy.server.url") + "media/a/r1.wav";
        // a song saved with no link keeps a row with no youtube id
        DownloadHelper.getInstance().downloadAudio(app, "Harbor Talk", null, new AudioStream(url, MediaFormat.MP3, 128), 0);
        DownloadHelper.getInstance().downloadAudio(app, "Road Song", "r1", new AudioStream(url, MediaFormat.MP3, 128), 0);

        // No service is run in this test, so only the second song's queued row is checked, not a
        // file.
        assertEquals(1, rows("r1mp3").size());
        // the rows outlive the test, and a queued one would make the next screen bind the service
        LiteOrmHelper.getInstance().delete(DownloadItem.class);
    }

    @Test
    public void failedDownloadIsDeletedByAFingerOnDelete() throws Exception {
        Application app = phone();
        // a song whose download failed: its row, and no file on the phone
        DownloadItem failed = new DownloadItem();
        failed.setYoutubeId("f1mp3");
        failed.setFileName("Lost Song");
        failed.setAddress(new File(app.getExternalFilesDir(null), "MateMusic/f1mp3=ytbLost Song.mp3").getPath());
        failed.setAudio(true);
        // The row is stored directly with downStatus 16 and no file is written, so the screen
        // lists it with its Delete word.
        failed.setDownStatus(16);
        LiteOrmHelper.getInstance().save(failed);

        Activity screen = Robolectric.buildActivity(DownloadActivity.class, new Intent(app, DownloadActivity.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.ikca);
        // Both the title and the Delete word must show before the touch, or the touch would find
        // no view.
        waitUntil(() -> ServerTexts.shows(list, "Lost Song") && ServerTexts.shows(list, "Delete"));
        ServerTexts.touch(screen.getWindow(), ServerTexts.find(list, "Delete"));
        // The row must leave both the database and the list.
        waitUntil(() -> rows("f1mp3").isEmpty() && !ServerTexts.shows(list, "Lost Song"));

        assertTrue(rows("f1mp3").isEmpty());
        assertFalse(ServerTexts.shows(list, "Lost Song"));
    }

    @Test
    public void downloadedVideoIsListedRenamedAndDeleted() throws Exception {
        Application app = phone();
        String url = System.getProperty("movcy.server.url") + "media/v/v1_360.mp4";
        // The row's id becomes "v1mp4", and the video goes to DownloadPageActivity rather than the
        // audio screen.
        DownloadHelper.getInstance().downloadVideo(app, "Harbor Clip", "v1", new VideoStream(url, MediaFormat.MPEG_4, "360p"), 0, 0);
        downloadListRenameAndDelete(app, url, "v1mp4", "Harbor Clip", DownloadPageActivity.class);
    }
}
