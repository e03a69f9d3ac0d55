package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean CommonResultResponse, read by its callers. */
public class CommonResultResponse implements Serializable {
}
