/*
 * Carries a message and an integer status, read through getters only; status stays 0 when never
 * set.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean CommonResponse, read by BackgroundPlayerActivity. */
public class CommonResponse implements Serializable {
    private String msg;
    private int status;
    public String getMsg() {
        return msg;
    }
    public int getStatus() {
        return status;
    }
}
