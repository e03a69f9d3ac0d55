package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean MediaBean, read by its callers. */
public class MediaBean implements Serializable {
}
