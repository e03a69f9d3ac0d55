/*
 * The Me tab, signed out: a song saved to favourites is listed on the favourites page that the
 * tab's favourites entry opens, and tapping it plays it in the background player.
 */
package com.galbefen.movcy.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galbefen.movcy.R;
import com.galbefen.movcy.cache.PlaylistManager;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.newplayer.player.BackgroundPlayer;
import com.galbefen.movcy.ui.activity.MainActivity;
import com.galbefen.movcy.ui.activity.ServerTexts;
import com.galbefen.movcy.ui.activity.SongListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    @Test
    public void savedFavouriteIsListedAndPlays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // saved the way the song lists save a heart
        PlayList favourites = PlaylistManager.getFavoritePlaylist();
        Song liked = new Song("Night Road", "", "", "The Lanterns", "yt00000002b");
        liked.favorite = true;
        favourites.addSong(liked);
        LiteOrmHelper.getInstance().update(favourites);

        ServerTexts.load();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MineFragment me = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                me = (MineFragment) f;
            }
        }
        assertNotNull("the Me tab is a page of the main screen", me);
        me.getView().findViewById(R.id.iibs).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SongListActivity.class.getName(), opened.getComponent().getClassName());

        SongListActivity page = Robolectric.buildActivity(SongListActivity.class, opened).setup().get();
        ViewGroup songs = page.findViewById(R.id.ihzp);
        ServerTexts.waitFor(() -> songs.getChildCount() > 0);
        assertTrue(ServerTexts.shows(songs.getChildAt(0), "Night Road"));

        songs.getChildAt(0).performClick();
        ServerTexts.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        assertEquals(BackgroundPlayer.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("Night Road", DataSource.playList.getCurrentSong().song_name);
    }
}
