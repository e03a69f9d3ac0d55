/*
 * The podcast list that a podcast genre opens: it lists the genre's podcasts from the content
 * server, a finger on a podcast's name opens it, its subscribe button saves it, and the list
 * opened without a genre (the listener's subscriptions) shows what was saved.
 */
package com.galbefen.movcy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.galbefen.movcy.R;
import com.galbefen.movcy.util.StringResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PodcastListActivityTest {

    @Test
    public void genreListsItsPodcastsAndASubscriptionIsKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        // the extras that the podcast home's genre tile gives
        Intent intent = new Intent(app, PodcastListActivity.class)
                .putExtra(PodcastListActivity.KEY_ID, "41").putExtra(PodcastListActivity.KEY_TITLE, "Technology");
        PodcastListActivity genre = Robolectric.buildActivity(PodcastListActivity.class, intent).setup().get();
        View list = genre.findViewById(R.id.ihzp);
        ServerTexts.waitFor(() -> ServerTexts.shows(list, "Code Talk"));
        assertTrue(ServerTexts.shows(list, "Tech Minute"));
        assertTrue(ServerTexts.shows(list, "Code Talk"));
        assertFalse(ServerTexts.shows(list, "Bedtime Tales"));

        // a finger on a podcast's name opens its episodes
        ServerTexts.touch(genre.getWindow(), findRow(list, "Code Talk").findViewById(R.id.ihwp));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Code Talk", shadowOf(genre).getNextStartedActivity().getStringExtra("title"));

        ServerTexts.touch(genre.getWindow(), findRow(list, "Tech Minute").findViewById(R.id.ipaj));
        String subscribed = StringResources.getInstance().getString(471);
        ServerTexts.waitFor(() -> subscribed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(subscribed, ShadowToast.getTextOfLatestToast());

        PodcastListActivity mine = Robolectric.buildActivity(PodcastListActivity.class,
                new Intent(app, PodcastListActivity.class)).setup().get();
        View saved = mine.findViewById(R.id.ihzp);
        ServerTexts.waitFor(() -> ServerTexts.shows(saved, "Tech Minute"));
        assertTrue(ServerTexts.shows(saved, "Tech Minute"));
        assertFalse(ServerTexts.shows(saved, "Code Talk"));
    }

    /** The list row that shows the title. */
    private static View findRow(View list, String title) {
        androidx.recyclerview.widget.RecyclerView recycler = (androidx.recyclerview.widget.RecyclerView) list;
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (ServerTexts.shows(recycler.getChildAt(i), title)) {
                return recycler.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }
}
