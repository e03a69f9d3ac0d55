/*
 * The music player: songs picked from the device play in the background player service, and the
 * now-playing screen bound to it shows the song and its position and steers it (next, pause).
 */
package com.galbefen.movcy.newplayer.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galbefen.movcy.ui.activity.ServerTexts;
import com.galbefen.movcy.R;
import com.galbefen.movcy.localplayer.LocalMusic;
import com.galbefen.movcy.util.UIHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.util.Arrays;

/**
 * Each test drives the real service and activity on Robolectric's simulated framework, with time
 * moved forward only by idling the main looper, so every wait below is simulated time rather than
 * real sleeping.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundPlayerActivityTest {

    @After
    public void resetSchedulers() {
        // The test swaps RxJava's io scheduler for a trampoline; resetting the plugins here keeps
        // that override from leaking into later tests that run in the same JVM.
        RxJavaPlugins.reset();
    }

    @Test
    public void screenShowsAndSteersTheSongsThatPlay() {
        // the stream is resolved at once rather than on a pool thread
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        String[] paths = {"/sdcard/Music/first.mp3", "/sdcard/Music/second.mp3"};
        for (String path : paths) {
            // The shadow media player needs media info for each data source it is given;
            // registering both paths with a 60000 ms duration and no preparation delay lets it
            // prepare and play files that are not on disk.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(path)),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        // Start index 0 makes First song the first to play; the pick is expected to leave behind
        // both a service start and an activity start for the lines below to read.
        UIHelper.playLocalMusicList(app, Arrays.asList(
                new LocalMusic(1L, null, "First song", paths[0], 60000, 1000, 0, null),
                new LocalMusic(2L, null, "Second song", paths[1], 60000, 1000, 0, null)), 0, 0, 0);

        // Robolectric only records the start intent, so the service is built from it here and
        // given its create and one start command by hand.
        Intent serviceIntent = shadowOf(app).getNextStartedService();
        BackgroundPlayer service = Robolectric.buildService(BackgroundPlayer.class, serviceIntent)
                .create().startCommand(0, 1).get();
        // Registering the service's binder before the activity is set up lets a bind made during
        // setup reach this very service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackgroundPlayer.class),
                service.onBind(serviceIntent));
        BackgroundPlayerActivity activity = Robolectric.buildActivity(BackgroundPlayerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Three simulated seconds let preparation, playback and position updates run, which is why
        // the seek bar's progress is already above zero below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        BasePlayer player = activity.player;
        assertTrue(player.isPlaying());
        assertEquals("First song", ((TextView) activity.findViewById(R.id.song_name)).getText().toString());
        assertTrue(((SeekBar) activity.findViewById(R.id.seek_bar)).getProgress() > 0);

        activity.findViewById(R.id.control_forward).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After forward the queue index moves from 0 to 1, and the title follows it.
        assertEquals(1, player.getPlayQueue().getIndex());
        assertEquals("Second song", ((TextView) activity.findViewById(R.id.song_name)).getText().toString());

        activity.findViewById(R.id.control_play_pause).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.isPlaying());

        // a finger on the word Downloads opens the download tabs
        View word = ((ViewGroup) activity.findViewById(R.id.icqx)).getChildAt(0);
        // The first child of icqx is expected to be the text view reading Downloads.
        assertEquals("Downloads", ((TextView) word).getText().toString());
        ServerTexts.touch(activity.getWindow(), word);
        shadowOf(Looper.getMainLooper()).idle();
        // The screen opened by the touch names the download tabs fragment in its key_class extra.
        assertEquals("com.galbefen.movcy.ui.fragment.DownloadTabsFragment",
                shadowOf(activity).getNextStartedActivity().getStringExtra("key_class"));
    }
}
