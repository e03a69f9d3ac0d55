/*
 * Holds download settings as a list of module name and integer value pairs.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean DownConfig: the download_conf_info answer, read by RewardPresenter and RewardPresenter2. */
public class DownConfig implements Serializable {
    private List<DataBean> data;
    public List<DataBean> getData() {
        return data;
    }
    public static class DataBean implements Serializable {
        private String module;
        private int value;
        public String getModule() {
            return module;
        }
        /**
         * Returns 0 when the pair carries no value, so 0 cannot be told apart from an absent
         * value.
         */
        public int getValue() {
            return value;
        }
    }
}
