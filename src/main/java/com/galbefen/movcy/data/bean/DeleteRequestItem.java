package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean DeleteRequestItem, read by CloudAudioFragment. */
public class DeleteRequestItem implements Serializable {
    public long id;
    public String video_type;
    public String ytbid;
}
