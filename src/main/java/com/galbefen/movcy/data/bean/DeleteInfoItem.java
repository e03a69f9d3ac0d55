package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** One removed download in the delete sync to the server (/sync_mydl_oper_del/). */
public class DeleteInfoItem implements Serializable {
    public long id;
    public String video_type;
    public String ytbid;
}
