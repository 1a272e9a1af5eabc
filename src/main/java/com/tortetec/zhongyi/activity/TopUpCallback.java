/*
 * Handles the order-creation reply of a recharge. On success it records the order number and sends
 * the sign to the payment route chosen by activity.payType; otherwise it shows a server error
 * toast.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.TopUpResEntity;

class TopUpCallback implements ResponseListener {

	final RechargeActivity activity;
	
	TopUpCallback(RechargeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Object result) {
		handleTopUp((TopUpResEntity) result);
	}

	@Override
	public void onParsed(Object result) {
		ignoreResult((TopUpResEntity) result);
	}

	public void ignoreResult(TopUpResEntity resEntity) {
		
	}
	
	public void handleTopUp(TopUpResEntity resEntity) {
		if (resEntity.isSuccess()) {
			// The order number and current token go into the static checkTopUpEntity before
			// payment starts, so a later status check carries them.
			activity.pendingPayData = resEntity.order_number;
			RechargeActivity.checkTopUpEntity.token = ZhongYiApplication.getInstance().getUserProfile().token;
			RechargeActivity.checkTopUpEntity.order_number = activity.pendingPayData;
			activity.progressWheel.setVisibility(View.GONE);
			// 0 calls requestPayOrder, 1 calls launchWeChatPay and 2 calls launchUnionPay. Any
			// other value starts nothing beyond hiding the wheel.
			switch (activity.payType) {
			case 0:
				activity.requestPayOrder(resEntity.sign);
				break;
			case 1:
				activity.launchWeChatPay(resEntity.sign);
				break;
			case 2:
				activity.launchUnionPay(resEntity.sign);
				break;
			default:
				break;
			}
		
		} else {
			activity.progressWheel.setVisibility(View.GONE);
			ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
		}
	}
	
	@Override
	public void onError(VolleyError error) {
		activity.progressWheel.setVisibility(View.GONE);
		ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);
	}

}
