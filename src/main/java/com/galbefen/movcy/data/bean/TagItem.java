package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean TagItem, read by TagItemAdapter. */
public class TagItem implements Serializable {
    private String text;
    public String getText() {
        return text;
    }
}
