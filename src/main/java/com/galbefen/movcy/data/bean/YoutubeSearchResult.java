/*
 * Models YouTube item data: ItemsBean wraps a SnippetBean holding title, description, thumbnails
 * and a resource id, and ShareBean.ItemsBean reuses the same SnippetBean. A caller reaches a
 * picture through getSnippet().getThumbnails().getHigh().getUrl(), and each step returns null when
 * that part was never set.
 */
package com.galbefen.movcy.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/** Data bean YoutubeSearchResult, read by SearchResultAdapter. */
public class YoutubeSearchResult implements Serializable {
    public static class ItemsBean implements MultiItemEntity, Serializable {
        /**
         * Always 0, so every search item shares one adapter layout.
         */
        @Override
        public int getItemType() {
            return 0;
        }

        private SnippetBean snippet;
        public SnippetBean getSnippet() {
            return snippet;
        }
    }

    /** The snippet part of a YouTube item (search result, playlist item): title, text, pictures. */
    public static class SnippetBean implements Serializable {
        private String title;
        private String description;
        private ThumbnailsBean thumbnails;
        private ResourceIdBean resourceId;
        public String getTitle() {
            return title;
        }
        public String getDescription() {
            return description;
        }
        public ThumbnailsBean getThumbnails() {
            return thumbnails;
        }
        public ResourceIdBean getResourceId() {
            return resourceId;
        }
    }

    public static class ThumbnailsBean implements Serializable {
        /**
         * default is a Java keyword, so the field is named defaultX and Gson's SerializedName maps
         * it to the JSON key default.
         */
        @com.google.gson.annotations.SerializedName("default")
        private ThumbnailBean defaultX;
        private ThumbnailBean medium;
        private ThumbnailBean high;
        public ThumbnailBean getDefaultX() {
            return defaultX;
        }
        public ThumbnailBean getMedium() {
            return medium;
        }
        public ThumbnailBean getHigh() {
            return high;
        }
    }

    public static class ThumbnailBean implements Serializable {
        private String url;
        public String getUrl() {
            return url;
        }
    }

    /**
     * The item's video id lives here, not on the snippet itself, and is read through getVideoId.
     */
    public static class ResourceIdBean implements Serializable {
        private String videoId;
        public String getVideoId() {
            return videoId;
        }
    }
}
