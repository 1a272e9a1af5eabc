/*
 * Handles the reply to an article delete request made from UserArticleFragment. The parsed step
 * does nothing; the success step dismisses the loading dialog, maps the status to a toast, and on
 * success drops fragment.selectedArticle from fragment.articles and refreshes the list.
 */
package com.tortetec.zhongyi.shop;

import com.android.volley.VolleyError;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.entity.DeleteArticleResEntity;

class ArticleDeleteCallback implements ResponseListener{
	
	final UserArticleFragment fragment;

	ArticleDeleteCallback(UserArticleFragment f){
		this.fragment=f;
	}
	
	@Override
	public void onSuccess(Object response) {
		handleDeleteResult((DeleteArticleResEntity) response);
	}

	@Override
	public void onParsed(Object response) {
		ignoreParsed((DeleteArticleResEntity)response);
	}
	
	public void ignoreParsed(DeleteArticleResEntity response){
		
	}
	
	
	public void handleDeleteResult(DeleteArticleResEntity res)
	{
		fragment.loadingDialog.dismiss();
		if (res.isSuccess()) {
			ZhongYiApplication.getInstance().showToastResource(
					R.string.user_article_delete_success);
			// Removes the entry matching selectedArticle, which must still be set when the reply
			// arrives.
			fragment.articles.remove(fragment.selectedArticle);
			fragment.refreshList();
		} else if ("password_error".equals(res.status)) {
			ZhongYiApplication.getInstance().showToastResource(
					R.string.user_validation_password_error);
		} else if ("parameter_error".equals(res.status)) {
			ZhongYiApplication.getInstance().showToastResource(
					R.string.parameter_error);
		}else if ("permission_error".equals(res.status)){
			ZhongYiApplication.getInstance().showToastResource(
					R.string.permission_error);
		} else {
			ZhongYiApplication.getInstance().showToastResource(
					R.string.server_error);
		}
		// Cleared after every reply, as onError also does, so a later delete starts with no
		// article selected.
		fragment.selectedArticle = null;
	}

	@Override
	public void onError(VolleyError error) {
		fragment.selectedArticle = null;
		fragment.loadingDialog.dismiss();
		ZhongYiApplication.getInstance().showToastResource(
				R.string.network_close_msg);
	}

}
