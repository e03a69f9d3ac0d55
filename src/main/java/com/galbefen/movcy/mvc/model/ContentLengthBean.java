/*
 * Carries a single content length as a long, alongside whatever BaseBean adds.
 */
package com.galbefen.movcy.mvc.model;

public class ContentLengthBean extends BaseBean {
    public long contentLength;
}
