package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean VideoFavOperationBean, read by FavoriteVideoAdapter. */
public class VideoFavOperationBean implements Serializable {
    private int status;
    public int getStatus() {
        return status;
    }
}
