/*
 * Reads the app's playlists from the LiteOrm database and derives the favorite and recently played
 * lists, their song counts, album playlists and playlist entities. It also counts local audio and
 * non-audio downloads through DownloadListHelper. Every playlist lookup goes through
 * loadPlaylists, which queries all PlayList rows. When no row is named "_KEY_FAVORITE" or
 * "_KEY_RECENTLY", it builds that preset, saves it and adds it to the result. So the first call on
 * an empty database writes both presets, and every later call re-queries the table instead of
 * caching.
 */
package com.galbefen.movcy.cache;

import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.download.DownloadListHelper;
import com.galbefen.movcy.common.LogUtils;
import com.galbefen.movcy.data.bean.LocalSong;
import com.galbefen.movcy.data.bean.PlaylistEntity;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.util.PlaylistPresets;

import java.util.ArrayList;
import java.util.List;

public class PlaylistManager {

    /**
     * Matches by the reserved name rather than by id, and returns null only if no loaded playlist
     * carries that name.
     */
    public static PlayList getFavoritePlaylist() {
        List<PlayList> localPlaylists = loadPlaylists();
        for (PlayList localPlaylist : localPlaylists) {
            if (localPlaylist.name.equals("_KEY_FAVORITE")) {
                return localPlaylist;
            }
        }
        return null;
    }

    /**
     * Returns 0 when the favorite list or its song list is missing, so callers need no null
     * checks.
     */
    public static int getFavoriteSongCount() {
        PlayList model = getFavoritePlaylist();
        if (model != null && model.songs != null) {
            return model.songs.size();
        }
        return 0;
    }

    public static int getLocalSongCount() {
        return DownloadListHelper.getLocalAudios().size();
    }

    public static int getOnlineSongCount() {
        return DownloadListHelper.getNonAudioList().size();
    }

    /**
     * A playlist counts as an album playlist when its albumId is set; the result is a fresh list,
     * empty when none match.
     */
    public static List<PlayList> getAlbumPlaylists() {
        List<PlayList> localLists = new ArrayList<>();
        for (PlayList playList : loadPlaylists()) {
            if (playList.albumId != null) {
                localLists.add(playList);
            }
        }
        return localLists;
    }

    public static int getAlbumPlaylistCount() {
        return getAlbumPlaylists().size();
    }

    /**
     * Each preset is created only when its name is absent from the query result, so once a save
     * has stored the row, repeated calls do not add duplicates.
     */
    private static List<PlayList> loadPlaylists() {
        // load all Local Playlist you had
        List<PlayList> availables = new ArrayList<>();
        DataBase liteOrm = LiteOrmHelper.getInstance();

        List<PlayList> datas = liteOrm.query(PlayList.class);
        if (datas != null && datas.size() > 0) {
            availables.addAll(datas);
        }

        // check favorite
        boolean existFavoriteList = false;
        for (PlayList p : availables) {
            if (p.name.equals("_KEY_FAVORITE")) {
                existFavoriteList = true;
                break;
            }
        }

        if (!existFavoriteList) {
            PlayList favoritePlaylist = PlaylistPresets.favoritePlaylist(App.getInstance());
            // The debug message reports success only when save returns exactly 1.
            long id = liteOrm.save(favoritePlaylist);
            datas.add(favoritePlaylist);
            LogUtils.debug("Create default playlist(Favorite) with " + (id == 1 ? "success" : "failure"));
        }

        // check recent
        boolean existRecentList = false;
        for (PlayList p : availables) {
            if (p.name.equals("_KEY_RECENTLY")) {
                existRecentList = true;
                break;
            }
        }
        if (!existRecentList) {
            PlayList recentPlaylist = PlaylistPresets.recentlyPlayedPlaylist(App.getInstance());
            long id = liteOrm.save(recentPlaylist);
            datas.add(recentPlaylist);
            LogUtils.debug("Create default playlist(recent) with " + (id == 1 ? "success" : "failure"));
        }
        return datas;
    }

    /**
     * Copies the recently played songs into a new list, so changes made by the caller do not touch
     * the playlist's own song list. The result is empty when the playlist or its songs are
     * missing.
     */
    public static List<Song> getRecentlySongs() {
        List<PlayList> localPlaylists = loadPlaylists();
        PlayList playList = null;
        for (PlayList localPlaylist : localPlaylists) {
            if (localPlaylist.name.equals("_KEY_RECENTLY")) {
                playList = localPlaylist;
                break;
            }
        }

        List<Song> data = new ArrayList<>();
        if (playList != null && playList.songs != null) {
            data.addAll(playList.songs);
        }
        return data;
    }

    /**
     * May return null when no playlist carries the recently played name; getRecentlySongCount maps
     * that case to 0.
     */
    public static PlayList getRecentlyPlaylist() {
        List<PlayList> localPlaylists = loadPlaylists();
        PlayList playList = null;
        for (PlayList localPlaylist : localPlaylists) {
            if (localPlaylist.name.equals("_KEY_RECENTLY")) {
                playList = localPlaylist;
                break;
            }
        }

        return playList;
    }

    public static int getRecentlySongCount() {
        PlayList playList = getRecentlyPlaylist();
        if (null != playList && null != playList.songs) {
            return playList.songs.size();
        } else {
            return 0;
        }
    }

    public static int getPlaylistEntityCount() {
        return getPlaylistEntityList().size();
    }

    /**
     * Each call queries every PlaylistEntity row; the returned copy is never null, even when the
     * query returns null.
     */
    public static List<PlaylistEntity> getPlaylistEntityList() {
        List<PlaylistEntity> list = new ArrayList<>();
        DataBase dataBase = LiteOrmHelper.getInstance();
        ArrayList<PlaylistEntity> datas = dataBase.query(PlaylistEntity.class);
        if (datas != null && datas.size() > 0) {
            list.addAll(datas);
        }
        return list;
    }

    /**
     * whereIn with a single value acts as an equality match on songId. It returns every LocalSong
     * row linked to that song id, or an empty list.
     */
    public static List<LocalSong> getPlaylistSongsBySongId(int songId) {
        DataBase dataBase = LiteOrmHelper.getInstance();
        List<LocalSong> playlistSongs = dataBase.query(QueryBuilder.create(LocalSong.class).whereIn("songId", songId));
        List<LocalSong> list = new ArrayList<>();
        if (playlistSongs != null && playlistSongs.size() > 0) {
            list.addAll(playlistSongs);
        }
        return list;
    }
}
