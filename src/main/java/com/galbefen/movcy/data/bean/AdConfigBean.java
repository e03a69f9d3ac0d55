package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean AdConfigBean, read by its callers. */
public class AdConfigBean implements Serializable {
}
