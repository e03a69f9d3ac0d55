package com.galbefen.movcy.net;

/**
 * Result of a task that hands back an object on success, or a code and message on failure.
 */
public interface ObjectCallback {

    void onSuccess(int code, Object obj);

    void onFailed(int code, String msg);
}
