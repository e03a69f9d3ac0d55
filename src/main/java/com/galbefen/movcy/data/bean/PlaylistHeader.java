package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean PlaylistHeader, read by its callers. */
public class PlaylistHeader implements Serializable {
}
