package com.galbefen.movcy.newplayer.bean;

import java.io.Serializable;

/** One cache record of ExoCacheTool: a track id, the url it was played from and its full size. */
public class ExoCacheItemBean implements Serializable {
    public String id;
    public String videoUrl;
    public long fileSize;
}
