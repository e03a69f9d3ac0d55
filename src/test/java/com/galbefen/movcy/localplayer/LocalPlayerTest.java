/*
 * The local-file player: a downloaded song opened in the local player starts PlayService and plays
 * on PlayerController; the screen (seek, next, pause, play mode), the notification's buttons and a
 * headset unplug steer it. Once the system destroys PlayService, nothing keeps hold of it.
 */
package com.galbefen.movcy.localplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.galbefen.movcy.R;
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
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LocalPlayerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetSchedulers() {
        // Clears the IO scheduler hook the test installs, so later tests get RxJava's normal
        // schedulers back.
        RxJavaHooks.reset();
    }

    /**
     * Advances the main looper's clock by the given milliseconds and runs every task due in that
     * span; the test uses 100 ms for direct reactions and 1500 ms where a song changes.
     */
    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * One long scenario: each step relies on the song, position and play mode the step before left
     * behind.
     */
    @Test
    public void downloadedSongPlaysThroughPlayServiceAndIsSteered() {
        // the downloads are read at once rather than on a pool thread
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        // the disc's endless turning animation would otherwise move the clock on by whole turns
        ValueAnimator.setDurationScale(0f);
        String[] paths = {"/sdcard/Music/one.mp3", "/sdcard/Music/two.mp3"};
        for (int i = 0; i < paths.length; i++) {
            // The media shadow reports each file as 60000 ms long with no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(paths[i]), new ShadowMediaPlayer.MediaInfo(60000, 0));
            // Unlike the list test, each file here also gets a duration tag, 60000, matching the
            // length the player reports.
            ShadowMediaMetadataRetriever.addMetadata(paths[i], MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");
            DownloadItem row = new DownloadItem();
            row.setFileName("song" + i + ".mp3");
            row.setAddress(paths[i]);
            row.setYoutubeId("yt" + i + "mp3");
            row.setDownStatus(8);
            row.setAudio(true);
            LiteOrmHelper.getInstance().save(row);
        }
        UIHelper.showAdForLocal(app, paths[1], 3);
        LocalPlayerActivity activity = Robolectric.buildActivity(LocalPlayerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The activity is expected to have queued a start for PlayService, checked by class name
        // before the intent builds the service.
        Intent serviceIntent = shadowOf(app).getNextStartedService();
        assertEquals(PlayService.class.getName(), serviceIntent.getComponent().getClassName());
        Robolectric.buildService(PlayService.class, serviceIntent).create().startCommand(0, 1);
        // Three seconds let paths[1] be read, prepared and started on the main looper.
        idle(3000);

        PlayerController controller = PlayerController.getInstance();
        assertTrue(controller.isPlaying());
        assertEquals(paths[1], controller.getCurrentMusic().getPath());
        SeekBar seekBar = activity.findViewById(R.id.ibzv);
        // Progress above zero shows the seek bar follows playback after the idle.
        assertTrue(seekBar.getProgress() > 0);
        // setProgress alone does not seek; onStopTrackingTouch is called as a finger release
        // would, and the player's position must then reach 30000 ms.
        seekBar.setProgress(30000);
        activity.onStopTrackingTouch(seekBar);
        idle(100);
        assertTrue(controller.getCurrentPosition() >= 30000);

        // After a click on R.id.ihkz the song is expected to change from paths[1] to paths[0] and
        // keep playing.
        activity.findViewById(R.id.ihkz).performClick();
        idle(1500);
        assertEquals(paths[0], controller.getCurrentMusic().getPath());
        assertTrue(controller.isPlaying());

        // R.id.ieiz toggles: the first click pauses and the second resumes, each checked after 100
        // ms.
        activity.findViewById(R.id.ieiz).performClick();
        idle(100);
        assertFalse(controller.isPlaying());
        activity.findViewById(R.id.ieiz).performClick();
        idle(100);
        assertTrue(controller.isPlaying());

        // the notification on the app's one channel, with its buttons as the shade shows them
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(123);
        assertEquals(1, manager.getNotificationChannels().size());
        assertEquals(manager.getNotificationChannels().get(0).getId(), notification.getChannelId());
        // Applying bigContentView inflates the notification's expanded layout into a FrameLayout
        // parent, giving real views whose clicks can be performed.
        View shade = notification.bigContentView.apply(app, new FrameLayout(app));
        shade.findViewById(R.id.icuk).performClick();
        idle(1500);
        // After the notification's button the song is expected to move from paths[0] back to
        // paths[1].
        assertEquals(paths[1], controller.getCurrentMusic().getPath());
        assertTrue(controller.isPlaying());

        // play mode loop -> shuffle -> single: the song that ends plays again
        activity.findViewById(R.id.ibxa).performClick();
        idle(100);
        activity.findViewById(R.id.ibxa).performClick();
        // Seeking to 59000 ms of the 60000 ms song leaves one second, so it ends inside the 1500
        // ms idle and single mode must start paths[1] again.
        seekBar.setProgress(59000);
        activity.onStopTrackingTouch(seekBar);
        idle(1500);
        assertEquals(paths[1], controller.getCurrentMusic().getPath());
        assertTrue(controller.isPlaying());

        // ACTION_AUDIO_BECOMING_NOISY is the system broadcast sent when a headset is unplugged;
        // playback must be paused 100 ms later.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle(100);
        assertFalse(controller.isPlaying());
    }

    @Test
    public void destroyedPlayServiceIsLetGo() throws InterruptedException {
        // The service is created and destroyed at once and only a weak reference is kept, so the
        // test itself holds nothing that keeps it alive.
        WeakReference<PlayService> service = new WeakReference<>(
                Robolectric.buildService(PlayService.class).create().destroy().get());
        // System.gc() is only a request, so it is repeated up to 20 times, 50 ms apart (about one
        // second), stopping as soon as the reference clears.
        for (int i = 0; i < 20 && service.get() != null; i++) {
            System.gc();
            Thread.sleep(50);
        }
        // A referent still present here means something still holds the destroyed service.
        assertNull(service.get());
    }
}
