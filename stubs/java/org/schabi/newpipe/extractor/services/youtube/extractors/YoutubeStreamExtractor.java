package org.schabi.newpipe.extractor.services.youtube.extractors;

/**
 * Stand-in for NewPipeExtractor (not served by a registry here): the page patterns the app receives
 * in its server config and hands to the extractor. This stand-in asks the content server for a
 * video's streams instead of reading YouTube pages, so it only keeps them.
 */
public class YoutubeStreamExtractor {
    public static REGEXES REGEXES;

    public static class REGEXES {
    }
}
