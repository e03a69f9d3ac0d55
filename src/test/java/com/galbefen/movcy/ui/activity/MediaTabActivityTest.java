/*
 * The cloud media screen (the Me tab's cloud songs row): once a signed-in user's downloads have
 * gone to the content server, its audio page lists them, and the video tab turns the pager; once
 * the screen is left, its pages no longer listen for the cloud broadcasts.
 */
package com.galbefen.movcy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galbefen.movcy.R;
import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.download.PlaylistSyncManager;
import com.galbefen.movcy.mvc.activity.EmailSignUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MediaTabActivityTest {

    @Test
    public void cloudAudioListsTheUsersSyncedSongs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        // a song downloaded on the phone
        File file = new File(app.getExternalFilesDir(null), "MateMusic/r1=ytbRoad Song.mp3");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        DownloadItem download = new DownloadItem();
        download.setYoutubeId("r1mp3");
        download.setFileName(file.getName());
        download.setAddress(file.getPath());
        download.setAudio(true);
        download.downStatus = 8;
        download.type = 6;
        // The download is saved before sign-up, so the syncAllToServer call that follows has it to
        // send.
        LiteOrmHelper.getInstance().save(download);

        // nanoTime makes the email new on every run, so a repeated run does not sign up an address
        // the server already holds. The password and its confirmation match.
        EmailSignUpActivity signUp = Robolectric.buildActivity(EmailSignUpActivity.class,
                new Intent(app, EmailSignUpActivity.class)).setup().get();
        ((EditText) signUp.findViewById(R.id.ihri)).setText("ava" + System.nanoTime() + "@example.com");
        ((EditText) signUp.findViewById(R.id.iiaj)).setText("secret-pass");
        ((EditText) signUp.findViewById(R.id.ifsl)).setText("secret-pass");
        signUp.findViewById(R.id.ihif).performClick();
        // The sync runs only after the user is logged in, since it sends to the current user's
        // account.
        ServerTexts.waitFor(UserDataCache::isLoggedIn);
        PlaylistSyncManager.syncAllToServer();
        // The screen opens only after the current user's flag is set, so the audio page can find
        // the synced song.
        ServerTexts.waitFor(() -> UserDataCache.getCurrentUser().isSuccess_SaveToDb_Mydl);

        // The controller is kept so the activity's lifecycle can be driven to destroy at the end.
        ActivityController<MediaTabActivity> screen = Robolectric.buildActivity(MediaTabActivity.class,
                new Intent(app, MediaTabActivity.class)).setup();
        MediaTabActivity activity = screen.get();
        View audio = activity.findViewById(R.id.ilas);
        ServerTexts.waitFor(() -> ServerTexts.shows(audio, "Road Song"));
        assertTrue(ServerTexts.shows(audio, "Road Song"));

        // A click on iisi must move the pager to page 1 and make video_line visible.
        activity.findViewById(R.id.iisi).performClick();
        ServerTexts.waitFor(() -> activity.viewPager.getCurrentItem() == 1);
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.video_line.getVisibility());

        // The screen is taken through pause, stop and destroy, so its pages' teardown has run.
        screen.pause().stop().destroy();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app);
        // LocalBroadcastManager.sendBroadcast returns false when no registered receiver matches
        // the action. False for both actions shows that nothing in the app still listens for them.
        assertFalse(broadcasts.sendBroadcast(new Intent("CloudMusic_BatchOperation_audio")));
        assertFalse(broadcasts.sendBroadcast(new Intent("CloudMusic_BatchOperation_Video")));
    }
}
