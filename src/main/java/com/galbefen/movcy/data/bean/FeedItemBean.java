package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** Data bean FeedItemBean, read by TopicListFragment. */
public class FeedItemBean implements Serializable {
    public ArrayList<Object> newTopicData;
    public int type;
}
