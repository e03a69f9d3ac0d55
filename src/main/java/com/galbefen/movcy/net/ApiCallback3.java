package com.galbefen.movcy.net;

/**
 * Result of a MovieDataManager request: the raw response text on success, or a code and message
 * on failure. NetRequestHelper calls it on the main thread.
 */
public interface ApiCallback3 {

    void onSuccess(int code, String result);

    void onFailed(int code, String msg);
}
