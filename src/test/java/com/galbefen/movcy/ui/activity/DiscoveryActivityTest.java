/*
 * The discovery screen that the music home's shortcut button opens: it lists the server's tags,
 * and a tapped tag opens the tag page for that tag.
 */
package com.galbefen.movcy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galbefen.movcy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryActivityTest {

    @Test
    public void tagsFillAndATagOpensItsPlaylists() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        // as the music home's shortcut button opens it
        DiscoveryActivity activity = Robolectric.buildActivity(DiscoveryActivity.class,
                new Intent(app, DiscoveryActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.icyb);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        ServerTexts.waitFor(() -> adapter.getData().size() > 0 && ServerTexts.shows(list, "Pop"));
        // four genres and three moods
        assertEquals(7, adapter.getData().size());
        assertTrue(ServerTexts.shows(list, "Pop"));
        assertEquals(View.GONE, activity.findViewById(R.id.inzx).getVisibility());

        activity.onItemClick(adapter, list, 0);
        Intent tag = shadowOf(activity).getNextStartedActivity();
        assertEquals(PageActivity.class.getName(), tag.getComponent().getClassName());
        // the tag page (PageActivity's TagPlaylistFragment) gets the tag's name and id
        assertEquals(PageType.TAGDETAIL.getValue(), tag.getIntExtra(PageActivity.BUNDLE_KEY_PAGE, 0));
        assertEquals("Pop", tag.getBundleExtra(PageActivity.BUNDLE_KEY_ARGS).getString("BUNDLE_KEY_TITLE"));
        assertEquals("11", tag.getBundleExtra(PageActivity.BUNDLE_KEY_ARGS).getString("KEY_TAGID"));
    }
}
