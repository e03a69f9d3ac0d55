/*
 * The touch layer over a player's video. A drag is read once, at its start: sideways is a seek
 * (FF/REW, ended by onEndFF_REW when the finger lifts), up or down on the left half is brightness
 * and on the right half volume. Taps and double taps are handed on as well.
 */
package com.galbefen.movcy.view.videogesture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class VideoGestureRelativeLayout extends RelativeLayout {

    public interface VideoGestureListener {
        void onDown(MotionEvent e);

        void onBrightnessGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        void onVolumeGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        void onFF_REWGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        void onSingleTapGesture(MotionEvent e);

        void onDoubleTapGesture(MotionEvent e);

        void onEndFF_REW(MotionEvent e);
    }

    /**
     * The kind of the current drag is NONE until the first scroll step of a touch picks one, and
     * it stays fixed until the finger lifts.
     */
    private static final int NONE = 0, VOLUME = 1, BRIGHTNESS = 2, FF_REW = 3;

    private VideoGestureListener listener;
    private final GestureDetector gestureDetector;
    private int mode = NONE;

    public VideoGestureRelativeLayout(Context context) {
        this(context, null);
    }

    public VideoGestureRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Each new touch resets the mode so its drag is classified afresh.
                mode = NONE;
                if (listener != null) listener.onDown(e);
                // GestureDetector reports later scroll and tap events only when onDown returns
                // true.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scrolls with no down event recorded are ignored.
                if (listener == null || e1 == null) return false;
                if (mode == NONE) {
                    // Only the first scroll step decides the mode: an equal or larger horizontal
                    // step means seek, so distanceX 8 with distanceY 5 is FF_REW, and a vertical
                    // start at x 300 on a 1000 wide view is brightness.
                    if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                        mode = FF_REW;
                    } else if (e1.getX() < getWidth() / 2f) {
                        mode = BRIGHTNESS;
                    } else {
                        mode = VOLUME;
                    }
                }
                if (mode == FF_REW) {
                    // distanceX and distanceY are per-step deltas since the previous callback,
                    // positive when moving left or up, not totals measured from e1.
                    listener.onFF_REWGesture(e1, e2, distanceX, distanceY);
                } else if (mode == BRIGHTNESS) {
                    listener.onBrightnessGesture(e1, e2, distanceX, distanceY);
                } else {
                    listener.onVolumeGesture(e1, e2, distanceX, distanceY);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) listener.onSingleTapGesture(e);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) listener.onDoubleTapGesture(e);
                return true;
            }
        });
    }

    public void setVideoGestureListener(VideoGestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This runs before the detector sees the up event and before mode is cleared, so only a
        // drag classified as a seek gets onEndFF_REW, and a cancelled seek gets none.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mode == FF_REW && listener != null) {
            listener.onEndFF_REW(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // The detector still receives UP and CANCEL so its tap and double-tap tracking
            // completes, while the event is consumed regardless of its result.
            gestureDetector.onTouchEvent(event);
            mode = NONE;
            return true;
        }
        return gestureDetector.onTouchEvent(event);
    }
}
