package com.avery.subtitle.c;

import com.avery.subtitle.i.c;

/**
 * Stand-in for SubtitleView's OnSubtitleChangeListener, under the shortened names that the app's
 * code uses: c gets the cue now showing, or null between cues.
 */
public interface a {
    void c(c subtitle);
}
