package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean VideoFavListResponse, read by its callers. */
public class VideoFavListResponse implements Serializable {
}
