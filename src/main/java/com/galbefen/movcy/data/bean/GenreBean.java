package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean GenreBean, read by GenreAdapter.2, GenreAdapter. */
public class GenreBean implements Serializable {
    public String genres_name;
    public String id;
}
