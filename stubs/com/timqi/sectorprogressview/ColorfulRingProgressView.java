package com.timqi.sectorprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ring progress library (com.timqi.sectorprogressview), written from the app's
 * calls: draws a grey ring and, from the top clockwise, the share given to setPercent as a
 * fraction (0 to 1, as the app passes it) in colour.
 */
public class ColorfulRingProgressView extends View {

    private float percent;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public ColorfulRingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setPercent(float percent) {
        this.percent = percent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        bounds.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setColor(0xFFE0E0E0);
        canvas.drawArc(bounds, 0, 360, false, paint);
        paint.setColor(0xFFFF7043);
        // NaN (a task total of 0) draws no arc.
        float share = percent > 0 ? Math.min(percent, 1f) : 0f;
        canvas.drawArc(bounds, -90, 360 * share, false, paint);
    }
}
