package com.galbefen.movcy.mvc.model;

import java.util.List;

public class RecommendPlaylistResponse {

    public int page;
    public int total;
    public List<RecommendPlaylist> recommend_playlist;
    /** The server's answer carries the page under data. */
    public RecommendPlaylistResponse data;


}
