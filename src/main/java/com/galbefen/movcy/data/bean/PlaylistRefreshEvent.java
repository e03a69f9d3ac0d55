package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean PlaylistRefreshEvent, read by its callers. */
public class PlaylistRefreshEvent implements Serializable {
}
