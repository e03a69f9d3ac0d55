package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean FeedbackResult, read by its callers. */
public class FeedbackResult implements Serializable {
}
