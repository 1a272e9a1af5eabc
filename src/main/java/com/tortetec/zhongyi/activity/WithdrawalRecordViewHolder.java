/*
 * Holds one withdrawal row's five TextViews, so getView can rebind a recycled row without calling
 * findViewById again.
 */
package com.tortetec.zhongyi.activity;

import android.widget.TextView;

/**
 * item的内容
 */
class WithdrawalRecordViewHolder {

    public TextView statusText;
    public TextView accountText;
    public TextView shareStateText;
    public TextView dateText;
    public TextView makeMoneyStateText;
}
