package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean MainTabInfo, read by its callers. */
public class MainTabInfo implements Serializable {
}
