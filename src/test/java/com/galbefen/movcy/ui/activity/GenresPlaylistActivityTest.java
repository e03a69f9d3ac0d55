/*
 * The genre playlists screen that the search home's genres entry opens: it lists the server's
 * genre playlists, its loading dialog goes once they have come, and a tapped one opens its detail
 * under its name.
 */
package com.galbefen.movcy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.galbefen.movcy.R;
import com.galbefen.movcy.util.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GenresPlaylistActivityTest {

    @Test
    public void genrePlaylistsFillAndOpenTheirDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        UIHelper.openGenresMood(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(GenresPlaylistActivity.class.getName(), intent.getComponent().getClassName());
        GenresPlaylistActivity activity = Robolectric.buildActivity(GenresPlaylistActivity.class, intent).setup().get();
        ViewGroup list = activity.findViewById(R.id.ihzp);
        ServerTexts.waitFor(() -> ServerTexts.shows(list, "Rock Drive"));
        assertTrue(ServerTexts.shows(list, "Pop Hits"));
        assertTrue(ServerTexts.shows(list, "Rock Drive"));
        // the loading dialog goes once the page has come, so a finger reaches the tiles
        ServerTexts.waitFor(() -> !activity.progressDialog.isShowing());
        assertFalse(activity.progressDialog.isShowing());

        // a finger on the tile's name
        for (int i = 0; i < list.getChildCount(); i++) {
            if (ServerTexts.shows(list.getChildAt(i), "Rock Drive")) {
                ServerTexts.touch(activity.getWindow(), list.getChildAt(i).findViewById(R.id.iior));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaylistDetailActivity2.class.getName(), detail.getComponent().getClassName());
        assertEquals("505", detail.getStringExtra("key_id"));
        PlaylistDetailActivity2 page = Robolectric.buildActivity(PlaylistDetailActivity2.class, detail).setup().get();
        assertTrue(ServerTexts.shows(page.getWindow().getDecorView(), "Rock Drive"));
    }
}
