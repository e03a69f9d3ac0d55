package org.schabi.newpipe.extractor.playlist;

/**
 * Stand-in for NewPipeExtractor (not served by a registry here): a playlist page and the url of the
 * next one.
 */
public class PlaylistInfo {
    public int serviceId;
    public String url;
    private String nextUrl;

    public int getServiceId() {
        return serviceId;
    }

    public String getNextUrl() {
        return nextUrl;
    }
}
