/*
 * The music search: opened with a word, the search screen asks the content server and its result
 * tabs each list their kind for that word (songs under the first tab, radios under the last), and
 * a song's "More" opens its menu; a pull on the songs lists them afresh, each once; a trending
 * search tapped anywhere on its row opens the search for its word.
 */
package com.galbefen.movcy.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.RadioBean;
import com.galbefen.movcy.data.bean.SearchResult;
import com.galbefen.movcy.ui.activity.FragmentContainerActivity;
import com.galbefen.movcy.ui.activity.SearchResultActivity;
import com.galbefen.movcy.ui.activity.ServerTexts;
import com.galbefen.movcy.ui.adapter.YoutubeSearchAdapter;
import com.galbefen.movcy.ui.popwindow.SongOptionsDialog3;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    @Test
    public void searchAnswersTheWordInEachTab() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra("search_string", "hour");
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        SearchFragment search = (SearchFragment) activity.getSupportFragmentManager().getFragments().get(0);
        shadowOf(Looper.getMainLooper()).idle();

        PagerAdapter tabs = search.resultFragment.mViewPager.getAdapter();
        assertEquals(2, tabs.getCount());
        SearchBestMatchFragment songsTab = (SearchBestMatchFragment) search.resultFragment.fragments.get(0);
        SearchRadioFragment radiosTab = (SearchRadioFragment) search.resultFragment.fragments.get(1);
        for (int i = 0; i < 150 && !(listsSong(songsTab, "Golden Hour") && listsRadio(radiosTab, "News 24")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue("the songs tab lists the song named with the word", listsSong(songsTab, "Golden Hour"));
        assertTrue("the radio tab lists the station described with the word", listsRadio(radiosTab, "News 24"));

        // a song's "More" opens its menu
        View more = songsTab.mRecyclerview.getChildAt(0).findViewById(R.id.igcr);
        assertTrue(ServerTexts.shows(more, "More"));
        more.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SongOptionsDialog3);
    }

    @Test
    public void pullingTheSongsDownListsThemOnce() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra("search_string", "hour");
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        SearchFragment search = (SearchFragment) activity.getSupportFragmentManager().getFragments().get(0);
        shadowOf(Looper.getMainLooper()).idle();
        SearchBestMatchFragment songsTab = (SearchBestMatchFragment) search.resultFragment.fragments.get(0);
        ServerTexts.waitFor(() -> listsSong(songsTab, "Golden Hour"));
        assertEquals(1, countSongs(songsTab, "Golden Hour"));

        // a finger drawn down over the list refreshes it
        pullDown(activity.getWindow(), songsTab.mRecyclerview);
        assertTrue("the pull starts a refresh", songsTab.mSwipeLayout.isRefreshing());
        spinnerSettles(songsTab.mSwipeLayout);
        ServerTexts.waitFor(() -> !songsTab.mSwipeLayout.isRefreshing());
        assertFalse("the refresh ends", songsTab.mSwipeLayout.isRefreshing());
        assertEquals("the refreshed page replaces the songs", 1, countSongs(songsTab, "Golden Hour"));
    }

    @Test
    public void aTappedTrendingSearchOpensItsResults() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        // the main screen's search page while the movie tabs are off, hosted by class name
        FragmentContainerActivity.start(app, null, TrendingSearchFragment.class.getName());
        FragmentContainerActivity screen = Robolectric.buildActivity(FragmentContainerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.ikca);
        ServerTexts.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        TextView word = row.itemView.findViewById(R.id.inwj);

        ServerTexts.touch(screen.getWindow(), word);
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(word.getText().toString(), opened.getStringExtra("search_string"));
    }

    private static boolean listsSong(SearchBestMatchFragment tab, String name) {
        if (tab.mRecyclerview == null || tab.mRecyclerview.getAdapter() == null) {
            return false;
        }
        for (SearchResult.SearchYoutubeBeanNew2 song : ((YoutubeSearchAdapter) tab.mRecyclerview.getAdapter()).getData()) {
            if (name.equals(song.name)) {
                return true;
            }
        }
        return false;
    }

    private static int countSongs(SearchBestMatchFragment tab, String name) {
        int count = 0;
        for (SearchResult.SearchYoutubeBeanNew2 song : ((YoutubeSearchAdapter) tab.mRecyclerview.getAdapter()).getData()) {
            if (name.equals(song.name)) {
                count++;
            }
        }
        return count;
    }

    /** A finger put down near the top of a view and drawn down 250 dp before it is lifted. */
    private static void pullDown(Window window, View view) {
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + 10;
        float step = 25 * view.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        View decor = window.getDecorView();
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * i, MotionEvent.ACTION_MOVE, x, y + step * i, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 220, MotionEvent.ACTION_UP, x, y + step * 10, 0));
    }

    /**
     * The spinner slides to its place and, as on a phone, the end of that slide asks for the
     * refresh. Robolectric runs a view's animation without telling the view that it ended, so the
     * end is told here once the slide is over.
     */
    private static void spinnerSettles(SwipeRefreshLayout layout) throws Exception {
        View spinner = layout.getChildAt(layout.getChildCount() - 1);
        ServerTexts.waitFor(() -> spinner.getAnimation() == null);
        assertNull("the spinner's slide ends", spinner.getAnimation());
        Method ended = View.class.getDeclaredMethod("onAnimationEnd");
        ended.setAccessible(true);
        ended.invoke(spinner);
    }

    private static boolean listsRadio(SearchRadioFragment tab, String name) {
        if (tab.adapter == null) {
            return false;
        }
        for (RadioBean radio : tab.adapter.getData()) {
            if (name.equals(radio.radio_name)) {
                return true;
            }
        }
        return false;
    }
}
