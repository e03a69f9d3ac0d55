package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** Data bean ListItemBean, read by MovieListFragment. */
public class ListItemBean implements Serializable {
    public ArrayList<Object> SearchData;
    public int type;
}
