/*
 * Taking a song out of the shared play queue: the remover posts a RemoveSongEvent on the bus, and
 * DataSource answers it. A song that is not the one playing leaves the playing song alone.
 */
package com.galbefen.movcy.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.event.RemoveSongEvent;
import com.shapps.mintubeapp.event.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlayQueueRemoveTest {

    @Test
    public void removingASongThatIsNotPlayingLeavesPlaybackAlone() {
        Application app = RuntimeEnvironment.getApplication();
        Song first = new Song("Summer Lights", "", "", "Ava Stone", "yt00000001a");
        Song playing = new Song("Night Road", "", "", "The Lanterns", "yt00000002b");
        first.setType(1);
        playing.setType(1);
        PlayList queue = new PlayList();
        queue.addSong(Arrays.asList(first, playing), 0);
        queue.playingIndex = 1;
        DataSource.playList = queue;
        DataSource.recentPlayList = new PlayList();

        queue.removeSong(first);
        RxBus.getDefault().post(new RemoveSongEvent());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Night Road", queue.getCurrentSong().song_name);
        assertNull("nothing is played again", shadowOf(app).getNextStartedActivity());
        assertEquals(0, DataSource.recentPlayList.songs.size());
    }
}
