/*
 * Describes one music entry by icon, URI and name, for a multi-type list adapter.
 */
package com.galbefen.movcy.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/** Data bean MusicItem, read by MusicPlayerAdapter. */
public class MusicItem implements MultiItemEntity, Serializable {
    /**
     * Always returns 0, so the adapter places every MusicItem under the same view type.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    public int iconRes;
    public android.net.Uri musicResId;
    public String name;
}
