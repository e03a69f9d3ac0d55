package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean SearchSongResponse, read by its callers. */
public class SearchSongResponse implements Serializable {
}
