/*
 * The podcast tabs, hosted by class name: they open on the playlists, and a finger on the
 * "Podcasts" tab shows the podcast home with its genres from the content server.
 */
package com.galbefen.movcy.ui.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Rect;
import android.view.View;

import com.galbefen.movcy.R;
import com.galbefen.movcy.ui.activity.FragmentContainerActivity;
import com.galbefen.movcy.ui.activity.ServerTexts;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTabFragment2Test {

    @Test
    public void opensOnThePlaylistsAndAFingerOnPodcastsShowsThePodcastHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        FragmentContainerActivity.start(app, null, HomeTabFragment2.class.getName());
        FragmentContainerActivity screen = Robolectric.buildActivity(FragmentContainerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        View window = screen.getWindow().getDecorView();
        ServerTexts.waitFor(() -> onScreen(window, "Pop Hits"));
        assertTrue("the playlists page shows", onScreen(window, "Pop Hits"));
        TabLayout tabs = screen.findViewById(R.id.insq);
        assertTrue(ServerTexts.shows(tabs.getTabAt(1).view, "Playlists"));

        assertTrue(ServerTexts.shows(tabs.getTabAt(0).view, "Podcasts"));
        SearchTabsTest.fingerOnTab(screen, tabs, 0);
        ServerTexts.waitFor(() -> onScreen(window, "Technology"));
        assertTrue("the podcast home shows", onScreen(window, "Technology"));
        assertTrue("the playlists page has gone", !onScreen(window, "Pop Hits"));
    }

    /** Whether a word is shown inside the window, not on a page paged off it. */
    private static boolean onScreen(View window, String text) {
        View word = ServerTexts.find(window, text);
        return word != null && word.getGlobalVisibleRect(new Rect());
    }
}
