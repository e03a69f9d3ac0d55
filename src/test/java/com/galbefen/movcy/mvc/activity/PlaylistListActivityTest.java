/*
 * A finger on a music home section's "See all" opens the list of that section's playlists, which fills from the
 * content server; a finger on a playlist's name opens its detail with its songs.
 */
package com.galbefen.movcy.mvc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.mvc.model.UserInfo;
import com.galbefen.movcy.mvc.fragment.MusicFragment;
import com.galbefen.movcy.ui.activity.FragmentContainerActivity;
import com.galbefen.movcy.ui.activity.PlaylistDetailActivity2;
import com.galbefen.movcy.ui.activity.ServerTexts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlaylistListActivityTest {

    @Test
    public void sectionHeaderListsTheSectionsPlaylists() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        FragmentContainerActivity.start(app, null, MusicFragment.class.getName());
        FragmentContainerActivity host = Robolectric.buildActivity(FragmentContainerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView home = host.findViewById(R.id.ikca);
        ServerTexts.waitFor(() -> home.getAdapter() != null && home.getAdapter().getItemCount() > 3);

        // the "Genres" section, whose header opens its module's playlists
        RecyclerView.ViewHolder genres = null;
        for (int i = 0; genres == null && i < home.getAdapter().getItemCount(); i++) {
            home.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder row = home.findViewHolderForAdapterPosition(i);
            TextView title = row == null ? null : row.itemView.findViewById(R.id.ihwp);
            if (title != null && "Genres".equals(title.getText().toString())) {
                genres = row;
            }
        }
        assertNotNull(genres);
        // a finger on the section's "See all", as on a phone
        View seeAll = genres.itemView.findViewById(R.id.iarh);
        ServerTexts.touch(host.getWindow(), seeAll);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PlaylistListActivity.class.getName(), next.getComponent().getClassName());

        PlaylistListActivity list = Robolectric.buildActivity(PlaylistListActivity.class, next).setup().get();
        ServerTexts.waitFor(() -> ServerTexts.shows(list.findViewById(R.id.ikca), "Rock Drive"));
        assertTrue(ServerTexts.shows(list.findViewById(R.id.ikca), "Pop Hits"));
        assertTrue(ServerTexts.shows(list.findViewById(R.id.ikca), "Rock Drive"));

        // a finger on a playlist's name opens its detail, which lists the playlist's songs from the
        // server for a signed-in listener (as the sign-in screens leave one)
        UserDataCache.saveUserInfo("u1", "9001", new UserInfo());
        RecyclerView grid = list.findViewById(R.id.ikca);
        ServerTexts.touch(list.getWindow(), grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.inwj));
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(PlaylistDetailActivity2.class.getName(), detail.getComponent().getClassName());
        PlaylistDetailActivity2 songs = Robolectric.buildActivity(PlaylistDetailActivity2.class, detail).setup().get();
        View root = songs.getWindow().getDecorView();
        ServerTexts.waitFor(() -> ServerTexts.shows(root, "Golden Hour"));
        assertTrue(ServerTexts.shows(root, "Pop Hits"));
        assertTrue(ServerTexts.shows(root, "Summer Lights"));
        assertTrue(ServerTexts.shows(root, "Golden Hour"));
    }
}
