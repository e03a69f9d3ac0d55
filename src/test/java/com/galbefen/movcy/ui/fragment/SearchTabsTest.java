/*
 * The music search in download mode: its result pager adds the playlists tab, which lists the
 * content server's playlists for the word, and a tapped playlist opens its page; each tab reads
 * the word of the page under it.
 */
package com.galbefen.movcy.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.SearchPlaylistResponse;
import com.galbefen.movcy.ui.activity.PlaylistDetailActivity2;
import com.galbefen.movcy.ui.activity.SearchResultActivity;
import com.galbefen.movcy.ui.activity.ServerTexts;
import com.galbefen.movcy.util.PrefUtils;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Runs under Robolectric, so the activity, its looper and its views are simulated on the test's
 * thread and move on only when the test idles the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTabsTest {

    @Test
    public void playlistsTabListsThePlaylistsForTheWord() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        // Written before the activity is built, so the preference is already stored when the
        // search screen is created.
        PrefUtils.putBoolean(app, "DOWNLOAD_MODE", true);
        Intent intent = new Intent(app, SearchResultActivity.class).putExtra("search_string", "rock");
        // setup() takes the activity through create, start and resume, so its fragments are
        // attached before they are read.
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        SearchFragment search = (SearchFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The result pager is filled after setup returns, so this polls until the result fragment
        // exists and holds three tab fragments.
        ServerTexts.waitFor(() -> search.resultFragment != null && search.resultFragment.fragments.size() == 3);

        // all, playlists, radio
        assertEquals(3, search.resultFragment.mViewPager.getAdapter().getCount());
        assertEquals("Playlists", String.valueOf(search.resultFragment.mViewPager.getAdapter().getPageTitle(1)));
        assertEquals("Radio", String.valueOf(search.resultFragment.mViewPager.getAdapter().getPageTitle(2)));
        // Index 1 of the fragment list is taken to be the page of the tab titled Playlists above.
        SearchPlayListFragment playlists = (SearchPlayListFragment) search.resultFragment.fragments.get(1);
        // The rows arrive after the tab is made, so the check is polled first and only then
        // asserted.
        ServerTexts.waitFor(() -> lists(playlists, "Rock Drive"));
        assertTrue("the tab lists the playlist named with the word", lists(playlists, "Rock Drive"));

        // a finger on the tab, then on the playlist's name
        fingerOnTab(activity, search.resultFragment.mTabLayout, 1);
        // The touch lands on the name view of the first row the recycler has laid out.
        ServerTexts.touch(activity.getWindow(), playlists.mRecyclerview.getChildAt(0).findViewById(R.id.playlist_name));
        // Idling runs what the touch posted to the main looper, so the started activity is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaylistDetailActivity2.class.getName(), page.getComponent().getClassName());
        assertEquals("505", page.getStringExtra("key_id"));
    }

    /** A finger on a result tab; the frames that the phone draws then slide its page in. */
    static void fingerOnTab(Activity screen, TabLayout tabs, int index) {
        ServerTexts.touch(screen.getWindow(), tabs.getTabAt(index).view);
        View window = screen.getWindow().getDecorView();
        // The decor view must already be laid out: a width or height of zero would make
        // createBitmap throw.
        Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        // Each of the 60 steps moves the main looper's clock 16 ms, about one frame, and draws the
        // window into the off-screen bitmap, so about 960 ms of animation run.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(frame);
        }
    }

    private static boolean lists(SearchPlayListFragment tab, String name) {
        // False while the recycler or its adapter is not set, so waitFor can poll before the tab's
        // view exists.
        if (tab.mRecyclerview == null || tab.mRecyclerview.getAdapter() == null) {
            return false;
        }
        for (Object row : ((BaseQuickAdapter<?, ?>) tab.mRecyclerview.getAdapter()).getData()) {
            // Rows of other types are skipped, and the name must match exactly, case included.
            if (row instanceof SearchPlaylistResponse.DataBean.PlayListBean
                    && name.equals(((SearchPlaylistResponse.DataBean.PlayListBean) row).getName())) {
                return true;
            }
        }
        return false;
    }
}
