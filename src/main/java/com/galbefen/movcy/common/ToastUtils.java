/*
 * Shows messages through one shared Toast, so a new message replaces the visible text instead of
 * queuing another toast.
 */
package com.galbefen.movcy.common;

import android.widget.Toast;

import com.galbefen.movcy.base.App;

/**
 * description：Toast统一管理类
 */

public class ToastUtils {

    private static Toast toast;

    /**
     * 长时间显示Toast
     */
    public static void showLong(String message) {
        // The duration is fixed by whichever method first creates the toast; later calls of either
        // method only change its text.
        if (toast != null) {
            toast.setText(message);
        } else {
            toast = Toast.makeText(App.getInstance(), message, Toast.LENGTH_LONG);
        }
        toast.show();
    }


    /**
     * 短时间显示Toast
     */
    public static void showShort(String message) {
        if (toast != null) {
            toast.setText(message);
        } else {
            toast = Toast.makeText(App.getInstance(), message, Toast.LENGTH_SHORT);
        }
        toast.show();
    }

}
