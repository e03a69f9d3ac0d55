package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean ShareBean, read by SearchResultAdapter2, RadioSearchFragment, SearchRadioFragment. */
public class ShareBean implements Serializable {
    public static class ItemsBean implements Serializable {
        private YoutubeSearchResult.SnippetBean snippet;
        public YoutubeSearchResult.SnippetBean getSnippet() {
            return snippet;
        }
    }
}
