package com.avery.subtitle.c;

import com.avery.subtitle.i.c;

import java.util.List;

/**
 * Stand-in for SubtitleView's OnSubtitlePreparedListener, under the shortened names that the app's
 * code uses: b gets all cues once the file is read.
 */
public interface b {
    void b(List<c> subtitles);
}
