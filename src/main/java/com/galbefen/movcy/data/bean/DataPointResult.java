package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean DataPointResult, read by its callers. */
public class DataPointResult implements Serializable {
}
