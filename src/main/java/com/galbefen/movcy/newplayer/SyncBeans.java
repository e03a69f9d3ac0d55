/*
 * Converts app beans (online playlists, radio stations, downloaded files and device music) into
 * play queues of StreamInfoItem or StreamInfoItemNew entries for the player. The local builders
 * also fill a parallel list of Song beans in the same order, publish it as DataSource.playList,
 * and wrap the items in a LocalExternalPlayQueue. Online playlists become an ExternalPlayQueue,
 * and a radio station becomes a PodcastExternalPlayQueue. Both getPlayList overloads also replace
 * the static localList and save it on a pool thread, with saves serialized on the class lock. The
 * two converters at the end map banner song beans to Song.
 */
package com.galbefen.movcy.newplayer;

import android.text.TextUtils;

import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.BannerResponse;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.LocalPlayListBean;
import com.galbefen.movcy.data.bean.LocalMusicItem;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.bean.RadioBean;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.localplayer.LocalMusic;
import com.galbefen.movcy.newplayer.player.podcast.StreamInfoItemNew;
import com.galbefen.movcy.newplayer.playlist.ExternalPlayQueue;
import com.galbefen.movcy.newplayer.playlist.LocalExternalPlayQueue;
import com.galbefen.movcy.newplayer.playlist.PlayQueue;
import com.galbefen.movcy.newplayer.playlist.PodcastExternalPlayQueue;
import com.galbefen.movcy.util.MusicConverter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.extractor.playlist.PlaylistInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

public class SyncBeans {
    /**
     * Holds the local list built by the last getPlayList call; each call replaces it with a new
     * bean before scheduling the background save.
     */
    public static LocalPlayListBean localList;

