/*
 * Popup that lists strings under its anchor view. The constructor inflates a list layout and sends
 * item clicks to DropDownItemClickListener2. setItems or setItemList builds an adapter. show sizes
 * the list to the anchor's width, attaches the adapter and shows the popup as a drop-down.
 */
package com.tortetec.zhongyi.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.tortetec.zhongyi.R;

import java.util.List;

public class DropDownPopup extends BasePopup {

  private ListView listView;
  private BaseAdapter adapter;
  DropDownListener callback;
  boolean dismissOnSelect = true;
  /**
   * A field initializer, which runs after the super constructor and before the constructor body
   * passes this listener to the list.
   */
  private AdapterView.OnItemClickListener itemClickListener = new DropDownItemClickListener2(this);

  public DropDownPopup(View anchor, DropDownListener callback) {
    super(anchor);
    this.callback = callback;
    
    inflateContent(R.layout.drop_down_layout);
    listView = (ListView) findContentView(R.id.lv_drop_down);
    listView.setOnItemClickListener(itemClickListener);
  }

  public void setItems(String[] items) {
    // Only stores the adapter; it is attached to the list in show, so items set after show appear
    // only at the next show.
    adapter = new ArrayAdapter<String>(listView.getContext(),
        R.layout.simple_list, items);
  }

  public void setItemList(List<String> items) {
    adapter = new ArrayAdapter<String>(listView.getContext(),
        R.layout.simple_list, items);
  }

  public BaseAdapter getAdapter() {
    return adapter;
  }

  public void show() {
    // Width is read from the anchor at show time, so the anchor must already be laid out or
    // getWidth returns 0.
    ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
    if (layoutParams == null) {
      layoutParams = new ViewGroup.LayoutParams(anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
    } else {
      layoutParams.width = anchor.getWidth();
    }
    listView.setLayoutParams(layoutParams);
    
    listView.setAdapter(adapter);
    showAt(0, 0, R.style.popuwindow_anim_style);
  }
}
