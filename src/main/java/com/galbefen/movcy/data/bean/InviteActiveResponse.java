/*
 * Holds the reply to an invite activation: a message string and a nested block with two integer
 * results. Both classes expose getters only and no setters, so callers can read these values but
 * cannot change them.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean InviteActiveResponse, read by InvitePresenter, InviteActiveResponse. */
public class InviteActiveResponse implements Serializable {
    private InviteActiveResponse.DataBean data;
    private String msg;
    public InviteActiveResponse.DataBean getData() {
        return data;
    }
    public String getMsg() {
        return msg;
    }
    /**
     * Nested payload of the reply. Both ints read as 0 when never set, and a null data field means
     * the block itself is absent.
     */
    public static class DataBean implements Serializable {
        private int channel_flag;
        private int invite_result;
        public int getChannel_flag() {
            return channel_flag;
        }
        public int getInvite_result() {
            return invite_result;
        }
    }
}
