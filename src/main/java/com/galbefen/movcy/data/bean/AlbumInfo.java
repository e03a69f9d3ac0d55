package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean AlbumInfo, read by its callers. */
public class AlbumInfo implements Serializable {
}
