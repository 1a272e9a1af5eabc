/*
 * Finishes an add-product request for AddProductActivity. handleSuccess packs the new product into
 * an intent for EventBus, and handleResult closes the loading dialog and either finishes the
 * screen or shows a toast for the failure. Both read the activity's productData and loadingDialog
 * when the reply arrives.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.AddProductResEntity;
import com.tortetec.zhongyi.entity.ProductEntity;
import com.tortetec.zhongyi.event.EventBus;

/**
 * Handles the add-product reply: onParsed broadcasts the new product, onSuccess updates the
 * screen.
 */
class AddProductResultCallback implements ResponseListener {
	final AddProductActivity activity;
	
	AddProductResultCallback(AddProductActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Object responseObject) {
		this.handleResult((AddProductResEntity) responseObject);
	}
	
	@Override
	public void onParsed(Object responseObject) {
		this.handleSuccess((AddProductResEntity) responseObject);
	}
	
	/**
	 * Only the server-assigned id and image URLs come from the reply. Every other field is copied
	 * from productData and shopId, so these must still hold what was submitted. A reply that is
	 * not a success sends no event.
	 */
	public void handleSuccess(AddProductResEntity responseEntity) {
		if(responseEntity.isSuccess()) {
			ProductEntity product = new ProductEntity();
			product.product_id = responseEntity.product_id;
			product.full_shopdiscount = this.activity.productData.full_shopdiscount;
			product.shop_id = this.activity.shopId;
			product.product_name = this.activity.productData.product_name;
			product.product_originalprice = this.activity.productData.product_originalprice;
			product.product_discountprice = this.activity.productData.product_discountprice;
			product.product_inventory = this.activity.productData.product_inventory;
			product.start_time = this.activity.productData.start_time;
			product.end_time = this.activity.productData.end_time;
			product.product_introduction = this.activity.productData.product_introduction;
			product.img_urls = responseEntity.img_urls;
			
			// Receivers listen for this action and read the product back under the extra key set
			// next, so both strings must match on their side.
			Intent intent = new Intent("com.tortetec.zhongyi.event.event_add_product");
			intent.putExtra("serializable_extra_product_entity", product);
			EventBus.getInstance().send(intent);
		}
	}
	
	/**
	 * Unlike the article and comment screens, success here shows no toast and just finishes. A
	 * token error also opens SignActivity, and password_error and permission_error have their own
	 * messages. Any status not listed shows the server error.
	 */
	public void handleResult(AddProductResEntity responseEntity) {
		this.activity.loadingDialog.dismiss();
		if(responseEntity.isSuccess()) {
			this.activity.finish();
		} else if(responseEntity.isTokenError()) {
			ZhongYiApplication.getInstance().showToastResource(R.string.token_error);
			this.activity.startActivity(new Intent(this.activity, SignActivity.class));
		} else if("parameter_error".equals(responseEntity.status)) {
			ZhongYiApplication.getInstance().showToastResource(R.string.parameter_error);
		} else if("password_error".equals(responseEntity.status)) {
			ZhongYiApplication.getInstance().showToastResource(R.string.user_validation_password_error);
		} else if("permission_error".equals(responseEntity.status)) {
			ZhongYiApplication.getInstance().showToastResource(R.string.permission_error);
		} else {
			ZhongYiApplication.getInstance().showToastResource(R.string.server_error);
		}
	}
	
	/**
	 * A network failure closes the dialog and shows the network message; no event is sent.
	 */
	@Override
	public void onError(VolleyError error) {
		this.activity.loadingDialog.dismiss();
		ZhongYiApplication.getInstance().showToastResource(R.string.network_close_msg);
	}
	
}
