package com.galbefen.movcy.mvc.model;

import java.io.Serializable;

/** Data bean SearchInfo, read by TopTracksFragment. */
public class SearchInfo implements Serializable {
    public boolean isFromHome;
    public String youtubeId;
}
