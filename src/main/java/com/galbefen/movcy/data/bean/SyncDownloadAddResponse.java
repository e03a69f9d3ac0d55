package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean SyncDownloadAddResponse, read by its callers. */
public class SyncDownloadAddResponse implements Serializable {
}
