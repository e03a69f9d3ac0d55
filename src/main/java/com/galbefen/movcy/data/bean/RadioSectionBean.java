package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** Data bean RadioSectionBean, read by HomeFragment. */
public class RadioSectionBean implements Serializable {
    public String genres_data;
    public ArrayList<RadioItemBean> info;
    public String title;
    public int type;
}
