/*
 * Image loading through Glide, under the method names the screens use. The source may be a URL or
 * path string, a drawable id, a File or a Bitmap; the int after it is the placeholder (also shown
 * on error).
 */
package com.galbefen.movcy.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Loads images into ImageViews with Glide. Each public method ends in one chain built on request:
 * a plain load, a placeholder that also serves as the error image, a priority, a circle crop with
 * or without placeholder, or a blur. Most overloads only forward to the three- or four-argument
 * loadImage, so changing those changes nearly every screen. The class keeps no state; Glide owns
 * the requests and caches.
 */
public class ImageLoader {

    /** A fragment that a late reply reaches after it was detached passes no context: the view's is used. */
    private static RequestBuilder<?> request(Context context, ImageView view, Object source) {
        // Returns the builder without a target; each caller adds its options and then calls
        // into(view), which starts the load and replaces any earlier request on that view. Glide
        // picks how to fetch the source by its runtime type, such as a String URL, an Integer
        // resource id, a File or a Bitmap.
        return (context != null ? Glide.with(context) : Glide.with(view)).load(source);
    }

    public static void loadImage(Context context, ImageView view, Object source) {
        request(context, view, source).into(view);
    }

    public static void loadImage(Context context, ImageView view, Object source, int placeholder) {
        // Using the same id for error means a failed load leaves the placeholder showing, not an
        // empty view.
        request(context, view, source).placeholder(placeholder).error(placeholder).into(view);
    }

    public static void loadImage(Context context, ImageView view, Object source, com.bumptech.glide.Priority priority) {
        // Priority only orders this request against others waiting in Glide's queue; it adds no
        // placeholder.
        request(context, view, source).priority(priority).into(view);
    }

    /** circle: crops the image to a circle; the banners and playlist covers pass false. */
    public static void loadImage(Context context, ImageView view, Object source, boolean circle) {
        if (circle) {
            // With no placeholder, the view shows nothing until the cropped image arrives.
            request(context, view, source).circleCrop().into(view);
        } else {
            // False goes to the plain load, so no crop and no placeholder.
            loadImage(context, view, source);
        }
    }

    public static void load(ImageView view, Object source, int placeholder) {
        // The view's own context ties the load to whatever screen hosts that view.
        loadImage(view.getContext(), view, source, placeholder);
    }

    public static void load(Context context, ImageView view, Object source) {
        loadImage(context, view, source);
    }

    public static void load(Context context, ImageView view, Object source, int placeholder) {
        loadImage(context, view, source, placeholder);
    }

    public static void display(Context context, ImageView view, Object source) {
        loadImage(context, view, source);
    }

    public static void display(Context context, ImageView view, Object source, int placeholder) {
        loadImage(context, view, source, placeholder);
    }

    public static void displayFile(Context context, ImageView view, Object file, int placeholder) {
        loadImage(context, view, file, placeholder);
    }

    public static void displayImage(Context context, ImageView view, Object source) {
        loadImage(context, view, source);
    }

    public static void displayImage(Context context, ImageView view, Object source, int placeholder) {
        loadImage(context, view, source, placeholder);
    }

    public static void displayImage(ImageView view, Object source, int placeholder) {
        loadImage(view.getContext(), view, source, placeholder);
    }

    public static void loadUrl(Context context, ImageView view, Object source) {
        loadImage(context, view, source);
    }

    public static void loadUrl(Context context, ImageView view, Object source, int placeholder) {
        loadImage(context, view, source, placeholder);
    }

    public static void loadResource(Context context, ImageView view, int resId) {
        // The int is boxed to an Integer, which Glide treats as a drawable resource id, not a URL.
        loadImage(context, view, resId);
    }

    public static void loadDrawable(Context context, ImageView view, int resId) {
        loadImage(context, view, resId);
    }

    public static void loadFile(Context context, ImageView view, Object file, int placeholder) {
        loadImage(context, view, file, placeholder);
    }

    public static void loadBitmap(Context context, ImageView view, Bitmap bitmap, int placeholder) {
        // A Bitmap source skips fetching, but the placeholder and transformations still go through
        // Glide.
        loadImage(context, view, bitmap, placeholder);
    }

    public static void loadThumbnail(Context context, ImageView view, Object source) {
        loadImage(context, view, source);
    }

    public static void loadThumbnail(Context context, ImageView view, Object source, int placeholder) {
        loadImage(context, view, source, placeholder);
    }

    public static void loadCover(Context context, ImageView view, Object source, int placeholder) {
        loadImage(context, view, source, placeholder);
    }

    public static void loadPoster(Context context, ImageView view, Object source, int placeholder) {
        loadImage(context, view, source, placeholder);
    }

    public static void loadImageWithError(Context context, ImageView view, Object source, int placeholder) {
        loadImage(context, view, source, placeholder);
    }

    public static void loadImageWithPlaceholder(Context context, ImageView view, Object source, int placeholder) {
        loadImage(context, view, source, placeholder);
    }

    public static void loadImageWithPlaceholder(ImageView view, Object source, int placeholder) {
        loadImage(view.getContext(), view, source, placeholder);
    }

    public static void loadWithPlaceholder(Context context, ImageView view, Object source, int placeholder) {
        loadImage(context, view, source, placeholder);
    }

    public static void loadWithPlaceholder(ImageView view, Object source, int placeholder) {
        loadImage(view.getContext(), view, source, placeholder);
    }

    public static void loadCircleImage(Context context, ImageView view, Object source, int placeholder) {
        // The crop applies only to the loaded image; the placeholder and error drawables are shown
        // uncropped.
        request(context, view, source).circleCrop().placeholder(placeholder).error(placeholder).into(view);
    }

    /** Loads the image blurred, as a backdrop. */
    public static void loadBlurredImage(Context context, ImageView view, Object source) {
        // Uses the shrink-based blur below, so how blurred it looks depends on the source size and
        // the view's scale type.
        request(context, view, source).transform(new BlurTransformation()).into(view);
    }

    public static void loadBackground(Context context, ImageView view, Object source) {
        loadBlurredImage(context, view, source);
    }

    /** Blurs by shrinking the bitmap to an eighth; the view's filtered scaling smooths it back up. */
    private static class BlurTransformation extends BitmapTransformation {
        private static final String ID = "com.galbefen.movcy.util.ImageLoader.Blur";

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // outWidth and outHeight are ignored; for example 800x600 becomes 100x75, and a
            // 5-pixel-wide image would give 0, so max keeps at least 1.
            int w = Math.max(1, toTransform.getWidth() / 8);
            int h = Math.max(1, toTransform.getHeight() / 8);
            // Filtering set to true averages neighboring pixels while shrinking, which is what
            // softens the picture.
            return Bitmap.createScaledBitmap(toTransform, w, h, true);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // The fixed ID keeps blurred results in the disk cache apart from plain loads of the
            // same source; it must stay in step with equals and hashCode.
            messageDigest.update(ID.getBytes());
        }

        @Override
        public boolean equals(Object o) {
            // The transformation has no parameters, so any two are equal, which lets Glide reuse
            // cached results across calls.
            return o instanceof BlurTransformation;
        }

        @Override
        public int hashCode() {
            // Matches equals: all instances share one hash.
            return ID.hashCode();
        }
    }
}
