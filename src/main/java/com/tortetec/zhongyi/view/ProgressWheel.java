package com.tortetec.zhongyi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An endless loading spinner: a three-quarter ring that turns while the view is shown.
 */
public class ProgressWheel extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float startAngle;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFF2D9BE0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring is centred and as large as the smaller side allows.
        float stroke = paint.getStrokeWidth();
        // The ring is inset by the full stroke on each side. Half of it would already keep the
        // centred stroke inside the view.
        float size = Math.min(getWidth(), getHeight()) - stroke * 2;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        bounds.set(left, top, left + size, top + size);
        canvas.drawArc(bounds, startAngle, 270, false, paint);
        // 12 degrees per frame at about 16 ms apart is roughly two turns a second.
        startAngle = (startAngle + 12) % 360;
        // Each frame schedules the next, so the loop stops once the view is not VISIBLE.
        if (getVisibility() == VISIBLE) {
            postInvalidateDelayed(16);
        }
    }
}
