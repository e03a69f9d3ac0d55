/*
 * Groups artist search results: ArtistBean, nested in DataBean, carries an artist name, a cover
 * and a name, each read through its getter.
 */
package com.galbefen.movcy.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/** Data bean ArtistResponse, read by ArtistSearchAdapter. */
public class ArtistResponse implements Serializable {
    public String DataBean;
    public static class DataBean implements Serializable {
        public static class ArtistBean implements MultiItemEntity, Serializable {
            /**
             * Always 0, so the multi-item adapter treats every artist as the same item type.
             */
            @Override
            public int getItemType() {
                return 0;
            }

            private String artist_name;
            private String cover;
            private String name;
            public String getArtist_name() {
                return artist_name;
            }
            public String getCover() {
                return cover;
            }
            public String getName() {
                return name;
            }
        }
    }
}
