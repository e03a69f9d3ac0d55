package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean PlaylistResponse, read by MusicConverter, PlaylistDetailFragment, PlaylistItemAdapter. */
public class PlaylistResponse implements Serializable {
    private String data;
    public String getData() {
        return data;
    }
    public static class ItemsBean implements Serializable {
        private String contentDetails;
        private String snippet;
        public String getContentDetails() {
            return contentDetails;
        }
        public String getSnippet() {
            return snippet;
        }
    }
}
