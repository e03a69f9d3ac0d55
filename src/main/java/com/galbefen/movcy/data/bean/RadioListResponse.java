package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean RadioListResponse, read by GenreListActivity. */
public class RadioListResponse implements Serializable {
    public String data;
}
