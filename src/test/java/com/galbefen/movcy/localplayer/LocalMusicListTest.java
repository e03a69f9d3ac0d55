/*
 * The local player's song list: a downloaded file whose metadata has no duration is still listed
 * with the others and plays.
 */
package com.galbefen.movcy.localplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.ui.activity.LocalPlayerActivity;
import com.galbefen.movcy.util.UIHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LocalMusicListTest {

    @After
    public void resetSchedulers() {
        // RxJavaHooks.reset() clears the IO scheduler hook the test sets, so later tests in the
        // same JVM get RxJava's normal schedulers again.
        RxJavaHooks.reset();
    }

    @Test
    public void fileWithoutADurationIsListedAndPlays() {
        // the downloads are read at once rather than on a pool thread
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        Application app = RuntimeEnvironment.getApplication();
        String[] paths = {"/sdcard/Music/tagged.mp3", "/sdcard/Music/untagged.mp3"};
        for (int i = 0; i < paths.length; i++) {
            // neither file's metadata is registered, so the retriever finds no duration tag
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(paths[i]), new ShadowMediaPlayer.MediaInfo(60000, 0));
            // Each pass saves one row whose address is the path just registered with the media
            // shadow, so the list and the player refer to the same two files; names follow the
            // index, e.g. song1.mp3 for the second.
            DownloadItem row = new DownloadItem();
            row.setFileName("song" + i + ".mp3");
            row.setAddress(paths[i]);
            row.setYoutubeId("yt" + i + "mp3");
            row.setDownStatus(8);
            row.setAudio(true);
            LiteOrmHelper.getInstance().save(row);
        }
        // Opening paths[1] queues the player activity's start intent on the application shadow,
        // and the next line builds the activity from that intent.
        UIHelper.showAdForLocal(app, paths[1], 3);
        Robolectric.buildActivity(LocalPlayerActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // The service is started by hand from the intent the activity queued; startCommand(0, 1)
        // passes flags 0 and start id 1.
        Robolectric.buildService(PlayService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Three seconds of main-looper time let queued work run, so the 60000 ms media, registered
        // with no preparation delay, can start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // Both saved rows are expected in the queue, the untagged file included.
        assertEquals(2, PlayQueue2.getInstance().getMusicList().size());
        PlayerController controller = PlayerController.getInstance();
        // Playback is expected on the path handed to showAdForLocal, not on the first row saved.
        assertEquals(paths[1], controller.getCurrentMusic().getPath());
        assertTrue(controller.isPlaying());
    }
}
