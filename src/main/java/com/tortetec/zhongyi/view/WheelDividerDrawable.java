/*
 * Draws the wheel's two horizontal dividers with the wheel's divider paint, at the y positions the
 * wheel reports, inset 5 px from each side of the wheel's width.
 */
package com.tortetec.zhongyi.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

class WheelDividerDrawable extends Drawable {

    final WheelView wheel;

    WheelDividerDrawable(WheelView wheel) {
        this.wheel = wheel;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawLine(5, wheel.getDividerPositions()[0], wheel.viewWidth - 5,
                wheel.getDividerPositions()[0], wheel.dividerPaint);
        canvas.drawLine(5, wheel.getDividerPositions()[1], wheel.viewWidth - 5,
                wheel.getDividerPositions()[1], wheel.dividerPaint);
    }

    /**
     * Alpha and colour filter are ignored; the wheel's paint alone decides how the lines look.
     */
    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
