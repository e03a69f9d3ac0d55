/*
 * Stores one search text with an int id. The id has no setter, so only reflection or
 * deserialization fills it.
 */
package com.galbefen.movcy.data.bean;

import com.litesuits.orm.db.annotation.Unique;

import java.io.Serializable;

/** Data bean SearchHistory, read by AppLocalDataSource, DownloadManager2, SearchHistoryTagAdapter. */
public class SearchHistory implements Serializable {
    private int id;
    /**
     * Makes text a unique column in the table.
     */
    @Unique
    private String text;
    public int getId() {
        return id;
    }
    public String getText() {
        return text;
    }
    public void setText(String text) {
        this.text = text;
    }
}
