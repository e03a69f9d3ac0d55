/*
 * One song or video file task of DownloadFileService, keyed by its youtube id: where it comes from,
 * where it goes and how far it got. Status codes as DownloadItem.downStatus (1 queued, 2 running,
 * 8 done, 300 paused, 500/16 failed, 800 no network). The file is written as name + ".octmp" in
 * path and renamed to name when it is complete. DataHolder keeps a blank one per task id.
 */
package com.galbefen.movcy.downservice;

import java.io.Serializable;

public class FileInfo implements Serializable {
    public String youtubeId;
    public String name;
    public String path;
    public String url;
    public String videoType;
    public String errorinfo;
    public int type;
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
