package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean HotWordResponse, read by HotWordTagAdapter, HotWordBean. */
public class HotWordResponse implements Serializable {
    public static class DataBean implements Serializable {
        public String word;
    }
}
