package com.galbefen.movcy.newplayer.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

/**
 * Picks the streams to play or download from a resolved StreamInfo.
 */
public final class ListHelper {

    /** The index of the audio stream with the highest bitrate, or -1 when there is none. */
    public static int getDefaultAudioFormat(Context context, List<AudioStream> audioStreams) {
        if (audioStreams == null || audioStreams.isEmpty()) return -1;
        int best = 0;
        for (int i = 1; i < audioStreams.size(); i++) {
            if (audioStreams.get(i).getAverageBitrate() > audioStreams.get(best).getAverageBitrate()) best = i;
        }
        return best;
    }

    public static AudioStream getAudioStream(StreamInfo info) {
        int index = getDefaultAudioFormat(null, info.getAudioStreams());
        return index < 0 ? null : info.getAudioStreams().get(index);
    }

    /** The video stream with the highest resolution, or null when there is none. */
    public static VideoStream getVideoStream(StreamInfo info) {
        List<VideoStream> sorted = getSortedStreamVideosList(null, info.getVideoStreams(), null, false);
        return sorted.isEmpty() ? null : sorted.get(0);
    }

    /** Both lists together, ordered by resolution ("720p" before "360p" unless ascending). */
    public static List<VideoStream> getSortedStreamVideosList(Context context, List<VideoStream> videoStreams,
                                                              List<VideoStream> videoOnlyStreams,
                                                              final boolean ascendingOrder) {
        List<VideoStream> result = new ArrayList<>();
        if (videoStreams != null) result.addAll(videoStreams);
        if (videoOnlyStreams != null) result.addAll(videoOnlyStreams);
        Collections.sort(result, new Comparator<VideoStream>() {
            @Override
            public int compare(VideoStream a, VideoStream b) {
                int diff = resolutionOf(a) - resolutionOf(b);
                return ascendingOrder ? diff : -diff;
            }
        });
        return result;
    }

    private static int resolutionOf(VideoStream stream) {
        String digits = stream.getResolution() == null ? "" : stream.getResolution().replaceAll("\\D.*$", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
