/*
 * The heart of a playlist row (AlbumFavoriteHelper), signed out: collecting a playlist stores it
 * on the phone, the next row that shows it finds it collected, and the "mine" page counts it among
 * the playlists through PlaylistManager.
 */
package com.galbefen.movcy.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.ui.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AlbumFavoriteHelperTest {

    @Test
    public void collectedPlaylistStaysCollectedAndIsCountedOnTheMinePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4086");
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class);
        host.get().setTheme(R.style.AppTheme);
        FragmentActivity activity = host.setup().get();

        // built as the search results' playlist rows build it
        PlayList album = new PlayList();
        album.name = "Road Trip";
        album.albumId = "7001";
        album.cover = "";
        album.prepare();
        AlbumFavoriteHelper heart = new AlbumFavoriteHelper(activity, new TextView(activity), album);
        heart.loadFavoriteState();
        assertFalse(heart.isFavorite);
        heart.isFavorite = !heart.isFavorite;
        heart.toggleFavorite();
        AlbumFavoriteHelper again = new AlbumFavoriteHelper(activity, new TextView(activity), album);
        for (int i = 0; i < 50 && !again.isFavorite; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            again.loadFavoriteState();
        }
        assertTrue("the row shows it collected", again.isFavorite);

        MineFragment mine = new MineFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        TextView playlists = mine.getView().findViewById(R.id.ifza);
        // the page counts one more than the collected and created playlists
        for (int i = 0; i < 50 && !"( 2 )".contentEquals(playlists.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals("( 2 )", playlists.getText().toString());
    }
}
