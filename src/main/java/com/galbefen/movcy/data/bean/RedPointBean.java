/*
 * Stores a marker state made of a hasPoint flag, a net flag, a playlist id and a point name, each
 * behind a getter and setter pair. The boolean getters use the is prefix, so bean-based tools see
 * properties named hasPoint and net.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean RedPointBean, read by AppLocalDataSource, AppUtils, AlbumAdapter. */
public class RedPointBean implements Serializable {
    private boolean hasPoint;
    private boolean net;
    private String playlistId;
    private String pointName;
    public boolean isHasPoint() {
        return hasPoint;
    }
    public void setHasPoint(boolean hasPoint) {
        this.hasPoint = hasPoint;
    }
    public boolean isNet() {
        return net;
    }
    public void setNet(boolean net) {
        this.net = net;
    }
    public String getPlaylistId() {
        return playlistId;
    }
    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }
    public String getPointName() {
        return pointName;
    }
    public void setPointName(String pointName) {
        this.pointName = pointName;
    }
}
