/*
 * Turns the add-shop server reply into app state and screen changes for AddShopFragment, reading
 * the fragment's shopRequest, loadingDialog and serviceCodeInput directly. On a successful reply
 * the new shop is built from the submitted form fields plus the id and image names the server
 * returns, queued in ShopInfoCache, and a typed service code is saved to the profile; the screen
 * then closes and an addShop event is sent. Failures dismiss the dialog and show a toast chosen
 * from the reply's status.
 */
package com.tortetec.zhongyi.shop;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.activity.SignActivity;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.AddShopResEntity;
import com.tortetec.zhongyi.entity.ShopInfo;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.event.EventBus;
import com.tortetec.zhongyi.holder.ShopInfoCache;
import com.tortetec.zhongyi.storage.UserPreferences;
import com.tortetec.zhongyi.utils.StringUtils;

/**
 * Handles the add-shop upload result: onParsed caches the new shop, and onSuccess updates
 * the UI.
 */
class AddShopCallback implements ResponseListener {
	
	final AddShopFragment fragment;
	
	AddShopCallback(AddShopFragment f){
		this.fragment = f;
	}

	  
	    @Override
	    public void onSuccess(Object response) {
	    	handleAddShopResult((AddShopResEntity) response);
	    }

	    @Override
	    public void onParsed(Object response) {
	    	cacheNewShop((AddShopResEntity)response);
	    }
	    
	    
	    /**
	     * Copies most fields from fragment.shopRequest, so that object must still hold the
	     * submitted values when the reply is parsed.
	     */
	    public void cacheNewShop(AddShopResEntity res)
	    {
	    	if(res.isSuccess()){
	    		UserProfile userProfile =  ZhongYiApplication.getInstance().getUserProfile();
	    		ShopInfo shopInfo = new ShopInfo();
		        shopInfo.user_id = userProfile.user_id;
		        shopInfo.shop_id = res.shopid;
		        shopInfo.shop_name = fragment.shopRequest.shop_name;
		        shopInfo.shop_type = fragment.shopRequest.shop_type;
		        shopInfo.shop_address = fragment.shopRequest.shop_address;
		        shopInfo.shop_tel = fragment.shopRequest.shop_tel;
		        shopInfo.shop_card = fragment.shopRequest.shop_card;
		        shopInfo.shop_introduction = fragment.shopRequest.shop_introduction;
		        shopInfo.status = 1;
		        shopInfo.request_code = res.request_code;
		        shopInfo.shop_pic = res.shop_logo;
		        shopInfo.shop_url = fragment.shopRequest.shop_url;
		        shopInfo.shop_permit = res.shop_permit;
		        ShopInfoCache.addPending(shopInfo);
	    		// Saves the code only when the user typed one; a blank code leaves the stored
	    		// profile as it was.
	    		if(!StringUtils.isBlank(fragment.shopRequest.service_code)){
	    			userProfile.service_code = fragment.shopRequest.service_code;
	    			new UserPreferences(ZhongYiApplication.getInstance()).saveProfile(userProfile);
	    		}
	    	}
	    }

	    public void handleAddShopResult(AddShopResEntity response) {
	    	// The dialog is dismissed first, whatever the status turns out to be.
	    	fragment.loadingDialog.dismiss();
	    	if (response.isSuccess()) {
	    		ZhongYiApplication.getInstance().showToastResource(R.string.add_shop_success);
	    		// The fragment may have no activity by the time the reply arrives; then the event
	    		// is not sent and nothing is finished.
	    		if (fragment.getActivity() != null) {
					EventBus.getInstance().sendAction("com.tortetec.zhongyi.event.addShop");
					fragment.getActivity().finish();
				}
	        } else if (response.isTokenError()) {
	        	ZhongYiApplication.getInstance().showToastResource(R.string.token_error);
		        if (fragment.getActivity() != null) {
		        	fragment.startActivity(new Intent(fragment.getActivity(), SignActivity.class));
		        }
		        
	      } else if ("parameter_error".equals(response.status)) {
	    	  ZhongYiApplication.getInstance().showToastResource(R.string.parameter_error);
	      } else if ("service_code_not_exits".equals(response.status)) {
	    	  ZhongYiApplication.getInstance().showToastResource(R.string.service_code_not_exits);
	    	  fragment.serviceCodeInput.setEnabled(true);
              fragment.serviceCodeInput.setFocusable(true);
              fragment.serviceCodeInput.setFocusableInTouchMode(true);
              fragment.serviceCodeInput.requestFocus();
	      } else {
	    	  ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
	      }
	    }

	    @Override
	    public void onError(VolleyError error) {
	    	// A network failure only toasts and dismisses; no shop is cached and the form stays
	    	// open for another try.
	    	ZhongYiApplication.getInstance().showToastResource(R.string.add_shop_network_fail);
	    	fragment.loadingDialog.dismiss();
	    }
}
