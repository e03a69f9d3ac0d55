/*
 * One movie or TV-episode file task of DownloadMovieFileService: where it comes from, where it goes
 * and how far it got. Status codes: 1 queued, 2 running, 8 done, 300 paused, 500/16 failed, 800 no
 * network. The file is written as name + ".octmp" in path and renamed to name when it is complete.
 */
package com.galbefen.movcy.downservice.movieservice;

import java.io.Serializable;

public class FileMovieInfo implements Serializable {
    public String movieId;
    public String name;
    public String path;
    public String url;
    public String posterUrl;
    public String videoType;
    public int type;
    public int videoFrom;
    public boolean isAudio;
    public int status;
    public int progress;
    public long totalSize;
    public long loadingLength;
    public long speed;
    public long currentTime;

    /** The file being written. */
    public String getDownloadFilePath() {
        return getCashFilePath() + ".octmp";
    }

    /** The finished file. */
    public String getCashFilePath() {
        return path + "/" + name;
    }
}
