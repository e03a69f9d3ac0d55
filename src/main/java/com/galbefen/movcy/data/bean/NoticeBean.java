package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean NoticeBean, read by AppContract. */
public class NoticeBean implements Serializable {
    public static class DataBean implements Serializable {
    }
}
