package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean MovieHomeData, read by FeedAdapter. */
public class MovieHomeData implements Serializable {
    public static class MovieHomeBean2 implements Serializable {
    }
}
