package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean RadioItemBean, read by HomeFragment. */
public class RadioItemBean implements Serializable {
    public String id;
}
