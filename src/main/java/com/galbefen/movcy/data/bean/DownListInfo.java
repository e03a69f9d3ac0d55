package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean DownListInfo, read by its callers. */
public class DownListInfo implements Serializable {
}
