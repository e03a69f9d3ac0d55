package org.schabi.newpipe.extractor;

/**
 * Stand-in for NewPipeExtractor (not served by a registry here):
 * one entry of a list (a stream, a playlist).
 */
public abstract class InfoItem {
    public int serviceId;
    public String url;
    public String name;
    public String thumbnailUrl;
    public InfoType infoType;

    public enum InfoType {
        STREAM,
        PLAYLIST,
        CHANNEL
    }

    public InfoItem() {
    }

    public InfoItem(InfoType infoType, int serviceId, String url, String name) {
        this.infoType = infoType;
        this.serviceId = serviceId;
        this.url = url;
        this.name = name;
    }
}
