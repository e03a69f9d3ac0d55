package org.schabi.newpipe.extractor.stream;

/**
 * Stand-in for NewPipeExtractor (not served by a registry here):
 * the kind of a stream.
 */
public enum StreamType {
    NONE,
    VIDEO_STREAM,
    AUDIO_STREAM,
    LIVE_STREAM,
    AUDIO_LIVE_STREAM,
    FILE
}
