/*
 * The lock-screen player: with the screen turned off while music plays, the background player
 * shows it; a finger on its buttons steers the player, and once it is turned off from its own menu
 * it shows no more.
 */
package com.galbefen.movcy.newplayer.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.localplayer.LocalMusic;
import com.galbefen.movcy.ui.activity.ServerTexts;
import com.galbefen.movcy.util.UIHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The single test runs the whole flow, from a pick through two screen-off broadcasts, in simulated
 * time.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenPlayerTest {

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    /**
     * Moves the main looper's clock forward by the given seconds and runs every task that falls
     * due, so delayed posts and playback progress happen without real waiting.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void screenOffShowsTheLockScreenPlayerThatSteersThePlayer() {
        // the stream is resolved at once rather than on a pool thread
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        String[] titles = {"First song", "Second song"};
        List<LocalMusic> songs = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            // Each song gets its own path, song0.mp3 and song1.mp3, and the same path is
            // registered with the shadow player and put in the LocalMusic, so preparation finds
            // media info for it.
            String path = "/sdcard/Music/song" + i + ".mp3";
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(path)),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
            // Ids start at 1, and every song is 60000 ms long.
            songs.add(new LocalMusic((long) i + 1, null, titles[i], path, 60000, 1000, 0, null));
        }
        UIHelper.playLocalMusicList(app, songs, 0, 0, 0);
        Intent serviceIntent = shadowOf(app).getNextStartedService();
        BackgroundPlayer service = Robolectric.buildService(BackgroundPlayer.class, serviceIntent)
                .create().startCommand(0, 1).get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackgroundPlayer.class),
                service.onBind(serviceIntent));
        // the now-playing screen that the pick opened
        shadowOf(app).getNextStartedActivity();
        // Three seconds let the first song start, since the lock screen is expected only while
        // music plays.
        idle(3);

        // Robolectric delivers the broadcast to receivers registered on the application, which are
        // expected to start the lock screen.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(1);
        // getNextStartedActivity removes intents as it returns them; since the now-playing intent
        // was already taken, this one is the lock screen's.
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(MyLockScreenActivity.class.getName(), shown.getComponent().getClassName());
        MyLockScreenActivity lock = Robolectric.buildActivity(MyLockScreenActivity.class, shown).setup().get();
        idle(1);
        BasePlayer player = lock.player;
        TextView title = lock.findViewById(R.id.ieie);
        assertEquals("First song", title.getText().toString());

        // A touch on ifif is expected to advance the queue from index 0 to 1 and update the title.
        ServerTexts.touch(lock.getWindow(), lock.findViewById(R.id.ifif));
        idle(1);
        assertEquals(1, player.getPlayQueue().getIndex());
        assertEquals("Second song", title.getText().toString());
        // A touch on ijvl goes back to First song; ipor then pauses.
        ServerTexts.touch(lock.getWindow(), lock.findViewById(R.id.ijvl));
        idle(1);
        assertEquals("First song", title.getText().toString());
        assertTrue(player.isPlaying());
        ServerTexts.touch(lock.getWindow(), lock.findViewById(R.id.ipor));
        idle(1);
        assertFalse(player.isPlaying());

        // turned off from its more menu, it closes and the next screen-off while playing shows nothing
        ServerTexts.touch(lock.getWindow(), lock.findViewById(R.id.iqew));
        // The touch on iqew opens a dialog, and ilxh inside it turns the lock screen off and
        // finishes it.
        idle(1);
        Dialog menu = ShadowDialog.getLatestDialog();
        ServerTexts.touch(menu.getWindow(), menu.findViewById(R.id.ilxh));
        idle(1);
        assertTrue(lock.isFinishing());
        // The player was paused, so this toggle resumes it, and the next screen-off comes while
        // playing, the same condition that showed the lock screen before.
        player.onVideoPlayPause();
        idle(1);
        assertTrue(player.isPlaying());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(1);
        // Every earlier started activity has been read off, so null proves the second screen-off
        // started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
