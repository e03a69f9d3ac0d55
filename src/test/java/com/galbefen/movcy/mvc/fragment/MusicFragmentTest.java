/*
 * The music home, a page of the app's main screen: it lists the server's sections, a finger on a
 * playlist card opens that playlist's page, one on a song row hands its section's songs to the
 * background player, and pull to refresh builds the page again.
 */
package com.galbefen.movcy.mvc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galbefen.movcy.ui.activity.ServerTexts;
import com.galbefen.movcy.ads.config.AdManager;
import com.galbefen.movcy.newplayer.player.BackgroundPlayer;
import com.galbefen.movcy.ui.activity.MainActivity;
import com.galbefen.movcy.ui.activity.PlaylistDetailActivity2;
import com.galbefen.movcy.ui.widget.NoScrollViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class MusicFragmentTest {

    private Application app;
    private MusicFragment music;

    @Before
    public void startMain() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A phone has an ANDROID_ID, which the app sends as its device number; Robolectric's device has none.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4086");
        // a new process starts with the movie tabs' switch off
        AdManager.getInstance().setRewardedReady(false);
        // the main screen recreates itself once the server's switches and texts are in: read its latest instance
        ActivityController<MainActivity> main = ServerTexts.startMain(null);
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MusicFragment) {
                music = (MusicFragment) f;
            }
        }
        assertNotNull("the music home is a page of the main screen", music);
        waitFor(() -> ServerTexts.find(music.getView(), "Pop Hits") != null && ServerTexts.find(music.getView(), "Neon Dream") != null);
        // the user's tap on the music tab brings its page on screen
        NoScrollViewPager pager = ((MainActivity) music.getActivity()).mViewPager;
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (((FragmentPagerAdapter) pager.getAdapter()).getItem(i) == music) {
                pager.setCurrentItem(i, false);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the main screen opened on its own is not the test's
        }
    }

    @Test
    public void playlistCardOpensThatPlaylist() {
        tap("Pop Hits");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(PlaylistDetailActivity2.class.getName(), opened.getComponent().getClassName());
        assertEquals("504", opened.getStringExtra("key_id"));
    }

    @Test
    public void songRowPlaysItsSectionInTheBackgroundPlayer() throws Exception {
        tap("Pulse");
        waitFor(this::playerStarted);
    }

    @Test
    public void pullToRefreshBuildsThePageAgain() throws Exception {
        Field field = MusicFragment.class.getDeclaredField("sections");
        field.setAccessible(true);
        List<?> sections = (List<?>) field.get(music);
        int count = sections.size();
        Object songs = sections.get(count - 1);
        music.onRefresh(music.smartRefreshLayout);
        waitFor(() -> sections.size() == count && !sections.contains(songs));
        assertTrue(ServerTexts.find(music.getView(), "Pop Hits") != null);
    }

    private boolean playerStarted() {
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            started |= BackgroundPlayer.class.getName().equals(next.getComponent().getClassName());
        }
        return started;
    }

    private boolean started;

    /** A finger on the text, as on a phone: the row (or card) under it takes the tap. */
    private void tap(String text) {
        View label = ServerTexts.find(music.getView(), text);
        ServerTexts.touch(music.getActivity().getWindow(), label);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue("timed out waiting for the screen", condition.getAsBoolean());
    }
}
