/*
 * Holds one stored video's identifiers, metadata and path, with isSelect and isFavoutite flags;
 * sizes and dates are kept as strings.
 */
package com.galbefen.movcy.mvc.model;

public class LocalVideo {
    /**
     * Both booleans start false, and toString leaves them out, so two objects that print alike can
     * still differ in selection or favourite state.
     */
    public boolean isSelect;
    public int id_auto_increment;
    public String uid;
    public long id;
    public String ytbid;
    public String artist;
    public String date;
    public String definition;
    public String path;
    public String size;
    public String title;
    public String video_type;
    public boolean isFavoutite;

    @Override
    public String toString() {
        return "Agxy{" +
                "id_auto_increment=" + id_auto_increment +
                ", uid='" + uid + '\'' +
                ", id=" + id +
                ", ytbid='" + ytbid + '\'' +
                ", artist='" + artist + '\'' +
                ", date='" + date + '\'' +
                ", definition='" + definition + '\'' +
                ", path='" + path + '\'' +
                ", size='" + size + '\'' +
                ", title='" + title + '\'' +
                ", video_type='" + video_type + '\'' +
                '}';
    }
}
