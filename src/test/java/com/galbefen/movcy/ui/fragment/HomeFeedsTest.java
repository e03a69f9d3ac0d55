/*
 * The movie home from the app's main screen: its tabs (the feed, the topics, the filterable grid)
 * fill from the content server, a topic tile and a feed section's title open the section's list,
 * a feed section's load button pages in more items,
 * pull to refresh reloads the feed, and a filter chip reloads the grid with that kind.
 */
package com.galbefen.movcy.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.ads.config.AdManager;
import com.galbefen.movcy.data.bean.HomeSectionBean;
import com.galbefen.movcy.data.bean.MovieSearchResponse;
import com.galbefen.movcy.ui.activity.MainActivity;
import com.galbefen.movcy.ui.activity.MediaListActivity;
import com.galbefen.movcy.ui.activity.ServerTexts;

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
@Config(qualifiers = "w400dp-h2000dp")
public class HomeFeedsTest {

    private HomeTabFragment homeTab;

    @Before
    public void startMain() throws Exception {
        // A phone has an ANDROID_ID, which the app sends as its device number; Robolectric's device has none.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4086");
        // a new process starts with the movie tabs' switch off; the last stored setting turns it on
        AdManager.getInstance().setRewardedReady(false);
        // the main screen recreates itself once the server's switches and texts are in: read its latest instance
        ActivityController<MainActivity> main = ServerTexts.startMain(null);
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeTabFragment) {
                homeTab = (HomeTabFragment) f;
            }
        }
        assertNotNull("the movie home is a page of the main screen", homeTab);
    }

    @Test
    public void feedFillsPagesASectionAndRefreshes() throws Exception {
        HomeMovieFragment feed = (HomeMovieFragment) homeTab.fragments.get(0);
        List<HomeSectionBean> items = field(feed, "items");
        waitFor(() -> section(items, "Popular Movies") != null);

        HomeSectionBean banner = items.get(0);
        assertEquals(4, banner.type);
        assertEquals("The Long Road", banner.bannerData.get(0).getNew_conf_name());
        HomeSectionBean popular = section(items, "Popular Movies");
        assertEquals("The Long Road", popular.featureData.get(0).getTitle());
        assertEquals(3, popular.featureData.size());
        assertEquals("1", popular.moreflag);

        // the section's load button asks for the rest of its list
        View load = ServerTexts.find(feed.recyclerView, "Load more");
        while (!load.isClickable()) {
            load = (View) load.getParent();
        }
        load.performClick();
        waitFor(() -> popular.featureData.size() == 4);
        assertEquals("all of the list is shown, so the button goes", "0", popular.moreflag);

        // pull to refresh builds the feed again from the server's first page
        feed.onRefresh(feed.smartRefreshLayout);
        waitFor(() -> section(items, "Popular Movies") != popular);
        assertEquals(3, section(items, "Popular Movies").featureData.size());
        assertEquals(feed.recyclerView.getAdapter().getItemCount(), items.size());
    }

    @Test
    public void tappingASectionsTitleOpensItsFullList() throws Exception {
        HomeMovieFragment feed = (HomeMovieFragment) homeTab.fragments.get(0);
        ServerTexts.waitFor(() -> ServerTexts.shows(feed.recyclerView, "New Movies"));
        // the tap lands on the title's nearest clickable view, as a touch does
        View title = ServerTexts.find(feed.recyclerView, "New Movies");
        while (!title.isClickable() && title.getParent() != feed.recyclerView) {
            title = (View) title.getParent();
        }
        title.performClick();
        Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the title opens the section's list", list);
        assertEquals(MediaListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("402", list.getStringExtra("list_id"));
    }

    @Test
    public void topicsTabListsTheServersTopicsAndATileOpensItsList() throws Exception {
        homeTab.setCurrentPage(1);
        shadowOf(Looper.getMainLooper()).idle();
        TopicListFragment topics = (TopicListFragment) homeTab.fragments.get(1);
        List<HomeSectionBean> items = field(topics, "items");
        waitFor(() -> items.size() >= 4);
        assertEquals(10, items.get(0).type);
        assertEquals("Popular Movies", items.get(0).newTopicData.get(0).getName());

        // a tile opens what its section's "See all" opens: the section's full list
        ServerTexts.waitFor(() -> ServerTexts.shows(topics.getView(), "Popular TV Shows"));
        View tile = ServerTexts.find(topics.getView(), "Popular TV Shows");
        while (!(tile.getParent() instanceof RecyclerView)) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MediaListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("411", list.getStringExtra("list_id"));
        assertEquals("Popular TV Shows", list.getStringExtra("name"));
        assertEquals(MediaListActivity.tvType, list.getIntExtra("type", 0));
        tile = ServerTexts.find(topics.getView(), "Popular Movies");
        while (!(tile.getParent() instanceof RecyclerView)) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MediaListActivity.movieType, list.getIntExtra("type", 0));
    }

    @Test
    public void gridListsMoviesAndAFilterChipSwitchesToTvShows() throws Exception {
        homeTab.setCurrentPage(2);
        shadowOf(Looper.getMainLooper()).idle();
        MovieListFragment grid = (MovieListFragment) homeTab.fragments.get(2);
        List<HomeSectionBean> items = field(grid, "items");
        waitFor(() -> titles(items).contains("The Long Road"));

        View chip = ServerTexts.find(grid.getView(), "TV Shows");
        assertNotNull("the type filter offers TV shows", chip);
        chip.performClick();
        waitFor(() -> titles(items).contains("Harbor Town"));
        assertTrue("movies are gone once TV shows are chosen", !titles(items).contains("The Long Road"));
    }

    private static String titles(List<HomeSectionBean> items) {
        StringBuilder all = new StringBuilder();
        for (HomeSectionBean item : items) {
            if (item.SearchData != null) {
                for (MovieSearchResponse.SearchMovieDetailBean2 movie : item.SearchData) {
                    all.append(movie.title).append('|');
                }
            }
        }
        return all.toString();
    }

    private static HomeSectionBean section(List<HomeSectionBean> items, String name) {
        for (HomeSectionBean item : items) {
            if (item.type == 0 && name.equals(item.secdisplayname) && item.featureData != null) {
                return item;
            }
        }
        return null;
    }

    /** Lets the server's answers reach the main thread until the condition holds (at most 15 s). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue("timed out waiting for the screen", condition.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }
}
