/*
 * Models a page of continued results whose innermost item reuses the length, byline, thumbnail,
 * title and view-count parts of SearchResponse's search-result item instead of defining its own.
 * The nesting runs ContentBean, then ContinuationContentsBean, then ContentsBean, and only
 * ContentsBean holds fields.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean ContinuationResponse, read by AppUtils; its items carry the same parts as a search result item. */
public class ContinuationResponse implements Serializable {
    /**
     * A String field that shares its name with the nested class below; Java keeps field and type
     * names apart, so both exist side by side.
     */
    public String ContentBean;
    public static class ContentBean implements Serializable {
        public static class ContinuationContentsBean implements Serializable {
            /**
             * Every field is private with a getter and no setter, so within this class each stays
             * null unless filled from outside.
             */
            public static class ContentsBean implements Serializable {
                private String encrypted_id;
                private String item_type;
                /**
                 * These types are reached through SearchResponse's nesting, so renaming or moving
                 * those classes there breaks this file.
                 */
                private SearchResponse.ContentBean.SearchResultsBean.ContentsBean.LengthBean length;
                private SearchResponse.ContentBean.SearchResultsBean.ContentsBean.ShortBylineBean short_byline;
                private SearchResponse.ContentBean.SearchResultsBean.ContentsBean.ThumbnailInfoBean thumbnail_info;
                private SearchResponse.ContentBean.SearchResultsBean.ContentsBean.TitleBeanXX title;
                private SearchResponse.ContentBean.SearchResultsBean.ContentsBean.ViewCountBean view_count;
                public String getEncrypted_id() {
                    return encrypted_id;
                }
                public String getItem_type() {
                    return item_type;
                }
                public SearchResponse.ContentBean.SearchResultsBean.ContentsBean.LengthBean getLength() {
                    return length;
                }
                public SearchResponse.ContentBean.SearchResultsBean.ContentsBean.ShortBylineBean getShort_byline() {
                    return short_byline;
                }
                public SearchResponse.ContentBean.SearchResultsBean.ContentsBean.ThumbnailInfoBean getThumbnail_info() {
                    return thumbnail_info;
                }
                public SearchResponse.ContentBean.SearchResultsBean.ContentsBean.TitleBeanXX getTitle() {
                    return title;
                }
                public SearchResponse.ContentBean.SearchResultsBean.ContentsBean.ViewCountBean getView_count() {
                    return view_count;
                }
            }
        }
    }
}
