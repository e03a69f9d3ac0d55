/*
 * The search box hint of the main screen: shows the keywords of its list one after another, moving
 * to the next every three seconds once startScroll is called; getText gives the one shown.
 */
package com.galbefen.movcy.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ScrollTextView extends FrameLayout {

    private static final long SCROLL_INTERVAL_MS = 3000;

    private final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> list = new ArrayList<>();
    private int index;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (list.size() > 1) {
                index = (index + 1) % list.size();
                textView.setText(list.get(index));
                handler.postDelayed(this, SCROLL_INTERVAL_MS);
            }
        }
    };

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setSingleLine(true);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setList(List<String> keywords) {
        list.clear();
        if (keywords != null) {
            list.addAll(keywords);
        }
        index = 0;
        textView.setText(list.isEmpty() ? "" : list.get(0));
    }

    public void startScroll() {
        handler.removeCallbacks(next);
        handler.postDelayed(next, SCROLL_INTERVAL_MS);
    }

    /** The keyword shown now, or "" for an empty list. */
    public String getText() {
        return list.isEmpty() ? "" : list.get(index);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(next);
    }
}
