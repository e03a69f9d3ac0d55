package com.galbefen.movcy.newplayer.bean;

import java.io.Serializable;
import java.util.List;

/** The cache records that ExoCacheTool keeps as JSON under its preference key. */
public class ExoCacheBean implements Serializable {
    public List<ExoCacheItemBean> data;
}
