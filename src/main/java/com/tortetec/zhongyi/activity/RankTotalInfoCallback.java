/*
 * Fills the rank screen's totals from a total-info reply. It hides loading, writes the total gold,
 * withdrawn gold and user count as text, then queues message 1 on the activity's handler five
 * seconds later. A network error only shows a toast, and the parsed-result hook does nothing.
 */
package com.tortetec.zhongyi.activity;

import android.os.Message;
import android.view.View;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.GetTotalInfoResEntity;

class RankTotalInfoCallback implements ResponseListener {

	final RankActivity activity;
	
	RankTotalInfoCallback(RankActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Object result) {
		showTotalInfo((GetTotalInfoResEntity) result);
	}

	@Override
	public void onParsed(Object result) {
		onResultEntity((GetTotalInfoResEntity) result);
	}

	public void onResultEntity(GetTotalInfoResEntity entity) {
		
	}
	
	public void showTotalInfo(GetTotalInfoResEntity result) {
		activity.loadingHelper.hide();
		activity.progressLine.setVisibility(View.GONE);
		
		// Double.toString gives, for example, "1500.0" for 1500.
		activity.totalAccountView.setText(Double.toString(result.user_total_gold));
		activity.totalWithdrawView.setText(Double.toString(result.user_withdrawals_total_gold));
		activity.totalNumberView.setText(Integer.toString(result.user_total));
		
		// 延迟5秒发送消息
		Message delayMsg = Message.obtain();
		delayMsg.what = 1;
		activity.handler.sendMessageDelayed(delayMsg, 5000L);
		
	}
	
	@Override
	public void onError(VolleyError error) {
		ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);
	}

}
