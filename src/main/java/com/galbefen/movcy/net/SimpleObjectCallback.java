package com.galbefen.movcy.net;

/**
 * One-method callback that hands back a code and an object (e.g. a dialog's choice).
 */
public interface SimpleObjectCallback {

    void onResult(int code, Object obj);
}