    /**
     * Maps each Song to a StreamInfoItem with service id 0; returns null when the playlist or its
     * song list is null, and an empty list when there are no songs.
     */
    private static List<StreamInfoItem> getItemsList(PlayList playList) {
        if (playList == null || playList.songs == null)
            return null;
        List<StreamInfoItem> itemList = null;
        // Lists of more than 1000 songs take this branch, but both branches map every song the
        // same way, field for field.
        if (playList.songs.size() > 1000) {
            itemList = new ArrayList<>();
            for (int i = 0; i < playList.songs.size(); i++) {

                StreamInfoItem streamInfoItem = new StreamInfoItem();
                Song bean = playList.songs.get(i);
                streamInfoItem.name = "" +bean.song_name;
                streamInfoItem.serviceId = 0;
                streamInfoItem.uploaderName = bean.artist_name;
                // A song with no YouTube id uses its order value as the URL; otherwise the URL is
                // the fixed watch prefix followed by the id.
                if (bean.getYoutube_id() == null)
                    streamInfoItem.url = bean.order;
                else
                    streamInfoItem.url = "https://www.youtube.com/watch?v=" + bean.getYoutube_id();
                // The thumbnail path and the item id are built from the YouTube id on both URL
                // paths.
                streamInfoItem.thumbnailUrl = "https://img.youtube.com/vi/" +bean.getYoutube_id() +"/hqdefault.jpg";
                streamInfoItem.id = bean.getYoutube_id();
                itemList.add(streamInfoItem);
            }
        }
        else {
            itemList = new ArrayList<>();
            for (int i = 0; i < playList.songs.size(); i++) {

                StreamInfoItem streamInfoItem = new StreamInfoItem();
                Song bean = playList.songs.get(i);
                streamInfoItem.name = "" +bean.song_name;
                streamInfoItem.serviceId = 0;
                streamInfoItem.uploaderName = bean.artist_name;
                if (bean.getYoutube_id() == null)
                    streamInfoItem.url = bean.order;
                else
                    streamInfoItem.url = "https://www.youtube.com/watch?v=" + bean.getYoutube_id();
                streamInfoItem.thumbnailUrl = "https://img.youtube.com/vi/" +bean.getYoutube_id() +"/hqdefault.jpg";
                streamInfoItem.id = bean.getYoutube_id();
                itemList.add(streamInfoItem);
            }
        }

        return itemList;
    }
    /**
     * Wraps one radio station as a one-element list, or returns null for a null radio. Name, URL,
     * thumbnail and description each fall back to an empty string when their source is null or
     * reading it throws.
     */
    private static List<StreamInfoItemNew> getItemsListNew(RadioBean radio) {
        if (radio == null || radio == null)
            return null;
        List<StreamInfoItemNew> itemList = null;

            itemList = new ArrayList<>();

                StreamInfoItemNew streamInfoItem = new StreamInfoItemNew();
                try {
                    if (radio.radio_name != null)
                        streamInfoItem.name = radio.radio_name;
                    else
                        streamInfoItem.name = "";
                }catch (Exception e){
                    e.printStackTrace();
                    streamInfoItem.name = "";
                }
                streamInfoItem.serviceId = 0;
                try {
                    // Only the first stream URL is used; a null or empty stream list gives an
                    // empty URL.
                    if (radio.stream != null && radio.stream.size() > 0)
                        streamInfoItem.url = radio.stream.get(0);
                    else
                        streamInfoItem.url = "";
                }catch (Exception e){
                    e.printStackTrace();
                    streamInfoItem.url = "";
                }
                try {
                    if (radio.logo300x300!=null)
                        streamInfoItem.thumbnailUrl = radio.logo300x300;
                    else
                        streamInfoItem.thumbnailUrl = "";
                }catch (Exception e){
                    e.printStackTrace();
                    streamInfoItem.thumbnailUrl = "";
                }
                try {
                    if (radio.description!=null)
                        streamInfoItem.description = radio.description;
                    else
                        streamInfoItem.description = "";
                }catch (Exception e){
                    e.printStackTrace();
                    streamInfoItem.description = "";
                }

                // The stream URL doubles as the item id, so a station without streams gets an
                // empty id.
                streamInfoItem.id = streamInfoItem.url;
                itemList.add(streamInfoItem);
        return itemList;
    }
    /**
     * Builds a local queue from downloaded items stored in the database and marks the entry whose
     * nId matches as playing. It also publishes the matching Song list as DataSource.playList. The
     * name argument only decides whether the list gets built.
     */
    public static PlayQueue getPlayList(String name,int mode,long nId) {
        PlayList playList=new PlayList();
        //保存本地列表信息
        localList = new LocalPlayListBean();
        // Every stored DownloadItem is read and converted with the given mode; the same list is
        // saved in the background and walked by the loop below.
        List<LocalMusicItem> items = MusicConverter.downloadedToItems(
                LiteOrmHelper.getInstance().query(DownloadItem.class), mode);
        localList.setSongs(items);

        // The stored local list is replaced off the calling thread: all old rows are deleted, then
        // the new bean is inserted. The runnable saves the bean built by this call, and the delete
        // and insert run under one lock so concurrent saves do not interleave.
        final LocalPlayListBean listToSave = localList;
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                synchronized (SyncBeans.class) {
                    LiteOrmHelper.getInstance().delete(LocalPlayListBean.class);
                    LiteOrmHelper.getInstance().insert(listToSave);
                }
            }
        });

        List<StreamInfoItemNew> itemList = new ArrayList<>();
        List<Song> songBeanList = new ArrayList<>();

        // The queue is filled only when there is at least one item and name is non-empty;
        // otherwise an empty queue is returned and playingIndex keeps its PlayList default.
        if (localList != null && localList.getSongs() != null
                && localList.getSongs().size() > 0 && !TextUtils.isEmpty(name)) {
            for (int i = 0; i < items.size(); i++) {
                LocalMusicItem item = items.get(i);
                if (item != null) {
                    // playingIndex uses the position in itemList, so skipped null entries are not
                    // counted.
                    if(item.getnId()==nId)
                        playList.playingIndex=itemList.size();
                    // An nId of -1 pins playback to the first entry; because this runs for every
                    // item, it overrides any match found earlier.
                    if(nId==-1)
                        playList.playingIndex=0;
                    StreamInfoItemNew streamInfoItem = new StreamInfoItemNew();
                    //name
                    String songname=item.getFileName();
                    // The display name drops the .playTemp marker and then the last extension, so
                    // song.mp3.playTemp becomes song.mp3 and then song; a name without a dot is
                    // kept whole.
                    if (!TextUtils.isEmpty(songname)) {
                        if (songname.contains(".playTemp")) {
                            songname = songname.replaceAll(".playTemp", "");
                        }
                        if (songname.lastIndexOf(".") != -1)
                            songname = songname.substring(0, songname.lastIndexOf("."));
                        streamInfoItem.name = songname;
                    } else {
                        streamInfoItem.name = "";
                    }

                    streamInfoItem.serviceId = 0;
                    streamInfoItem.uploader_name = "";
                    streamInfoItem.url = item.getAbsPath();
                    // The id is the musicId minus its last three characters, so a ten-character
                    // musicId keeps its first seven. musicId must be at least three characters
                    // long, or substring throws.
                    streamInfoItem.id = item.getMusicId().substring(0,item.musicId.length()-3);
                    //thumbnail
                    File f = new File(item.getAbsPath());
                    // The thumbnail is expected as hqdefault.jpg in the audio file's folder; the
                    // path is set whenever the audio file exists, without checking that the image
                    // does.
                    if (f.exists()) {
                        streamInfoItem.thumbnailUrl = f.getParent() + "/hqdefault.jpg";
                    } else {
                        streamInfoItem.thumbnailUrl = "";
                    }
                    itemList.add(streamInfoItem);

                    // Each Song mirrors the queue item at the same position, with the raw file
                    // name, the same thumbnail and id, and type 3. Indexes into
                    // DataSource.playList therefore match queue indexes.
                    Song songBean=new Song(item.getFileName(),streamInfoItem.thumbnailUrl,"","",streamInfoItem.id);
                    songBean.setType(3);
                    songBeanList.add(songBean);
                }
            }
        }
        playList.songs = songBeanList;
        playList.numOfSongs = songBeanList.size();
        DataSource.playList = playList;

        // A new PlaylistInfo supplies the service id, url and next url for the queue; the items
        // and the playing index come from the loop above.
        PlaylistInfo playlistInfo = new PlaylistInfo();
        return new LocalExternalPlayQueue(
                playlistInfo.getServiceId(),
                playlistInfo.url,
                playlistInfo.getNextUrl(),
                itemList, playList.playingIndex);
    }
    /**
     * Builds a local queue from device music entries. Unlike getPlayList, it leaves localList and
     * the database alone, and the caller supplies the playing index.
     */
    public static PlayQueue getPlayStorageList(List<LocalMusic> items,int index) {
        PlayList playList=new PlayList();
        List<StreamInfoItemNew> itemList = new ArrayList<>();
        List<Song> songBeanList = new ArrayList<>();

        if (items != null && items.size() > 0) {
            for(int i=0;i<items.size();i++){
                LocalMusic item=items.get(i);
                if(item!=null){
                    StreamInfoItemNew streamInfoItem = new StreamInfoItemNew();
                    streamInfoItem.name = item.getName();
                    streamInfoItem.serviceId = 0;
                    streamInfoItem.uploader_name = "";
                    streamInfoItem.url = item.getLocalPath();
                    //thumbnail
                    File f = new File(item.getLocalPath());
                    if (f.exists()) {
                        streamInfoItem.thumbnailUrl = f.getParent() + "/hqdefault.jpg";
                    } else {
                        streamInfoItem.thumbnailUrl = "";
                    }
                    // The queue id comes from the entry's extra field, while the matching Song
                    // gets an empty id and cover.
                    streamInfoItem.id=item.getDefExtra();
                    itemList.add(streamInfoItem);

                    Song songBean=new Song(item.getName(),"","","","");
                    songBean.setType(3);
                    songBeanList.add(songBean);
                }
            }
        }

        // index is used as given and is not shifted for skipped null entries, so it matches the
        // queue position only when no null entry comes before it.
        playList.playingIndex=index;
        playList.songs = songBeanList;
        playList.numOfSongs = songBeanList.size();
        DataSource.playList = playList;

        PlaylistInfo playlistInfo = new PlaylistInfo();
        return new LocalExternalPlayQueue(
                playlistInfo.getServiceId(),
                playlistInfo.url,
                playlistInfo.getNextUrl(),
                itemList, playList.playingIndex);
    }


    /**
     * Returns a podcast queue holding only the station built by getItemsListNew, or null if
     * building it throws; a null radio passes a null item list to the queue.
     */
    public static PlayQueue initEpisodesList(RadioBean radio,int index) {
        try {
            PlaylistInfo playlistInfo = new PlaylistInfo();
            PodcastExternalPlayQueue queue = new PodcastExternalPlayQueue(
                    playlistInfo.serviceId,
                    playlistInfo.url,
                    playlistInfo.getNextUrl(),
                    getItemsListNew(radio), index);

            return queue;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Every song is tagged type 1 in place before conversion. This loop sits outside the try, so a
     * null playlist or song list throws to the caller instead of returning null.
     */
    public static PlayQueue initPlayList(PlayList playList) {
        for (int i=0; i< playList.songs.size(); i++){
            playList.songs.get(i).setType(1);
        }
        // Any exception while building the queue is printed and turned into a null result.
        try {
            PlaylistInfo playlistInfo = new PlaylistInfo();
            ExternalPlayQueue queue = new ExternalPlayQueue(
                    playlistInfo.getServiceId(),
                    playlistInfo.url,
                    playlistInfo.getNextUrl(),
                    getItemsList(playList), playList.playingIndex);

            return queue;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * String concatenation turns a null name or YouTube id into the text null rather than a null
     * field; a null bean gives a null Song.
     */
    public static Song newReleaseBeanToSongList(BannerResponse.DataBean.NewreleaseSongsBean newReleaseBean) {
        if(newReleaseBean==null)
            return null;
        return new Song(""+newReleaseBean.getName(),newReleaseBean.getCover(),"","",""+newReleaseBean.getYoutube_id());
    }
    /**
     * Uses the same mapping as the new-release converter, applied to top-track beans.
     */
    public static Song topTrackBeanToSongList(BannerResponse.DataBean.ToptrackSongsBean topTrackBean) {
        if(topTrackBean==null)
            return null;
        return new Song(""+topTrackBean.getName(),topTrackBean.getCover(),"","",""+topTrackBean.getYoutube_id());
    }

    /**
     * Works like the other getPlayList, but the caller supplies the items instead of the database.
     * There is no special case for an nId of -1, so playingIndex keeps its PlayList default when
     * no item matches.
     */
    public static PlayQueue getPlayList(String name,int mode,long nId,List<LocalMusicItem> items) {
        PlayList playList=new PlayList();
        //保存本地列表信息
        localList = new LocalPlayListBean();
        // The caller's list is stored in localList and saved as is.
        localList.setSongs(items);

        // The stored local list is replaced off the calling thread: all old rows are deleted, then
        // the new bean is inserted. The runnable saves the bean built by this call, and the delete
        // and insert run under one lock so concurrent saves do not interleave.
        final LocalPlayListBean listToSave = localList;
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                synchronized (SyncBeans.class) {
                    LiteOrmHelper.getInstance().delete(LocalPlayListBean.class);
                    LiteOrmHelper.getInstance().insert(listToSave);
                }
            }
        });

        List<StreamInfoItemNew> itemList = new ArrayList<>();
        List<Song> songBeanList = new ArrayList<>();

        if (localList != null && localList.getSongs() != null
                && localList.getSongs().size() > 0 && !TextUtils.isEmpty(name)) {
            for (int i = 0; i < items.size(); i++) {
                LocalMusicItem item = items.get(i);
                if (item != null) {
                    // The matched position counts only entries already added, so null items before
                    // the match do not shift it.
                    if(item.getnId()==nId)
                        playList.playingIndex=itemList.size();
                    StreamInfoItemNew streamInfoItem = new StreamInfoItemNew();
                    //name
                    String songname=item.getFileName();
                    if (!TextUtils.isEmpty(songname)) {
                        if (songname.contains(".playTemp")) {
                            songname = songname.replaceAll(".playTemp", "");
                        }
                        if (songname.lastIndexOf(".") != -1)
                            songname = songname.substring(0, songname.lastIndexOf("."));
                        streamInfoItem.name = songname;
                    } else {
                        streamInfoItem.name = "";
                    }

                    streamInfoItem.serviceId = 0;
                    streamInfoItem.uploader_name = "";
                    streamInfoItem.url = item.getAbsPath();
                    // The id follows the same rule as the other overload: the last three
                    // characters of musicId are cut off.
                    streamInfoItem.id = item.getMusicId().substring(0,item.musicId.length()-3);
                    //thumbnail
                    File f = new File(item.getAbsPath());
                    if (f.exists()) {
                        streamInfoItem.thumbnailUrl = f.getParent() + "/hqdefault.jpg";
                    } else {
                        streamInfoItem.thumbnailUrl = "";
                    }
                    itemList.add(streamInfoItem);

                    // Each Song pairs with the queue item at the same index, tagged type 3.
                    Song songBean=new Song(item.getFileName(),streamInfoItem.thumbnailUrl,"","",streamInfoItem.id);
                    songBean.setType(3);
                    songBeanList.add(songBean);
                }
            }
        }
        // The songs and their count are published globally before the queue is returned, replacing
        // any earlier DataSource.playList.
        playList.songs = songBeanList;
        playList.numOfSongs = songBeanList.size();
        DataSource.playList = playList;

        PlaylistInfo playlistInfo = new PlaylistInfo();
        return new LocalExternalPlayQueue(
                playlistInfo.getServiceId(),
                playlistInfo.url,
                playlistInfo.getNextUrl(),
                itemList, playList.playingIndex);
    }
}
