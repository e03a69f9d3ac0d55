package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean PlayItem, read by its callers. */
public class PlayItem implements Serializable {
}
