package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean FavOperationResponse, read by its callers. */
public class FavOperationResponse implements Serializable {
}
