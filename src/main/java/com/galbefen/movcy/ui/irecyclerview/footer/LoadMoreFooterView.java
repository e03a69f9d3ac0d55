/*
 * Keeps one of four states and keeps the state, the text's visibility and its wording in step,
 * because setStatus is the only place any of them change. A click anywhere on the footer calls the
 * retry listener only in ERROR, so taps while loading, hidden or at the end do nothing. The end
 * text lives in its own field, so it can be replaced at any time: the new text shows the next time
 * THE_END is set, or at once if the footer is already in that state.
 */
package com.galbefen.movcy.ui.irecyclerview.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galbefen.movcy.R;

/**
 * Footer row of {@link com.galbefen.movcy.ui.irecyclerview.IRecyclerView}: shows whether the next
 * page is loading, failed (a tap retries) or the list has ended; more may be loaded only while it
 * is hidden or failed.
 */
public class LoadMoreFooterView extends FrameLayout {
    public enum Status {
        GONE, LOADING, ERROR, THE_END
    }

    public interface OnRetryListener {
        void onRetry(LoadMoreFooterView view);
    }

    private final TextView textView;
    private Status status = Status.GONE;
    private OnRetryListener onRetryListener;
    private CharSequence theEndText;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // Padding is 12dp turned into pixels by the screen density; at a density of 2.0 that is 24
        // px on every side.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(pad, pad, pad, pad);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Read once here as the default; setTheEndText may replace it later.
        theEndText = context.getString(R.string.load_more_the_end);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status == Status.ERROR && onRetryListener != null) {
                    onRetryListener.onRetry(LoadMoreFooterView.this);
                }
            }
        });
        // Starts hidden, which canLoadMore counts as ready to load.
        setStatus(Status.GONE);
    }

    public void setOnRetryListener(OnRetryListener listener) {
        this.onRetryListener = listener;
    }

    public void setTheEndText(CharSequence text) {
        this.theEndText = text;
        if (status == Status.THE_END) {
            textView.setText(text);
        }
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
        // Only the inner text is hidden or shown; the footer view keeps its own visibility.
        textView.setVisibility(status == Status.GONE ? View.GONE : View.VISIBLE);
        // GONE sets no text and leaves the old one hidden, because each visible state writes its
        // own text.
        if (status == Status.LOADING) {
            textView.setText(R.string.load_more_loading);
        } else if (status == Status.ERROR) {
            textView.setText(R.string.load_more_error);
        } else if (status == Status.THE_END) {
            textView.setText(theEndText);
        }
    }

    public boolean canLoadMore() {
        return status == Status.GONE || status == Status.ERROR;
    }
}
