/*
 * A response wrapper holding a list of GenreBean, an int status code and a message.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;
import java.util.List;

public class GenreResponse implements Serializable {
    public List<GenreBean> data;
    public int status;
    public String msg;
}
