package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean FeedbackResponse, read by FeedbackFragment. */
public class FeedbackResponse implements Serializable {
    private int status;
    public int getStatus() {
        return status;
    }
}
