/*
 * Holds one downloaded movie's id, title, poster URL and videofrom number; new_flag and ss_eps are
 * private and readable only through getters.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean DownloadMovieBean, read by MovieDownloadAdapter.2. */
public class DownloadMovieBean implements Serializable {
    public String movieId;
    private String new_flag;
    public String postUrl;
    private String ss_eps;
    public String title;
    public int videofrom;
    public String getNew_flag() {
        return new_flag;
    }
    public String getSs_eps() {
        return ss_eps;
    }
}
