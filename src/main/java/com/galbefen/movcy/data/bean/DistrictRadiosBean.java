package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean DistrictRadiosBean, read by HomeFragment. */
public class DistrictRadiosBean implements Serializable {
    public String data;
}
