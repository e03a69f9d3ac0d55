package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean YoutubeShareResponse, read by its callers. */
public class YoutubeShareResponse implements Serializable {
}
