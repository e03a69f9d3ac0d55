/*
 * A response wrapper holding a list of TopicBean entries with an int status code and a message.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

public class PlaylistListResponse implements Serializable {
    public List<TopicBean> data;
    public int status;
    public String msg;
}
