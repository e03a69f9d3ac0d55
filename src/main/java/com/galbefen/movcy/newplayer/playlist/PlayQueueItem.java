/*
 * Builds a queue entry from any of three stream descriptions through one private constructor, then
 * copies the id and duration, and the description where the source type has one. No constructor
 * sets the type or the podcast flag, so they stay 0 and false until a caller sets them.
 */
package com.galbefen.movcy.newplayer.playlist;

import com.galbefen.movcy.newplayer.player.podcast.StreamInfoItemNew;

import java.io.Serializable;

import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

/**
 * One entry of a play queue: what the player shows and the url it resolves. Type 1 is an online
 * song, 2 a remote podcast or radio stream, 3 a local file; podcast items play their url as is.
 */
public class PlayQueueItem implements Serializable {
    public String title;
    public String url;
    public String id;
    public String thumbnailUrl;
    public String uploader;
    public String description;
    public int serviceId;
    public long duration;
    private int type;
    private boolean podcast;

    public PlayQueueItem(StreamInfo info) {
        this(info.getName(), info.getUrl(), info.getServiceId(), info.getThumbnailUrl(), info.getUploaderName());
        this.id = info.getId();
        this.duration = info.getDuration();
        this.description = info.getDescription();
    }

    public PlayQueueItem(StreamInfoItem item) {
        // No description is copied from this source, so it stays null for such items.
        this(item.name, item.url, item.serviceId, item.thumbnailUrl, item.uploaderName);
        this.id = item.id;
        this.duration = item.duration;
    }

    public PlayQueueItem(StreamInfoItemNew item) {
        this(item.name, item.url, item.serviceId, item.thumbnailUrl, item.uploader_name);
        this.id = item.id;
        this.duration = item.duration;
        this.description = item.description;
    }

    private PlayQueueItem(String title, String url, int serviceId, String thumbnailUrl, String uploader) {
        // A null title, url or uploader becomes an empty string, so these getters start non-null;
        // thumbnailUrl is kept as given and may be null.
        this.title = title != null ? title : "";
        this.url = url != null ? url : "";
        this.serviceId = serviceId;
        this.thumbnailUrl = thumbnailUrl;
        this.uploader = uploader != null ? uploader : "";
    }

    public String getTitle() {
        return title;
    }

    /**
     * Unlike the constructor, setTitle and setUploader store null as given.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getUploader() {
        return uploader;
    }

    public void setUploader(String uploader) {
        this.uploader = uploader;
    }

    public String getDescription() {
        return description;
    }

    public int getServiceId() {
        return serviceId;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Stays 0 until setType runs, which is outside the three kinds the class lists.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isPodcast() {
        return podcast;
    }

    /**
     * Kept apart from type; nothing here ties this flag to type 2.
     */
    public void setPodcast(boolean podcast) {
        this.podcast = podcast;
    }
}
