package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean RecentPlayedItem, read by its callers. */
public class RecentPlayedItem implements Serializable {
}
