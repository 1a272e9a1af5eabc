/*
 * Handles the reply to a top-up status check during recharge. On parse, a successful reply's gold,
 * bind_gold, growth, level and active values are copied onto the application's shared user profile
 * and saved through UserPreferences. On delivery, success unlocks the recharge screen, and the
 * status string picks an error toast or a further delayed check. A network error also schedules
 * another delayed check through checkPayResultDelayed.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.CheckTopUpResEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.storage.UserPreferences;

class CheckTopUpCallback implements ResponseListener {

	final RechargeActivity activity;
	
	CheckTopUpCallback(RechargeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Object result) {
		handleCheckResult((CheckTopUpResEntity) result);
	}

	@Override
	public void onParsed(Object result) {
		saveProfile((CheckTopUpResEntity) result);
	}

	public void saveProfile(CheckTopUpResEntity resEntity) {
		if (resEntity.isSuccess()) {
			UserProfile dest = ZhongYiApplication.getInstance().getUserProfile();
			dest.gold = resEntity.gold;
			dest.bind_gold = resEntity.bind_gold;
			dest.growth = resEntity.growth;
			dest.level = resEntity.level;
			dest.active = resEntity.active;
			UserPreferences pref = new UserPreferences(ZhongYiApplication.getInstance());
			pref.saveProfile(dest);
		}
	}
	
	/**
	 * The success branch hides the progress views, clears paying and restores clicks on
	 * contentView and progressView before the status switch runs.
	 */
	public void handleCheckResult(CheckTopUpResEntity resEntity) {
		if (resEntity.isSuccess()) {
			activity.progressView.setVisibility(View.GONE);
			activity.loadingHelper.hide();
			activity.contentView.setClickable(true);
			activity.progressView.setClickable(true);
			activity.paying = false;
			ZhongYiApplication.getInstance().showToastResource(R.string.pay_successful);
		}
		
		// The status maps to a code, or -1 when unrecognized. For example, "not_exist" gives 2 and
		// the order-missing toast, and -1 shows nothing.
		int statusCode = -1;
		switch (resEntity.status) {
		case "parameter_error":
			statusCode = 1;
			break;
		case "not_exist":
			statusCode = 2;
			break;
		case "server_error":
			statusCode = 0;
			break;
		case "not_success":
			statusCode = 3;
			break;
		default:
			break;
		}
		
		switch (statusCode) {
		case 1:
			ZhongYiApplication.getInstance().showToastResource(R.string.parameter_error);
			break;
		case 2:
			ZhongYiApplication.getInstance().showToastResource(R.string.order_is_not_exist);
			break;
		case 0:
			ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
			break;
		// Only "not_success" polls again, through checkPayResultDelayed.
		case 3:
			activity.checkPayResultDelayed();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onError(VolleyError error) {
		activity.checkPayResultDelayed();
	}

}
