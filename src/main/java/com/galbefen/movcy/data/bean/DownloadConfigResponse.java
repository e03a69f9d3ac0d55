package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean DownloadConfigResponse, read by its callers. */
public class DownloadConfigResponse implements Serializable {
}
