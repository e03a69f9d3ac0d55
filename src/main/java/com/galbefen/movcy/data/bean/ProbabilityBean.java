/*
 * Wraps a list of DataBean entries, each holding one int probability that reads 0 when no value
 * was set. Both getters return the stored values directly.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean ProbabilityBean, read by MainActivity. */
public class ProbabilityBean implements Serializable {
    private List<ProbabilityBean.DataBean> data;
    public List<ProbabilityBean.DataBean> getData() {
        return data;
    }
    public static class DataBean implements Serializable {
        private int probability;
        public int getProbability() {
            return probability;
        }
    }
}
