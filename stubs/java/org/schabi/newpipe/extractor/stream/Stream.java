package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.MediaFormat;

/**
 * Stand-in for NewPipeExtractor (not served by a registry here):
 * one playable url of a stream in one format.
 */
public abstract class Stream {
    public final String url;
    public final MediaFormat mediaFormat;
    public final int format;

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
