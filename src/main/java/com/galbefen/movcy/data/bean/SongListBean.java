package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean SongListBean, read by its callers. */
public class SongListBean implements Serializable {
    public static class DataBean implements Serializable {
    }
}
