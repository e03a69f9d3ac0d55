/*
 * A thin bar that fills to current/total: the invite page shows how many of its invites are done.
 */
package com.galbefen.movcy.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ProgressLineView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both start at 0, so a new view draws only the grey track until setProgress is called.
     */
    private int total;
    private int current;

    public ProgressLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int total, int current) {
        this.total = total;
        this.current = current;
        // invalidate schedules onDraw, which draws with the new values.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        // With a total of zero or less no fill is drawn, which also avoids dividing by zero.
        if (total > 0) {
            paint.setColor(Color.rgb(255, 152, 0));
            // current is capped at total: with a width of 300, 3 of 10 fills 90 px, and 12 of 10
            // fills all 300.
            canvas.drawRect(0, 0, getWidth() * Math.min(current, total) / (float) total, getHeight(), paint);
        }
    }
}
