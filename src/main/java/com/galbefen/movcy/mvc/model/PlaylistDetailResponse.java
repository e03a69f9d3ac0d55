/*
 * The response form of a playlist detail: status and message plus a DataBean with the same fields
 * as PlaylistDetail, except that songs_info holds SongInfo rather than SongInfo2.
 */
package com.galbefen.movcy.mvc.model;

import java.util.List;

public class PlaylistDetailResponse {

    public int status;
    public String msg;
    public DataBean data;

    public class DataBean {

        public String playlist_cover;
        public String playlist_name;
        public int fav_flag;
        public String playlist_creator;
        public String playlist_tag;
        public String playlist_desc;
        public List<Object> new_song;
        public List<SongInfo> songs_info;

    }
}
