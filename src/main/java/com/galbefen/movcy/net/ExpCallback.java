package com.galbefen.movcy.net;

/**
 * An ApiCallback3 that also hears of replies whose JSON "status" is not 200: onExpFailed gets that
 * status, the reply's "msg" and the whole reply text.
 */
public interface ExpCallback extends ApiCallback3 {

    void onExpFailed(int code, String msg, String response);
}
