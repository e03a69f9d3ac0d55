package com.galbefen.movcy.mvc.model;

import java.io.Serializable;

/** Data bean PlaylistModel, read by its callers. */
public class PlaylistModel implements Serializable {
}
