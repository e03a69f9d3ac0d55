package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean PlayUrlResponse, read by Aiek. */
public class PlayUrlResponse implements Serializable {
    public String data;
}
