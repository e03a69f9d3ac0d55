package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean SongFavStatusResponse, read by its callers. */
public class SongFavStatusResponse implements Serializable {
}
