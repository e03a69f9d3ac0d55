package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean DeleteInfoItem, read by its callers. */
public class DeleteInfoItem implements Serializable {
}
