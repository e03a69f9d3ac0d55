/*
 * The moods screen: UIHelper's opener starts it, it fills with the mood playlists that the content
 * server serves, its loading dialog goes once they have come, a tapped row opens that
 * playlist's detail screen, and the list's footer tells when the server's only page is in.
 */
package com.galbefen.movcy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.MoodsPlaylistData;
import com.galbefen.movcy.ui.adapter.MoodsPlaylistAdapter;
import com.galbefen.movcy.util.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoodsPlaylistActivityTest {

    @Test
    public void moodsFillFromTheServerAndOpenTheirPlaylist() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A phone has an ANDROID_ID, which the app sends as its device number; Robolectric's device has none.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4086");
        UIHelper.openMoodsScreen(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MoodsPlaylistActivity.class.getName(), intent.getComponent().getClassName());
        MoodsPlaylistActivity activity = Robolectric.buildActivity(MoodsPlaylistActivity.class, intent).setup().get();

        MoodsPlaylistAdapter adapter = (MoodsPlaylistAdapter) activity.listView.getIAdapter();
        for (int i = 0; i < 150 && adapter.getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // the server holds three mood playlists: Good Mood, Chill Out, Workout
        assertEquals(3, adapter.getItemCount());
        MoodsPlaylistData.MoodsPlaylistBean first = adapter.getData().get(0);
        assertEquals("Good Mood", first.getName());
        // the loading dialog goes once the page has come, so a finger reaches the tiles
        ServerTexts.waitFor(() -> !activity.progressDialog.isShowing());
        assertFalse(activity.progressDialog.isShowing());

        // a finger on the tile's picture
        ServerTexts.waitFor(() -> ServerTexts.shows(activity.listView, "Good Mood"));
        for (int i = 0; i < activity.listView.getChildCount(); i++) {
            if (ServerTexts.shows(activity.listView.getChildAt(i), "Good Mood")) {
                ServerTexts.touch(activity.getWindow(), activity.listView.getChildAt(i).findViewById(R.id.iqhc));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaylistDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Good Mood", detail.getStringExtra("BUNDLE_KEY_TITLE"));
        assertEquals("" + first.getId(), detail.getStringExtra("key_id"));
    }

    @Test
    public void theServersOnlyPageOfMoodsEndsTheList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4086");
        MoodsPlaylistActivity activity = Robolectric.buildActivity(MoodsPlaylistActivity.class).setup().get();

        // the three moods are one page: once they are in, the list's footer says there are no more
        ServerTexts.waitFor(() -> activity.listView.getIAdapter().getItemCount() == 3);
        activity.listView.smoothScrollToPosition(activity.listView.getAdapter().getItemCount() - 1);
        String end = activity.getString(R.string.load_more_the_end);
        ServerTexts.waitFor(() -> ServerTexts.shows(activity.listView, end));
        assertEquals(3, activity.listView.getIAdapter().getItemCount());
        assertTrue(ServerTexts.shows(activity.listView, end));
    }
}
