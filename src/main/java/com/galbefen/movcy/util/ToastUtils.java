/*
 * Short toasts (the name some dialogs use for ToastUtil).
 */
package com.galbefen.movcy.util;

import android.content.Context;

public class ToastUtils {

    public static void show(Context context, String text) {
        ToastUtil.showToast(context, text);
    }
}
