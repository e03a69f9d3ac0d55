/*
 * Models a song search reply: data holds a best-match playlist and a song list. Each song entry
 * carries public display fields plus private download state (status, type, progress and total
 * size) behind getters and setters. Song entries report item type 0 to a multi-type adapter, so
 * they all share one view type.
 */
package com.galbefen.movcy.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/** Data bean SearchResult, read by SearchSongFragment, SearchFragment, YoutubeSearchAdapter.2. */
public class SearchResult implements Serializable {
    /**
     * A String field shares the name of a nested class. Java keeps field names and type names
     * apart, so the list element type below means the class.
     */
    public String SearchYoutubeBeanNew2;
    public SearchResult.SearchYoutubeBeanNew1 data;
    public static class SearchYoutubeBeanNew1 implements Serializable {
        public BestMatchPlaylist best_match;
        public List<SearchResult.SearchYoutubeBeanNew2> song;
    }
    public static class SearchYoutubeBeanNew2 implements MultiItemEntity, Serializable {
        @Override
        public int getItemType() {
            return 0;
        }

        public String artist_name;
        public int browser_count;
        public String cover;
        public String description;
        private int downStatus;
        private int downType;
        public boolean favorite;
        public int id;
        public int length;
        public String length_formated;
        public String name;
        private int progress;
        /**
         * Stored as a long, so sizes above 2,147,483,647 fit.
         */
        private long totalSize;
        public String youtube_id;
        public int getDownStatus() {
            return downStatus;
        }
        public void setDownStatus(int downStatus) {
            this.downStatus = downStatus;
        }
        public int getDownType() {
            return downType;
        }
        public void setDownType(int downType) {
            this.downType = downType;
        }
        public int getProgress() {
            return progress;
        }
        /**
         * Stores any int as given, with no range check.
         */
        public void setProgress(int progress) {
            this.progress = progress;
        }
        public long getTotalSize() {
            return totalSize;
        }
        public void setTotalSize(long totalSize) {
            this.totalSize = totalSize;
        }
    }
}
