package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean RadioFavResult, read by its callers. */
public class RadioFavResult implements Serializable {
}
