package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean Akah, read by WatchPageLoader, VidcloudLoader. */
public class Akah implements Serializable {
    public String data;
}
