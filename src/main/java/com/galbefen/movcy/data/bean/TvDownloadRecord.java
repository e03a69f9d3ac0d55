package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean TvDownloadRecord, read by MovieSourceResolver. */
public class TvDownloadRecord implements Serializable {
    public String downUrl;
    public int isPlayNowUrlType;
    private String list_id;
    public String getList_id() {
        return list_id;
    }
}
