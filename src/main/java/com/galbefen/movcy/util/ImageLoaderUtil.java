/*
 * Another name a fragment uses for ImageLoader.
 */
package com.galbefen.movcy.util;

import android.content.Context;
import android.widget.ImageView;

public class ImageLoaderUtil {

    public static void loadImage(Context context, ImageView view, Object source) {
        ImageLoader.loadImage(context, view, source);
    }
}
