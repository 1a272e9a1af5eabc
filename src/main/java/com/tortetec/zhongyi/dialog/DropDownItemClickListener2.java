/*
 * Item click handler that DropDownPopup installs on its list.
 */
package com.tortetec.zhongyi.dialog;

import android.view.View;
import android.widget.AdapterView;

class DropDownItemClickListener2 implements AdapterView.OnItemClickListener {
  final DropDownPopup popup;

  DropDownItemClickListener2(DropDownPopup popup)
  {
    this.popup = popup;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Dismisses first when dismissOnSelect is set, then passes the clicked view and position to
    // the callback if there is one.
    if (this.popup.dismissOnSelect)
      this.popup.dismiss();
    if (this.popup.callback != null)
      this.popup.callback.onItemSelected(view, position);
  }
}
