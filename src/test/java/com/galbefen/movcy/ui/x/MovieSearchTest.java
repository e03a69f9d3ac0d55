/*
 * The movie and TV search that the main screen's movie-search button opens: each tab lists the
 * trailers that the content server serves, and the search box narrows the current tab to the
 * titles holding the typed word, whatever its case; a tapped trailer opens its player. Turning the
 * phone builds the screen again with its trailers, and the word then narrows the shown list.
 */
package com.galbefen.movcy.ui.x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;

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
}
