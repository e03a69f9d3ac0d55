package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean PolicyResponse, read by its callers. */
public class PolicyResponse implements Serializable {
}
