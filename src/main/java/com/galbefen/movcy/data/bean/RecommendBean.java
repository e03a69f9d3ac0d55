package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean RecommendBean, read by its callers. */
public class RecommendBean implements Serializable {
}
