package com.galbefen.movcy.mvc.model;

import java.io.Serializable;

/** Data bean ContentInfo, read by ExoCacheTool. */
public class ContentInfo implements Serializable {
    public long contentLength;
}
