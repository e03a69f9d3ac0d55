package com.galbefen.movcy.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/** Data bean YoutubeSearchResult, read by SearchResultAdapter. */
public class YoutubeSearchResult implements Serializable {
    public static class ItemsBean implements MultiItemEntity, Serializable {
        @Override
        public int getItemType() {
            return 0;
        }

        private String snippet;
        public String getSnippet() {
            return snippet;
        }
    }
}
