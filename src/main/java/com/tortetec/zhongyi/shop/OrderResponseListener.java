/*
 * Handles the reply to an order-code consumption request sent by ShopOrderFragment. onParsed runs
 * first and stores the new gold balances in the saved user profile. onSuccess then dismisses the
 * progress dialog and either shows a gold animation dialog or a toast for the reported status. A
 * token error opens sign-in. onError only dismisses the dialog and shows a network message.
 */
package com.tortetec.zhongyi.shop;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.activity.SignActivity;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.dialog.GoldAnimationDialog;
import com.tortetec.zhongyi.entity.ConsumptionOrderResEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.storage.UserPreferences;

/********************************************
 *订单码消费返回
 *
 ********************************************/
class OrderResponseListener implements ResponseListener<ConsumptionOrderResEntity>
{
	/**
	 * Fragment whose progressDialog and orderInput this listener uses.
	 */
	final ShopOrderFragment fragment;

	OrderResponseListener(ShopOrderFragment fragment)
	{
		this.fragment=fragment;
	}

	@Override
	public void onParsed(ConsumptionOrderResEntity consumptionOrderResEntity)
	{
		 // Runs before onSuccess; on success it copies the new gold balances into the stored
		 // profile and saves it.
		 if(consumptionOrderResEntity.isSuccess()){
			 //成功后需要修改UserProfile中的金币
			 UserProfile profile= ZhongYiApplication.getInstance().getUserProfile();
			 // Both balances are taken from the server reply as they are, replacing the stored
			 // values rather than adding to them.
			 profile.gold=consumptionOrderResEntity.gold;
			 profile.bind_gold=consumptionOrderResEntity.bind_gold;
			 (new UserPreferences(ZhongYiApplication.getInstance())).saveProfile(profile);
		 }
	}

	@Override
	public void onSuccess(ConsumptionOrderResEntity consumptionOrderResEntity)
	{
		// Dismissed before the result is checked, so it closes for every outcome.
		fragment.progressDialog.dismiss();
		if (consumptionOrderResEntity.isSuccess())
		{
			// Clears the code field after a successful consumption.
			fragment.orderInput.setText("");
			// order_gold becomes the text argument of gold_add_tip, so an order_gold of 50 fills
			// the placeholder with "50".
			String message = fragment.getString(R.string.gold_add_tip, String.valueOf(consumptionOrderResEntity.order_gold));
			GoldAnimationDialog dialog = new GoldAnimationDialog(fragment.getActivity());
			dialog.showMessage(message, fragment.getString(R.string.order_use_success));
		}
		else if (consumptionOrderResEntity.isTokenError())
		{
			//如果token错误
			ZhongYiApplication.getInstance().showToastResource(R.string.token_error);
			// Opens sign-in; unlike the product listeners, the hosting activity stays open.
			fragment.startActivity(new Intent(fragment.getActivity(), SignActivity.class));

		}
		else if ("not_exits".equals(consumptionOrderResEntity.status))
		{
			//不存在
			ZhongYiApplication.getInstance().showToastResource(R.string.order_not_exits);
		}
		else if ("overdue".equals(consumptionOrderResEntity.status))
		{
			//已过期
			ZhongYiApplication.getInstance().showToastResource(R.string.order_overdue);
		}
		else if ("cancel_error".equals(consumptionOrderResEntity.status))
		{
			//已取消
			ZhongYiApplication.getInstance().showToastResource(R.string.order_cancel_error);
		}
		else if ("order_is_consumption".equals(consumptionOrderResEntity.status))
		{
			//订单已消费
			ZhongYiApplication.getInstance().showToastResource(R.string.order_is_consumption);
		}
		else
		{
			//其他错误
			ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
		}
	}

	@Override
	public void onError(VolleyError volleyError)
	{
		// The input field is left as it was, so the same code can be sent again.
		fragment.progressDialog.dismiss();
		ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);
	}
}
