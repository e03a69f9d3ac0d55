/*
 * Long toasts under the name that the util classes call without an import; the work is done by
 * common.ToastUtils.
 */
package com.galbefen.movcy.util;

public class ToastUtils {

    public static void showLong(String text) {
        com.galbefen.movcy.common.ToastUtils.showLong(text);
    }
}
