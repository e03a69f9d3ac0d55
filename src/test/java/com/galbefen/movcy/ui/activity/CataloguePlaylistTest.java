/*
 * A catalogue playlist (charts, genres, moods) opened through UIHelper by a signed-out user: the
 * detail screen lists the songs that the content server holds for it, and a tapped song plays in
 * the background player; a finger on its "play all" plays the list from its first song.
 */
package com.galbefen.movcy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.newplayer.player.BackgroundPlayer;
import com.galbefen.movcy.newplayer.player.BackgroundPlayerActivity;
import com.galbefen.movcy.util.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CataloguePlaylistTest {

    @Test
    public void playAllPlaysTheListFromItsFirstSong() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        UIHelper.openPlaylistWithCover(app, "Rock Drive", "505", 0, "", 4);
        PlaylistDetailActivity2 page = Robolectric.buildActivity(PlaylistDetailActivity2.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ServerTexts.waitFor(() -> ServerTexts.shows(page.findViewById(R.id.ihzp), "Night Road"));

        // the page scrolls to the word, and a finger on it
        TextView playAll = page.findViewById(R.id.icrf);
        ServerTexts.touch(page.getWindow(), playAll);
        ServerTexts.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(BackgroundPlayerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, DataSource.playList.songs.size());
        assertEquals(0, DataSource.playList.playingIndex);
    }

    @Test
    public void signedOutUserSeesAndPlaysTheServedSongs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        // as a genre card opens it: playlist 505 "Rock Drive" holds Night Road and two more
        UIHelper.openPlaylistWithCover(app, "Rock Drive", "505", 0, "", 4);
        Intent intent = shadowOf(app).getNextStartedActivity();
        PlaylistDetailActivity2 page = Robolectric.buildActivity(PlaylistDetailActivity2.class, intent).setup().get();
        ViewGroup list = page.findViewById(R.id.ihzp);
        ServerTexts.waitFor(() -> ServerTexts.shows(list, "Night Road"));
        assertTrue(ServerTexts.shows(list, "Night Road"));

        // a finger on the first song's name, scrolled to
        View name = list.getChildAt(0).findViewById(R.id.iivh);
        ServerTexts.touch(page.getWindow(), name);
        ServerTexts.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(BackgroundPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(BackgroundPlayer.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("Night Road", DataSource.playList.songs.get(0).song_name);
    }
}
