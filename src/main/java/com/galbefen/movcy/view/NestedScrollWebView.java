/*
 * Web view that takes part in nested scrolling, so the collapsing header of the movie detail
 * screen moves with the page: vertical drags are offered to the scrolling parent first.
 */
package com.galbefen.movcy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

public class NestedScrollWebView extends WebView implements NestedScrollingChild {

    private final NestedScrollingChildHelper childHelper = new NestedScrollingChildHelper(this);
    /**
     * Filled by dispatchNestedPreScroll; index 1 holds the vertical distance the parent took.
     */
    private final int[] consumed = new int[2];
    /**
     * How far this view itself moved on screen during a nested dispatch.
     */
    private final int[] offsetInWindow = new int[2];
    /**
     * Y of the previous event, used to compute each move's dy.
     */
    private int lastY;
    /**
     * Total on-screen shift from nested scrolling since ACTION_DOWN, added to the copied events so
     * the WebView sees steady coordinates while the view moves.
     */
    private int nestedOffsetY;

    public NestedScrollWebView(Context context) {
        this(context, null);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Enabled from construction, so every drag is first offered to a scrolling parent.
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getY();
        // The WebView receives a copy so its location can be shifted without altering the caller's
        // event; each path recycles the copy exactly once.
        MotionEvent tracked = MotionEvent.obtain(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                nestedOffsetY = 0;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive dy means the finger moved up; for example, lastY 300 and y 280 give dy
                // 20.
                int dy = lastY - y;
                lastY = y;
                tracked.offsetLocation(0, nestedOffsetY);
                // If the parent takes part of the move, such as 15 of 20 px for the collapsing
                // header, only 5 remains for the page, and lastY is corrected by the view's own
                // movement so the next dy is not inflated.
                if (dispatchNestedPreScroll(0, dy, consumed, offsetInWindow)) {
                    dy -= consumed[1];
                    lastY -= offsetInWindow[1];
                    tracked.offsetLocation(0, consumed[1]);
                    nestedOffsetY += consumed[1] + offsetInWindow[1];
                }
                // Comparing scrollY before and after shows how much the page really scrolled; the
                // rest of dy is passed back to the parent as unconsumed.
                int oldScrollY = getScrollY();
                boolean handled = super.onTouchEvent(tracked);
                tracked.recycle();
                int scrolled = getScrollY() - oldScrollY;
                dispatchNestedScroll(0, scrolled, 0, dy - scrolled, offsetInWindow);
                return handled;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the nested scroll, and the event still reaches the WebView below.
                stopNestedScroll();
                break;
        }
        tracked.offsetLocation(0, nestedOffsetY);
        boolean result = super.onTouchEvent(tracked);
        tracked.recycle();
        return result;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // Each NestedScrollingChild method forwards to the helper, which tracks the active parent.
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
