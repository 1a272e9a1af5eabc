/*
 * Callback told which row view and position the user picked.
 */
package com.tortetec.zhongyi.dialog;

import android.view.View;

public abstract interface DropDownListener
{
  public abstract void onItemSelected(View view, int position);
}
