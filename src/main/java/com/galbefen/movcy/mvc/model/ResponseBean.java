/*
 * A generic response with a message, region, page count, status and an untyped data payload.
 */
package com.galbefen.movcy.mvc.model;

public class ResponseBean extends BaseBean {
    public String msg;
    public String region;
    public int pagecnt;
    public int status;
    public Object data;

}
