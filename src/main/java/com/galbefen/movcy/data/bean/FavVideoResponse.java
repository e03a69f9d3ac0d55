package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean FavVideoResponse, read by its callers. */
public class FavVideoResponse implements Serializable {
}
