/*
 * Drives a sliding progress bar inside a layout the caller supplies. Both constructors look up the
 * parent container and its children and start them hidden. show() makes them visible and registers
 * a layout listener that calls startAnimation() once widths are known; hide() stops the animation
 * and hides everything. The animating flag keeps startAnimation() from starting a second animation
 * until hide() resets it.
 */
package com.tortetec.zhongyi.holder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.tortetec.zhongyi.R;

public class ProgressOverlay {
    private View parentView;
    View progressLayout;
    private View progressView;
    private TextView messageView;
    private boolean animating = false;

    public ProgressOverlay(Activity activity) {
        // The layout must contain ll_progress_parent and its child views, or bindViews() fails
        // with a null pointer.
        parentView = activity.findViewById(R.id.ll_progress_parent);
        bindViews();
    }

    public ProgressOverlay(View parent) {
        parentView = parent.findViewById(R.id.ll_progress_parent);
        bindViews();
    }

    public View getParentView(){
        return parentView;
    }

    private void bindViews() {
        progressLayout = parentView.findViewById(R.id.ll_progress);
        progressView = parentView.findViewById(R.id.v_progress);
        messageView = (TextView) parentView.findViewById(R.id.tv_progress_msg);
        parentView.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
    }

    public View getProgressLayout(){
        return progressLayout;
    }

    public TextView getMessageView(){
        return messageView;
    }

    public void showMessage(int resId) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(resId);
    }

    public void show() {
        // Calling show() again while visible adds no second listener.
        if (parentView.getVisibility() != View.VISIBLE) {
            parentView.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.VISIBLE);
            progressLayout.getViewTreeObserver().addOnGlobalLayoutListener(new OverlayLayoutListener(this));
        }
    }

    final synchronized void startAnimation() {
        if (animating)
            return;
        animating = true;
        ViewGroup.LayoutParams params = progressView.getLayoutParams();
        // The bar is half the track wide and slides from fully left of the track to its right
        // edge: a 400 px track gives a 200 px bar moving from -200 to 400.
        params.width = progressLayout.getWidth() / 2;
        progressView.setLayoutParams(params);
        TranslateAnimation animation = new TranslateAnimation(
                Animation.ABSOLUTE, -params.width,
                Animation.ABSOLUTE,
                progressLayout.getWidth(), Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0);
        animation.setDuration(500);
        animation.setStartTime(0);
        // Repeats every 500 ms, restarting from the left, until hide() clears it.
        animation.setRepeatCount(Integer.MAX_VALUE);
        animation.setRepeatMode(Animation.RESTART);
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation(animation);
    }
    /**
     * Resetting animating lets the next show() start a fresh animation.
     */
    public synchronized void hide(){
        animating = false;
        progressView.clearAnimation();
        parentView.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
    }
}
