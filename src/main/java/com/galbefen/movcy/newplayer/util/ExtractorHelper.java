package com.galbefen.movcy.newplayer.util;

import java.util.concurrent.Callable;

import io.reactivex.Single;

import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.StreamType;

/**
 * Resolves a queue item's url into a StreamInfo with the extractor, off the calling thread. A url
 * that is no YouTube watch page (a radio stream, a podcast episode, a file on the device) is
 * already playable: its info carries the url alone and no streams.
 */
public final class ExtractorHelper {

    public static Single<StreamInfo> getStreamInfo(final int serviceId, final String url, boolean forceLoad) {
        return Single.fromCallable(new Callable<StreamInfo>() {
            @Override
            public StreamInfo call() throws Exception {
                if (url.contains("youtube.com/watch") || url.contains("youtu.be/")) {
                    return StreamInfo.getInfo(url);
                }
                return new StreamInfo(serviceId, url, url, StreamType.AUDIO_STREAM, url, url, 0);
            }
        });
    }
}
