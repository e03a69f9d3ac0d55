/*
 * A Glide bitmap transformation that crops an image to its centered square and draws it as an
 * anti-aliased circle on a bitmap taken from Glide's pool. Glide calls transform for each load and
 * uses updateDiskCacheKey, equals and hashCode to decide whether cached results can be reused; all
 * instances count as the same transformation.
 */
package com.galbefen.movcy.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * 将bitmap转变成圆形.
 */
public class CircleTransform extends BitmapTransformation {
    private static final String ID = "com.bumptech.glide.transformations.FillSpace";
    private static byte[] idBytes;

    static {
        try {
            idBytes = ID.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        // Worked example: a 300x200 source gives size 200, x 50 and y 0, so the middle 200x200
        // square is kept and the circle has radius 100.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        // 通过BitmapPool来获取bitmap对象，设置的大小就是圆形图片的大小（直径）
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        // 将我们刚刚创建的bitmap中的可操作像素赋值为source的像素信息.
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        // 先使用画布画一个圆
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    /**
     * 生成唯一的标识
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The same fixed bytes go into every disk cache key, which matches equals treating all
        // instances as one.
        messageDigest.update(idBytes);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used, so the result's side is the shorter side of the
        // source.
        return circleCrop(pool, toTransform);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CircleTransform;
    }

    @Override
    public int hashCode() {
        return 722809441;
    }
}
