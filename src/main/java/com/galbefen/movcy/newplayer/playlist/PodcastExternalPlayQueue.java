/*
 * Builds a fixed play queue from a list of StreamInfoItemNew entries, checking each against the
 * download table so that an entry with a matching download record plays from its local file. The
 * constructor converts the list through initPlayQueueItem and hands it to PlayQueue, and the queue
 * never loads more items.
 */
package com.galbefen.movcy.newplayer.playlist;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.newplayer.player.podcast.StreamInfoItemNew;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class PodcastExternalPlayQueue extends PlayQueue {
    private String baseUrl;
    private String nextUrl;
    private boolean isComplete;
    private int serviceId;
    private transient Disposable fetchReactor;

    /**
     * index goes unchanged to PlayQueue, but null input entries are dropped first, so an index
     * counted against an input list that holds nulls can land on a later item.
     */
    public PodcastExternalPlayQueue(int serviceId, String url, String nextUrl,
                                     final List<StreamInfoItemNew> streams,
                                     final int index) {
        super(index, extractPlaylistItemsNew(streams));
        baseUrl = url;
        this.nextUrl = nextUrl;
        this.serviceId = serviceId;
        // The next page URL is stored but never followed, since fetch is empty, so the queue is
        // complete from the start.
        isComplete = true;
    }


    /**
     * Keeps input order; a null list throws on iteration.
     */
    private static List<PlayQueueItem> extractPlaylistItemsNew(
            final List<StreamInfoItemNew> streams) {
        final List<PlayQueueItem> playQueueItems = new ArrayList<>();
        for (final StreamInfoItemNew stream : streams) {
            // skips null entries
            if (stream instanceof StreamInfoItemNew) {
                playQueueItems.add(initPlayQueueItem(stream));
            }
        }
        return playQueueItems;
    }

    /**
     * Matches download records whose youtube_id equals the stream id, since whereIn with one value
     * acts as equality. If the first record has a non-null id, the passed stream is changed in
     * place to the record's file name and address, with serviceId 0 and an empty uploader, and the
     * item gets type 3. Otherwise the stream is wrapped unchanged with type 2.
     */
    public static PlayQueueItem initPlayQueueItem(StreamInfoItemNew stream){
        ArrayList<DownloadItem> recordList= (ArrayList<DownloadItem>) LiteOrmHelper.getInstance().query(QueryBuilder.create(DownloadItem.class).whereIn("youtube_id", stream.getId()));
        if (recordList!=null&&recordList.size()>0){
            DownloadItem record=recordList.get(0);
            if (record!=null&&record.getYoutubeId()!=null){
                stream.name=record.getFileName();
                stream.serviceId=0;
                stream.uploader_name="";
                stream.url=record.getAddress();
                stream.id=record.getYoutubeId();
                String address2=record.getAddress();
                File file=new File(address2);
                // The thumbnail is expected beside the file, e.g. /a/b/ep.mp3 gives
                // /a/b/hqdefault.jpg; the image itself is not checked.
                if (file.exists()){
                    stream.thumbnailUrl=file.getParent()+"/hqdefault.jpg";
                }else {
                    stream.thumbnailUrl="";
                }
                PlayQueueItem playQueueItem=new PlayQueueItem(stream);
                playQueueItem.setPodcast(true);
                playQueueItem.setType(3);
                return playQueueItem;
            }
        }


        PlayQueueItem playQueueItem=new PlayQueueItem(stream);
        playQueueItem.setPodcast(true);
        playQueueItem.setType(2);
        return playQueueItem;

    }

    @Override
    public void fetch() {
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    public boolean isComplete() {
        return isComplete;
    }
}
