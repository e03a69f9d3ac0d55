/*
 * The phone's own playlists, signed out (PlaylistManager): the favourites and recently played
 * lists are made on first use and stay single, a liked song saved into favourites is counted there,
 * and neither built-in list counts among the collected album playlists.
 */
package com.galbefen.movcy.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galbefen.movcy.cache.PlaylistManager;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.db.LiteOrmHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlaylistManagerTest {

    @Test
    public void likedSongIsCountedInTheOneFavouritesList() {
        PlayList favourites = PlaylistManager.getFavoritePlaylist();
        assertEquals(0, PlaylistManager.getFavoriteSongCount());
        assertEquals(favourites.id, PlaylistManager.getFavoritePlaylist().id);

        // saved the way the song lists save a heart: into favourites, then the row updated
        Song liked = new Song();
        liked.youtube_id = "y7night";
        liked.song_name = "Night Drive";
        liked.favorite = true;
        favourites.addSong(liked);
        LiteOrmHelper.getInstance().update(favourites);

        assertEquals(1, PlaylistManager.getFavoriteSongCount());
        assertEquals("Night Drive", PlaylistManager.getFavoritePlaylist().songs.get(0).song_name);
        assertEquals(0, PlaylistManager.getRecentlySongCount());
        assertEquals(2, LiteOrmHelper.getInstance().query(PlayList.class).size());
        assertTrue(PlaylistManager.getAlbumPlaylists().isEmpty());
    }
}
