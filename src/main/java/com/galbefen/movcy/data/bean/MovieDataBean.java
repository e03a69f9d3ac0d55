package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean MovieDataBean, read by its callers. */
public class MovieDataBean implements Serializable {
}
