package com.galbefen.movcy.mvc.model;

import java.io.Serializable;

/** Data bean RegionInfo, read by HomeTabsFragment. */
public class RegionInfo implements Serializable {
    public String ip_2_country;
    public String region;
}
