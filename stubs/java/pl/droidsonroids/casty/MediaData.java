package pl.droidsonroids.casty;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Casty Chromecast library (not served by a registry here): the description of
 * the media to cast (its url, stream, content and media types, title and photos), built with its
 * Builder.
 */
public class MediaData {
    private final String url;
    private int streamType;
    private String contentType;
    private int mediaType;
    private String title;
    private final List<String> photoUrls = new ArrayList<>();

    private MediaData(String url) {
        this.url = url;
    }

    public static class Builder {
        private final MediaData mediaData;

        public Builder(String url) {
            mediaData = new MediaData(url);
        }

        public Builder setStreamType(int streamType) {
            mediaData.streamType = streamType;
            return this;
        }

        public Builder setContentType(String contentType) {
            mediaData.contentType = contentType;
            return this;
        }

        public Builder setMediaType(int mediaType) {
            mediaData.mediaType = mediaType;
            return this;
        }

        public Builder setTitle(String title) {
            mediaData.title = title;
            return this;
        }

        public Builder addPhotoUrl(String photoUrl) {
            mediaData.photoUrls.add(photoUrl);
            return this;
        }

        public MediaData build() {
            return mediaData;
        }
    }
}
