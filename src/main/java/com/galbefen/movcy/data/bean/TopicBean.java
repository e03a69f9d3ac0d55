/*
 * Models a topic row for a multi-item adapter, always of view type 0; id and play_cnts have no
 * getters, and play_cnts is kept as text, not a number.
 */
package com.galbefen.movcy.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/** Data bean TopicBean, read by TagPlaylistFragment, TopicAdapter. */
public class TopicBean implements MultiItemEntity, Serializable {
    @Override
    public int getItemType() {
        return 0;
    }

    public String cover;
    public String id;
    public String name;
    public String play_cnts;
    public String getCover() {
        return cover;
    }
    public String getName() {
        return name;
    }
}
