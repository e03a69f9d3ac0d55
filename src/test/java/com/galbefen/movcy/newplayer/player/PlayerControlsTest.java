/*
 * The music player's controls beyond play/next/pause: the ongoing notification (one channel) and
 * its buttons, headset unplug, repeat and shuffle at the end of a song, seeking from the seek bar,
 * the sleep timer set with a finger on the player's more menu (also stopping at the end of the
 * song), saving the song as a favourite, and every control reached by a finger on a small screen.
 */
package com.galbefen.movcy.newplayer.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galbefen.movcy.ui.activity.ServerTexts;
import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.localplayer.LocalMusic;
import com.galbefen.movcy.util.UIHelper;

import com.litesuits.orm.db.assit.QueryBuilder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Every test starts from a fresh pick, so each builds its own service and player screen through
 * play.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerControlsTest {
    /**
     * JUnit makes a new instance for each test, so this field is read again for every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    /** Downloaded songs of the given length picked from the device, started at index, with the screen bound. */
    private BackgroundPlayerActivity play(int index, int durationMs, String... titles) {
        // the stream is resolved at once rather than on a pool thread
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        List<LocalMusic> songs = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            String path = "/sdcard/Music/song" + i + ".mp3";
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(path)),
                    new ShadowMediaPlayer.MediaInfo(durationMs, 0));
            // a downloaded song: its extra is the video id with the format
            songs.add(new LocalMusic((long) i + 1, null, titles[i], path, durationMs, 1000, 0, "yt" + i + "mp3"));
        }
        // index picks the first song to play from the list.
        UIHelper.playLocalMusicList(app, songs, index, 0, 0);
        Intent serviceIntent = shadowOf(app).getNextStartedService();
        BackgroundPlayer service = Robolectric.buildService(BackgroundPlayer.class, serviceIntent)
                .create().startCommand(0, 1).get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackgroundPlayer.class),
                service.onBind(serviceIntent));
        BackgroundPlayerActivity activity = Robolectric.buildActivity(BackgroundPlayerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        idle(3);
        return activity;
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String title(BackgroundPlayerActivity activity) {
        return ((TextView) activity.findViewById(R.id.song_name)).getText().toString();
    }

    @Test
    public void notificationOnTheAppChannelSteersThePlayer() {
        BackgroundPlayerActivity activity = play(0, 60000, "First song", "Second song");
        BasePlayer player = activity.player;
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification is checked, and exactly one channel must exist, with that
        // notification on it.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(1, manager.getNotificationChannels().size());
        assertEquals(manager.getNotificationChannels().get(0).getId(), notification.getChannelId());

        // the buttons of the expanded notification, as the shade shows them
        View shade = notification.bigContentView.apply(app, new FrameLayout(app));
        // In the applied views, icuk is expected to skip to index 1 and ikqg to pause.
        shade.findViewById(R.id.icuk).performClick();
        idle(1);
        assertEquals(1, player.getPlayQueue().getIndex());
        assertEquals("Second song", title(activity));

        shade.findViewById(R.id.ikqg).performClick();
        idle(1);
        assertFalse(player.isPlaying());
    }

    @Test
    public void unpluggingTheHeadsetPauses() {
        BasePlayer player = play(0, 60000, "First song").player;
        assertTrue(player.isPlaying());
        // Android sends AUDIO_BECOMING_NOISY when audio output is about to move to the speaker, as
        // when a headset is unplugged.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle(1);
        assertFalse(player.isPlaying());
    }

    @Test
    public void repeatOneReplaysAndShuffleMovesOnAtTheEndOfASong() {
        // Five-second songs, starting at index 1, the last song, so six simulated seconds carry
        // playback past the end of the song.
        BackgroundPlayerActivity activity = play(1, 5000, "First song", "Second song");
        BasePlayer player = activity.player;
        // One click on repeat is expected to make the song replay: after the six seconds the
        // second song is still the one playing.
        activity.findViewById(R.id.control_repeat).performClick();
        idle(6);
        assertEquals("Second song", title(activity));
        assertTrue(player.isPlaying());

        // repeat off: the last song of the queue ends the queue; shuffled, the song plays first
        activity.findViewById(R.id.control_repeat).performClick();
        // With the click above, two clicks from the repeat that replayed the song reach repeat
        // off.
        activity.findViewById(R.id.control_repeat).performClick();
        activity.findViewById(R.id.control_shuffle).performClick();
        // Three more seconds carry the replay past its end; shuffled, the queue moves on to First
        // song instead of ending.
        idle(3);
        assertEquals("First song", title(activity));
        assertTrue(player.isPlaying());
    }

    @Test
    public void seekBarMovesThePosition() {
        BackgroundPlayerActivity activity = play(0, 60000, "First song");
        SeekBar seekBar = activity.findViewById(R.id.seek_bar);
        // setProgress from code is not a touch, so onStopTrackingTouch is called directly; a
        // progress of 40000 stands for 40000 ms of the 60000 ms song.
        seekBar.setProgress(40000);
        activity.onStopTrackingTouch(seekBar);
        idle(1);
        // The check is at least 40000, since playback moves on during the idle second.
        assertTrue(activity.player.getPlayer().getCurrentPosition() >= 40000);
    }

    @Test
    public void sleepTimerFromTheMoreMenuPausesWhenItRunsOut() {
        // An hour-long song cannot end before the timer does.
        BackgroundPlayerActivity activity = play(0, 3600000, "Long song");
        activity.findViewById(R.id.ihec).performClick();
        idle(1);
        Dialog more = ShadowDialog.getLatestDialog();
        // a finger on the menu's "Sleep timer" row
        View label = more.findViewById(R.id.ipuu);
        ServerTexts.touch(more.getWindow(), label);
        idle(1);
        Dialog timer = ShadowDialog.getLatestDialog();
        timer.findViewById(R.id.iqga).performClick();
        // Counting the earlier idles (3 + 1 + 1 seconds), playback is still on after about 545 s
        // but off by about 606 s, so the timer chosen with iqga runs out between those two times.
        idle(9 * 60);
        assertTrue(activity.player.isPlaying());
        idle(61);
        assertFalse(activity.player.isPlaying());
    }

    @Test
    public void sleepTimerWithStopAtEndLetsTheSongFinishAndStops() {
        // Eleven-minute songs let the timer run out mid song; irep is clicked before iqga to stop
        // at the song's end instead.
        BackgroundPlayerActivity activity = play(0, 11 * 60000, "First song", "Second song");
        activity.findViewById(R.id.ihec).performClick();
        idle(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.irhy).performClick();
        idle(1);
        Dialog timer = ShadowDialog.getLatestDialog();
        timer.findViewById(R.id.irep).performClick();
        timer.findViewById(R.id.iqga).performClick();
        // About 610 s in, the 660 s song is still playing; 60 more seconds pass its end, the
        // player stops, and the queue stays at index 0 rather than moving to Second song.
        idle(10 * 60 + 5);
        assertTrue("the song playing when the timer runs out plays on", activity.player.isPlaying());
        idle(60);
        assertFalse(activity.player.isPlaying());
        assertEquals(0, activity.player.getPlayQueue().getIndex());
    }

    @Test
    public void favouriteFromThePlayerSavesTheSong() throws InterruptedException {
        BackgroundPlayerActivity activity = play(0, 60000, "First song");
        activity.findViewById(R.id.control_favorite).performClick();
        idle(1);
        Dialog favourite = ShadowDialog.getLatestDialog();
        favourite.findViewById(R.id.ifvv).performClick();
        favourite.findViewById(R.id.iloz).performClick();
        // saved from a pool thread, then the database's io thread
        List<Song> saved = new ArrayList<>();
        // Up to 50 rounds of 100 ms real sleep and one simulated second re-query the playlists
        // whose favorite column is the string true; saved gathers songs from every such list, so a
        // size of 1 means one song in all.
        for (int i = 0; i < 50 && saved.isEmpty(); i++) {
            Thread.sleep(100);
            idle(1);
            for (PlayList list : LiteOrmHelper.getInstance().query(QueryBuilder.create(PlayList.class)
                    .whereEquals("favorite", "true"))) {
                saved.addAll(list.songs);
            }
        }
        assertEquals(1, saved.size());
        assertEquals("First song", saved.get(0).song_name);
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void onASmallScreenAFingerReachesTheControlsAndTheSleepTimer() {
        BackgroundPlayerActivity activity = play(0, 60000, "First song", "Second song");
        Window window = activity.getWindow();
        ServerTexts.touch(window, activity.findViewById(R.id.control_play_pause));
        assertFalse(activity.player.isPlaying());
        ServerTexts.touch(window, activity.findViewById(R.id.control_play_pause));
        assertTrue(activity.player.isPlaying());
        ServerTexts.touch(window, activity.findViewById(R.id.control_forward));
        assertEquals("Second song", title(activity));

        // the other controls, scrolled to, show whole in the window
        for (int id : new int[] {R.id.seek_bar, R.id.control_repeat, R.id.control_backward, R.id.control_shuffle,
                R.id.control_favorite, R.id.control_list_switch}) {
            View control = activity.findViewById(id);
            // With immediate set to true, requestRectangleOnScreen asks the enclosing scroll
            // containers to bring the control into view without animation; the visible rectangle's
            // height must then equal the full height, so the control is not cut off.
            control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
            Rect shown = new Rect();
            assertTrue(control.getGlobalVisibleRect(shown) && shown.height() == control.getHeight());
        }

        ServerTexts.touch(window, activity.findViewById(R.id.ihec));
        Dialog more = ShadowDialog.getLatestDialog();
        ServerTexts.touch(more.getWindow(), more.findViewById(R.id.ipuu));
        // The sleep timer dialog opened from the small-screen menu must show its iqga view.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.iqga).isShown());
    }
}
