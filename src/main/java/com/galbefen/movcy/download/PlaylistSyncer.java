/*
 * Copies user playlists from two other stores into PlaylistEntity rows with LocalSong children:
 * LiteOrm PlayList records, whose songs become type 1, then greenDAO LocalPlayList records of type
 * 1, whose tracks become type 2. A cache flag stops further work once a call succeeds; until then
 * every call repeats the copy. Success is judged by comparing the PlaylistEntity count with the
 * count before the run plus the lists this run added, and only then are the callback fired and the
 * flag stored.
 */
package com.galbefen.movcy.download;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.data.bean.LocalSong;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.PlaylistEntity;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.localplayer.LocalMusic;
import com.galbefen.movcy.localplayer.LocalPlayList;
import com.galbefen.movcy.localplayer.db.greendao.LocalPlayListDao;
import com.galbefen.movcy.localplayer.database.LocalPlayerManager;
import com.galbefen.movcy.util.CacheUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaylistSyncer {

    /**
     * Invoked from sync on the calling thread; it must be non-null by the time the counts match.
     */
    private SyncCallback callback; // 回调，同步完成
    public PlaylistSyncer(SyncCallback callback){
        this.callback = callback;
    }

    public void sync(){
        // Once the flag is true, sync returns without touching the tables or calling the callback.
        boolean hasSync = (boolean)CacheUtils.getCache(App.getAppContext(),"SYNC_SONGLIST_STATUS",false);
        if(hasSync){
            return;
        }
        // Keys run 1, 2, 3… in insertion order, so the map size counts playlists this run meant to
        // create; it is compared with the PlaylistEntity rows added by this run to decide completion.
        Map<Integer,String> newMaps = new HashMap<>();
        // Row count before any insert, the baseline for the completion check.
        List<PlaylistEntity> existingRows = LiteOrmHelper.getInstance().query(PlaylistEntity.class);
        int existingCount = existingRows==null ? 0 : existingRows.size();

        List<PlayList> playLists =  LiteOrmHelper.getInstance().query(PlayList.class);
        if(playLists!=null && playLists.size()>0){
            for(int i=0;i<playLists.size();i++){
                PlayList playList = playLists.get(i);
                // Lists named _KEY_RECENTLY or _KEY_FAVORITE and any with an albumId are left out;
                // the name must be non-null for the comparison.
                if(!playList.name.equals("_KEY_RECENTLY") && !playList.name.equals("_KEY_FAVORITE") && playList.albumId==null){
                    newMaps.put(newMaps.size()+1,playList.name);
                    String cover = "";
                    if(playList.songs!=null && playList.songs.size()>0){
                        Song lastSong = playList.songs.get(playList.songs.size()-1);
                        if(lastSong!=null){
                            // The cover is a thumbnail URL built from the last song's video id; a
                            // list with no songs keeps an empty cover.
                            cover = "https://i.ytimg.com/vi/"+lastSong.getYoutube_id()+"/hqdefault.jpg";
                        }
                    }
                    PlaylistEntity playlistEntity = new PlaylistEntity();
                    playlistEntity.setName(playList.name);
                    playlistEntity.setCover(cover);
                    playlistEntity.setSongNumber(playList.numOfSongs);
                    playlistEntity.setLastModify(System.currentTimeMillis());
                    LiteOrmHelper.getInstance().save(playlistEntity);
                    // The saved entity's id is read back by querying on name; with several rows of
                    // the same name, the first row returned receives the songs.
                    List<PlaylistEntity> idSongs = LiteOrmHelper.getInstance().query(QueryBuilder.create(PlaylistEntity.class).whereIn("name",playList.name));
                    if(idSongs!=null && idSongs.size()>0){
                        PlaylistEntity idSong = idSongs.get(0);
                        if(idSong!=null && playList.songs!=null){
                            for(Song arucs :playList.songs){
                                LocalSong localSong = new LocalSong();
                                localSong.setSongId(idSong.getId());
                                localSong.setYoutubeId(arucs.getYoutube_id());
                                localSong.setArtistName(arucs.getArtist_name());
                                localSong.setLastModify(System.currentTimeMillis());
                                localSong.setTitle(arucs.getSong_name());
                                // Type 1 marks songs copied in this first pass, which carry a
                                // video id, artist and title but no file path.
                                localSong.setType(1);
                                LiteOrmHelper.getInstance().insert(localSong,ConflictAlgorithm.Abort);
                            }
                        }
                    }
                }
            }
        }
        LocalPlayListDao playListDao = LocalPlayerManager.getInstance().getLocalPlayListDao();
        if(playListDao!=null){
            // detachAll clears the DAO's identity scope so the query below loads entities fresh
            // instead of reusing cached ones.
            playListDao.detachAll();
            List<LocalPlayList> localArtists =  playListDao.queryBuilder().where(LocalPlayListDao.Properties.Type.eq(1)).build().list();
            // With no local list result, completion is checked against the first pass alone and
            // the method returns.
            if(localArtists==null){
                List<PlaylistEntity> realCount = LiteOrmHelper.getInstance().query(PlaylistEntity.class);
                if(realCount!=null && realCount.size()==existingCount+newMaps.size()){
                    callback.onComplete();
                    newMaps.clear();
                    CacheUtils.putCache(App.getAppContext(),"SYNC_SONGLIST_STATUS",true);
                }
                return;
            }
            for(LocalPlayList localArtist :localArtists){
                // Local lists with no tracks are skipped entirely and are not counted.
                if(localArtist.getLocalMusics()!=null && localArtist.getLocalMusics().size()>0){
                    String cover = "";
                    LocalMusic localMusic = localArtist.getLocalMusics().get(localArtist.getLocalMusics().size()-1);
                    if(localMusic!=null){
                        // The cover is hqdefault.jpg in the folder of the last track, set only
                        // when that track's file exists; the image file itself is not checked.
                        File file = new File(localMusic.getLocalPath());
                        if(file.exists()){
                            cover = file.getParent()+"/hqdefault.jpg";
                        }
                    }
                    // Counted before the insert so the retry branch below can remove this entry by
                    // its key.
                    newMaps.put(newMaps.size()+1,localArtist.getName());
                    PlaylistEntity playlistEntity = new PlaylistEntity();
                    playlistEntity.setName(localArtist.getName());
                    playlistEntity.setCover(cover);
                    playlistEntity.setSongNumber(localArtist.getLocalMusics().size());
                    playlistEntity.setLastModify(System.currentTimeMillis());
                    // Abort makes a conflicting insert fail instead of replacing the existing row.
                    long cl = LiteOrmHelper.getInstance().insert(playlistEntity,ConflictAlgorithm.Abort);
                    String name = localArtist.getName();
                    // A non-positive result means the insert was rejected, taken as a name clash;
                    // the list is retried once as "name(1)", and a second clash skips the list uncounted.
                    if(cl<=0){ // 插入重复
                        name = name+"(1)";
                        playlistEntity.setName(name);
                        if(LiteOrmHelper.getInstance().insert(playlistEntity,ConflictAlgorithm.Abort)<=0){
                            // Because keys are sequential, newMaps.size() is the key just added,
                            // so only the current list is removed.
                            newMaps.remove(newMaps.size());
                            continue;
                        }
                    }
                    // Queries with the possibly suffixed name so the songs follow the name this
                    // list was stored under.
                    List<PlaylistEntity> idSongs = LiteOrmHelper.getInstance().query(QueryBuilder.create(PlaylistEntity.class).whereIn("name",name));
                    if(idSongs!=null && idSongs.size()>0){
                        PlaylistEntity idSong = idSongs.get(0);
                        if(idSong!=null && localArtist.getLocalMusics()!=null){
                            for(LocalMusic localSongs :localArtist.getLocalMusics()){
                                LocalSong localSong = new LocalSong();
                                localSong.setSongId(idSong.getId());
                                localSong.setLastModify(System.currentTimeMillis());
                                localSong.setTitle(localSongs.getName());
                                localSong.setDuration(localSongs.getDuration());
                                localSong.setFilesize(localSongs.getFileSize());
                                localSong.setAddress(localSongs.getLocalPath());
                                // Type 2 songs carry a file path, size and duration instead of a
                                // video id.
                                localSong.setType(2);
                                LiteOrmHelper.getInstance().insert(localSong,ConflictAlgorithm.Abort);
                            }
                        }
                    }
                }
            }
            List<PlaylistEntity> realCount = LiteOrmHelper.getInstance().query(PlaylistEntity.class);
            // The flag is set and the callback fires only when the table holds exactly the rows
            // that existed before the run plus those counted, e.g. 3 online plus 2 local adds 5
            // rows. Otherwise the sync is attempted again on the next call.
            if(realCount!=null && realCount.size()==existingCount+newMaps.size()){
                callback.onComplete();
                newMaps.clear();
                CacheUtils.putCache(App.getAppContext(),"SYNC_SONGLIST_STATUS",true);
            }
        }else{
            // Without the greenDAO DAO, only the first pass is checked.
            List<PlaylistEntity> realCount = LiteOrmHelper.getInstance().query(PlaylistEntity.class);
            if(realCount!=null && realCount.size()==existingCount+newMaps.size()){
                callback.onComplete();
                newMaps.clear();
                CacheUtils.putCache(App.getAppContext(),"SYNC_SONGLIST_STATUS",true);
            }
        }
    }

    /**
     * onComplete runs before the flag is stored, so an exception thrown from it leaves the copy to
     * be repeated on the next call.
     */
    public interface SyncCallback{
        void onComplete();
    }
}
