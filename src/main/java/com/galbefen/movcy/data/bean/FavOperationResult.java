package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean FavOperationResult, read by its callers. */
public class FavOperationResult implements Serializable {
}
