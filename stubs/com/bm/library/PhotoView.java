package com.bm.library;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Stand-in for the zoomable image view library (com.bm.library), written from the app's calls:
 * an ImageView that, once {@link #a()} has enabled zoom, scales with a pinch (1x to 4x). Taps
 * still reach the click listener.
 */
public class PhotoView extends ImageView {

    private ScaleGestureDetector scaleDetector;

    public PhotoView(Context context) {
        super(context);
    }

    /** Enables pinch zoom. */
    public void a() {
        scaleDetector = new ScaleGestureDetector(getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // Scales the whole view and never pans; the library's PhotoView pans a
                        // zoomed image.
                        float scale = Math.max(1f, Math.min(getScaleX() * detector.getScaleFactor(), 4f));
                        setScaleX(scale);
                        setScaleY(scale);
                        return true;
                    }
                });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scaleDetector != null) {
            scaleDetector.onTouchEvent(event);
            if (event.getPointerCount() > 1 || scaleDetector.isInProgress()) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
