package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean DownConfigBean, read by RewardPresenter2. */
public class DownConfigBean implements Serializable {
    private String data;
    public String getData() {
        return data;
    }
    public static class DataBean implements Serializable {
        private int value;
        public int getValue() {
            return value;
        }
    }
}
