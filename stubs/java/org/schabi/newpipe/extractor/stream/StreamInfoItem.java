package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.InfoItem;

/**
 * Stand-in for NewPipeExtractor (not served by a registry here):
 * one stream in a list.
 */
public class StreamInfoItem extends InfoItem {
    public String id;
    public String uploaderName;
    public long duration;

    public String getId() {
        return id;
    }
}
