/*
 * Video file details held as strings; definition starts as "HD" and every other field as empty.
 */
package com.galbefen.movcy.mvc.model;

public class VideoFileInfo {

    public String title = "";
    public String ytbid = "";
    public String video_type = "";
    public String artist = "";
    public String path = "";
    public String definition = "HD";

    public String size = "";
    public String date = "";

}
