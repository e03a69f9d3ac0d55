/*
 * Looks up the streams of a video with the extractor, off the main thread, and hands them to the
 * subscriber on the main thread as StreamItems; the download link of a chosen item is its stream
 * url.
 */
package com.galbefen.movcy.util.core;

import com.galbefen.movcy.util.core.entity.StreamItem;

import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StreamFetcher {

    private static final String WATCH_URL = "https://www.youtube.com/watch?v=";

    /** Video streams with sound, then audio streams, of the video at the link. */
    public static void fetchStreams(final String linkUrl, Subscriber<List<StreamItem>> subscriber) {
        load(linkUrl, true, subscriber);
    }

    /** The video streams with sound of the video with this id, in the extractor's order. */
    public static void fetchFormats(final String youtubeId, Subscriber<List<StreamItem>> subscriber) {
        load(WATCH_URL + youtubeId, false, subscriber);
    }

    public static void fetchLink(StreamItem item, Subscriber<String> subscriber) {
        fetchDownloadUrl(item, subscriber);
    }

    public static void fetchDownloadUrl(StreamItem item, Subscriber<String> subscriber) {
        Observable.just(item.url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private static void load(final String url, final boolean withAudio, Subscriber<List<StreamItem>> subscriber) {
        Observable.fromCallable(new Callable<List<StreamItem>>() {
            @Override
            public List<StreamItem> call() throws Exception {
                StreamInfo info = StreamInfo.getInfo(url);
                List<StreamItem> items = new ArrayList<>();
                for (VideoStream stream : info.getVideoStreams()) {
                    items.add(new StreamItem(info.getId(), info.getName(), stream.getUrl(),
                            stream.getFormat() == null ? null : stream.getFormat().suffix, stream.getResolution(), false));
                }
                if (withAudio) {
                    for (AudioStream stream : info.getAudioStreams()) {
                        items.add(new StreamItem(info.getId(), info.getName(), stream.getUrl(),
                                stream.getFormat() == null ? null : stream.getFormat().suffix,
                                stream.getAverageBitrate() + "kbps", true));
                    }
                }
                return items;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
