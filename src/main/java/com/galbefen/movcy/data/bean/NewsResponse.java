package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean NewsResponse, read by its callers. */
public class NewsResponse implements Serializable {
}
