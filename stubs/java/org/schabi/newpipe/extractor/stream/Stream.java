package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.MediaFormat;

/**
 * Stand-in for NewPipeExtractor (not served by a registry here):
 * one playable url of a stream in one format. The app's downloader sets mediaFormat and the format
 * id itself when it converts a stream, so both are writable.
 */
public abstract class Stream {
    public final String url;
    public MediaFormat mediaFormat;
    public int format;

    protected Stream(String url, MediaFormat mediaFormat) {
        this.url = url;
        this.mediaFormat = mediaFormat;
        this.format = mediaFormat == null ? -1 : mediaFormat.id;
    }

    public String getUrl() {
        return url;
    }

    public MediaFormat getFormat() {
        return mediaFormat;
    }
}
