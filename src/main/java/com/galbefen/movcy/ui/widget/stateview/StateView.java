/*
 * Overlay that covers a screen's content while it loads, when it has nothing to show, or when
 * loading failed (a tap then asks the screen to retry). showContent hides it again.
 */
package com.galbefen.movcy.ui.widget.stateview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class StateView extends FrameLayout {

    private final ProgressBar progress;
    private final TextView message;
    private Runnable onRetry;

    public StateView(Context context) {
        super(context);
        progress = new ProgressBar(context);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        message = new TextView(context);
        message.setTextColor(Color.GRAY);
        addView(message, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    public void setOnRetryClickListener(Runnable onRetry) {
        this.onRetry = onRetry;
    }

    public void showContent() {
        setVisibility(GONE);
    }

    public void showLoading() {
        show(true, null);
        setOnClickListener(null);
    }

    /** Ends the loading state; an empty or retry state stays. */
    public void hideLoading() {
        if (progress.getVisibility() == VISIBLE) {
            showContent();
        }
    }

    public void showEmpty() {
        show(false, "No data");
        setOnClickListener(null);
    }

    public void showRetry() {
        show(false, "Retry");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRetry != null) {
                    showLoading();
                    onRetry.run();
                }
            }
        });
    }

    private void show(boolean loading, String text) {
        progress.setVisibility(loading ? VISIBLE : GONE);
        message.setVisibility(loading ? GONE : VISIBLE);
        message.setText(text);
        setVisibility(VISIBLE);
        bringToFront();
    }
}
