/*
 * Carries invite progress as two integer counts inside a nested block.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean InviteProgressResponse, read by RewardFragment. */
public class InviteProgressResponse implements Serializable {
    private DataBean data;
    public DataBean getData() {
        return data;
    }
    /**
     * Has the same two fields as InviteCountResponse's nested bean but is a separate type, so
     * neither can be passed where the other is expected. Both counts default to 0.
     */
    public static class DataBean implements Serializable {
        private int cnts;
        private int cur_cnts;
        public int getCnts() {
            return cnts;
        }
        public int getCur_cnts() {
            return cur_cnts;
        }
    }
}
