package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** The top_list block of HomeResponse; no caller reads into it yet. */
public class TopListBean implements Serializable {
}
