package com.galbefen.movcy.newplayer.bean;

/** The time of ExoCacheTool's last retry for one id. */
public class NoteInfoBean {
    public long time;
}
