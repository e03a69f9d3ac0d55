/*
 * A row of the LiteORM table radiofav for a favorite radio station, keyed by a unique id that the
 * code assigns.
 */
package com.galbefen.movcy.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@Table("radiofav")
public class RadioFavoriteBean implements Serializable, MultiItemEntity {

    @PrimaryKey(AssignType.BY_MYSELF)
    @Unique
    public String id;
    public String radio_name;
    public String country;
    @Ignore
    public List<String> stream;
    public String streams;
    public String logo100x100;
    public String logo300x300;
    public String genres;
    public String description;
    public String shortDescription;
    public Date playDate;

    @Override
    public int getItemType() {
        return 0;
    }
}
