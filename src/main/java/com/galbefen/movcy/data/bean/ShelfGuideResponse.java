package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean ShelfGuideResponse, read by its callers. */
public class ShelfGuideResponse implements Serializable {
}
