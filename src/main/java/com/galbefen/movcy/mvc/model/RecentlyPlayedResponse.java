/*
 * Wraps a status, a message and a list of RecentSong entries.
 */
package com.galbefen.movcy.mvc.model;

import java.util.List;

public class RecentlyPlayedResponse {

    public int status;
    public String msg;
    public List<RecentSong> recently_played_info;

}
