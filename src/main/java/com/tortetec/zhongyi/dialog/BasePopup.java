package com.tortetec.zhongyi.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Wraps a PopupWindow anchored to one view; subclasses must inflate content before showing.
 */
public class BasePopup {

  protected final View anchor;
  protected final PopupWindow popupWindow;
  protected final WindowManager windowManager;
  private View contentView;
  private Drawable background = null;
  protected boolean dismissable = true;
  
  public BasePopup(View paramView) {
    anchor = paramView;
    popupWindow = new PopupWindow(paramView.getContext());
    
    // Handles ACTION_OUTSIDE touches by dismissing the window.
    popupWindow.setTouchInterceptor(new OutsideTouchDismisser(this));
    windowManager = (WindowManager) paramView.getContext().getSystemService(Context.WINDOW_SERVICE);
    // Called from the constructor, so subclass fields are not yet initialised when onInit runs.
    onInit();
  }
  
  protected void onInit() {
  }

  protected void onPreShow() {
  }

  /**
   * Reapplied on every show, so settings changed on popupWindow directly between shows are
   * overwritten.
   */
  protected void prepare() {
    onPreShow();
    if (contentView == null)
      throw new IllegalStateException("setContentView was not called with a view to display.");
    if (background == null)
      popupWindow.setBackgroundDrawable(new BitmapDrawable());
    else {
      popupWindow.setBackgroundDrawable(background);
    }
    popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    popupWindow.setTouchable(true);
    popupWindow.setFocusable(true);
    popupWindow.setOutsideTouchable(true);
    popupWindow.setContentView(contentView);
  }

  public View inflateContent(int paramInt) {
    LayoutInflater layoutInflater = (LayoutInflater) anchor.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    contentView = layoutInflater.inflate(paramInt, null);
    return contentView;
  }
  
  public View findContentView(int paramInt) {
    // Negative ids return null without looking them up.
    if (paramInt < 0) {
      return null;
    }
    // Throws if inflateContent has not been called, since contentView is still null.
    return contentView.findViewById(paramInt);
  }

  public void showAt(int paramInt1, int paramInt2, int paramInt3) {
    prepare();
    popupWindow.setAnimationStyle(paramInt3);
    popupWindow.showAsDropDown(anchor, paramInt1, paramInt2);
  }


  public void dismiss() {
    // Dismissing a hidden popup does nothing; failures during dismiss are swallowed.
    if ((popupWindow != null) && (popupWindow.isShowing()))
      try {
        popupWindow.dismiss();
      } catch (Exception|Error localException) {
      }
  }
}
