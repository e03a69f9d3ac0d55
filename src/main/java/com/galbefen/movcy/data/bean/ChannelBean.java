package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean ChannelBean, read by MovieListFragment, ChannelAdapter. */
public class ChannelBean implements Serializable {
    public String id;
    public boolean isselect;
    public String title;
}
