/*
 * RelativeLayout sized as a square of side diameter. Its background is rendered into a rounded
 * bitmap and its children are clipped to a rounded path. The diameter comes from the first
 * positive measurement or from setDiameter, and each change rebuilds the bitmap and the path and
 * notifies the layout listener. A background change rebuilds them as well. The bitmap is recycled
 * on detach and rebuilt on attach, and while the view is clickable, touches dim the background.
 */
package com.tortetec.zhongyi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tortetec.zhongyi.utils.BitmapUtils;

public class RoundRelativeLayout extends RelativeLayout {

    /**
     * Holds the last resource id or the last color, whichever setter ran last, and both setters
     * compare against it.
     */
    protected int backgroundRes;
    protected Drawable backgroundDrawable;
    /**
     * Owned by this view: it is recycled before each rebuild and on detach.
     */
    protected Bitmap roundBitmap;
    protected LayoutSizeListener layoutListener;
    private Path clipPath;
    protected int diameter;

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDiameter(int w) {
        if (w != diameter) {
            // A software layer lets canvas.clipPath in dispatchDraw take effect;
            // hardware-accelerated canvases did not support clipPath on older API levels.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            this.diameter = w;
            // Needs layout params to be set already; the new size is written into both sides so
            // the view stays square.
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.width = this.diameter;
            lp.height = this.diameter;
            setLayoutParams(lp);
            updateRoundBackground();
            if (layoutListener != null) {
                layoutListener.onLayoutChanged(this, this.diameter, this.diameter);
            }
        }
    }

    public int getDiameter() {
        return diameter;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int h = getMeasuredHeight();
        // Takes the larger side: a measurement of 120 by 80 gives a diameter of 120.
        int w = Math.max(getMeasuredWidth(), h);
        // Only the first positive measurement sets the diameter; later size changes need an
        // explicit setDiameter call.
        if (diameter <= 0 && w > 0) {
            setDiameter(w);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        if (clipPath != null) {
            canvas.clipPath(clipPath);
        }
        super.dispatchDraw(canvas);
        if (clipPath != null) {
            canvas.restore();
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        if (resId != backgroundRes) {
            this.backgroundRes = resId;
            backgroundDrawable = getResources().getDrawable(backgroundRes);
            updateRoundBackground();
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        if (color != backgroundRes) {
            this.backgroundRes = color;
            backgroundDrawable = new ColorDrawable(color);
            updateRoundBackground();
        }
    }

    @Override
    @Deprecated
    public void setBackgroundDrawable(Drawable d) {
        // No equality check here, so every call rebuilds the rounded bitmap.
        backgroundDrawable = d;
        updateRoundBackground();
    }

    @Override
    protected synchronized void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (roundBitmap != null) {
            // The background is cleared before the bitmap is recycled, so nothing keeps drawing a
            // recycled bitmap.
            super.setBackgroundDrawable(null);
        }
        BitmapUtils.recycle(roundBitmap);
        roundBitmap = null;
    }

    @Override
    protected synchronized void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilds what onDetachedFromWindow recycled, if a background and a diameter are known.
        if (roundBitmap == null) {
            updateRoundBackground();
        }
    }

    private synchronized void updateRoundBackground() {
        // Nothing is built until there is both a background and a positive diameter; whichever of
        // the two arrives second triggers the build.
        if (backgroundDrawable != null && diameter > 0) {
            BitmapUtils.recycle(roundBitmap);
            Bitmap backgroundBitmap = BitmapUtils.drawableToBitmap(backgroundDrawable, diameter, diameter);
            roundBitmap = BitmapUtils.toRoundSquare(backgroundBitmap);
            BitmapUtils.recycle(backgroundBitmap);
            if (roundBitmap != null) {
                super.setBackgroundDrawable(new BitmapDrawable(getResources(), roundBitmap));
            }

            // set round clip rect
            clipPath = new Path();
            // Inset 2 px on each side: a diameter of 100 gives a rect from 2 to 98 and a radius of
            // (2 + 98) / 2 = 50, half the diameter.
            RectF rectF = new RectF(2,2, diameter-2, diameter-2);
            float wr = (rectF.top + rectF.bottom) / 2;
            clipPath.addRoundRect(rectF,  wr, wr, Path.Direction.CW);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isClickable()) {
            return super.dispatchTouchEvent(ev);
        } else {
            Drawable background = getBackground();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (background != null) {
                        // Alpha 220 of 255 dims the background while it is pressed; up or cancel
                        // restores full opacity. Either way the event still goes to super.
                        background.setAlpha(220);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (background != null) {
                        background.setAlpha(255);
                    }
                    break;

            }
            return super.dispatchTouchEvent(ev);
        }
    }

    public void setLayoutListener(LayoutSizeListener layoutListener) {
        this.layoutListener = layoutListener;
    }
}
