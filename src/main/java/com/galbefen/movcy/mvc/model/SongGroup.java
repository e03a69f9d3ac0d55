/*
 * A named group of FavoriteSong entries; songs is null until assigned.
 */
package com.galbefen.movcy.mvc.model;

import java.util.List;

public class SongGroup {
    public String name = "";
    public List<FavoriteSong> songs;
}
