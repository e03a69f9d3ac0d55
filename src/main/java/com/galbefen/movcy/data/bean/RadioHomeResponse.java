package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean RadioHomeResponse, read by HomeFragment. */
public class RadioHomeResponse implements Serializable {
    public String data;
}
