package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean Afop, read by WatchPageLoader, VidcloudLoader. */
public class Afop implements Serializable {
    public String data;
}
