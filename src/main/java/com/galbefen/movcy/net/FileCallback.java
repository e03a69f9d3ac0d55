package com.galbefen.movcy.net;

import java.io.File;

/**
 * Result of NetRequestHelper.downloadFile, called on the main thread.
 */
public interface FileCallback {

    void onDownloaded(File file);

    void onFailed(String message);
}
