package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean HotwordResponse, read by its callers. */
public class HotwordResponse implements Serializable {
}
