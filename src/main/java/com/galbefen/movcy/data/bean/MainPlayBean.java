/*
 * Holds what MainActivity needs to start playback: an address, a file name, ids and whether the
 * item is audio.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean MainPlayBean, read by MainActivity. */
public class MainPlayBean implements Serializable {
    private String address;
    private String fileName;
    private int id;
    /**
     * isAudio is public with no accessor and defaults to false.
     */
    public boolean isAudio;
    private String youtubeId;
    public String getAddress() {
        return address;
    }
    public String getFileName() {
        return fileName;
    }
    public int getId() {
        return id;
    }
    public String getYoutubeId() {
        return youtubeId;
    }
}
