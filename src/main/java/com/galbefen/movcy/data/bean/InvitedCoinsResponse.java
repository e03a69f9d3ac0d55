/*
 * Wraps two integer activity counts in a nested block, readable only through getters.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean InvitedCoinsResponse, read by InvitePresenter, InvitedCoinsResponse. */
public class InvitedCoinsResponse implements Serializable {
    private InvitedCoinsResponse.DataBean data;
    public InvitedCoinsResponse.DataBean getData() {
        return data;
    }
    /**
     * Each count reads as 0 when unset. Callers must null-check data before calling these getters.
     */
    public static class DataBean implements Serializable {
        private int coins_nows_active_count;
        private int history_active_count;
        public int getCoins_nows_active_count() {
            return coins_nows_active_count;
        }
        public int getHistory_active_count() {
            return history_active_count;
        }
    }
}
