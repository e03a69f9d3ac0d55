/*
 * The movie home's history row: a movie that the player saved to the play history shows in the
 * row with its title, and tapping it opens that movie's player again.
 */
package com.galbefen.movcy.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.ads.config.AdManager;
import com.galbefen.movcy.data.bean.PlayHistoryBean;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.ui.activity.MainActivity;
import com.galbefen.movcy.ui.activity.MoviePlayerActivity;
import com.galbefen.movcy.ui.activity.ServerTexts;
import com.galbefen.movcy.ui.adapter.HistoryAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The history entry is saved before the main screen starts, so the movie home already finds it
 * when it builds its feed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class HomeHistoryRowTest {

    @Test
    public void playedMovieShowsInTheHistoryRowAndOpensAgain() throws Exception {
        // saved the way the movie player saves what it plays
        PlayHistoryBean played = new PlayHistoryBean();
        played.movieId = "101";
        played.title = "The Long Road";
        played.rate = "8";
        played.videofrom = 0;
        DownloadManager2.getInstance().savePlayHistory(played);

        // As in the movie home tests, the device gets an ANDROID_ID for its device number and the
        // rewarded switch is off before the main screen starts.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4086");
        AdManager.getInstance().setRewardedReady(false);
        // the main screen recreates itself once the server's switches and texts are in: read its latest instance
        ActivityController<MainActivity> main = ServerTexts.startMain(null);
        HomeTabFragment homeTab = null;
        // If more than one HomeTabFragment is listed, the loop keeps the last one found.
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeTabFragment) {
                homeTab = (HomeTabFragment) f;
            }
        }
        assertNotNull("the movie home is a page of the main screen", homeTab);
        HomeMovieFragment feed = (HomeMovieFragment) homeTab.fragments.get(0);
        // The wait holds until the history row's inner list has laid out at least one child.
        ServerTexts.waitFor(() -> historyItem(feed.recyclerView) != null);

        View item = historyItem(feed.recyclerView);
        assertNotNull("the home shows the history row", item);
        assertTrue(ServerTexts.shows(item, "The Long Road"));

        // The click on the row's first child should start the movie player with the saved id 101
        // as movie_id.
        item.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("tapping the movie opens it", opened);
        assertEquals(MoviePlayerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("101", opened.getStringExtra("movie_id"));
    }

    /** The first movie of the history row. */
    private static View historyItem(RecyclerView feed) {
        // Only the feed's laid-out children are scanned, so the row must fit within the tall
        // screen set by the Config qualifier; each child is searched for a nested list with id
        // ikca.
        for (int i = 0; i < feed.getChildCount(); i++) {
            RecyclerView inner = feed.getChildAt(i).findViewById(R.id.ikca);
            // A child counts only when that nested list is backed by a HistoryAdapter and already
            // has a child; otherwise the scan moves on, and null means the row is not shown yet.
            if (inner != null && inner.getAdapter() instanceof HistoryAdapter && inner.getChildCount() > 0) {
                return inner.getChildAt(0);
            }
        }
        return null;
    }
}
