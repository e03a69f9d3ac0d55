/*
 * Copies a server-side favorites change into the local favorites table, working in the pool. Every
 * Song becomes a SongInfo for the callback's user. Type 0 deletes those rows, type 1 inserts them,
 * and other values skip the database. The broadcast, the dialog dismissal and the posted
 * FavoritesSaveDoneTask follow in every case.
 */
package com.galbefen.movcy.download;

import com.galbefen.movcy.common.LogUtils;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.database.FavoriteTrackDao;
import com.galbefen.movcy.manager.LocalBroadcastUtil;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.mvc.model.SongInfo;

import java.util.ArrayList;
import java.util.List;

class FavoritesSaveTask implements Runnable {
    final FavoritesSaveCallback saveCallback;

    FavoritesSaveTask(FavoritesSaveCallback saveCallback) {
        this.saveCallback = saveCallback;
    }

    @Override
    public void run() {
        List<SongInfo> collectionSongEntries = new ArrayList<>();
        for (Song songInfo : (List<Song>) this.saveCallback.songs) {
            SongInfo songRecord = new SongInfo();
            songRecord.uid = this.saveCallback.user.uid;
            // Every row gets the same fixed expandStr and id; only the youtube id, names and order
            // vary between rows.
            songRecord.expandStr = "abc";
            songRecord.id = -12345;
            songRecord.youtube_id = songInfo.youtube_id;
            songRecord.album_name = songInfo.album_name;
            songRecord.artist_name = songInfo.artist_name;
            songRecord.length = 0;
            try {
                // A null or non-numeric order such as "3a" makes parseInt throw, and order falls
                // back to 0.
                songRecord.order = Integer.parseInt(songInfo.order);
            } catch (Exception e) {
                songRecord.order = 0;
            }
            // Unlike the album tasks, this stores the song name without FileUtil.sanitize.
            songRecord.song_name = songInfo.song_name;
            collectionSongEntries.add(songRecord);
        }
        if (this.saveCallback.type == 0) {
            FavoriteTrackDao.deleteTracks(collectionSongEntries);
        } else if (this.saveCallback.type == 1) {
            FavoriteTrackDao.insertAll(collectionSongEntries);
        }
        // Sent after the database step, even when type matched neither branch.
        LocalBroadcastUtil.sendAction("SaveToDb_CollectFavorate");
        PlaylistSyncManager.dismissDialog(this.saveCallback.loadingDialog);
        LogUtils.info("toUserFavPlaylist..success");
        ThreadUtils.runOnMain(new FavoritesSaveDoneTask(this));
    }
}
