/*
 * Non-cancelable dialog that shows a line progress bar through a ProgressOverlay, with the base
 * divider and message hidden. show, cancel and dismiss call the base method first and then start
 * or stop the overlay, so the progress display follows the dialog.
 */
package com.tortetec.zhongyi.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.holder.ProgressOverlay;
import com.tortetec.zhongyi.utils.DeviceUtils;

public class LineProgressDialog extends BaseDialog {
  protected ProgressOverlay progressHelper;

  public LineProgressDialog(Context context) {
    super(context);

    setContentView(R.layout.line_progress_layout);
    divider.setVisibility(View.GONE);
    progressHelper = new ProgressOverlay(rootView);
    messageView = progressHelper.getMessageView();
    messageView.setVisibility(View.GONE);
    View layout = progressHelper.getProgressLayout();
    ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
    // The progress bar layout is half the screen width, for example 540 px on a 1080 px screen.
    layoutParams.width = (context.getResources().getDisplayMetrics().widthPixels / 2);
    layout.setLayoutParams(layoutParams);
    setCancelable(false);
  }

  @Override
  protected LinearLayout.LayoutParams createLayoutParams() {
    int i = this.context.getResources().getDisplayMetrics().widthPixels;
    // The dialog is a third of the screen wide on tablets and half elsewhere; a 1080 px phone
    // gives 540 px.
    if (DeviceUtils.isTablet(this.context)) i /= 3;
    else i /= 2;

    return new LinearLayout.LayoutParams(i,
        LinearLayout.LayoutParams.WRAP_CONTENT);
  }

  public void show() {
    super.show();
    progressHelper.show();
  }

  public void cancel() {
    super.cancel();
    progressHelper.hide();
  }

  public void dismiss() {
    super.dismiss();
    progressHelper.hide();
  }
}
