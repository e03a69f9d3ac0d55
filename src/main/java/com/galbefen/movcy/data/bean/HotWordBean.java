package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean HotWordBean, read by HotWordFragment. */
public class HotWordBean implements Serializable {
    public List<HotWordResponse.DataBean> data;
}
