/*
 * List rows set up the way their screens set them up: the song search shows "AD" results as ad rows
 * and hands a tap on a song row to the screen with its data position; the library's movie grid
 * pads a one-digit rate, hides an empty one and hands a badge tap to the screen with its category;
 * a home feed grid shows a movie that comes without its second type with its publish date, and no
 * cells for a section without movies; the list of more sections shows its header, its sections and
 * its footer in turn.
 */
package com.galbefen.movcy.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.FeatureSection;
import com.galbefen.movcy.data.bean.HomeFeedBean;
import com.galbefen.movcy.data.bean.HomeSectionBean;
import com.galbefen.movcy.data.bean.MovieItem;
import com.galbefen.movcy.data.bean.SearchResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    private Activity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
    }

    private void layOut() {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void searchResultsMarkedAdShowAsAdRowsAndASongTapReachesTheScreen() {
        SearchResult.SearchYoutubeBeanNew2 video = new SearchResult.SearchYoutubeBeanNew2();
        video.description = "A song";
        SearchResult.SearchYoutubeBeanNew2 ad = new SearchResult.SearchYoutubeBeanNew2();
        ad.cover = "AD";
        // As SearchSongFragment sets it up: an empty list, then each page's items added.
        SearchSongAdapter adapter = new SearchSongAdapter(activity, new ArrayList<>(), "song");
        final List<Object> tapped = new ArrayList<>();
        adapter.setItemClickListener((position, item, view) -> {
            tapped.add(position);
            tapped.add(item);
        });
        list.setAdapter(adapter);
        adapter.addData(Arrays.asList(video, ad));
        layOut();

        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(1));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ieyh).performClick();
        assertEquals(0, tapped.get(0));
        assertSame(video, tapped.get(1));
    }

    @Test
    public void libraryMovieGridPadsRatesAndHandsABadgeTapToTheScreen() {
        MovieItem rated = new MovieItem();
        rated.title = "Rated";
        rated.rate = "8";
        MovieItem unrated = new MovieItem();
        unrated.title = "Unrated";
        // As LibraryActivity sets up its TV grid: category 1, the items, then itself as listener.
        MovieAdapter adapter = new MovieAdapter(activity, 1);
        adapter.setMovies(Arrays.asList(rated, unrated));
        final List<Object> tapped = new ArrayList<>();
        adapter.setListener((category, movie, position) -> {
            tapped.add(category);
            tapped.add(movie);
            tapped.add(position);
        });
        list.setAdapter(adapter);
        layOut();

        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("8.0", ((TextView) first.findViewById(R.id.icso)).getText().toString());
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.GONE, second.findViewById(R.id.ijcv).getVisibility());
        second.findViewById(R.id.iaxp).performClick();
        assertEquals(Arrays.asList(1, unrated, 1), tapped);
    }

    @Test
    public void homeFeedGridShowsAMovieWithoutASecondType() {
        HomeFeedBean.SectionBean.ItemBean.Movies20Bean movie = new HomeFeedBean.SectionBean.ItemBean.Movies20Bean();
        movie.setId("7");
        movie.setTitle("No Type");
        movie.setPub_date("2024-05-01");
        // As HomeMovieAdapter sets up a feed section's grid: the section's movies and its kinds.
        MovieGridAdapter adapter = new MovieGridAdapter(activity);
        adapter.setData(Arrays.asList(movie), "Popular", "12", "mtype", "1", "popular");
        list.setAdapter(adapter);
        layOut();

        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("No Type", ((TextView) row.findViewById(R.id.ihwp)).getText().toString());
        assertEquals("2024-05-01", ((TextView) row.findViewById(R.id.iqii)).getText().toString());
    }

    @Test
    public void homeFeedSectionWithoutMoviesShowsNoCells() {
        // As HomeMovieFragment builds a section whose list came empty: a grid row without movies.
        HomeSectionBean grid = new HomeSectionBean();
        grid.data_type = "1";
        grid.display_type = "1";
        grid.featureData = new ArrayList<>();
        HomeMovieAdapter adapter = new HomeMovieAdapter(activity, 0);
        adapter.setItems(Arrays.asList(grid));
        list.setAdapter(adapter);
        layOut();

        RecyclerView cells = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ikca);
        assertEquals(0, cells.getChildCount());
    }

    @Test
    public void moreListWithHeaderAndFooterShowsEachSectionBetweenThem() {
        FeatureSection popular = new FeatureSection();
        popular.type = 3;
        popular.secdisplayname = "Popular";
        TextView header = new TextView(activity);
        header.setText("Header");
        TextView footer = new TextView(activity);
        footer.setText("Footer");
        MovieMoreAdapter adapter = new MovieMoreAdapter(activity);
        list.setAdapter(adapter);
        adapter.setHeaderView(header);
        adapter.setFooterView(footer);
        adapter.setItems(Arrays.asList(popular));
        adapter.notifyDataSetChanged();
        layOut();

        assertSame(header, list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("Popular", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ihwp)).getText().toString());
        assertSame(footer, list.findViewHolderForAdapterPosition(2).itemView);
    }

}
