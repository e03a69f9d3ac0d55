/*
 * Shows a short toast and swallows any exception, such as one from calling off a thread with a
 * Looper.
 */
package com.galbefen.movcy.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {


    public static void showToast(Context context, String str){
        try {
            Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    /** The name some screens call for showToast. */
    public static void show(Context context, String str) {
        showToast(context, str);
    }
}
