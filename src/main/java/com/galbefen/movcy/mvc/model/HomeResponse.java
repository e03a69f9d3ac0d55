package com.galbefen.movcy.mvc.model;

import java.io.Serializable;
import java.util.List;

/** Data bean HomeResponse, read by HomeFragment. */
public class HomeResponse implements Serializable {
    public List<DataModel> data;
    public String guideimg;
    public String ip_2_country;
    public String region;
}
