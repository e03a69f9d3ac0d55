package com.avery.subtitle;

import com.avery.subtitle.model.Subtitle;

import java.util.List;

/**
 * Stand-in for SubtitleView's SubtitleEngine (the library is not served by a registry here): the
 * listeners of a subtitle engine, told when the file's cues are read and when the cue showing
 * changes.
 */
public interface SubtitleEngine {

    interface OnSubtitlePreparedListener {
        /** Gets all cues once the file is read. */
        void onSubtitlePrepared(List<Subtitle> subtitles);
    }

    interface OnSubtitleChangeListener {
        /** Gets the cue now showing, or null between cues. */
        void onSubtitleChanged(Subtitle subtitle);
    }
}
