/*
 * A song tapped while a playlist's songs are filtered by a search term plays on its own, also when
 * a queue played before: the player is handed a one-song queue whose playing item is that song,
 * and the song goes in after the one playing in the old queue.
 */
package com.galbefen.movcy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.newplayer.player.BackgroundPlayer;
import com.galbefen.movcy.newplayer.player.BasePlayer;
import com.galbefen.movcy.newplayer.playlist.PlayQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FilteredSongTapTest {

    @Test
    public void songTappedInTheFavoritesSearchPlays() throws Exception {
        ServerTexts.load();
        Application app = RuntimeEnvironment.getApplication();
        Song night = new Song("Night Road", "", "", "", "yt00000002b");
        Song stone = new Song("Stone Heart", "", "", "", "yt00000006f");
        PlayList favorites = new PlayList();
        favorites.addSong(Arrays.asList(night, stone, new Song("Open Roads", "", "", "", "yt00000012l")), 0);
        DataSource.favoritePlayList = favorites;
        // a queue that played before, its first song playing
        PlayList played = new PlayList();
        played.addSong(Arrays.asList(night, stone), 0);
        DataSource.playList = played;
        // as the Favorite Songs page's search button opens it
        Intent open = new Intent(app, PlaylistSearchActivity.class).putExtra("key_id", "")
                .putExtra("title", "Favorite Songs").putExtra("KEY_type", 1);
        PlaylistSearchActivity screen = Robolectric.buildActivity(PlaylistSearchActivity.class, open).setup().get();
        ViewGroup list = screen.findViewById(R.id.ihzp);
        ServerTexts.waitFor(() -> ServerTexts.shows(list, "Open Roads"));
        ((EditText) screen.findViewById(R.id.ikwi)).setText("open");
        ServerTexts.waitFor(() -> !ServerTexts.shows(list, "Night Road"));
        ServerTexts.touch(screen.getWindow(), ServerTexts.find(list, "Open Roads"));

        Intent start = null;
        for (int i = 0; i < 100 && start == null; i++) {
            ServerTexts.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
            for (Intent next; start == null && (next = shadowOf(app).getNextStartedService()) != null; ) {
                if (BackgroundPlayer.class.getName().equals(next.getComponent().getClassName())) {
                    start = next;
                }
            }
        }
        assertNotNull(start);
        PlayQueue queue = (PlayQueue) start.getSerializableExtra(BasePlayer.PLAY_QUEUE);
        assertEquals(1, queue.getStreams().size());
        assertEquals("Open Roads", queue.getItem().getTitle());
        assertEquals("Open Roads", played.songs.get(1).song_name);
        assertEquals(1, played.playingIndex);
    }
}
