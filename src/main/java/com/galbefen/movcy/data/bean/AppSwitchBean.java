/*
 * Wraps a list of switch entries, each carrying only an int status read through getStatus; neither
 * the list nor its entries have setters.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean AppSwitchBean, read by SplashActivity. */
public class AppSwitchBean implements Serializable {
    private List<AppSwitchBean.DataBean> data;
    public List<AppSwitchBean.DataBean> getData() {
        return data;
    }
    public static class DataBean implements Serializable {
        private int status;
        public int getStatus() {
            return status;
        }
    }
}
