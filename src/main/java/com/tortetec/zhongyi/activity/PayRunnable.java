/*
 * Makes a payment for the given order string through the Alipay PayTask and hands the raw result
 * string to the activity's handler.
 */
package com.tortetec.zhongyi.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 调用支付宝支付，并把结果发给Handler
 */

class PayRunnable implements Runnable {

	final RechargeActivity activity;
	final String orderInfo;
	
	PayRunnable(RechargeActivity activity, String orderInfo) {
		this.activity = activity;
		this.orderInfo = orderInfo;
	}
	
	@Override
	public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(orderInfo, true);
        // Message code 1 is the code RechargeHandler parses as a payment result.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.handler.sendMessage(msg);
	}

}
