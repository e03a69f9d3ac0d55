package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean SyncResult, read by CloudVideoFragment. */
public class SyncResult implements Serializable {
    public int status;
}
