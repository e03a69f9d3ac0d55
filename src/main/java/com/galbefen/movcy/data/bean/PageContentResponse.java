package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean PageContentResponse, read by its callers. */
public class PageContentResponse implements Serializable {
}
