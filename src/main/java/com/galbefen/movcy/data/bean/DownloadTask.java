/*
 * A mutable public-field holder that ties a DownloadItem to its address, poster file, YouTube id
 * and display text, plus an int type.
 */
package com.galbefen.movcy.data.bean;

import java.io.File;

public class DownloadTask {
    public DownloadItem downVideoBean;
    public String address;
    public String youtube_id;
    public File poster_file;
    public String artist_name;
    public String songName;
    public String poster;
    public int type;


}
