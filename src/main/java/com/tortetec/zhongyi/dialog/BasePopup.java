/*
 * Wraps a PopupWindow anchored to a view, which subclasses fill with inflated content and show as
 * a drop-down. The constructor builds the window, installs an outside-touch dismisser and calls
 * the onInit hook. A subclass must call inflateContent before showAt, because showAt runs prepare,
 * which calls onPreShow and then throws if there is no content view. No code here sets background,
 * so prepare installs an empty BitmapDrawable.
 */
package com.tortetec.zhongyi.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class BasePopup {

  protected final View anchor;
  protected final PopupWindow popupWindow;
  protected final WindowManager windowManager;
  private View contentView;
  private Drawable background = null;
  protected boolean dismissable = true;
  
  public BasePopup(View anchor) {
    this.anchor = anchor;
    popupWindow = new PopupWindow(anchor.getContext());
    
    popupWindow.setTouchInterceptor(new OutsideTouchDismisser(this));
    windowManager = (WindowManager) anchor.getContext().getSystemService(Context.WINDOW_SERVICE);
    // Runs after the window and window manager exist, so overrides can use them; subclass field
    // initializers have not run yet at this point.
    onInit();
  }
  
  protected void onInit() {
  }

  protected void onPreShow() {
  }

  protected void prepare() {
    onPreShow();
    if (contentView == null)
      throw new IllegalStateException("setContentView was not called with a view to display.");
    // A background drawable is set in both branches, so the window always has one even when no
    // custom background was given.
    if (background == null)
      popupWindow.setBackgroundDrawable(new BitmapDrawable());
    else {
      popupWindow.setBackgroundDrawable(background);
    }
    popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    popupWindow.setTouchable(true);
    // Focusable plus outside-touchable lets the window take key input and see touches outside it,
    // which OutsideTouchDismisser turns into a dismiss.
    popupWindow.setFocusable(true);
    popupWindow.setOutsideTouchable(true);
    popupWindow.setContentView(contentView);
  }

  public View inflateContent(int layoutId) {
    LayoutInflater layoutInflater = (LayoutInflater) anchor.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflated with no parent and replaces any earlier content view.
    contentView = layoutInflater.inflate(layoutId, null);
    return contentView;
  }
  
  public View findContentView(int id) {
    // Negative ids return null without a lookup; for other ids inflateContent must have run first,
    // or contentView is null.
    if (id < 0) {
      return null;
    }
    return contentView.findViewById(id);
  }

  public void showAt(int xOffset, int yOffset, int animationStyle) {
    prepare();
    popupWindow.setAnimationStyle(animationStyle);
    // Offsets are applied relative to the anchor's bottom-left corner.
    popupWindow.showAsDropDown(anchor, xOffset, yOffset);
  }


  public void dismiss() {
    // Does nothing when the window is not showing, and any exception or error thrown by the
    // dismiss call is swallowed.
    if ((popupWindow != null) && (popupWindow.isShowing()))
      try {
        popupWindow.dismiss();
      } catch (Exception|Error ignored) {
      }
  }
}
