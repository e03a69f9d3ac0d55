/*
 * Songs played from a chart playlist page in the background player fill the Me tab's Recently
 * Played page; the tapped row is the song that plays, and a row's menu deletes its song, after
 * which each remaining song shows once.
 */
package com.galbefen.movcy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galbefen.movcy.R;
import com.galbefen.movcy.newplayer.player.BackgroundPlayer;
import com.galbefen.movcy.newplayer.player.BackgroundPlayerActivity;
import com.galbefen.movcy.ui.fragment.MineFragment;
import com.galbefen.movcy.ui.popwindow.SongOptionsDialog2;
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

@RunWith(RobolectricTestRunner.class)
public class RecentlyPlayedTest {

    /**
     * This undoes the global io scheduler swap made in the test, so later tests get the normal
     * RxJava schedulers back.
     */
    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    @Test
    public void playedSongsAreListedAsRecentlyPlayed() throws Exception {
        // The trampoline scheduler runs io work on the calling thread, so the app's background
        // loads finish inside the test's own calls.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        // the server's audio streams of Stone Heart and Open Roads
        for (String stream : new String[]{"media/a/s6.wav", "media/a/s12.wav"}) {
            // Only these two streams get media info, each 201000 ms long (201 seconds) with no
            // preparation delay, so the player is ready at once; the address uses the
            // movcy.server.url property or the default given here.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(
                    System.getProperty("movcy.server.url", "http://127.0.0.1:8089/") + stream)),
                    new ShadowMediaPlayer.MediaInfo(201000, 0));
        }
        ServerTexts.load();
        // MainActivity is started without an intent of its own.
        MainActivity main = ServerTexts.startMain(null).get();
        MineFragment me = null;
        // The Me tab's fragment is looked up among the main screen's fragments; if more than one
        // matched, the last would be kept.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                me = (MineFragment) f;
            }
        }
        // The Me tab must exist, because its view is clicked once both songs have played.
        assertNotNull(me);

        // Rock Drive holds Night Road, Stone Heart and Open Roads
        UIHelper.openPlaylistWithCover(app, "Rock Drive", "505", 0, "", 4);
        PlaylistDetailActivity2 page = Robolectric.buildActivity(PlaylistDetailActivity2.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ViewGroup list = page.findViewById(R.id.ihzp);
        ServerTexts.waitFor(() -> ServerTexts.shows(list, "Stone Heart"));
        // Child 1 is the second song of Rock Drive, Stone Heart, and a touch on its title starts
        // playback.
        ServerTexts.touch(page.getWindow(), list.getChildAt(1).findViewById(R.id.iivh));
        ServerTexts.waitFor(() -> shadowOf(app).peekNextStartedService() != null);

        // The player service is built by hand from the intent the app sent.
        Intent serviceIntent = shadowOf(app).getNextStartedService();
        BackgroundPlayer service = Robolectric.buildService(BackgroundPlayer.class, serviceIntent)
                .create().startCommand(0, 1).get();
        // Registering the service's binder lets the player screen's bind request reach this same
        // service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackgroundPlayer.class),
                service.onBind(serviceIntent));
        BackgroundPlayerActivity player = Robolectric.buildActivity(BackgroundPlayerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Advancing the main looper by three seconds runs the delayed work the player posts, so
        // the title shows the playing song.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TextView title = player.findViewById(R.id.song_name);
        assertEquals("Stone Heart", title.getText().toString());
        // Forward moves to the next row of the playlist, Open Roads, so two songs have now been
        // played.
        player.findViewById(R.id.control_forward).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Open Roads", title.getText().toString());

        // The Me tab's entry opens the Recently Played list.
        me.getView().findViewById(R.id.icse).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        SongListActivity recent = Robolectric.buildActivity(SongListActivity.class, opened).setup().get();
        ViewGroup songs = recent.findViewById(R.id.ihzp);
        // The wait ends once more than one child is laid out, since one child alone does not show
        // that both songs are listed.
        ServerTexts.waitFor(() -> songs.getChildCount() > 1);
        assertTrue(ServerTexts.shows(songs, "Stone Heart"));
        assertTrue(ServerTexts.shows(songs, "Open Roads"));
        // a row's menu deletes its song, and the footer row below the list shows no song again
        String deleted = ((TextView) songs.getChildAt(0).findViewById(R.id.iivh)).getText().toString();
        // Whichever song sits in the first row is the one deleted, and the other one is expected
        // to stay.
        String kept = deleted.equals("Stone Heart") ? "Open Roads" : "Stone Heart";
        // The row's menu button opens a SongOptionsDialog2, the latest dialog shown.
        ServerTexts.touch(recent.getWindow(), songs.getChildAt(0).findViewById(R.id.ingr));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof SongOptionsDialog2);
        ViewGroup entries = menu.findViewById(R.id.ijsg);
        // The entry at index 1 of the menu is the one this test uses to delete.
        ServerTexts.touch(menu.getWindow(), entries.getChildAt(1).findViewById(R.id.icwz));
        shadowOf(Looper.getMainLooper()).idle();
        ServerTexts.waitFor(() -> !ServerTexts.shows(songs, deleted));
        // The rows showing the kept song are counted across every child, so a song that showed
        // twice after the delete would give 2 and fail.
        int rows = 0;
        for (int i = 0; i < songs.getChildCount(); i++) {
            rows += ServerTexts.shows(songs.getChildAt(i), kept) ? 1 : 0;
        }
        assertEquals(1, rows);
        assertFalse(ServerTexts.shows(songs, deleted));
    }

}
