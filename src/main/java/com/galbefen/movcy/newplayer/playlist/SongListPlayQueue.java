/*
 * Turns a saved song list into a play queue by mapping each LocalSong to a PlayQueueItem that
 * points either at a local audio file or at an online video page built from the song's id. Which
 * form is chosen depends on the song type and on whether the stored address exists on disk. Type 1
 * songs also go through the StreamInfoItem overload of initPlayQueueItem, which can switch them to
 * a finished download. The queue is built once in the constructor and never pages.
 */
package com.galbefen.movcy.newplayer.playlist;

import android.text.TextUtils;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.LocalSong;
import com.galbefen.movcy.data.db.LiteOrmHelper;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.extractor.stream.StreamInfoItem;

public final class SongListPlayQueue extends PlayQueue implements Serializable {
    private String baseUrl;
    private String nextUrl;
    private boolean isComplete;
    private int serviceId;

    public SongListPlayQueue(int serviceId, String url, String nextUrl,
                                     final List<LocalSong> streams,
                                     final int index) {
        super(index, extractPlaylistItems(streams));
        baseUrl = url;
        this.nextUrl = nextUrl;
        this.serviceId = serviceId;
        // Complete from the start, since fetch never loads a next page.
        isComplete = true;
    }


    private static List<PlayQueueItem> extractPlaylistItems(
            final List<LocalSong> streams) {
        final List<PlayQueueItem> playQueueItems = new ArrayList<>();
        for (LocalSong stream : streams) {
            playQueueItems.add(initPlayQueueItem(stream));
        }
        return playQueueItems;
    }

    /**
     * Type 1 songs always become online items with thumbnail and watch URLs derived from the id.
     * Other types play from the stored address when that file exists (type 3, podcast). If the
     * file is missing, a song without an id becomes a placeholder with empty id and url (type 3).
     * A song with an id falls back to the same online form as type 1, but without the download
     * lookup.
     */
    public static PlayQueueItem initPlayQueueItem(LocalSong stream){
        if (stream.getType()==1){
            StreamInfoItem streamInfoItem=new StreamInfoItem();
            streamInfoItem.id=stream.getYoutubeId();
            streamInfoItem.thumbnailUrl="https://i.ytimg.com/vi/"+stream.getYoutubeId()+"/hqdefault.jpg";
            streamInfoItem.name=stream.title;
            streamInfoItem.uploaderName=stream.getArtistName();
            streamInfoItem.url="https://www.youtube.com/watch?v="+stream.getYoutubeId();
            // The download lookup may replace name, url and thumbnail with a finished download's;
            // the podcast flag it sets is then forced back to false, so the item stays non-podcast
            // even when its url is a local path.
            PlayQueueItem playQueueItem =initPlayQueueItem(streamInfoItem);
            playQueueItem.setId(stream.getYoutubeId());
            playQueueItem.setType(1);
            playQueueItem.setPodcast(false);
            return playQueueItem;
        }else {
            // The address must be non-null, since new File(null) throws.
            File file=new File(stream.getAddress());
            if (file.exists()){
                String thumbnailUrl=file.getParent()+"/hqdefault.jpg";
                StreamInfoItem streamInfoItem=new StreamInfoItem();
                streamInfoItem.id=stream.getYoutubeId();
                streamInfoItem.thumbnailUrl=thumbnailUrl;
                streamInfoItem.name=stream.title;
                streamInfoItem.uploaderName=stream.getArtistName();
                streamInfoItem.url=stream.getAddress();
                PlayQueueItem playQueueItem=new PlayQueueItem(streamInfoItem);
                playQueueItem.setType(3);
                playQueueItem.setPodcast(true);
                playQueueItem.setId(streamInfoItem.id);
                return playQueueItem;
            }else {
                // TextUtils.isEmpty treats both a null and an empty id as missing.
                if (TextUtils.isEmpty(stream.getYoutubeId())){
                    StreamInfoItem streamInfoItem=new StreamInfoItem();
                    streamInfoItem.id="";
                    streamInfoItem.thumbnailUrl="";
                    streamInfoItem.name=stream.title;
                    streamInfoItem.uploaderName=stream.getArtistName();
                    streamInfoItem.url="";
                    PlayQueueItem playQueueItem=new PlayQueueItem(streamInfoItem);
                    playQueueItem.setType(3);
                    playQueueItem.setPodcast(true);
                    playQueueItem.setId(streamInfoItem.id);
                    return playQueueItem;
                }else {
                    StreamInfoItem streamInfoItem=new StreamInfoItem();
                    streamInfoItem.id=stream.getYoutubeId();
                    streamInfoItem.thumbnailUrl="https://i.ytimg.com/vi/"+stream.getYoutubeId()+"/hqdefault.jpg";
                    streamInfoItem.name=stream.title;
                    streamInfoItem.uploaderName=stream.getArtistName();
                    streamInfoItem.url="https://www.youtube.com/watch?v="+stream.getYoutubeId();
                    PlayQueueItem playQueueItem =new PlayQueueItem(streamInfoItem);
                    playQueueItem.setId(stream.getYoutubeId());
                    playQueueItem.setType(1);
                    playQueueItem.setPodcast(false);
                    return playQueueItem;
                }
            }
        }
    }
    @Override
    public boolean isComplete() {
        return isComplete;
    }

    /**
     * Looks for downloads stored under the id with an "mp3" or "m4a" suffix appended directly,
     * e.g. id abc looks up abcmp3 and abcm4a. A record is used only if its id is non-null and
     * getDownStatus() is 8. In that case the passed stream is changed in place to the record's
     * file name and address, and the item is marked podcast. Either way the item gets type 1 and
     * keeps the stream's own id.
     */
    public static PlayQueueItem initPlayQueueItem(StreamInfoItem stream){
        ArrayList<DownloadItem> recordList3= (ArrayList<DownloadItem>) LiteOrmHelper.getInstance().query(QueryBuilder.create(DownloadItem.class).whereIn("youtube_id", stream.getId()+"mp3"));
        ArrayList<DownloadItem> recordList= (ArrayList<DownloadItem>) LiteOrmHelper.getInstance().query(QueryBuilder.create(DownloadItem.class).whereIn("youtube_id", stream.getId()+"m4a"));
        DownloadItem record=null;
        if (recordList!=null&&recordList.size()>0){
            record=recordList.get(0);
        }
        // an mp3 download takes precedence over an m4a one
        if (recordList3!=null&&recordList3.size()>0){
            record=recordList3.get(0);
        }
        // A matching record with any other status is ignored and the stream stays online.
        if (record!=null&&record.getYoutubeId()!=null&&record.getDownStatus()==8){
            stream.name=record.getFileName();
            stream.url=record.getAddress();
            String address2=record.getAddress();
            File file=new File(address2);
            // If the downloaded file is gone, name and url still point at it but the thumbnail
            // becomes empty.
            if (file.exists()){
                stream.thumbnailUrl=file.getParent()+"/hqdefault.jpg";
            }else {
                stream.thumbnailUrl="";
            }
            PlayQueueItem playQueueItem=new PlayQueueItem(stream);
            playQueueItem.setPodcast(true);
            playQueueItem.setType(1);
            playQueueItem.setId(stream.getId());
            return playQueueItem;
        }
        PlayQueueItem playQueueItem=new PlayQueueItem(stream);
        playQueueItem.setPodcast(false);
        playQueueItem.setType(1);
        playQueueItem.setId(stream.getId());
        return playQueueItem;
    }


    /**
     * Nothing to page in, matching isComplete being true from construction.
     */
    @Override
    public void fetch() {
    }
}
