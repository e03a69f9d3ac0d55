/*
 * Does the same local writes as AlbumSaveTask and then tells the caller's PlaylistCallback. If the
 * album's list is cached for the current uid, the songs become SongRecords merged in with
 * updateLocalPlaylistSongs. Otherwise a type 2 PlaylistInfo is stored and
 * AlbumSaveWithCallbackDoneTask is posted to the main thread. An if/else takes the place of
 * AlbumSaveTask's early return, so both paths reach onSongsAdded.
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

class AlbumSaveWithCallbackTask implements Runnable {
    final AlbumSaveWithCallbackCallback saveCallback;

    AlbumSaveWithCallbackTask(AlbumSaveWithCallbackCallback saveCallback) {
        this.saveCallback = saveCallback;
    }

    @Override
    public void run() {
        if (UserDataCache.isUserPlaylistCached(UserDataCache.getCurrentUid(), this.saveCallback.playList.albumId)) {
            List<SongRecord> collectionSongEntries = new ArrayList<>();
            // The raw list is cast to List<Song>; an element of another type throws
            // ClassCastException inside the loop, before any record is written.
            for (Song songInfo : (List<Song>) this.saveCallback.songItems) {
                SongRecord songRecord = new SongRecord();
                songRecord.uid = UserDataCache.getCurrentUid();
                songRecord.playlist_id = this.saveCallback.playList.albumId;
                songRecord.youtube_id = songInfo.youtube_id;
                songRecord.id = songInfo.id;
                songRecord.album_name = songInfo.album_name;
                songRecord.artist_name = songInfo.artist_name;
                songRecord.length = 0;
                // A null or non-numeric order such as "7a" makes parseInt throw; the exception is
                // ignored and order keeps the new record's existing value.
                try {
                    songRecord.order = Integer.parseInt(songInfo.order);
                } catch (Exception e) {
                }
                // Only the song name is sanitized; album and artist names are stored as received.
                songRecord.song_name = FileUtil.sanitize(songInfo.song_name);
                songRecord.expandStr = "";
                collectionSongEntries.add(songRecord);
            }
            PlaylistSyncManager.updateLocalPlaylistSongs(UserDataCache.getCurrentUid(), this.saveCallback.playList.albumId, collectionSongEntries);
            PlaylistSyncManager.dismissDialog(this.saveCallback.loadingDialog);
            LogUtils.info("toUserSavePlaylist..success");
        } else {
            PlaylistInfo playlist = new PlaylistInfo();
            playlist.uid = this.saveCallback.user.uid;
            playlist.playlistType = 2;
            playlist.playlist_id = this.saveCallback.playList.albumId;
            playlist.name = FileUtil.sanitize(this.saveCallback.playList.name);
            playlist.cover = this.saveCallback.playList.cover;
            // Example: numOfSongs 10 plus 3 saved songs gives 13. The server recount in
            // checkCreatePlaylistData later replaces it.
            playlist.songs_cnts = this.saveCallback.playList.numOfSongs + this.saveCallback.songItems.size();
            PlaylistDao.update(playlist);
            PlaylistSyncManager.dismissDialog(this.saveCallback.loadingDialog);
            LogUtils.info("toUserSavePlaylist..success");
            // The toast and recount go to the main thread only on the new-record path.
            ThreadUtils.runOnMain(new AlbumSaveWithCallbackDoneTask(this, playlist));
        }
        // onSongsAdded runs on this pool thread, not through runOnMain. Nothing orders it against
        // the done task posted above.
        this.saveCallback.callback.onSongsAdded();
    }
}
