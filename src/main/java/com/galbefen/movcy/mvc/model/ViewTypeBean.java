/*
 * Adds a view type to BaseBean, starting at -1 until set.
 */
package com.galbefen.movcy.mvc.model;

public class ViewTypeBean extends BaseBean{
    public int viewType = -1;
}
