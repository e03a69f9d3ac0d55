package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean PlayListItem, read by its callers. */
public class PlayListItem implements Serializable {
}
