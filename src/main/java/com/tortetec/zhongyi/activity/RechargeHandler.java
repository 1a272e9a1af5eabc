/*
 * Receives the recharge flow's messages on the looper of the thread that created it. Code 1
 * carries the raw pay result string from PayRunnable. Code 2 carries a CheckTopUpReqEntity and
 * starts a status check whose reply goes to a new CheckTopUpCallback.
 */
package com.tortetec.zhongyi.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.CheckTopUpRequest;
import com.tortetec.zhongyi.entity.CheckTopUpReqEntity;
import com.tortetec.zhongyi.utils.PayResult;

class RechargeHandler extends Handler {

	final RechargeActivity activity;
	
	RechargeHandler(RechargeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		Object obj = msg.obj;
		switch (msg.what) {
		case 1: {
			PayResult payResult = new PayResult((String) obj);
			payResult.parse();
			String resultStatus = payResult.getResultStatus();
			// "9000" moves on to checkPayResult and "8000" shows the pay-confirming toast. Any
			// other status, null included, shows the pay-cancel toast.
			if (TextUtils.equals(resultStatus, "9000")) {
				activity.checkPayResult();
			} else if (TextUtils.equals(resultStatus, "8000")) {
				ZhongYiApplication.getInstance().showToast(activity.getString(R.string.pay_confirming));
			} else {
				ZhongYiApplication.getInstance().showToast(activity.getString(R.string.pay_cancel));
			}
			break;
		}
		case 2: {
			CheckTopUpReqEntity requestEntity = (CheckTopUpReqEntity) obj;
			CheckTopUpRequest request = new CheckTopUpRequest(new CheckTopUpCallback(activity), requestEntity);
			activity.dataRequest.add(request);
			break;
		}
		default:
			break;
		}
	}

}
