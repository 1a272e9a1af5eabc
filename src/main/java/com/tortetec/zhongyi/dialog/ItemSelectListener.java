/*
 * Receives the row view and the zero-based position tapped in a drop-down list.
 */
package com.tortetec.zhongyi.dialog;

import android.view.View;

public interface ItemSelectListener{
    
    void onItemSelected(View view, int position);
}
