package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean PlaylistChangeEvent, read by its callers. */
public class PlaylistChangeEvent implements Serializable {
}
