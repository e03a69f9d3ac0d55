package com.galbefen.movcy.data.bean;

/**
 * Data bean PlayHistoryBean, a watched movie's row, kept in its own table apart from downloads;
 * read by DownloadManager2 and MoviePlayerActivity2.
 */
public class PlayHistoryBean extends DownloadItem {
}
