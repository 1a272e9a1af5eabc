/*
 * Callback through which a dialog reports which ad type the user picked.
 */
package com.tortetec.zhongyi.dialog;

import android.app.Dialog;

public interface AdTypeListener{
    
    void onAdTypeSelected(Dialog dialog, SelectAdTypeDialog.Type type);
}
