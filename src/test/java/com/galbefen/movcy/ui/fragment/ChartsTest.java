/*
 * The charts tab of the music home: it fills from the content server with the hot-songs header and
 * the global charts, and a tapped chart opens that chart's playlist.
 */
package com.galbefen.movcy.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galbefen.movcy.R;
import com.galbefen.movcy.ui.activity.PlaylistDetailActivity2;
import com.galbefen.movcy.ui.activity.ServerTexts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A tall screen qualifier, so more of the list is laid out as child views. The tree search in tile
 * can only find views that exist.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ChartsTest {

    @Test
    public void chartsFillAndATapOpensTheChart() throws Exception {
        ServerTexts.load();
        // as HomeTabsFragment pages it
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class);
        host.get().setTheme(R.style.AppTheme);
        FragmentActivity activity = host.setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ChartsFragment.newInstance()).commitNow();
        View list = activity.findViewById(R.id.iogx);
        // Waits for "US Top" to appear before checking the other texts, which fill from the same
        // load.
        ServerTexts.waitFor(() -> ServerTexts.shows(list, "US Top"));

        assertTrue(ServerTexts.shows(list, "Hot Songs"));
        assertTrue(ServerTexts.shows(list, "1. Pulse"));
        assertTrue(ServerTexts.shows(list, "Top Tracks"));
        assertTrue(ServerTexts.shows(list, "US Top"));
        // R.id.igke must be GONE once the content has arrived.
        assertEquals(View.GONE, activity.findViewById(R.id.igke).getVisibility());

        // The click goes to the whole row that tile returns. The started intent must name
        // PlaylistDetailActivity2 and carry key_id "511".
        tile(list, "US Top").performClick();
        Intent chart = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaylistDetailActivity2.class.getName(), chart.getComponent().getClassName());
        assertEquals("511", chart.getStringExtra("key_id"));
    }

    /** The chart tile (the row of the inner grid) that shows the text. */
    private static View tile(View view, String text) {
        // A TextView whose text equals the argument is the hit. From it the loop climbs to the
        // ancestor whose parent has id R.id.ikca and returns that ancestor.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View row = view;
            while (((View) row.getParent()).getId() != R.id.ikca) {
                row = (View) row.getParent();
            }
            return row;
        }
        // Searches children depth-first in order, so the first match in the tree wins when texts
        // repeat. Null means no TextView showed the text.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tile(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
