package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean RecentlyPlayedResponse, read by its callers. */
public class RecentlyPlayedResponse implements Serializable {
}
