/*
 * Holds one podcast episode as a NewPipe InfoItem. Callers set its public fields directly, and the
 * id accessor is read when a play queue item is built from it.
 */
package com.galbefen.movcy.newplayer.player.podcast;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;

/**
 * podcast
 */
public class StreamInfoItemNew extends InfoItem {
    public StreamType stream_type;
    public String id;
    public String uploader_name;
    public String description;
    public String upload_date;
    /**
     * Both start at -1 until set, so an unknown count or duration can be told apart from zero.
     */
    public long view_count = -1;
    public long duration = -1;

    public StreamInfoItemNew(InfoType type, int serviceId, String url, String name) {
        super(type, serviceId, url, name);
    }

    public StreamInfoItemNew(){}

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
