/*
 * Debug logging.
 */
package com.galbefen.movcy.util;

public class Logger {

    public static void log(String msg) {
        // Goes through LogUtil3, so every message uses its single tag.
        LogUtil3.log(msg);
    }
}
