/*
 * The movie and TV search that the main screen's movie-search button opens: each tab lists the
 * trailers that the content server serves, and the search box narrows the current tab to the
 * titles holding the typed word, whatever its case; a tapped trailer opens its player. Turning the
 * phone builds the screen again with its trailers, and the word then narrows the shown list. A
 * drag up at the end of the trailers asks for the next page and shows no trailer twice.
 */
package com.galbefen.movcy.ui.x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;

import com.galbefen.movcy.ui.activity.SearchActivity3;
import com.galbefen.movcy.ui.activity.ServerTexts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MovieSearchTest {

    @Test
    public void eachTabListsTrailersAndTheWordNarrowsIt() throws Exception {
        ServerTexts.load();
        // as MainActivity's movie-search button opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity3.class).putExtra("source", 1);
        SearchActivity3 activity = Robolectric.buildActivity(SearchActivity3.class, intent).setup().get();
        SearchFragment search = (SearchFragment) activity.getSupportFragmentManager().getFragments().get(0);
        shadowOf(Looper.getMainLooper()).idle();
        View tv = search.fragments.get(0).getView();
        ServerTexts.waitFor(() -> ServerTexts.shows(tv, "Harbor Town - Trailer"));
        assertTrue(ServerTexts.shows(tv, "Harbor Town - Trailer"));

        // a drag up at the list's end, then up again past it, shows no trailer twice
        RecyclerView trailers = tv.findViewById(R.id.ikca);
        int shown = trailers.getAdapter().getItemCount();
        dragUp(activity.getWindow(), trailers);
        ServerTexts.waitFor(() -> !trailers.canScrollVertically(1));
        dragUp(activity.getWindow(), trailers);
        View loading = tv.findViewById(R.id.ifnu);
        assertEquals("the drag asks for more trailers", View.VISIBLE, loading.getVisibility());
        ServerTexts.waitFor(() -> loading.getVisibility() == View.GONE);
        assertEquals(shown, trailers.getAdapter().getItemCount());

        search.edit_search.setText("harbor");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ServerTexts.shows(tv, "Harbor Town - Trailer"));
        assertFalse(ServerTexts.shows(tv, "The Long Road - Trailer"));

        search.edit_search.setText("");
        search.mViewPager.setCurrentItem(1);
        View movies = search.fragments.get(1).getView();
        ServerTexts.waitFor(() -> ServerTexts.shows(movies, "Deep Water - Trailer"));
        search.edit_search.setText("road");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ServerTexts.shows(movies, "The Long Road - Trailer"));
        assertFalse(ServerTexts.shows(movies, "Deep Water - Trailer"));
        assertEquals(1, search.mViewPager.getCurrentItem());

        // the trailer left opens its player with the trailer's page and the pattern that finds its video
        RecyclerView grid = movies.findViewById(R.id.ikca);
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoviePlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("The Long Road - Trailer", play.getStringExtra("title"));
        assertTrue(play.getStringExtra("htmlurl").endsWith("/web/watch/101"));
        assertTrue(play.getStringExtra("vreg").contains("video"));
    }

    /** The trailer search, shown, then the phone turned on its side. */
    private static ActivityController<SearchActivity3> turnedSearch() throws Exception {
        ServerTexts.load();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity3.class).putExtra("source", 1);
        ActivityController<SearchActivity3> controller = Robolectric.buildActivity(SearchActivity3.class, intent).setup();
        ServerTexts.waitFor(() -> ServerTexts.shows(controller.get().getWindow().getDecorView(), "Harbor Town - Trailer"));
        assertTrue(ServerTexts.shows(controller.get().getWindow().getDecorView(), "Harbor Town - Trailer"));

        // the phone is turned on its side: the screen is built again and its search fragment restored
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration())).visible();
        return controller;
    }

    @Test
    public void turningThePhoneKeepsTheTrailersShowing() throws Exception {
        ActivityController<SearchActivity3> controller = turnedSearch();
        View turned = controller.get().getWindow().getDecorView();
        ServerTexts.waitFor(() -> ServerTexts.shows(turned, "Harbor Town - Trailer"));
        assertTrue(ServerTexts.shows(turned, "Harbor Town - Trailer"));
    }

    @Test
    public void afterTurningThePhoneTheWordNarrowsTheShownList() throws Exception {
        ActivityController<SearchActivity3> controller = turnedSearch();
        SearchFragment search = (SearchFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        Fragment page = search.getChildFragmentManager().getFragments().get(1);
        assertTrue(page instanceof MoviesFragment);
        ServerTexts.touch(controller.get().getWindow(), ServerTexts.find(controller.get().getWindow().getDecorView(), "Movies"));
        ServerTexts.waitFor(() -> ServerTexts.shows(page.getView(), "Deep Water - Trailer"));
        // a phone's keyboard starts the word with a capital
        search.edit_search.setText("Road");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ServerTexts.shows(page.getView(), "The Long Road - Trailer"));
        assertFalse(ServerTexts.shows(page.getView(), "Deep Water - Trailer"));
    }

    /** A finger put down on the middle of a view and drawn up 250 dp before it is lifted. */
    private static void dragUp(Window window, View view) {
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        float step = 25 * view.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        View decor = window.getDecorView();
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * i, MotionEvent.ACTION_MOVE, x, y - step * i, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 220, MotionEvent.ACTION_UP, x, y - step * 10, 0));
    }
}
