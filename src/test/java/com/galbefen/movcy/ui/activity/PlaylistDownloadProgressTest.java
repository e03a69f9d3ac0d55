/*
 * A song queued from its row's download icon on a playlist page shows as downloaded on that row
 * once its download ends, while the page stays open.
 */
package com.galbefen.movcy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.internal.FacebookInitProvider;
import com.galbefen.movcy.R;
import com.galbefen.movcy.download.DownloadListHelper;
import com.galbefen.movcy.downservice.DownloadFileService;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlaylistDownloadProgressTest {

    /**
     * Returns the resource id that the row's download icon was inflated from, so the test can
     * compare it with R.drawable ids instead of comparing images.
     */
    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.iroy)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void queuedSongShowsAsDownloadedWhileThePageStaysOpen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Gives the app storage rights and mounted external storage, which a download to disk
        // needs.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The content provider is created by hand, because the test builds each part of the app
        // that it needs itself.
        Robolectric.buildContentProvider(FacebookInitProvider.class).create();
        ServerTexts.load();
        // Download mode is set before the page opens, so the rows are built with it switched on.
        PrefUtils.putBoolean(app, "DOWNLOAD_MODE", true);
        // The playlist is opened from the application context, so the started intent is read from
        // the application's shadow.
        UIHelper.openPlaylistWithCover(app, "Rock Drive", "505", 0, "", 4);
        PlaylistDetailActivity3 page = Robolectric.buildActivity(PlaylistDetailActivity2.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ViewGroup songs = page.findViewById(R.id.ihzp);
        ServerTexts.waitFor(() -> ServerTexts.shows(songs, "Stone Heart"));
        // The rows are known to be filled once Stone Heart shows, and the first row is the one
        // whose download the test follows.
        View row = songs.getChildAt(0);

        // in download mode the row's download icon opens the song download dialog
        ServerTexts.touch(page.getWindow(), row.findViewById(R.id.iroy));
        ServerTexts.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ServerTexts.touch(dialog.getWindow(), dialog.findViewById(R.id.ikeb));
        // The song is queued once the local audio list holds exactly one entry.
        ServerTexts.waitFor(() -> DownloadListHelper.getLocalAudios().size() == 1);
        // the download service runs what the app started
        DownloadFileService service = Robolectric.buildService(DownloadFileService.class).create().get();
        // The loop drains every service start the app recorded, and only those aimed at
        // DownloadFileService reach the service that was built by hand; each is passed with start
        // id 1.
        for (Intent start; (start = shadowOf(app).getNextStartedService()) != null; ) {
            if (start.getComponent() != null && DownloadFileService.class.getName().equals(start.getComponent().getClassName())) {
                service.onStartCommand(start, 0, 1);
            }
        }

        // the row's icon reads "downloaded" as the download ends
        ServerTexts.waitFor(() -> icon(row) == R.drawable.e12label_host);
        // The wait above returns once the icon has changed, and this line states the expected
        // resource again.
        assertEquals(R.drawable.e12label_host, icon(row));
    }
}
