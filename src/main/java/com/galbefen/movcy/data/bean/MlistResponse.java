package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean MlistResponse, read by MoviePlayerActivity2. */
public class MlistResponse implements Serializable {
    private String data;
    public String getData() {
        return data;
    }
}
