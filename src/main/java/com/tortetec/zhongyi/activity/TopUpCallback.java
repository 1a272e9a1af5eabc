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
	public void onResult(Object result) {
		TopUpResEntity resEntity = (TopUpResEntity) result;
		handleTopUp(resEntity);
	}

	@Override
	public void onCachedResult(Object result) {
		TopUpResEntity resEntity = (TopUpResEntity) result;
		onEmpty(resEntity);
	}

	public void onEmpty(TopUpResEntity resEntity) {
		
	}
	
	/**
	 * On success the order number is stored in the static check entity before payment starts, so a
	 * later top-up check can send it.
	 */
	public void handleTopUp(TopUpResEntity resEntity) {
		if (resEntity.isSuccess()) {
			activity.orderNumber = resEntity.order_number;
			RechargeActivity.checkRequestEntity.token = ZhongYiApplication.getInstance().getUserProfile().token;
			RechargeActivity.checkRequestEntity.order_number = activity.orderNumber;
			activity.progressLayout.setVisibility(View.GONE);
			// payType selects the channel as 0, 1 or 2; any other value starts no payment.
			switch (activity.payType) {
			case 0:
				activity.payViaFirstChannel(resEntity.sign);
				break;
			case 1:
				activity.payViaSecondChannel(resEntity.sign);
				break;
			case 2:
				activity.payViaThirdChannel(resEntity.sign);
				break;
			default:
				break;
			}
		
		}
	}
	
	@Override
	public void onError(VolleyError error) {
		// On failure only the progress layout is hidden and a toast is shown; no order is
		// recorded.
		activity.progressLayout.setVisibility(View.GONE);
		ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);
	}

}
