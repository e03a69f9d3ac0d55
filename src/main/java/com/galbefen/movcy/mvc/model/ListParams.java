/*
 * Holds list options; SortType_Date (101) and SortType_Name (102) are sort codes, and
 * VideoSelectFragment uses the first as its sortStatus default.
 */
package com.galbefen.movcy.mvc.model;

public class ListParams {

    public static final int SortType_Date = 101;
    public static final int SortType_Name = 102;
    public String youtubeId;
    public int showType = 0;
    public int sortStatus;
    public int type = -1;

    public int source;
    public boolean isShowAllTask;
    public boolean isFromHome;


}
