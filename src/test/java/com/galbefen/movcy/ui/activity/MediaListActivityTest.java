/*
 * A movie list of the home feed, opened the way the feed's list entries open it: the page shows the
 * list's name and fills its grid with the list's movies from the content server.
 */
package com.galbefen.movcy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaListActivityTest {

    @Test
    public void feedListOpensWithItsNameAndMovies() throws Exception {
        ServerTexts.load();
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        MediaListActivity.launch(feed, "401", "Popular Movies", "mtype", "2");
        Intent opened = shadowOf(feed).getNextStartedActivity();

        MediaListActivity list = Robolectric.buildActivity(MediaListActivity.class, opened).setup().get();
        RecyclerView grid = list.findViewById(R.id.ikca);
        ServerTexts.waitFor(() -> grid.getAdapter().getItemCount() == 4);

        assertTrue(ServerTexts.shows(list.getWindow().getDecorView(), "Popular Movies"));
        assertEquals(4, grid.getAdapter().getItemCount());
    }
}
