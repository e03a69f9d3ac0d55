package com.avery.subtitle.model;

/**
 * Stand-in for SubtitleView's Subtitle model (the library is not served by a registry here): one SRT
 * cue, its times in ms; e (the shortened name that the app's code uses) holds its text.
 */
public class Subtitle {
    public int node;
    public long start;
    public long end;
    public String e;
}
