package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean MediaItem, read by its callers. */
public class MediaItem implements Serializable {
}
