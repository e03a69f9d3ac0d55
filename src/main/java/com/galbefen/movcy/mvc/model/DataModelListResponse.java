package com.galbefen.movcy.mvc.model;

import java.io.Serializable;
import java.util.List;

/** Data bean DataModelListResponse, read by DownloadPageFragment. */
public class DataModelListResponse implements Serializable {
    public List<DataModel> data;
}
