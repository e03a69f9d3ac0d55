package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean MoodsListResponse, read by its callers. */
public class MoodsListResponse implements Serializable {
}
