package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean HomeSection2, read by HomeAdapter.2. */
public class HomeSection2 implements Serializable {
    public String dataList;
    public String historyData;
    public int type;
}
