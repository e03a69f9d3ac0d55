/*
 * Copies a file, telling the callback whether the copy succeeded; the copy runs on the calling
 * thread.
 */
package com.galbefen.movcy.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    public interface FileCopyCallback {
        void onSuccess();

        void onFailed();
    }

    public static void copyFile(String fromPath, String toPath, FileCopyCallback callback) {
        try (InputStream in = new FileInputStream(fromPath); OutputStream out = new FileOutputStream(toPath)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            callback.onFailed();
            return;
        }
        callback.onSuccess();
    }
}
