package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean SyncResponse, read by CloudAudioFragment. */
public class SyncResponse implements Serializable {
    public int status;
}
