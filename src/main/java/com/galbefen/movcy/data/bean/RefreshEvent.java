package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean RefreshEvent, read by DownloadsActivity. */
public class RefreshEvent implements Serializable {
}
