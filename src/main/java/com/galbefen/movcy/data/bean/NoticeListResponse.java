package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean NoticeListResponse, read by its callers. */
public class NoticeListResponse implements Serializable {
}
