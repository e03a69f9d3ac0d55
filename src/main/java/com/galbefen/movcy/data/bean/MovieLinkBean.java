/*
 * A status, a message and a LinkData whose only field is the manifest string.
 */
package com.galbefen.movcy.data.bean;

import java.io.Serializable;

public class MovieLinkBean implements Serializable {

    public int status;
    public String msg;
    public LinkData data;

    public class LinkData implements Serializable{
        public String manifest;
    }

}
