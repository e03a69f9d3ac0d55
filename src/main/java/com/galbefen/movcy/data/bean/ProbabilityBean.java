package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean ProbabilityBean, read by MainActivity. */
public class ProbabilityBean implements Serializable {
    private String data;
    public String getData() {
        return data;
    }
}
