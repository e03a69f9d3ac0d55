/*
 * A text view that types its text out one character at a time and tells its listener when the
 * last character is shown (the players' "already downloaded" tip).
 */
package com.galbefen.movcy.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MyTypeTextView extends AppCompatTextView {

    private static final long TYPE_DELAY = 80;

    private OnTypeViewListener listener;
    private String typeText = "";
    private int typed;

    private final Runnable typeNext = new Runnable() {
        @Override
        public void run() {
            if (typed < typeText.length()) {
                typed++;
                setText(typeText.substring(0, typed));
                postDelayed(this, TYPE_DELAY);
            } else if (listener != null) {
                listener.onTypeOver();
            }
        }
    };

    public MyTypeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startTyping(String text) {
        removeCallbacks(typeNext);
        typeText = text == null ? "" : text;
        typed = 0;
        setText("");
        postDelayed(typeNext, TYPE_DELAY);
    }

    public void setOnTypeViewListener(OnTypeViewListener listener) {
        this.listener = listener;
    }

    public interface OnTypeViewListener {
        void onTypeOver();
    }
}
