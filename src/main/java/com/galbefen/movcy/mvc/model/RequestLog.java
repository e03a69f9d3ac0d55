/*
 * Records one request's URL, parameters, result, error and timings, with every field starting as
 * an empty string.
 */
package com.galbefen.movcy.mvc.model;

public class RequestLog {
    public String url = "";
    public String requestParam = "";
    public String result = "";
    public String errorMsg = "";
    public String startTime = "";
    public String endTime = "";

}
