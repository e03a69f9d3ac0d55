package com.galbefen.movcy.data.newnet;

/**
 * Envelope of a NewNetApi reply: {"status": 200, "msg": "...", "data": {...}}. Any status other
 * than 200 is an error.
 */
public class BaseResponse<T> {
    private int status;
    private String msg;
    private T data;

    public boolean isError() {
        return status != 200;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
