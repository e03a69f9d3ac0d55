package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean RadioSearchResponse, read by RadioSearchFragment, SearchRadioFragment. */
public class RadioSearchResponse implements Serializable {
    public String data;
}
