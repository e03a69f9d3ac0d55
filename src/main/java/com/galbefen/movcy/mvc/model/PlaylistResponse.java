/*
 * Wraps a status, a message and playlist header fields like those in PlaylistDetailResponse's
 * DataBean, but without a songs_info list.
 */
package com.galbefen.movcy.mvc.model;

import java.util.List;

public class PlaylistResponse {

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

    }
}
