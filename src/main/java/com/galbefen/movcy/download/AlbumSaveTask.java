/*
 * Runs in the pool after the server accepted an album save, and writes the result locally by one
 * of two paths. When UserDataCache says the current uid already has a cached list for the album,
 * each Song becomes a SongRecord that updateLocalPlaylistSongs inserts and then recounts.
 * Otherwise a PlaylistInfo of type 2 is written, and AlbumSaveDoneTask is posted with runOnMain
 * for the toast and the server recount. Both paths dismiss the dialog that saveAlbumPlaylist
 * showed.
 */
package com.galbefen.movcy.download;

import com.galbefen.movcy.common.LogUtils;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.database.PlaylistDao;
import com.galbefen.movcy.mvc.model.PlaylistInfo;
import com.galbefen.movcy.mvc.model.SongRecord;
import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

class AlbumSaveTask implements Runnable {
    final AlbumSaveCallback saveCallback;

    AlbumSaveTask(AlbumSaveCallback saveCallback) {
        this.saveCallback = saveCallback;
    }

    @Override
    public void run() {
        // albumId serves as the playlist id on both paths, so the cache check and the records it
        // leads to use the same key.
        if (UserDataCache.isUserPlaylistCached(UserDataCache.getCurrentUid(), this.saveCallback.playList.albumId)) {
            List<SongRecord> collectionSongEntries = new ArrayList<>();
            // The raw list is cast to List<Song>, so an element of another type throws
            // ClassCastException when the loop reaches it.
            for (Song songInfo : (List<Song>) this.saveCallback.songItems) {
                SongRecord songRecord = new SongRecord();
                songRecord.uid = UserDataCache.getCurrentUid();
                songRecord.playlist_id = this.saveCallback.playList.albumId;
                songRecord.youtube_id = songInfo.youtube_id;
                songRecord.id = songInfo.id;
                songRecord.album_name = songInfo.album_name;
                songRecord.artist_name = songInfo.artist_name;
                songRecord.length = 0;
                // order arrives as text. Null or non-numeric text such as "7a" makes parseInt
                // throw; the exception is ignored and order keeps whatever value the new
                // SongRecord already held.
                try {
                    songRecord.order = Integer.parseInt(songInfo.order);
                } catch (Exception e) {
                }
                // Only the song name goes through FileUtil.sanitize; album and artist names are
                // copied unchanged.
                songRecord.song_name = FileUtil.sanitize(songInfo.song_name);
                songRecord.expandStr = "";
                collectionSongEntries.add(songRecord);
            }
            PlaylistSyncManager.updateLocalPlaylistSongs(UserDataCache.getCurrentUid(), this.saveCallback.playList.albumId, collectionSongEntries);
            PlaylistSyncManager.dismissDialog(this.saveCallback.loadingDialog);
            LogUtils.info("toUserSavePlaylist..success");
            // Returning here skips the toast and the server recount, which only the new-record
            // path starts.
            return;
        }
        PlaylistInfo playlist = new PlaylistInfo();
        playlist.uid = this.saveCallback.user.uid;
        playlist.playlistType = 2;
        playlist.playlist_id = this.saveCallback.playList.albumId;
        playlist.name = FileUtil.sanitize(this.saveCallback.playList.name);
        playlist.cover = this.saveCallback.playList.cover;
        // Example: numOfSongs 10 plus 3 saved songs gives songs_cnts 13. checkCreatePlaylistData
        // later overwrites this with the length of the server's song list.
        playlist.songs_cnts = this.saveCallback.playList.numOfSongs + this.saveCallback.songItems.size();
        PlaylistDao.update(playlist);
        PlaylistSyncManager.dismissDialog(this.saveCallback.loadingDialog);
        LogUtils.info("toUserSavePlaylist..success");
        // The record is handed on only after PlaylistDao.update, so the recount starts only once
        // the first write is done.
        ThreadUtils.runOnMain(new AlbumSaveDoneTask(this, playlist));
    }
}
