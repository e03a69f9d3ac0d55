package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean SongListResponse, read by PlayOptionsDialog, SongOptionsDialog, SongOptionsDialog2. */
public class SongListResponse implements Serializable {
    private DataBean data;
    public DataBean getData() {
        return data;
    }

    /** The list's songs. */
    public static class DataBean implements Serializable {
        private List<Song> songs_info;
        public List<Song> getSongs_info() {
            return songs_info;
        }
    }
}
