package com.avery.subtitle.i;

/**
 * Stand-in for SubtitleView's Subtitle model (the library is not served by a registry here), under
 * the shortened names that the app's code uses: one SRT cue, e holding its text.
 */
public class c {
    public int node;
    public long start;
    public long end;
    public String e;
}
