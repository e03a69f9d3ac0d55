package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean MainTabInfoResponse, read by its callers. */
public class MainTabInfoResponse implements Serializable {
}
