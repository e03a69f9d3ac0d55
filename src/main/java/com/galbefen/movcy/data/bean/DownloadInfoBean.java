package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean DownloadInfoBean, read by its callers. */
public class DownloadInfoBean implements Serializable {
}
