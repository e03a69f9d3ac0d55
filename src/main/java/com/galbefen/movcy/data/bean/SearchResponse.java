/*
 * Models a nested search reply in which ContentBean, SearchResultsBean and ContentsBean sit one
 * inside another. Each ContentsBean item carries an id, an item type, thumbnail info and four text
 * parts: length, short byline, title and view count. Each text part wraps a list of runs, and
 * every run holds one string. Items are built through setters; item_type is readable only through
 * its getter, while the four text parts, the thumbnail and encrypted_id have setters but no
 * getters.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean SearchResponse, read by AppUtils, SearchResponse. */
public class SearchResponse implements Serializable {
    /**
     * Each String field in this file shares its name with a nested class. Java reads the name as
     * the class in type positions, such as the field types below, and as the field when it is read
     * from an instance.
     */
    public String ContentBean;
    public static class ContentBean implements Serializable {
        public String SearchResultsBean;
        public static class SearchResultsBean implements Serializable {
            public String ContentsBean;
            public static class ContentsBean implements Serializable {
                public String LengthBean;
                public String ShortBylineBean;
                public String ThumbnailInfoBean;
                public String TitleBeanXX;
                public String ViewCountBean;
                /**
                 * Has a setter but no getter, so its value leaves the object only through
                 * serialization or reflection.
                 */
                private String encrypted_id;
                /**
                 * This is the only ContentsBean field with a getter and no setter, so it stays
                 * null unless deserialization or reflection fills it.
                 */
                private String item_type;
                /**
                 * The fully qualified nested type names make it explicit that these fields hold
                 * the nested classes, not the String fields of the same name.
                 */
                private SearchResponse.ContentBean.SearchResultsBean.ContentsBean.LengthBean length;
                private SearchResponse.ContentBean.SearchResultsBean.ContentsBean.ShortBylineBean short_byline;
                private SearchResponse.ContentBean.SearchResultsBean.ContentsBean.ThumbnailInfoBean thumbnail_info;
                private SearchResponse.ContentBean.SearchResultsBean.ContentsBean.TitleBeanXX title;
                private SearchResponse.ContentBean.SearchResultsBean.ContentsBean.ViewCountBean view_count;
                /**
                 * A plain assignment with no check, so null or empty values are stored as given.
                 */
                public void setEncrypted_id(String encrypted_id) {
                    this.encrypted_id = encrypted_id;
                }
                public String getItem_type() {
                    return item_type;
                }
                /**
                 * Stores the reference passed in, so later changes to that LengthBean show through
                 * this item.
                 */
                public void setLength(SearchResponse.ContentBean.SearchResultsBean.ContentsBean.LengthBean length) {
                    this.length = length;
                }
                public void setShort_byline(SearchResponse.ContentBean.SearchResultsBean.ContentsBean.ShortBylineBean short_byline) {
                    this.short_byline = short_byline;
                }
                public void setThumbnail_info(SearchResponse.ContentBean.SearchResultsBean.ContentsBean.ThumbnailInfoBean thumbnail_info) {
                    this.thumbnail_info = thumbnail_info;
                }
                public void setTitle(SearchResponse.ContentBean.SearchResultsBean.ContentsBean.TitleBeanXX title) {
                    this.title = title;
                }
                public void setView_count(SearchResponse.ContentBean.SearchResultsBean.ContentsBean.ViewCountBean view_count) {
                    this.view_count = view_count;
                }
                public static class LengthBean implements Serializable {
                    /**
                     * The list is kept by reference, so getRuns, setRuns and the caller all share
                     * one list. It is null until it is set.
                     */
                    private List<SearchResponse.ContentBean.SearchResultsBean.ContentsBean.LengthBean.RunsBeanXXXXXXXX> runs;
                    public List<SearchResponse.ContentBean.SearchResultsBean.ContentsBean.LengthBean.RunsBeanXXXXXXXX> getRuns() {
                        return runs;
                    }
                    public void setRuns(List<SearchResponse.ContentBean.SearchResultsBean.ContentsBean.LengthBean.RunsBeanXXXXXXXX> runs) {
                        this.runs = runs;
                    }
                    /**
                     * This class and the other Runs classes each hold just one text field, but
                     * they are distinct types, so a list of one cannot be passed where a list of
                     * another is expected.
                     */
                    public static class RunsBeanXXXXXXXX implements Serializable {
                        private String text;
                        public String getText() {
                            return text;
                        }
                        public void setText(String text) {
                            this.text = text;
                        }
                    }
                }
                /**
                 * Same shape as LengthBean: a run list behind a getter and a setter.
                 */
                public static class ShortBylineBean implements Serializable {
                    private List<SearchResponse.ContentBean.SearchResultsBean.ContentsBean.ShortBylineBean.RunsBeanXXXXXX> runs;
                    public List<SearchResponse.ContentBean.SearchResultsBean.ContentsBean.ShortBylineBean.RunsBeanXXXXXX> getRuns() {
                        return runs;
                    }
                    public void setRuns(List<SearchResponse.ContentBean.SearchResultsBean.ContentsBean.ShortBylineBean.RunsBeanXXXXXX> runs) {
                        this.runs = runs;
                    }
                    /**
                     * Run type for the byline; it differs from the other run classes only by its
                     * type.
                     */
                    public static class RunsBeanXXXXXX implements Serializable {
                        private String text;
                        public String getText() {
                            return text;
                        }
                        public void setText(String text) {
                            this.text = text;
                        }
                    }
                }
                /**
                 * Unlike the other parts, thumbnail info is a single url string rather than a run
                 * list.
                 */
                public static class ThumbnailInfoBean implements Serializable {
                    private String url;
                    public String getUrl() {
                        return url;
                    }
                    /**
                     * Stores the url unchanged, and accepts null.
                     */
                    public void setUrl(String url) {
                        this.url = url;
                    }
                }
                /**
                 * The title part, again a run list behind a getter and a setter.
                 */
                public static class TitleBeanXX implements Serializable {
                    private List<SearchResponse.ContentBean.SearchResultsBean.ContentsBean.TitleBeanXX.RunsBeanXXXX> runs;
                    public List<SearchResponse.ContentBean.SearchResultsBean.ContentsBean.TitleBeanXX.RunsBeanXXXX> getRuns() {
                        return runs;
                    }
                    public void setRuns(List<SearchResponse.ContentBean.SearchResultsBean.ContentsBean.TitleBeanXX.RunsBeanXXXX> runs) {
                        this.runs = runs;
                    }
                    /**
                     * Each title run holds one text string, which is null until set.
                     */
                    public static class RunsBeanXXXX implements Serializable {
                        private String text;
                        public String getText() {
                            return text;
                        }
                        public void setText(String text) {
                            this.text = text;
                        }
                    }
                }
                /**
                 * The view count part is kept as text runs, so any number in it must be parsed by
                 * the caller.
                 */
                public static class ViewCountBean implements Serializable {
                    private List<SearchResponse.ContentBean.SearchResultsBean.ContentsBean.ViewCountBean.RunsBeanXXXXXXX> runs;
                    public List<SearchResponse.ContentBean.SearchResultsBean.ContentsBean.ViewCountBean.RunsBeanXXXXXXX> getRuns() {
                        return runs;
                    }
                    public void setRuns(List<SearchResponse.ContentBean.SearchResultsBean.ContentsBean.ViewCountBean.RunsBeanXXXXXXX> runs) {
                        this.runs = runs;
                    }
                    /**
                     * Single-text run for the view count, with the same layout as the other run
                     * classes.
                     */
                    public static class RunsBeanXXXXXXX implements Serializable {
                        private String text;
                        public String getText() {
                            return text;
                        }
                        public void setText(String text) {
                            this.text = text;
                        }
                    }
                }
            }
        }
    }
}
