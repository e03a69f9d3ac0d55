/*
 * The library screen (the lite mode's "recently played"): it shows the recently played songs, and
 * a tapped one plays the list from that song in the background player.
 */
package com.galbefen.movcy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.newplayer.player.BackgroundPlayer;
import com.galbefen.movcy.newplayer.player.BackgroundPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LibraryActivityTest {

    @Test
    public void recentSongsShowAndATappedOnePlays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        // what the player leaves as the recent list after two songs
        PlayList recent = new PlayList();
        recent.addSong(Arrays.asList(new Song("Summer Lights", "", "", "Ava Stone", "yt00000001a"),
                new Song("Night Road", "", "", "The Lanterns", "yt00000002b")), 0);
        DataSource.recentPlayList = recent;
        // The download managers are first made by this screen's pool thread, which has no looper.

        LibraryActivity.start(app);
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ViewGroup songs = activity.findViewById(R.id.inai);
        // the newest first
        ServerTexts.waitFor(() -> songs.getChildCount() > 0 && ServerTexts.shows(songs.getChildAt(0), "Night Road"));
        assertTrue(ServerTexts.shows(songs.getChildAt(0), "Night Road"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iplc).getVisibility());

        songs.getChildAt(0).performClick();
        ServerTexts.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(BackgroundPlayerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(BackgroundPlayer.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(0, DataSource.playList.playingIndex);
        assertEquals(2, DataSource.playList.songs.size());
        assertEquals("Night Road", DataSource.playList.songs.get(0).song_name);
    }
}
