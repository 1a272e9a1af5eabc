/*
 * Draws the scanner overlay: a dark mask outside a centred square, corner marks just outside the
 * square, and a laser bar that sweeps down inside it. The square is rebuilt in updateFramingRect
 * on setup and on resize, and onDraw draws nothing until it exists. Each frame of the bar
 * schedules the next redraw, so the animation runs for as long as the view is drawn.
 */
package com.tortetec.zhongyi.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import com.tortetec.zhongyi.R;

import me.dm7.barcodescanner.core.IViewFinder;

class QRCodeViewFinder extends View implements IViewFinder {
    protected Paint laserPaint, maskPaint, borderPaint;

    protected int cornerLength;

    private Rect framingRect;
    /**
     * Delay in milliseconds between scan-line frames, passed to postInvalidateDelayed.
     */
    private final long frameDelay;

    /**
     * Each frame's redraw area is the square grown by this many pixels on every side.
     */
    private final int padding;
    private final int laserColor;
    private final int maskColor;
    private final int borderColor;
    private final int borderWidth;
    private final int cornerLength2;
    /**
     * Current y of the laser bar in view coordinates. It starts at 0 and is moved into the square
     * on the first frame.
     */
    private int scanLineY;
    final QRCodeActivity activity;

    public QRCodeViewFinder(QRCodeActivity activity, Context context) {
        super(context);
        this.activity = activity;
        padding = 10;
        frameDelay = 4;
        laserColor = this.getResources().getColor(R.color.sgin_blue_color);
        maskColor = this.getResources().getColor(R.color.viewfinder_mask);
        borderColor = this.getResources().getColor(R.color.viewfinder_border);
        borderWidth = this.getResources().getInteger(R.integer.viewfinder_border_width);
        cornerLength2 = this.getResources().getInteger(R.integer.viewfinder_border_length);
        scanLineY = 0;
        initPaints();
    }

    private void initPaints() {
        laserPaint = new Paint();
        laserPaint.setColor(laserColor);
        laserPaint.setStyle(Paint.Style.FILL);

        maskPaint = new Paint();
        maskPaint.setColor(maskColor);

        borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);

        // The corner drawing reads cornerLength, not cornerLength2.
        this.cornerLength = cornerLength2;
    }

    @Override
    public void setupViewFinder() {
        updateFramingRect();
        invalidate();
    }

    @Override
    public Rect getFramingRect() {
        return framingRect;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Before the first setup or size change there is no square, so nothing is drawn and the
        // scan-line loop does not start.
        if (framingRect == null) {
            return;
        }

        drawMask(canvas);
        drawCorners(canvas);
        drawScanLine(canvas);
    }

    /**
     * Four bands cover everything outside the square. The bands use right + 1 and bottom + 1, so
     * the square's full span from left to right and top to bottom stays clear.
     */
    private void drawMask(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        //top
        canvas.drawRect(0, 0, width, this.framingRect.top, this.maskPaint);
        //left
        canvas.drawRect(0, this.framingRect.top, this.framingRect.left, this.framingRect.bottom + 1, this.maskPaint);
        //right
        canvas.drawRect(this.framingRect.right + 1, this.framingRect.top, width, this.framingRect.bottom + 1, this.maskPaint);
        //bottom
        canvas.drawRect(0, this.framingRect.bottom + 1, width, height, this.maskPaint);
    }

    /**
     * Each corner is two lines of cornerLength, one vertical and one horizontal, starting one
     * pixel outside the square and running back along its edges.
     */
    private void drawCorners(Canvas canvas) {
        //top-left
        canvas.drawLine(this.framingRect.left - 1, this.framingRect.top - 1, this.framingRect.left - 1, this.framingRect.top - 1 + this.cornerLength, this.borderPaint);
        canvas.drawLine(this.framingRect.left - 1, this.framingRect.top - 1, this.framingRect.left - 1 + this.cornerLength, this.framingRect.top - 1, this.borderPaint);
        //bottom-left
        canvas.drawLine(this.framingRect.left - 1, this.framingRect.bottom + 1, this.framingRect.left - 1, this.framingRect.bottom + 1 - this.cornerLength, this.borderPaint);
        canvas.drawLine(this.framingRect.left - 1, this.framingRect.bottom + 1, this.framingRect.left - 1 + this.cornerLength, this.framingRect.bottom + 1, this.borderPaint);
        //top-right
        canvas.drawLine(this.framingRect.right + 1, this.framingRect.top - 1, this.framingRect.right + 1, this.framingRect.top - 1 + this.cornerLength, this.borderPaint);
        canvas.drawLine(this.framingRect.right + 1, this.framingRect.top - 1, this.framingRect.right + 1 - this.cornerLength, this.framingRect.top - 1, this.borderPaint);
        //bottom-right
        canvas.drawLine(this.framingRect.right + 1, this.framingRect.bottom + 1, this.framingRect.right + 1, this.framingRect.bottom + 1 - this.cornerLength, this.borderPaint);
        canvas.drawLine(this.framingRect.right + 1, this.framingRect.bottom + 1, this.framingRect.right + 1 - this.cornerLength, this.framingRect.bottom + 1, this.borderPaint);
    }

    private void drawScanLine(Canvas canvas) {

        // The bar moves 2 px per frame, and any value outside the square snaps back to top.
        // Example: with top 636 and bottom 1284, the first frame's 2 resets to 636, then 638, 640
        // … 1284, and 1286 resets to 636.
        scanLineY += 2;
        if(scanLineY < this.framingRect.top || scanLineY > this.framingRect.bottom) {
            scanLineY = this.framingRect.top;
        }

        // The bar is 3 px tall, from y - 1 to y + 2, inset slightly from the square's left and
        // right edges.
        canvas.drawRect(this.framingRect.left + 2, scanLineY-1, this.framingRect.right - 1, scanLineY+2, this.laserPaint);
        // Requesting a delayed redraw from inside onDraw is what loops the animation. Only the
        // padded square is redrawn.
        postInvalidateDelayed(this.frameDelay, this.framingRect.left - this.padding, this.framingRect.top - padding, this.framingRect.right + padding, this.framingRect.bottom + padding);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        updateFramingRect();
    } // 当UI大小改变时

    /**
     * The square's side is three fifths of the display width, not the view width, rounded down,
     * and the square is centred in the view. Example: a display 1080 wide and a view of 1080 ×
     * 1920 give side 648, offsets 216 and 636, and rect (216, 636, 864, 1284).
     */
    private synchronized void updateFramingRect() {
        Point viewResolution = new Point(this.getWidth(), this.getHeight());
        int width = this.getContext().getResources().getDisplayMetrics().widthPixels * 3 / 5;
        int height = width;
        int leftOffset = (viewResolution.x - width) / 2;
        int topOffset = (viewResolution.y - height) / 2;
        this.framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
    }
}
