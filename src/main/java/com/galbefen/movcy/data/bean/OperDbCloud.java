package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean OperDbCloud, read by CloudVideoFragment. */
public class OperDbCloud implements Serializable {
    public long id;
    public String video_type;
    public String ytbid;
}
