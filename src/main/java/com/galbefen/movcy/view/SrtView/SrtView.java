/*
 * The subtitle list of the subtitle dialog: every cue of the loaded SRT one per line, the cue at
 * the playback time highlighted in the middle. When dragging is on, the user can drag the list;
 * the play listener hears when a drag starts, and on release gets the start of the cue in the
 * middle (-100 when there is none).
 */
package com.galbefen.movcy.view.SrtView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.avery.subtitle.model.Subtitle;

import java.util.ArrayList;
import java.util.List;

public class SrtView extends View {

    public interface OnPlayClickListener {
        boolean onPlayClick(long positionMilliSeconds);

        /** A drag of the list has begun. */
        void onPause();
    }

    private final List<Subtitle> cues = new ArrayList<>();
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentIndex;
    private float dragOffset;
    private float lastY;
    private boolean draggable;
    private boolean dragging;
    private OnPlayClickListener playClickListener;

    public SrtView(Context context) {
        this(context, null);
    }

    public SrtView(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalPaint.setColor(Color.LTGRAY);
        normalPaint.setTextAlign(Paint.Align.CENTER);
        normalPaint.setTextSize(36);
        currentPaint.setColor(Color.WHITE);
        currentPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint.setTextSize(42);
    }

    public void setNormalTextSize(float size) {
        normalPaint.setTextSize(size);
        invalidate();
    }

    public void setCurrentTextSize(float size) {
        currentPaint.setTextSize(size);
        invalidate();
    }

    public void onLrcLoaded(List<Subtitle> subtitles) {
        cues.clear();
        if (subtitles != null) {
            cues.addAll(subtitles);
        }
        currentIndex = 0;
        dragOffset = 0;
        invalidate();
    }

    /** Moves the highlight to the last cue that starts at or before the time; ignored while dragging. */
    public void updateTime(long timeMillis) {
        if (dragging || cues.isEmpty()) {
            return;
        }
        int index = 0;
        for (int i = 0; i < cues.size(); i++) {
            if (cues.get(i).start <= timeMillis) {
                index = i;
            } else {
                break;
            }
        }
        if (index != currentIndex) {
            currentIndex = index;
            invalidate();
        }
    }

    public void setDraggable(boolean draggable, OnPlayClickListener listener) {
        this.draggable = draggable;
        this.playClickListener = listener;
    }

    private float lineHeight() {
        return currentPaint.getTextSize() * 1.6f;
    }

    /** Index of the cue drawn in the middle, taking the drag offset into account. */
    private int centerIndex() {
        int index = currentIndex + Math.round(dragOffset / lineHeight());
        return Math.max(0, Math.min(cues.size() - 1, index));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cues.isEmpty()) {
            return;
        }
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        int center = centerIndex();
        for (int i = 0; i < cues.size(); i++) {
            float y = centerY + (i - currentIndex) * lineHeight() - dragOffset;
            if (y < -lineHeight() || y > getHeight() + lineHeight()) {
                continue;
            }
            String text = cues.get(i).e == null ? "" : cues.get(i).e.replace('\n', ' ');
            canvas.drawText(text, x, y, i == center ? currentPaint : normalPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!draggable || cues.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragging = true;
                if (playClickListener != null) {
                    playClickListener.onPause();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += lastY - event.getY();
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                long position = cues.isEmpty() ? -100 : cues.get(centerIndex()).start;
                currentIndex = centerIndex();
                dragOffset = 0;
                invalidate();
                if (playClickListener != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    playClickListener.onPlayClick(position);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
