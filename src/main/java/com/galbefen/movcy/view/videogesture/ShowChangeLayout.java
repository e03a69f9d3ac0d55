/*
 * The box that a player shows in the middle of the video while a gesture changes brightness,
 * volume or position: an icon, a text and a progress bar; show() makes it visible for a second.
 */
package com.galbefen.movcy.view.videogesture;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ShowChangeLayout extends LinearLayout {

    /**
     * How long the box stays up after the last show() call.
     */
    private static final long SHOW_MS = 1000;

    private final ImageView iv;
    private final TextView tv;
    private final ProgressBar progressBar;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Hides the whole box, including the icon, text and bar, and runs on the main looper.
     */
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public ShowChangeLayout(Context context) {
        this(context, null);
    }

    public ShowChangeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iv = new ImageView(context);
        tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        // The horizontal style makes this a determinate bar, and max 100 makes setProgress take a
        // percentage.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        addView(iv);
        addView(tv);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The box starts hidden until a gesture calls show().
        setVisibility(GONE);
    }

    public void setImageResource(int resId) {
        iv.setImageResource(resId);
    }

    public void setTvProgress(String text) {
        tv.setText(text);
    }

    /** Progress in percent, 0 to 100. */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        // Setting progress also shows the bar again, undoing an earlier setProgressVisibility call
        // that hid it.
        progressBar.setVisibility(VISIBLE);
    }

    public void setProgressVisibility(int visibility) {
        progressBar.setVisibility(visibility);
    }

    public void show() {
        setVisibility(VISIBLE);
        // Cancelling the pending hide first means rapid gesture updates keep the box up, and it
        // disappears one second after the last call.
        handler.removeCallbacks(hide);
        handler.postDelayed(hide, SHOW_MS);
    }
}
