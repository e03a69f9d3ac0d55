package com.galbefen.movcy.mvc.model;

import java.io.Serializable;

/** Data bean SongListResponse, read by PlaylistSearchActivity, PlaylistDetailActivity3, PlayerFragment. */
public class SongListResponse implements Serializable {
    public PlaylistDetail data;
}
