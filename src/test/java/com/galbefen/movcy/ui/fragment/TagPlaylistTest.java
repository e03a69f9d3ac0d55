/*
 * The tag page that a discovery tag opens: it lists the tag's playlists from the content server,
 * and a tapped playlist opens that playlist's page.
 */
package com.galbefen.movcy.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galbefen.movcy.R;
import com.galbefen.movcy.ui.activity.PageActivity;
import com.galbefen.movcy.ui.activity.PlaylistDetailActivity2;
import com.galbefen.movcy.ui.activity.ServerTexts;
import com.galbefen.movcy.util.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs under Robolectric, where started activities are recorded by the shadows instead of being
 * launched.
 */
@RunWith(RobolectricTestRunner.class)
public class TagPlaylistTest {

    @Test
    public void tagPageListsItsPlaylistsAndATapOpensOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        // as DiscoveryActivity's tag tap opens it
        UIHelper.openTagDetail(app, "Pop", "11");
        // The intent that openTagDetail started from the application is read back and used to
        // build the page, so the page gets its extras.
        Intent tag = shadowOf(app).getNextStartedActivity();
        PageActivity page = Robolectric.buildActivity(PageActivity.class, tag).setup().get();
        RecyclerView list = page.findViewById(R.id.icyb);
        // The playlists come after setup returns, so the list is polled until it shows the name.
        ServerTexts.waitFor(() -> ServerTexts.shows(list, "Pop Hits"));
        assertTrue(ServerTexts.shows(list, "Pop Hits"));
        assertEquals(View.GONE, page.findViewById(R.id.inzx).getVisibility());

        View row = list.getChildAt(0);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The item listener is called directly for position 0, the first row, instead of through a
        // touch.
        adapter.getOnItemClickListener().onItemClick(adapter, row, 0);
        Intent playlist = shadowOf(page).getNextStartedActivity();
        assertEquals(PlaylistDetailActivity2.class.getName(), playlist.getComponent().getClassName());
        // The playlist page is expected to receive the playlist's id and, on the next line, its
        // title.
        assertEquals("504", playlist.getStringExtra("key_id"));
        assertEquals("Pop Hits", playlist.getStringExtra("BUNDLE_KEY_TITLE"));
    }
}
