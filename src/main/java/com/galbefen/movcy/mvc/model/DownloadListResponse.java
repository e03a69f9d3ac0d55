/*
 * Wraps a status, a message and a data object whose dl_list holds LocalVideo entries.
 */
package com.galbefen.movcy.mvc.model;

import java.util.List;

public class DownloadListResponse {

    public int status;
    public String msg;
    public DataBean data;

    public class DataBean {
        public List<LocalVideo> dl_list;

    }
}
