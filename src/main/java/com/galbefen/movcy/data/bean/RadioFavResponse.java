package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

/** Data bean RadioFavResponse, read by MyLibraryFragment, SongSearchActivity. */
public class RadioFavResponse implements Serializable {
    public List<RadioBean> data;
}
