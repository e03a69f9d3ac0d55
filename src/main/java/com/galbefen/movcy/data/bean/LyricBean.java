package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean LyricBean, read by BackgroundPlayerActivity, RadioPlayerActivity. */
public class LyricBean implements Serializable {
    private String lyric;
    public String getLyric() {
        return lyric;
    }
}
